// Stand-in for the tech.oom.idealrecorder library (not served by Maven Central): recorder events, on the main thread.
package tech.oom.idealrecorder;

public interface StatusListener {
    void onStartRecording();

    void onVoiceVolume(int volume);

    void onRecordData(short[] data, int length);

    void onFileSaveFailed(String error);

    void onFileSaveSuccess(String fileUri);

    void onStopRecording();

    void onRecordError(int code, String errorMsg);
}
