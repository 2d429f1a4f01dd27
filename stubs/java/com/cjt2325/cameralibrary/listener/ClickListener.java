// Stand-in for the com.cjt2325.cameralibrary library (not served by Maven Central): a button click.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
