/*
 * Serializable parameters for one file upload. getIdInDb returns filename as the key and gives the
 * text "null" when filename is null, because of String.valueOf.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

/**
 * 上传文件参数
 */
public class UploadFileParameter implements Serializable {

    public int file_type ; //文件类型，1：图片，2：音频，3：视频

    public String filename ; // 子文件名，文件请求到额时候重新生成的文件名

    public String raw_filename ; //文件名,用来上传用的

    public MoveContext context ; // 移动引用

    public UserLocInfo pos ; //发消息的所在位置

    public String msg_ids; // 多个消息，用英文逗号分隔

    public String move_id;

    public String getIdInDb(){
        return String.valueOf(filename);
    }
}
