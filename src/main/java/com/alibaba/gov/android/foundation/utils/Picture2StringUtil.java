/*
 * Encodes a bitmap as a Base64 JPEG string, lowering the JPEG quality step by step while the
 * output stays above 25 KB.
 */
package com.alibaba.gov.android.foundation.utils;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class Picture2StringUtil {
    /**
     * 将bitmap转化为String
     */
    public static String convertBitmap2String(Bitmap bitmap) {
        int quality = 100;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            // Sizes use integer kilobytes, so an output of up to 26623 bytes counts as 25 and ends
            // the loop.
            while (baos.toByteArray().length / 1024 > 25) {  //判断如果大于25kb继续压缩
                Log.d("_zj", "压缩前的大小：" + baos.toByteArray().length / 1024);
                baos.reset();//重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos); //按quality压缩，把压缩后的数据存放到baos中
                Log.d("_zj", "按" + quality + "压缩后的大小：" + baos.toByteArray().length / 1024);
                // Quality drops by 10 after each pass: if quality 100 gives 40 KB and 90 gives 20
                // KB, the loop runs twice and returns the 20 KB data; the last pass compresses at
                // 50 and then stops whatever the size.
                if (quality > 50) {
                    quality -= 10;
                } else {
                    // 已到最低质量，不再继续压缩
                    break;
                }
            }

            baos.flush();
            baos.close();
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // A null bitmap or any encoding failure yields null instead of an exception.
            return null;
        }
    }
}
