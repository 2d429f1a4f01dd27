// Stand-in for the tech.oom.idealrecorder library (not served by Maven Central): records 16-bit PCM
// through AudioRecord on a background thread and writes it as a WAV file on stop.
package tech.oom.idealrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IdealRecorder {

    public static class RecordConfig {
        final int audioSource, sampleRate, channelConfig, audioFormat;

        /** audioFormat must be ENCODING_PCM_16BIT: samples are read as shorts. */
        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }

    private static final IdealRecorder INSTANCE = new IdealRecorder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecordConfig config;
    private String filePath;
    private long maxRecordTime = Long.MAX_VALUE;
    private long volumeInterval;
    private StatusListener listener;
    private volatile boolean running;

    public static IdealRecorder getInstance() {
        return INSTANCE;
    }

    public void setRecordFilePath(String path) {
        filePath = path;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    public IdealRecorder setMaxRecordTime(long millis) {
        maxRecordTime = millis;
        return this;
    }

    public IdealRecorder setVolumeInterval(long millis) {
        volumeInterval = millis;
        return this;
    }

    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    public boolean start() {
        if (running) return false;
        final RecordConfig c = config;
        final String path = filePath;
        final StatusListener l = listener;
        int size = Math.max(AudioRecord.getMinBufferSize(c.sampleRate, c.channelConfig, c.audioFormat), c.sampleRate / 5);
        final AudioRecord record = new AudioRecord(c.audioSource, c.sampleRate, c.channelConfig, c.audioFormat, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            main.post(() -> l.onRecordError(1, "AudioRecord not initialized"));
            return false;
        }
        running = true;
        final short[] buf = new short[size / 2];
        new Thread(() -> {
            int channels = c.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            ByteBuffer bytes = ByteBuffer.allocate(buf.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            long begin = System.currentTimeMillis(), lastVolume = 0, samples = 0;
            record.startRecording();
            main.post(l::onStartRecording);
            while (running && System.currentTimeMillis() - begin < maxRecordTime) {
                final int n = record.read(buf, 0, buf.length);
                if (n < 0) break;
                if (n == 0) continue;
                final short[] data = new short[n];
                System.arraycopy(buf, 0, data, 0, n);
                bytes.clear();
                bytes.asShortBuffer().put(data);
                pcm.write(bytes.array(), 0, n * 2);
                main.post(() -> l.onRecordData(data, n));
                long now = System.currentTimeMillis();
                if (now - lastVolume >= volumeInterval) {
                    lastVolume = now;
                    double sum = 0;
                    for (short s : data) sum += s * s;
                    final int volume = (int) (10 * Math.log10(Math.max(sum / n, 1)));
                    main.post(() -> l.onVoiceVolume(volume));
                }
                // keeps to real time where read() does not block
                samples += n;
                long ahead = samples * 1000 / channels / c.sampleRate - (now - begin);
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            record.stop();
            record.release();
            running = false;
            try {
                writeWav(path, pcm.toByteArray(), c.sampleRate, channels);
                main.post(() -> l.onFileSaveSuccess(path));
            } catch (IOException e) {
                main.post(() -> l.onFileSaveFailed(e.getMessage()));
            }
            main.post(l::onStopRecording);
        }).start();
        return true;
    }

    public void stop() {
        running = false;
    }

    private static void writeWav(String path, byte[] pcm, int rate, int channels) throws IOException {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(h.array());
            out.write(pcm);
        }
    }
}
