/*
 * Push-to-talk button that turns touch gestures into start, finish and cancel callbacks without
 * recording anything itself. ACTION_DOWN starts a session, moving outside the view marks it for
 * cancel, and UP or CANCEL ends it with either the held time in seconds or a cancel. During a
 * session a self-reposting Runnable polls the volume source every VOLUME_INTERVAL ms and draws the
 * level as bars in the label. The touch handler and the Runnable share the isRecording and
 * wantCancel flags.
 */
package com.qm.gangsdk.ui.custom.button;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 按住说话按钮：按下开始录音，松开结束，移出按钮后松开取消；按住时显示音量
 */
public class XLAudioRecordButton extends Button {

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_WANT_CANCEL = "松开手指，取消发送";
    private static final long VOLUME_INTERVAL = 100;

    /**
     * Drawable resource ids; while pressOnDrawable is 0, changeState leaves background and text
     * color untouched.
     */
    private int pressOnDrawable;
    private int stopTalkDrawable;
    private int pressOnColor;
    private int stopTalkColor;
    private boolean isRecording = false;
    private boolean wantCancel = false;
    /**
     * Uptime at ACTION_DOWN, used to work out how long the button was held.
     */
    private long startTime;
    private AudioFinishRecorderListener audioFinishRecorderListener;
    private VolumeInterface volumeInterface;

    public XLAudioRecordButton(Context context) {
        super(context);
    }

    public XLAudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XLAudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface AudioFinishRecorderListener {
        void onStart();

        void onCancel();

        void onFinished(float seconds);
    }

    public interface VolumeInterface {
        /**
         * Returns how many bars to draw; 0 or less draws none.
         */
        int getVolumeLevel();
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        audioFinishRecorderListener = listener;
    }

    public void setOnVolumeInterface(VolumeInterface volumeInterface) {
        this.volumeInterface = volumeInterface;
    }

    /**
     * 设置按钮两种状态（按住说话 / 松开结束）的背景和文字颜色
     */
    public void initUIRes(int pressOnDrawable, int stopTalkDrawable, int pressOnColor, int stopTalkColor) {
        this.pressOnDrawable = pressOnDrawable;
        this.stopTalkDrawable = stopTalkDrawable;
        this.pressOnColor = pressOnColor;
        this.stopTalkColor = stopTalkColor;
        // Applies the idle look at once.
        changeState(false);
    }

    private void changeState(boolean recording) {
        // Only pressOnDrawable gates styling, so once it is non-zero the other three must be valid
        // resource ids for setBackgroundResource and getColor.
        if (pressOnDrawable != 0) {
            setBackgroundResource(recording ? stopTalkDrawable : pressOnDrawable);
            setTextColor(getResources().getColor(recording ? stopTalkColor : pressOnColor));
        }
        setText(recording ? TEXT_RECORDING : TEXT_NORMAL);
    }

    //按住时定时刷新音量
    private final Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without reposting once the session is over.
            if (!isRecording) {
                return;
            }
            // In cancel state the cancel hint stays and no bars are drawn, but polling goes on, so
            // the bars come back if the finger returns inside.
            if (!wantCancel) {
                int level = volumeInterface == null ? 0 : volumeInterface.getVolumeLevel();
                StringBuilder text = new StringBuilder(TEXT_RECORDING).append(' ');
                for (int i = 0; i < level; i++) {
                    text.append('|');
                }
                setText(text);
            }
            // Reposts itself on the view's queue; removeCallbacks at the end of a session breaks
            // the cycle.
            postDelayed(this, VOLUME_INTERVAL);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRecording = true;
                wantCancel = false;
                startTime = SystemClock.uptimeMillis();
                changeState(true);
                if (audioFinishRecorderListener != null) {
                    audioFinishRecorderListener.onStart();
                }
                // post runs the first volume update on a later pass of the message loop, not
                // inside this touch event.
                post(volumeRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // Coordinates are relative to the view, so any point left of 0, above 0, or
                    // past the width or height counts as outside; for example, y = -5 after
                    // dragging upward sets cancel.
                    wantCancel = x < 0 || x > getWidth() || y < 0 || y > getHeight();
                    if (wantCancel) {
                        setText(TEXT_WANT_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    // For example, a release 2350 ms after the press gives 2.35 seconds.
                    float seconds = (SystemClock.uptimeMillis() - startTime) / 1000f;
                    // A system ACTION_CANCEL always cancels, even when the finger is still inside.
                    boolean cancel = wantCancel || event.getAction() == MotionEvent.ACTION_CANCEL;
                    isRecording = false;
                    wantCancel = false;
                    // State is reset and the loop removed before the listener runs, so the
                    // listener sees an idle button.
                    removeCallbacks(volumeRunnable);
                    changeState(false);
                    if (audioFinishRecorderListener != null) {
                        if (cancel) {
                            audioFinishRecorderListener.onCancel();
                        } else {
                            audioFinishRecorderListener.onFinished(seconds);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so MOVE and UP keep coming to this view after DOWN.
        return true;
    }
}
