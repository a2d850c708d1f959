package lib.app.module.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnora.ningbo110.model.MoveContext;
import com.pelnora.ningbo110.model.UploadFileParameter;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;
import com.pelnora.util.PathUtil;

import java.io.File;

import app.user.UploadQueue;
import app.user.UserManager;

/**
 * Answers an observer's request for the walker's voice: records a clip of the given length and
 * queues it for upload to the current move.
 */
public class VolRequestSender {

    /** Upload type of voice clips. */
    private static final int FILE_TYPE_AUDIO = 2;

    private final Context context;

    private VolRequestSender(Context context) {
        this.context = context;
    }

    public static VolRequestSender create(Context context) {
        return new VolRequestSender(context);
    }

    public void sendRequest(String msgId, long durationMillis, final MoveContext moveContext) {
        final RecordVoiceManager recorder = RecordVoiceManager.getInstance(context);
        final String name = "vol_" + System.currentTimeMillis() + ".amr";
        final String path = PathUtil.getAudioDir() + File.separator + name;
        if (!recorder.start(path)) {
            return;
        }
        recorder.sendVolResponse(msgId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            UploadFileParameter parameter = new UploadFileParameter();
            parameter.msg_ids = recorder.stop();
            parameter.move_id = UserManager.getSessionId();
            parameter.context = moveContext;
            parameter.file_type = FILE_TYPE_AUDIO;
            parameter.filename = name;
            parameter.raw_filename = path;
            parameter.pos = new UserLocInfo(LocationService.getInstance().getLastLocation(),
                    System.currentTimeMillis(), AppInfoUtils.getAppInfo());
            UploadQueue.getInstance().enqueueUpload(parameter);
        }, durationMillis);
    }
}
