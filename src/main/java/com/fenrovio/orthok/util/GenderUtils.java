/*
 * Maps gender code 1, 2 or 3 to the Chinese label for male, female or other; null or any other
 * code yields an empty string.
 */
package com.fenrovio.orthok.util;

public class GenderUtils {

    public static String getGenderStrByType(Integer gender){
        String genderStr = "";
        if(gender ==null) return  "";

        switch ( gender){
            case 1:
                genderStr = "男";
                break;
            case 2:
                genderStr = "女";
                break;
            case 3:
                genderStr = "其他";
        }
        return genderStr;
    }
}
