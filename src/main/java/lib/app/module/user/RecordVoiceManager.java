package lib.app.module.user;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the voice clips that answer observers' requests. While a clip is being recorded, every
 * further request is answered by that clip.
 */
public class RecordVoiceManager {

    private static RecordVoiceManager instance;

    private MediaRecorder recorder;
    private final List<String> msgIds = new ArrayList<>();

    public static synchronized RecordVoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecordVoiceManager();
        }
        return instance;
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    /** Makes the clip being recorded the answer to the request msgId. */
    public synchronized void sendVolResponse(String msgId) {
        msgIds.add(msgId);
    }

    /** Starts recording to path; false when the microphone can't be used. */
    synchronized boolean start(String path) {
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mediaRecorder.release();
            return false;
        }
        recorder = mediaRecorder;
        return true;
    }

    /** Stops the recording and returns the ids of the requests it answers, comma separated. */
    synchronized String stop() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        String ids = TextUtils.join(",", msgIds);
        msgIds.clear();
        return ids;
    }
}
