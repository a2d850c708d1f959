/*
 * Groups static checks a download runs before fetching, and the interfaces that plug files,
 * connections and checks into the downloader. Each complete method returns true once it has posted
 * a completed message for the download id, so the caller can skip the transfer; false means the
 * download goes on. It also keeps a process-wide context set through setAppContext.
 */
package download.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.message.c_2;
import com.liulishuo.filedownloader.message.d_2;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import download.DownloadMonitor;
import download.connection.Connection;
import download.exception.SharedTempPathInfo;
import download.holder.ConnectionHolder;
import download.io.SeekableFile;

import java.io.File;
import java.io.IOException;

public class DownloadHelper {
    /**
     * @return The download file completed if exist.
     */
    public static boolean completeIfExists(int downloadId,
                                           final String targetFilePath,
                                           final boolean forceReDownload,
                                           final boolean isSequentialDownload) {
        // A forced re-download never reuses a file. Otherwise any existing file at the target path
        // counts as complete, without a size or content check.
        if (forceReDownload) {
            return false;
        }

        if (targetFilePath == null) {
            return false;
        }

        final File targetFile = new File(targetFilePath);
        if (!targetFile.exists()) {
            return false;
        }

        c_2.a().a(d_2
                .a(downloadId, targetFile, isSequentialDownload));
        return true;
    }

    /**
     * @return The download file completed if exist and valid.
     */
    public static boolean completeIfValid(final int downloadId,
                                          final FileDownloadModel model,
                                          final DownloadMonitor monitor,
                                          final boolean isSequentialDownload) {
        // The monitor decides validity, and the model's values go into the message only when it
        // approves.
        if (monitor.isValid(model)) {
            c_2.a().a(d_2
                            .a(downloadId, model.g(), model.k(),
                                    isSequentialDownload));
            return true;
        }

        return false;
    }

    public static boolean completeSharedTempPath(final int downloadId,
                                                 final long sofar,
                                                 final String tempFilePath,
                                                 final String targetFilePath,
                                                 final DownloadMonitor monitor) {
        if (targetFilePath == null || tempFilePath == null) {
            return false;
        }

        // Asks the monitor for another running task that writes the same temp path. A result of 0
        // means there is none, so this download proceeds on its own.
        final int sameTaskRunningId = monitor
                .findSameTempPathTaskId(tempFilePath, downloadId);

        if (sameTaskRunningId == 0) {
            return false;
        }

        c_2.a().a(com.liulishuo.filedownloader.message.d_2
                .a(downloadId, sofar, new SharedTempPathInfo(sameTaskRunningId,
                        tempFilePath, targetFilePath)));
        return true;
    }

    public interface RandomFileFactory {

        SeekableFile create(File file) throws IOException;

        boolean isSupported();

    }

    public interface StreamFactory {

        Connection create(String url) throws IOException;

    }

    public interface ConnectionProvider {

        ConnectionHolder get();

    }

    public interface Resolver {
        int resolve(int downloadId, String url, String tempPath, final long expectedFileLength);
    }

    public interface Checker {
        int check(String url, String path, boolean isResume);

        int check(int downloadId, String url, String path, boolean isResume);
    }

    /**
     * Holds the context for the life of the process; it is null until setAppContext is called.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void setAppContext(final Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
