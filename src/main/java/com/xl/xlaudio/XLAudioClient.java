/*
 * Plays one voice clip at a time, from a URL or local path, through a lazily created singleton.
 * play stops any current clip, then prepares the new one asynchronously and starts it once
 * prepared. Completion, a playback error or an IOException from setDataSource each end in stopAll,
 * which releases the player and reports onFinished with the clip's id.
 */
package com.xl.xlaudio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放（MediaPlayer），同一时间只播放一条
 */
public class XLAudioClient {

    private static XLAudioClient instance;
    private MediaPlayer mediaPlayer;
    private String audioId;
    private XLAudioPlayerListener listener;

    public static synchronized XLAudioClient sharedInstance() {
        if (instance == null) {
            instance = new XLAudioClient();
        }
        return instance;
    }

    /**
     * 播放网络或本地语音，结束时回调 onFinished
     */
    public void play(String url, XLAudioPlayerListener playerListener) {
        // Stopping first makes the previous clip's listener get onFinished with its old audioId
        // before both fields are overwritten.
        stopAll();
        audioId = url;
        listener = playerListener;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAll();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopAll();
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            stopAll();
        }
    }

    /**
     * 停止所有正在播放的语音
     */
    public void stopAll() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (listener != null) {
            // The listener is cleared before the callback, so a stopAll or play started from
            // inside onFinished does not report the same clip twice.
            XLAudioPlayerListener finishedListener = listener;
            listener = null;
            finishedListener.onFinished(audioId);
        }
    }
}
