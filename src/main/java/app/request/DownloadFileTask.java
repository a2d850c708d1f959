/*
 * Runs a blocking, resumable HTTP download of one url into filePath and reports each stage to
 * BaseTask listeners as integer codes. download measures the existing partial file and requests
 * the rest with a Range header. It then checks any Content-MD5 header and appends the body to the
 * file, polling the canceled and paused flags under lock. Finally it compares the byte count with
 * the expected total. Once inside the try block, the finally block closes the streams, shuts down
 * the HTTP client and sends a closing notification carrying downloadResult and errorCode.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.util.DebugLog;
import com.pelnora.util.PathUtil;

import app.net.NetClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Downloads a file over http, resuming from the size of the existing partial file.
 */
public class DownloadFileTask extends BaseTask {

    private static String TAG = "DownloadFileTask";

    /**
     * Set by request and used by releaseConnection to shut down the client and abort the request.
     */
    protected HttpClient httpClient = null;
    protected HttpGet httpGet = null;
    /**
     * Monitor guarding reads of canceled and paused.
     */
    private Object lock = new Object();
    /**
      * Data source Url
      *
      */
    private String requestUrl = null;
    /**
      * @brief store file path
      *
     */
    private String filePath = null;
    /**
     * @brief downloading offset
     *
     */
    private long offset = 0;
    /**
     *
     * md5 of file
     */
    private String contentMd5 = null;


    /**
     * When true, any partial file is deleted before the request, so the download starts at byte 0.
     */
    private boolean forceRedownload = false;
    /**
     * Read only through isCanceled and isPaused. download checks them before the request, after
     * the response and before every read.
     */
    private boolean canceled = false;
    private boolean paused = false;

