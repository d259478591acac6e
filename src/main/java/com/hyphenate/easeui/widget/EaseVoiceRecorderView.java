/*
 * Records AMR voice into the cache folder while a press-to-speak button is held, driven by
 * onPressToSpeakBtnTouch. A press starts the recorder and a timer of maxLength seconds. A release
 * below the button's top edge, or the timer running out, calls finishRecording, which reports the
 * file and its whole-second length to the callback; a release above the button, or any other
 * action, deletes the file. stopRecording alone cancels the timer, hides the view and releases the
 * recorder, and a null recorder means nothing is recording.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Press-to-speak recorder: recording starts when the button is pressed and stops when it is
 * released (or when the maximum length is reached); a release above the button discards it. The
 * view shows the hint while recording.
 */
public class EaseVoiceRecorderView extends RelativeLayout {

    private TextView recordingHint;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;
    /**
     * In seconds; 60 unless setMaxLength changes it. It is read each time a recording starts.
     */
    private int maxLength = 60;
    private EaseVoiceRecorderCallback callback;
    private final Handler handler = new Handler();
    /**
     * Posted at start and removed in stopRecording, so it fires only if the press lasts the full
     * length.
     */
    private final Runnable maxLengthReached = new Runnable() {
        @Override
        public void run() {
            finishRecording();
        }
    };

    public EaseVoiceRecorderView(Context context) {
        this(context, null);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recordingHint = new TextView(context);
        recordingHint.setGravity(Gravity.CENTER);
        recordingHint.setText("手指上滑，取消发送");
        addView(recordingHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams) recordingHint.getLayoutParams()).addRule(CENTER_IN_PARENT);
        // Hidden until a recording actually starts.
        setVisibility(View.INVISIBLE);
    }

    /** 最大录制时长，单位秒 */
    public void setMaxLength(int seconds) {
        this.maxLength = seconds;
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                // The callback is taken on each press, and finishRecording uses the one given
                // last.
                callback = recorderCallback;
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // y is relative to the button, so a negative value means the finger has moved
                // above it.
                recordingHint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    finishRecording();
                }
                return true;
            default:
                // Cancel and any other action drop the recording and return false.
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        // Drops any recording still open from an earlier press before a new file and recorder are
        // made.
        discardRecording();
        // The timestamp in the name gives each recording its own file.
        voiceFile = new File(getContext().getCacheDir(), "voice" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure the recorder is released and left null, so the view stays hidden and a
            // later release gives no callback.
            recorder.release();
            recorder = null;
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        recordingHint.setText("手指上滑，取消发送");
        setVisibility(View.VISIBLE);
        // Multiplying by a long avoids int overflow for large lengths; 60 gives 60000 ms.
        handler.postDelayed(maxLengthReached, maxLength * 1000L);
    }

    private int stopRecording() {
        // Removed first, so the timer cannot call finishRecording after this recording has ended.
        handler.removeCallbacks(maxLengthReached);
        setVisibility(View.INVISIBLE);
        if (recorder == null) {
            return 0;
        }
        try {
            // MediaRecorder.stop throws when stopped before any data was recorded; catching it
            // lets release still run.
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any data was recorded
        }
        recorder.release();
        recorder = null;
        // Whole seconds, truncated: 1.9 s gives 1 and 0.8 s gives 0.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    private void finishRecording() {
        // Read before stopRecording, which sets recorder to null. When the timer has already
        // finished the recording, a later release arrives here with null and returns without a
        // second callback.
        boolean recording = recorder != null;
        int length = stopRecording();
        if (!recording || callback == null) {
            return;
        }
        // A length of zero seconds deletes the file and reports onZeroLength instead.
        if (length > 0) {
            callback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), length);
        } else {
            if (voiceFile != null) {
                voiceFile.delete();
            }
            callback.onZeroLength(length);
        }
    }

    private void discardRecording() {
        // Only an open recording has a file to delete; otherwise nothing happens.
        if (recorder != null) {
            stopRecording();
            if (voiceFile != null) {
                voiceFile.delete();
            }
        }
    }

    public interface EaseVoiceRecorderCallback {
        /** 录音完成，voiceTimeLength 单位秒 */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);

        /** 录音时长为0 */
        void onZeroLength(int voiceTimeLength);
    }
}
