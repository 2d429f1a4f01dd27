// Stand-in for the com.azhon.appupdate library (not served by Maven Central): how the update dialog looks and acts.
package com.azhon.appupdate.config;

public class UpdateConfiguration {

    public boolean forcedUpgrade;
    public int buttonColor;
    public int buttonTextColor;

    /** A forced upgrade has no cancel. */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    /** The plain dialog here has no header image. */
    public UpdateConfiguration setDialogImage(int drawableRes) {
        return this;
    }

    public UpdateConfiguration setDialogButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    /** The plain dialog here has no progress bar. */
    public UpdateConfiguration setDialogProgressBarColor(int color) {
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }
}