    /**
     * filePath must be set through setFilePath before download runs, or download returns at once.
     */
    public DownloadFileTask(Context context, final String urlRequest, boolean forceRedownload) {
        super(context);
        this.requestUrl = urlRequest;
        this.forceRedownload = forceRedownload;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    // status codes: 0 prepare, 2 md5 ready, 3 total size, 4 progress, 5 done,
    // 6 fail, 7 pause, 8 response error, 9 cancel
    @SuppressWarnings("unused")
    public void  download() {

        // With no url or target path the method returns without notifying any listener.
        if (requestUrl == null || filePath == null) {
            return ;
        }

        syncCancel();

        // Code 0 goes out before the flag checks, so listeners see a start even for a task that is
        // then canceled or paused.
        notifyListeners(0, null);
        if (isCanceled()) {
            notifyListeners(9, null);
            DebugLog.logError(TAG, "Canceled");
            return;
        } else if (isPaused()) {
            notifyListeners(7, null);
            syncPause();
            DebugLog.logError(TAG, "Paused");
            return;
        }

        HttpEntity entity = null;

        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        int downloadResult = 6;
        String errorCode = null;
        int downloadPortion = 0;
        long fileMaxLengthByContent = 0L;

        try {

            // Takes the parent directory of the target path, up to the last slash. A path with no
            // slash makes substring(0, -1) throw, and the generic catch turns that into code 6
            // with error 20487.
            String filePath = getParentDir();
            DebugLog.logInfo(TAG, this.filePath);
            File filePathDir = new File(filePath);
            // mkdirs returns false when the directory already exists, so an existing directory
            // does not stop the download.
            if (filePathDir.mkdirs()) {
                DebugLog.logError ("DownloadFileTask", "the target directory already exists or one of the directories can not be created.");
            }
            File file = new File(this.filePath);
            // force re download.
            if (forceRedownload) {
                file.delete();
            }

            // use the intact size of temporary file as range start. if temporary file not exist, 0L is returned, so range(0-) is requested.
            long partSize = 0;
            // For example, a 4096-byte partial file gives offset 4096 and a Range of bytes=4096-.
            // A missing file reports length 0, so the whole file is requested.
            partSize = file.length();
            downloadPortion = (int) partSize;
            offset = downloadPortion;
            HttpResponse httpResponse = request(requestUrl, offset);
            // Only a 200 or 206 carries the file: any other answer fails before a byte is written.
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
                // The finally block still reports code 6, with a null error code.
                return;
            }

            Header header[] = httpResponse.getHeaders("Content-MD5");
            //check response md5
            if (header != null && header.length > 0) {
                // Only the first Content-MD5 header counts. With no expected md5 set, the value is
                // passed to listeners as code 2. If the expected md5 differs, the connection is
                // dropped and code 8 is sent, followed by the finally block's code 6.
                String responseMd5 = header[0].getValue();
                boolean responseDataWrong = false;
                if (!TextUtils.isEmpty(responseMd5)) {
                    if (!TextUtils.isEmpty(contentMd5)) {
                        if (!responseMd5.equals(contentMd5)) {
                            responseDataWrong = true;
                        }
                    } else {
                        notifyListeners(2, responseMd5);
                    }

                }
                if (responseDataWrong) {
                    this.releaseConnection();
                    notifyListeners(8, null);
                    return;
                } else {
                    DebugLog.logInfo(TAG, "the file md5 is "+responseMd5);
                }
            }

            entity = httpResponse.getEntity();
            if (entity == null) {
                DebugLog.logError(TAG, "Empty entity");
                // A response with no body is reported as code 6 with error 20482 by the finally
                // block.
                errorCode = Integer.toString(20482);
                return;
            } else if (isCanceled()) {
                DebugLog.logError(TAG, "Canceled");
                downloadResult = 9;
                return;
            } else if (isPaused()) {
                downloadResult = 7;
                syncPause();
                DebugLog.logError(TAG, "Paused");
                return;
            }

            // The expected final size is the bytes already on disk plus the body length: 4096 on
            // disk and a 1000-byte body give 5096, sent as code 3. An unknown length reads as -1,
            // making the total one below the starting offset, so the final size check ends the run
            // with code 6.
            fileMaxLengthByContent = entity.getContentLength() + partSize;
            notifyListeners(3, fileMaxLengthByContent);

            is = entity.getContent();
            DebugLog.logError(TAG, "Start downloading data");

            int i;
            bis = new BufferedInputStream(is);
            // Opened in append mode, so new bytes follow the partial file whose size set the Range
            // start.
            fos = new FileOutputStream(file, true);
            bos = new BufferedOutputStream(fos);
            // The buffer size is the byte count available right after connecting, or 1024 when
            // none is reported.
            byte[] buf = new byte[availableBytes(bis)];

            boolean breakOutLoop = false;

            while (true) {

                // The flags are polled before each read, so a cancel or pause takes effect within
                // one buffer of data.
                if (isCanceled()) {
                    downloadResult = 9;
                    breakOutLoop = true;
                    DebugLog.logError(TAG, "break of cancel");
                    break;
                } else if (isPaused()) {
                    downloadResult = 7;
                    syncPause();
                    breakOutLoop = true;
                    DebugLog.logError(TAG, "break of pause");
                    break;
                }

                if ((i = bis.read(buf)) != -1) {
                    try {
                        bos.write(buf, 0, i);
                    } catch (IOException ioex) {
                        // Any write failure is rethrown with this fixed message, which the catch
                        // block maps to error 20486.
                        throw new IOException("No space left on device");
                    }
                    // offset started at the partial size, so each code 4 carries the absolute byte
                    // count of the file, not the bytes of this response.
                    offset += i;
                    notifyListeners(4, offset);
                } else {
                    DebugLog.logVerbose(TAG, "i = bis.read(buf)) == -1");
                    break;
                }
            }

            // A cancel or pause leaves downloadResult at 9 or 7 for the finally block to report.
            if (breakOutLoop) {
                return;
            }

            // Ending the stream short of or past the expected total is code 6 with 20482; an exact
            // match, such as 5096 of 5096, gives code 5.
            if (this.offset != fileMaxLengthByContent) {
                downloadResult = 6;
                errorCode = Integer.toString(20482);
            } else {
                downloadResult = 5;
                DebugLog.logError(TAG, "Downloading completed");
            }
        }
        catch (Exception ex) {
            // A SocketException maps to 20484, the rethrown write failure to 20486, and anything
            // else, including timeouts, to 20487. All of these are code 6.
            if (ex instanceof SocketException) {
                downloadResult = 6;
                errorCode = Integer.toString(20484);
            } else {
                String message = ex.getMessage();
                if (ex instanceof IOException && "No space left on device".equals(message)) {
                    downloadResult = 6;
                    errorCode = Integer.toString(20486);
                } else {
                    downloadResult = 6;
                    errorCode = Integer.toString(20487);
                }
            }
        }
        finally {
            DebugLog.logError(TAG, "Downloading Ended");
            // The buffered stream is closed first, so its pending bytes reach the file before the
            // file stream is touched.
            if (bos != null) {
                try { bos.close(); } catch (IOException fex) {fex.printStackTrace();}
            }

            if (fos != null) {
                try { fos.flush(); } catch (IOException ioex) { ioex.printStackTrace(); }
                try { fos.close(); } catch (IOException ioex) { ioex.printStackTrace(); }
            }

            // The finally block cannot see the try block's local parent-directory variable, so
            // this filePath is the field, and a canceled run deletes the partial file itself.
            if (isCanceled()) {
                PathUtil.delete(new File(filePath));
            }

            // Listeners hear the result before the input streams and the connection are closed.
            notifyListeners(downloadResult, errorCode);


            if (bis != null) { try { bis.close(); } catch (IOException ioex) { ioex.printStackTrace(); } }
            if (is != null) { try { is.close(); } catch (IOException ioex) { ioex.printStackTrace(); } }

            releaseConnection();
        }

    }

