/*
 * Points an MP3Recorder at one fixed file in the app cache directory and later reports that file's
 * path.
 */
package com.qm.gangsdk.ui.utils;

import com.qm.gangsdk.core.GangSDKCore;
import com.xl.undercover.mp3recorder.MP3Recorder;

import java.io.File;

/**
 * 语音录制：录音写到应用缓存目录下的 mp3 文件
 */
public class XLVoiceRecorderManage {

    private static final String VOICE_FILE_NAME = "xlgang_voice.mp3";
    private File voiceFile;

    public MP3Recorder getRecorder() {
        // Each call targets the same file name, so every recorder writes to the same location.
        voiceFile = new File(GangSDKCore.getInstance().getContext().getCacheDir(), VOICE_FILE_NAME);
        return new MP3Recorder(voiceFile);
    }

    /**
     * 录好的语音文件路径，还没有录音时为 null
     */
    public String getVoicePath() {
        if (voiceFile == null || !voiceFile.exists()) {
            return null;
        }
        return voiceFile.getAbsolutePath();
    }
}
