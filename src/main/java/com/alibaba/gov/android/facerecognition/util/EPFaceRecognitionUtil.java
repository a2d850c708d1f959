package com.alibaba.gov.android.facerecognition.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.facerecognition.data.EPFaceRecognitionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一人脸识别 获取人脸认证方式数据帮助类
 **/
public class EPFaceRecognitionUtil {

    private static List<EPFaceRecognitionItem> sFaceRecognitionList;


    /**
     * The list is parsed once from module_config and cached for the life of the process. The
     * list is assigned only after parsing completes, so an exception leaves nothing cached and
     * a later call parses again.
     */
    public static List<EPFaceRecognitionItem> getFaceRecognitionItems() {
        if (sFaceRecognitionList == null) {
            List<EPFaceRecognitionItem> list = new ArrayList<>();
            String faceRecognitionJsonStr = AppConfig.getString("faceRecognition", "module_config");
            JSONObject faceRecognitionJsonObject = JSON.parseObject(faceRecognitionJsonStr);
            JSONArray faceRecognitionJsonArray = faceRecognitionJsonObject.getJSONArray("faceRecognitionList");
            for (int i = 0; i < faceRecognitionJsonArray.size(); i++) {
                // Each array element must be a JSON object, or the cast throws.
                JSONObject tmpObject = (JSONObject) faceRecognitionJsonArray.get(i);
                EPFaceRecognitionItem item = new EPFaceRecognitionItem();
                item.setDesc(tmpObject.getString("desc"));
                item.setType(tmpObject.getString("type"));
                item.setImplClass(tmpObject.getString("implClass"));
                list.add(item);
            }
            sFaceRecognitionList = list;
        }
        return sFaceRecognitionList;
    }
}
