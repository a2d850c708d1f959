/*
 * Reads the face recognition options from the app's module configuration and parses them into
 * EPFaceRecognitionItem objects. The result is kept in a static list, and every call after the
 * first successful parse returns that same list.
 */
package com.alibaba.gov.android.face.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.facerecognition.data.EPFaceRecognitionItem;

import java.util.ArrayList;
import java.util.List;

public class FaceRecognitionUtil {

    /**
     * This stays null until a parse succeeds, and from then on all callers share the same list
     * instance.
     */
    private static List<EPFaceRecognitionItem> sFaceRecognitionList;

    /**
     * 获取所有人脸识别方式
     */
    public static List<EPFaceRecognitionItem> getFaceRecognitionItems() {
        if (sFaceRecognitionList == null) {
            // The list is assigned only after parsing completes, so if parsing throws nothing is
            // cached and a later call parses again.
            List<EPFaceRecognitionItem> list = new ArrayList<EPFaceRecognitionItem>();

            String faceRecognitionJsonStr = AppConfig.getString("faceRecognition", "module_config");
            // The config must be a JSON object holding a faceRecognitionItems array.
            JSONArray jsonArray = JSON.parseObject(faceRecognitionJsonStr).getJSONArray("faceRecognitionItems");
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element becomes one item with its desc, type and implClass, kept in
                // array order.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                EPFaceRecognitionItem item = new EPFaceRecognitionItem();
                item.setDesc(jsonObject.getString("desc"));
                item.setType(jsonObject.getString("type"));
                item.setImplClass(jsonObject.getString("implClass"));
                list.add(item);
            }
            sFaceRecognitionList = list;
        }
        return sFaceRecognitionList;
    }
}
