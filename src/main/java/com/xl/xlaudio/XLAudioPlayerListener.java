package com.xl.xlaudio;

/**
 * 语音播放回调
 */
public interface XLAudioPlayerListener {

    /**
     * 播放结束（完成、出错或被停止）
     *
     * @param audioId 播放的语音地址
     */
    void onFinished(String audioId);
}
