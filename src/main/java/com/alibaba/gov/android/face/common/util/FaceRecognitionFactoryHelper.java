/*
 * Turns a recognition type string into a newly created IFaceRecognitionService. It finds the
 * configured item for that type in FaceRecognitionUtil and takes the item's class name, or a
 * built-in fallback for two known types. It then instantiates that class by reflection. If any
 * step fails, a toast is shown and null is returned.
 */
package com.alibaba.gov.android.face.common.util;

import android.text.TextUtils;

import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionService;
import com.alibaba.gov.android.facerecognition.data.EPFaceRecognitionItem;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class FaceRecognitionFactoryHelper {

    public FaceRecognitionFactoryHelper() {
    }

    @Nullable
    public IFaceRecognitionService getFaceRecognitionService(String recognitionType) {
        // A null or empty type returns null at once with no toast. Every other path that fails to
        // build a service falls through to the toast below.
        if (!TextUtils.isEmpty(recognitionType)) {
            try {
                EPFaceRecognitionItem currentRecognitionItem = getCurrentRecognitionItem(recognitionType);
                if (currentRecognitionItem != null) {

                    String implClass = currentRecognitionItem.getImplClass();
                    if (TextUtils.isEmpty(implClass)) {
                        implClass = getDefaultImplClass(recognitionType);
                    }

                    // The class needs a public no-argument constructor. A class that cannot be
                    // loaded, a constructor that fails or a class that is not an
                    // IFaceRecognitionService all throw here and end in the catch.
                    Class<?> clazz = Class.forName(implClass);
                    return  (IFaceRecognitionService)clazz.newInstance();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtil.showToast("抱歉，暂不支持该认证方式");
        }
        return null;
    }

    /**
     * 获取通过类型获取当前认证能力项
     */
    private EPFaceRecognitionItem getCurrentRecognitionItem(String payType) {
        List<EPFaceRecognitionItem> recognitionItemList = FaceRecognitionUtil.getFaceRecognitionItems();

        // The first item whose type matches is returned, so any later item with the same type is
        // ignored. The caller has already ruled out a null or empty payType.
        for (EPFaceRecognitionItem recognitionItem : recognitionItemList) {
            if (payType.equals(recognitionItem.getType())) {
                return recognitionItem;
            }
        }
        return null;
    }

    /**
     * This is consulted only when the config item names no class. Any type other than these two
     * gets no usable class name, so loading it fails into the catch.
     */
    private String getDefaultImplClass(String recognitionType) {
        if ("ZimRecognition".equals(recognitionType)) {
            return "com.alibaba.gov.android.face.service.zim.ZimRecognitionService";
        } else if ("CtidRecognition".equals(recognitionType)) {
            return "com.alibaba.gov.android.face.service.ctid.CtidRecognitionService";
        }
        return "";
    }
}
