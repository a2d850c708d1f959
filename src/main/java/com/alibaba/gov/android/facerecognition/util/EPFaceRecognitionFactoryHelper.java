/*
 * Resolves a recognition type string to a new IEPFaceRecognitionService by reflection. The type is
 * looked up in the configured items from EPFaceRecognitionUtil. The item's implClass is used, with
 * a built-in class name as fallback for ZimRecognition and CtidRecognition, and the class is
 * instantiated through its no-arg constructor. An unknown type or any failure shows a toast and
 * returns null.
 */
package com.alibaba.gov.android.facerecognition.util;

import android.text.TextUtils;

import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.facerecognition.data.EPFaceRecognitionItem;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

import io.reactivex.annotations.Nullable;

import java.util.List;

/**
 * 统一人脸识别 辅助工具类
 **/
public class EPFaceRecognitionFactoryHelper {

    /**
     * 根据人脸识别方式 获取对应的实现
     *
     * @param recognitionType
     */
    @Nullable
    public static IEPFaceRecognitionService getFaceRecognitionService(String recognitionType) {
        // An empty type returns null silently, without the toast.
        if (TextUtils.isEmpty(recognitionType)) {
            return null;
        }

        try {
            EPFaceRecognitionItem currentPayItem = getCurrentPayItem(recognitionType);
            if (currentPayItem != null) {
                String implClass = currentPayItem.getImplClass();
                if (TextUtils.isEmpty(implClass)) {
                    implClass = getDefaultImplClass(recognitionType);
                }
                // Class loading and casting errors, including a class that does not implement
                // IEPFaceRecognitionService, are caught below and end in the toast.
                Class<?> clazz = Class.forName(implClass);
                // Each call creates a fresh instance, which needs an accessible no-arg
                // constructor.
                return (IEPFaceRecognitionService) clazz.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ToastUtil.showToast("抱歉，暂不支持该认证方式");
        return null;
    }

    private static EPFaceRecognitionItem getCurrentPayItem(String payType) {
        // Called inside the caller's try block, so a config parse failure here also ends in the
        // toast.
        List<EPFaceRecognitionItem> payList = EPFaceRecognitionUtil.getFaceRecognitionItems();
        for (EPFaceRecognitionItem payItem : payList) {
            // The first item whose type matches wins; items with a null type never match.
            if (payType.equals(payItem.getType())) {
                return payItem;
            }
        }

        return null;
    }


    private static String getDefaultImplClass(String payType) {
        if ("ZimRecognition".equals(payType)) {
            return "com.alibaba.gov.android.facerecognition.service.zim.ZimFaceRecognitionService";
        } else if ("CtidRecognition".equals(payType)) {
            return "com.alibaba.gov.android.facerecognition.service.ctid.CtidFaceRecognitionService";
        } else {
            return "";
        }
    }
}
