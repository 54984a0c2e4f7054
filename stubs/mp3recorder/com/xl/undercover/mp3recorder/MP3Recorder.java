/*
 * Stand-in for the repackaged outside recorder com.xl.undercover.mp3recorder.MP3Recorder, which is
 * not served anywhere: records 16-bit mono PCM with AudioRecord on its own thread and encodes it to
 * MP3 into the file with jump3r's LAME port (de.sciss:jump3r 1.0.5).
 */
package com.xl.undercover.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32;
    private static final int MAX_VOLUME = 2000;

    private final File file;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;
    private volatile int volume;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /**
     * 开始录音，录到的声音编码成 MP3 写入文件
     */
    public void start() throws IOException {
        if (recording) {
            return;
        }
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final FileOutputStream out = new FileOutputStream(file);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LameEncoder encoder = new LameEncoder(
                        new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                        BIT_RATE, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
                short[] pcm = new short[Math.min(bufferSize, encoder.getPCMBufferSize()) / 2];
                byte[] pcmBytes = new byte[pcm.length * 2];
                byte[] mp3 = new byte[encoder.getMP3BufferSize()];
                try {
                    while (recording) {
                        int read = audioRecord.read(pcm, 0, pcm.length);
                        if (read <= 0) {
                            continue;
                        }
                        long sum = 0;
                        for (int i = 0; i < read; i++) {
                            sum += pcm[i] * pcm[i];
                            pcmBytes[2 * i] = (byte) pcm[i];
                            pcmBytes[2 * i + 1] = (byte) (pcm[i] >> 8);
                        }
                        volume = (int) Math.sqrt(sum / read);
                        out.write(mp3, 0, encoder.encodeBuffer(pcmBytes, 0, read * 2, mp3));
                    }
                    out.write(mp3, 0, encoder.encodeFinish(mp3));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    encoder.close();
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    audioRecord.stop();
                    audioRecord.release();
                    volume = 0;
                }
            }
        });
        thread.start();
    }

    /**
     * 停止录音，返回时文件已写完
     */
    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 当前音量（PCM 振幅的均方根）
     */
    public int getVolume() {
        return volume;
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }
}