    /**
     * Shuts down the client's connection manager and aborts the request. After a Content-MD5
     * mismatch it runs here and again from the finally block.
     */
    private void releaseConnection() {
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }

        if (httpGet != null) {
            httpGet.abort();
        }
    }

    /**
     * Fetches requestUrl with an open-ended Range starting at offset and adds the shared headers
     * from NetClient. It keeps the client and the request in fields so releaseConnection can close
     * them.
     */
    private HttpResponse request (String url, long offset) throws ClientProtocolException, IOException {
        HttpResponse httpResponse;
        httpGet = new HttpGet(requestUrl);
        httpGet.addHeader("Range", "bytes=" + offset + "-");
        HttpParams httpParameters = new BasicHttpParams();
        // set the timeout in milliseconds until a connection is established
        // 30s
        final int TIME_OUT = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIME_OUT);
        // set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data. 20s
        final int SO_TIMEOUT = 20000;
        HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
        NetClient.applyHeaders(httpGet, null);
        httpClient = new DefaultHttpClient(httpParameters);
        httpResponse = httpClient.execute(this.httpGet);

        return httpResponse;
    }


    /**
     * For example, /data/files/app.bin gives /data/files.
     */
    private String getParentDir() {
        String filePath = this.filePath.substring(0, this.filePath.lastIndexOf('/'));
        return filePath;
    }

    /**
     * A null stream gives 0, and a stream reporting zero or fewer available bytes gives 1024.
     */
    private static int availableBytes(final InputStream is) throws IOException {
        if (is == null)
            return 0;
        final int availableBytes = is.available();
        return availableBytes <= 0 ? 1024 : availableBytes;
    }

    /**
     * Reading under the lock makes a value written under the same lock by another thread visible
     * here.
     */
    boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    boolean isPaused() {
        synchronized (lock) {
            return paused;
        }
    }

    void syncPause() {
        synchronized (lock) {
        }
    }

    void syncCancel() {
        synchronized (lock) {
        }
    }
}
