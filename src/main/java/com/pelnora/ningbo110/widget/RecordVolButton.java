/*
 * Push-to-talk button that records microphone audio to an AMR-NB file while it is held.
 * ACTION_DOWN starts a MediaRecorder and a 200 ms amplitude poll through mHandler, plus a
 * 60-second message that sends a synthetic ACTION_UP to end the recording. Releasing the button
 * ends the recording and reports the file through EventCallback if it lasted over a second.
 * Dragging upward or a cancelled gesture stops the recording and deletes the file. isCancel lets
 * only the first ending event of a press act on the recorder.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.pelnora.util.PathUtil;

import app.core.event.manager.AudioFocusManager;

import java.io.File;

public class RecordVolButton extends Button {
    private static final int MSG_TIME_REACH = 0x1;
    private static final int MSG_TIME_COUNT = 0x2;
    private final static int MIN_TIME = 1000;
    private final static int MAX_TIME = 60 * 1000;
    private static final int COUNT_TIME = 200;//计时间隔

    /**
     * Directory prefix for recordings; doRecord appends each file name to it.
     */
    private String mPath = PathUtil.getAudioDir() + File.separator;
    /**
     * True once the current press has ended or been cancelled; it stops the amplitude poll and
     * keeps later events from finishing the recorder a second time.
     */
    private boolean isCancel = false;
    private MediaRecorder mRecorder;
    /**
     * Static, so it is shared by every instance of this button.
     */
    public static boolean mIsRecording = false;
    private String mFileName;
    private float mDownY;
    private long mRecordTimeStart = 0;
    private EventCallback mCallback;
    private String mRawFilePath;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME_REACH: {
                    // The stored copy of the down event is turned into an ACTION_UP and dispatched
                    // back through onTouchEvent, which ends the recording at MAX_TIME.
                    MotionEvent event = (MotionEvent)msg.obj;
                    event.setAction(MotionEvent.ACTION_UP);
                    dispatchTouchEvent(event);
                    break;
                }

                case MSG_TIME_COUNT:{
                    // The poll reschedules itself every COUNT_TIME ms until the press ends or the
                    // recorder is gone, reporting the elapsed ms and the peak amplitude since the
                    // previous read.
                    if(!isCancel&&mRecorder!=null) {
                        mHandler.sendEmptyMessageDelayed(MSG_TIME_COUNT, COUNT_TIME);
                        if(mCallback!=null) {
                            mCallback.onVolWave(System.currentTimeMillis()-mRecordTimeStart,mRecorder.getMaxAmplitude());
                        }
                    }
                    break;
                }
            }
        }
    };

    public RecordVolButton(Context context) {
        super(context);
    }

    public RecordVolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordVolButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEventCallback(EventCallback callback) {
        mCallback = callback;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                doRecord();
                if(mCallback!=null) {
                    mCallback.onVolStart();
                }
                if (mRecorder == null) {
                    // The start callback still runs, so the host can ask for the microphone.
                    isCancel = true;
                    if (mCallback != null) {
                        mCallback.onVolCancel();
                    }
                    break;
                }
                // The down position is the reference for the upward-drag cancel check.
                mDownY = event.getRawY();
                isCancel = false;
                mRecordTimeStart = System.currentTimeMillis();
                mHandler.sendEmptyMessageDelayed(MSG_TIME_COUNT, COUNT_TIME);
                // the framework recycles the incoming event, so keep a copy for the delayed message
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TIME_REACH,MotionEvent.obtain(event)),MAX_TIME);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if(!isCancel) {
                    // Moving the finger more than 50 px above the down point cancels: the max-time
                    // message is removed, the recorder is stopped and the file is deleted.
                    if (event.getRawY() - mDownY < -50) {
                        mHandler.removeMessages(MSG_TIME_REACH);//取消计时结束回调
                        finishRecord();
                        isCancel = true;
                        if (mCallback != null) {
                            mCallback.onVolCancel();
                        }
                        deleteFile();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:{
                if(!isCancel) {
                    finishRecord();
                    isCancel = true;
                    mHandler.removeMessages(MSG_TIME_REACH);
                    if (mCallback != null) {
                        mCallback.onVolCancel();
                    }
                    deleteFile();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                mHandler.removeMessages(MSG_TIME_REACH);//取消计时结束回调
                if(!isCancel) {
                    isCancel = true;
                    finishRecord();
                    long curTime = System.currentTimeMillis();
                    //录音时长判断
                    if (curTime - mRecordTimeStart > MIN_TIME) {
                        if (mCallback != null) {
                            mCallback.onVolEnd(mFileName,mRawFilePath, System.currentTimeMillis() - mRecordTimeStart);
                        }
                    } else {
                        deleteFile();
                        if (mCallback != null) {
                            mCallback.onVolTooShort();
                        }
                    }
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void finishRecord() {
        mIsRecording = false;
        // stop and reset sit in a try block because MediaRecorder.stop throws when nothing was
        // recorded, and the calls also throw when mRecorder is null; release still runs whenever a
        // recorder exists.
        try{
            mRecorder.stop();
            mRecorder.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void deleteFile() {
        if (mRawFilePath != null) {
            final File file = new File(mRawFilePath);
            if (file.exists()) {
                // Deletion runs on a new thread, and existence is checked again there because the
                // file may be gone by then.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                }.start();
            }
        }
    }

    private void doRecord() {
        AudioFocusManager.getInstance(getContext()).requestFocus();
        mIsRecording = true;

        // Each press creates a new recorder and a timestamped file name, which is the name later
        // passed to onVolEnd.
        mRecorder = new MediaRecorder();
        mFileName = "vol_" + System.currentTimeMillis();
        mRawFilePath = mPath + mFileName;
        try {
            // The calls follow the order MediaRecorder requires: source, output format, encoder,
            // output file, prepare, then start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频的输出格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频的编码格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            //设置输出的文件路径
            mRecorder.setOutputFile(mRawFilePath);
            //准备开始，开始录音
            mRecorder.prepare();
            mRecorder.start();
        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure the recorder is released and set to null, which onTouchEvent checks
            // in order to report a cancel instead of starting the timers.
            mRecorder.release();
            mRecorder = null;
            mIsRecording = false;
            deleteFile();
        }
    }

    /**
     * Every method is an empty default, so a host overrides only the events it needs.
     */
    public static class EventCallback {
        public void onVolStart() {
        }

        public void onVolEnd(String fileName,String filePath, long timeLen) {
        }

        public void onVolWave(long curLen,int maxAmplitude){
        }

        public void onVolCancel() {
        }

        public void onVolTooShort() {
        }
    }
}
