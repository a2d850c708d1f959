/*
 * Builds a remote path for an uploaded media file. The local path's extension picks video (.mp4),
 * audio (.mp3) or, for anything else, image (.jpg), and the result is "/alarm/alarmapp/" + type +
 * baseString + extension. Example: "a.mp4" with baseString "x1" gives
 * "/alarm/alarmapp/videox1.mp4".
 */
package app.media;

import com.pelnora.util.CommonUtil;

public class MediaPathUtil {

    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_IMAGE = "pic";
    private static final String TYPE_AUDIO = "media";

    private final static String filePrefix = "/alarmapp/";

    private final static String VIDEO_SUFFIX = ".mp4";
    private final static String IMAGE_SUFFIX = ".jpg";
    private final static String AUDIO_SUFFIX = ".mp3";

    static {
        String videoPath = filePrefix + TYPE_VIDEO + CommonUtil.randomUuid() + VIDEO_SUFFIX;
        String imagePath = filePrefix + TYPE_IMAGE + CommonUtil.randomUuid() + IMAGE_SUFFIX;
        String audioPath = filePrefix + TYPE_AUDIO + CommonUtil.randomUuid() + AUDIO_SUFFIX;
    }

    /**
     * localPath must be non-null, since endsWith is called on it directly.
     */
    public static String buildCosPath(String localPath, String baseString) {
        String cosPath;
        if (localPath.endsWith(VIDEO_SUFFIX)) {
            cosPath = "/alarm" + filePrefix + TYPE_VIDEO + baseString + VIDEO_SUFFIX;
        } else if (localPath.endsWith(AUDIO_SUFFIX)) {
            cosPath = "/alarm" + filePrefix + TYPE_AUDIO + baseString + AUDIO_SUFFIX;
        } else {
            cosPath = "/alarm" + filePrefix + TYPE_IMAGE + baseString + IMAGE_SUFFIX;
        }
        return cosPath;
    }
}
