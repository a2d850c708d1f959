/*
 * Wraps an UploadFileParameter for storage: the parameter is kept as Gson JSON text keyed by its
 * file name, alongside an uploaded flag. getFileParameter parses the text back into an object.
 */
package com.pelnora.ningbo110.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnora.util.StringUtils;

/**
 * 用于存放未上传文件的模型
 */
public class UploadFileDBModel {

    public String id;
    public String mainContent;
    public boolean hasUploaded;


    public UploadFileDBModel(){

    }

    public UploadFileDBModel(UploadFileParameter param){
        // A null parameter or an empty file name returns early, leaving id and mainContent null.
        if(param == null||StringUtils.isNullString(param.filename)){
            return;
        }
        id = param.filename;
        hasUploaded = false;
        mainContent = new Gson().toJson(param);
    }

    public UploadFileParameter getFileParameter(){
        // Empty content yields null instead of a parse.
        if(!TextUtils.isEmpty(mainContent)){
            Gson gson = new Gson();
            return gson.fromJson(mainContent, UploadFileParameter.class);
        }
        return null;
    }

}
