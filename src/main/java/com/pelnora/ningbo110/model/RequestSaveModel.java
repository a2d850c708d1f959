/*
 * Holds a request that is kept locally and sent to the server later: its URL, query parameters,
 * body, HTTP method and a generated file name. saveIntoFile writes the whole object with Java
 * serialization to a file under AppStorage.cacheDir. requestOnServer replays the request and
 * reports whether the server's error code counts as success. deleteSelf removes the file with the
 * same name.
 */
package com.pelnora.ningbo110.model;

import android.content.Context;

import app.net.NetClient;
import lib.app.common.storage.AppStorage;
import app.api.HttpUtils;
import app.api2.BaseRequestTask;
import app.api2.RequestParams;
import app.net.response.ApiResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需要保存到本地后，下次再请求服务器的请求模型
 */
public class RequestSaveModel implements Serializable {
    /**
     * Fixed so that files written earlier still deserialize after the class changes; changing it
     * makes previously saved requests unreadable.
     */
    static final long serialVersionUID = 3016763672612575610L;

    public String url;
    public boolean isPost;
    public RequestParams param;
    public RequestParams bodies;
    public String fileName;

    /**
     * Leaves every field at its default: references null and isPost false.
     */
    public RequestSaveModel(){

    }

    public RequestSaveModel(String url, RequestParams param, RequestParams bodies, boolean isPost){
        this.url = url;
        this.param = param;
        this.isPost = isPost;
        this.bodies = bodies;
        // The name comes from the current millisecond clock; a reading of 123456 gives
        // rs_123456.dat. Two models built in the same millisecond get the same name and share one
        // file.
        this.fileName = "rs_" + System.currentTimeMillis() + ".dat";
    }

    public void deleteSelf(){
        // The path is built by plain string concatenation, so cacheDir must end with a separator.
        // The boolean result of delete is ignored, so a missing or undeletable file goes
        // unnoticed.
        File file = new File(AppStorage.cacheDir + fileName);
        file.delete();
    }

    public void saveIntoFile(){
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = new File(AppStorage.cacheDir + fileName);
            // Creates missing parent directories first so the stream can open the file.
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            if(!file.exists()){
                file.createNewFile();
            }
            fos = new FileOutputStream(file.toString());
            oos = new ObjectOutputStream(fos);
            // Serializes the whole object, so param and bodies must also be Serializable;
            // otherwise writeObject throws and the exception is only printed.
            oos.writeObject(this);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fos!= null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(oos!=null){
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * For POST, the URL passes through appendParams with no pairs, and the pairs are sent with
     * bodies through NetClient.postRequest. For GET, the pairs are appended to the URL and the
     * result is fetched with downloadStringWithHeaders. isSuccess then judges the reply, and a
     * reply that is not JSON throws JSONException to the caller.
     */
    public boolean requestOnServer(Context context)  throws JSONException {
        ArrayList<BasicNameValuePair> params = BaseRequestTask.toNameValuePairs(param);

        String responseString;
        if (isPost) {
            String url = HttpUtils.appendParams(this.url, null);
            for (BasicNameValuePair p : params) {
                p.getValue();
            }
            responseString = NetClient.postRequest(context, url, params, bodies);
        } else {
            String url = HttpUtils.appendParams(this.url, params);
            responseString = NetClient.downloadStringWithHeaders(context, url);
        }
        return  isSuccess(responseString);
    }

    /**
     * Parses the reply into an ApiResponse and reads errorCode. Only 0 and the range 6000 to 6099
     * count as success: 6050 passes, while 5999, 6100 and any negative code fail.
     */
    private boolean isSuccess(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        ApiResponse response = new ApiResponse();
        ApiResponse.populate(response, data);
        int code = response.errorCode;

        // 0 或 6000~6099 视为成功
        if (code != 0 && code < 6000 || code >= 6100) {
            return false;
        } else {
            return true;
        }
    }
}
