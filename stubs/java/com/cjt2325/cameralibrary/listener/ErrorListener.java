// Stand-in for the com.cjt2325.cameralibrary library (not served by Maven Central): camera and audio errors.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
