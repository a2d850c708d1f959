/*
 * Static helpers that run blocking HTTP GET and POST requests with Apache HttpClient and return
 * the response body as a string, plus checks for network connectivity. Each request builds a new
 * DefaultHttpClient from createHttpParams, which reads the shared timeout fields. Most requests
 * add the headers from HttpUtils.getHeaders through applyHeaders, then execute, read the body and
 * shut the connection manager down. postRequest picks the POST form from which parameter sets are
 * present. Failures are not thrown: downloads return null or an empty string, and posts return an
 * empty string if anything fails before the body is read.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.util.DebugLog;
import com.pelnora.util.OomHandler;

import app.api.HttpUtils;
import app.api2.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetClient {

    /**
     * Connect timeout in milliseconds (15 000 = 15 s); it is read on each call to
     * createHttpParams, so a change only affects clients built after it.
     */
    public static int connectTimeout = 15 * 1000;
    /**
     * Socket read timeout in milliseconds (30 000 = 30 s): the longest wait for data on an open
     * connection before the read fails.
     */
    public static int socketTimeout = 30 * 1000;

    /**
     * Copies every header from HttpUtils.getHeaders onto whichever of the two requests is
     * non-null; callers pass null for the request type they do not use, and a null map adds
     * nothing.
     */
    public static void applyHeaders(HttpGet httpGet, HttpPost httpPost) {
        Map<String, String> headers = HttpUtils.getHeaders();
        if (headers != null) {
            for (String name : headers.keySet()) {
                if (httpGet != null)
                    httpGet.addHeader(name, headers.get(name));
                if (httpPost != null)
                    httpPost.addHeader(name, headers.get(name));
            }
        }
        DebugLog.logDebug("NetClient", "header = " + headers.toString());
    }

    /**
     * Blocking GET that returns the body decoded as UTF-8. It returns null when context is null,
     * when url is null or empty, or when client setup throws. It sends none of the shared headers,
     * and context is only checked, never used.
     */
    public static String downloadString(Context context, String url) {
        DebugLog.logDebug("NetClient", "download string :" + url);
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // Starts as an empty string, so if all three attempts throw IOException the caller gets ""
        // rather than null.
        String outputString = "";
        try {
            HttpParams httpParams = createHttpParams();
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpGet httpget = new HttpGet(url);

            // Turns the entity into a UTF-8 string. A missing entity or a decoding failure yields
            // null, and that null becomes the method's result.
            ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
                @Override
                public String handleResponse(HttpResponse response) throws IOException {
                    if (response == null)
                        return null;
                    HttpEntity entity = response.getEntity();
                    String content = null;
                    if (entity != null) {
                        try {
                            content = EntityUtils.toString(entity, "utf-8");
                        } catch (Exception e) {
                            DebugLog.logDebug("NetClient", e.getMessage());
                        }
                    }
                    return content;
                }

            };
            // 网络请求重试3次
            for (int i = 0; i < 3; i++) {
                // At most three attempts: a successful execute breaks out at once, while an
                // IOException is logged and the same request is retried on the same client. For
                // example, two timeouts followed by a success make three executes and return the
                // third body. Other exceptions skip the loop and reach the outer catch, which
                // returns null.
                try {
                    outputString = httpClient.execute(httpget, responseHandler);
                    break;
                } catch (IOException e) {
                    String error = "" + e.getMessage();
                    DebugLog.logError("NetClient", error);
                }
            }

            // Releases the connections this client opened; each call builds its own client, so
            // nothing is shared with later requests.
            ClientConnectionManager clientConnectionManager = httpClient.getConnectionManager();
            if (clientConnectionManager != null)
                clientConnectionManager.shutdown();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; it asks
            // OomHandler to reclaim memory and reports the failure as null.
            DebugLog.logError("NetClient", e.getMessage());
            OomHandler.collectGarbage();
            return null;
        } catch (Exception e) {
            return null;
        }
        DebugLog.logDebug("NetClient", "download result :" + outputString);
        return outputString;
    }

    /**
     * 带 header 信息的下载
     */
    public static String downloadStringWithHeaders(Context context, String url) {
        // Same GET-with-retry flow and null rules as downloadString; the only difference is that
        // the shared headers are added before the request is sent.
        DebugLog.logDebug("NetClient", "download string :" + url);
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String outputString = "";
        try {
            HttpParams httpParams = createHttpParams();
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpGet httpget = new HttpGet(url);
            //添加需要的一些Header
            applyHeaders(httpget, null);

            ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
                @Override
                public String handleResponse(HttpResponse response) throws IOException {
                    if (response == null) {
                        return null;
                    }
                    HttpEntity entity = response.getEntity();
                    String content = null;
                    if (entity != null) {
                        try {
                            content = EntityUtils.toString(entity, "utf-8");
                        } catch (Exception e) {
                            DebugLog.logDebug("NetClient", e.getMessage());
                        }
                    }
                    return content;
                }

            };
            // 网络请求重试3次
            for (int i = 0; i < 3; i++) {
                try {
                    outputString = httpClient.execute(httpget, responseHandler);
                    break;
                } catch (IOException e) {
                    String error = "" + e.getMessage();
                    DebugLog.logError("NetClient", error);
                }
            }

            ClientConnectionManager clientConnectionManager = httpClient.getConnectionManager();
            if (clientConnectionManager != null) {
                clientConnectionManager.shutdown();
            }
        } catch (OutOfMemoryError e) {
            DebugLog.logError("NetClient", e.getMessage());
            OomHandler.collectGarbage();
            return null;
        } catch (Exception e) {
            return null;
        }
        DebugLog.logDebug("NetClient", "download result :" + outputString);
        return outputString;
    }

    /**
     * Chooses the request shape. When both lists are null it sends a plain POST with no body. When
     * only requestParams is null it sends params as a URL-encoded form. Otherwise it sends
     * multipart built from params plus the ContentBody entries of requestParams. Example: a
     * name-value list plus a RequestParams holding a FileBody goes to postMultipartWithBodies.
     */
    public static String postRequest(Context context, String url, ArrayList<BasicNameValuePair> params, RequestParams requestParams) {
        if (params == null && requestParams == null) {
            return post(context, url);
        }
        if (requestParams == null) {
            return postForm(context, url, params);
        }
        return postMultipartWithBodies(context, url, params, requestParams);
    }

    /**
     * Post to get response messages;
     */
    public static String post(Context context, String url) {
        // Stays empty if any step before the body is read throws; the exception is only logged at
        // verbose level.
        String content = "";
        DebugLog.logDebug("NetClient", "post url : " + url);
        try {
            HttpParams httpParams = createHttpParams();
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpPost httpPost = new HttpPost(url);
            applyHeaders(null, httpPost);
            // Unlike the downloads, the POST methods make a single attempt with no retry. They
            // read the body with readStream, so line breaks come back as "\n".
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            content = readStream(httpEntity.getContent());
            // Shutdown comes after the body is read, because reading needs the connection to stay
            // open.
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            DebugLog.logVerbose("NetClient", e.getMessage());
        }
        DebugLog.logDebug("NetClient", "response content : " + content);
        return content;
    }

    /**
     * Sends params as application/x-www-form-urlencoded with UTF-8 encoding. For example, the
     * pairs a=1 and b="x y" become the body a=1&b=x+y.
     */
    private static String postForm(Context context, String url, ArrayList<BasicNameValuePair> params) {
        String content = "";
        try {
            HttpParams httpParams = createHttpParams();
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpPost httpPost = new HttpPost(url);
            applyHeaders(null, httpPost);
            DebugLog.logDebug("NetClient", "uploadString  url : " + url);
            DebugLog.logDebug("NetClient", "post params :" + ((params != null) ? params.toString() : ""));
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            content = readStream(httpEntity.getContent());
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            DebugLog.logVerbose("NetClient", e.getMessage());
        }
        DebugLog.logVerbose("NetClient", content);
        return content;
    }

    /**
     * Multipart POST of text fields plus at most one file under the name fileField. The file is
     * sent as application/octet-stream, and the part is left out when imageFile is null or does
     * not exist on disk.
     */
    public static String postMultipart(Context context, String url, ArrayList<BasicNameValuePair> paralist, String fileField, File imageFile) {
        String content = "";
        try {
            HttpParams httpParams = createHttpParams();
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpPost httpPost = new HttpPost(url);

            applyHeaders(null, httpPost);

            DebugLog.logDebug("NetClient", "uploadString  url : " + url);
            DebugLog.logDebug("NetClient", "post params :" + ((paralist != null) ? paralist.toString() : ""));

            MultipartEntity entity = new MultipartEntity();

            //添加普通的键值对参数
            if (paralist != null) {
                for (BasicNameValuePair basicNameValuePair : paralist) {
                    String value = basicNameValuePair.getValue();
                    // A null value becomes an empty string, so every pair still produces a text
                    // part.
                    if (value == null) {
                        value = "";
                    }
                    entity.addPart(basicNameValuePair.getName(), new StringBody(value, Charset.forName("UTF-8")));
                }
            }
            //add file
            if (imageFile != null && imageFile.exists()) {
                ContentBody body = new FileBody(imageFile, "application/octet-stream");
                entity.addPart(fileField, body);
            }


            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            content = readStream(httpEntity.getContent());
            httpClient.getConnectionManager().shutdown();

        } catch (Exception e) {
            DebugLog.logVerbose("NetClient", e.getMessage());
        }
        DebugLog.logVerbose("NetClient", content);
        return content;
    }

    /**
     * Like postMultipart, but the extra parts come from requestParams. Each entry whose value is a
     * ContentBody, such as a FileBody or StringBody, is added under its key as it is. Entries of
     * any other type are skipped.
     */
    public static String postMultipartWithBodies(Context context, String url, ArrayList<BasicNameValuePair> paralist, RequestParams requestParams) {
        String content = "";
        try {
            HttpParams httpParams = createHttpParams();
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            HttpPost httpPost = new HttpPost(url);

            applyHeaders(null, httpPost);

            DebugLog.logDebug("NetClient", "uploadString  url : " + url);
            DebugLog.logDebug("NetClient", "post params :" + ((paralist != null) ? paralist.toString() : ""));

            MultipartEntity entity = new MultipartEntity();

            //添加普通的键值对参数
            for (BasicNameValuePair basicNameValuePair : paralist) {
                String value = basicNameValuePair.getValue();
                if (value == null) {
                    value = "";
                }
                entity.addPart(basicNameValuePair.getName(), new StringBody(value, Charset.forName("UTF-8")));
            }
            // add RequestParams
            if (requestParams != null) {
                Iterator<Map.Entry<String, Object>> iter = requestParams.entries();
                while (iter.hasNext()) {
                    Map.Entry<String, Object> entry = iter.next();
                    // Null entries are skipped; a null value also fails the instanceof test below,
                    // so it adds no part.
                    if (entry != null) {
                        String k = entry.getKey();
                        Object v = entry.getValue();
                        if (v instanceof ContentBody) {
                            entity.addPart(k, (ContentBody) v);
                        }
                    }
                }
            }

            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            content = readStream(httpEntity.getContent());
            httpClient.getConnectionManager().shutdown();

        } catch (Exception e) {
            DebugLog.logVerbose("NetClient", e.getMessage());
        }
        DebugLog.logVerbose("NetClient", content);
        return content;
    }

    /**
     * Read contents from stream;
     */
    public static String readStream(InputStream is) {
        // Decodes with the platform default charset, which on Android is UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // Each line gets a trailing "\n", so "a\r\nb" reads back as "a\nb\n" and a non-empty
            // body always ends with a newline.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            // On a read error the lines already read are kept and returned as a partial body.
            DebugLog.logVerbose("NetClient", e.getMessage());
        } finally {
            try {
                // The caller's stream is closed here after both success and a read error; closing
                // the underlying stream is enough, because the reader only wraps it.
                is.close();
            } catch (IOException e) {
                DebugLog.logVerbose("NetClient", e.getMessage());
            }
        }
        return sb.toString();
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Any failure while getting the service or the network info is printed and reported as
            // offline.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null) {
                // Only the active network is checked; a network that is present but not available
                // returns false.
                return network.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the application-wide context so callers need none; any exception, including one from
     * getting that context, gives false.
     */
    public static boolean isOnline() {
        try {
            Context context = PelnoRaApp.getAppContext();
            return isNetworkAvailable(context);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds new parameters from the current timeout fields for each request; both values are in
     * milliseconds.
     */
    private static HttpParams createHttpParams() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
        return httpParams;
    }

}
