/*
 * Reads a whole asset file into memory, returning an empty byte array instead of throwing when the
 * asset cannot be opened or read.
 */
package com.alibaba.android.tesseract.container.vfw.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 *     desc   : 文件操作帮助类
 * </pre>
 */
public class FileUtil {
    /**
     * 读取Assets内部文件
     */
    public static byte[] getAssetsFile(Context context, String pathStr) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        BufferedInputStream bis = null;
        byte[] data = null;
        try {
            is = am.open(pathStr);
            if (is != null) {
                bis = new BufferedInputStream(is);
                // The buffer is sized from available() and filled by a single read call.
                int length = bis.available();
                data = new byte[length];
                bis.read(data);
            } else {
                return "".getBytes();
            }

        } catch (IOException e) {
            // 仅在打开文件失败时打印异常
            if (bis == null) {
                // bis is still null only when opening failed, so the stack trace is printed in
                // that case and read errors return empty without it.
                e.printStackTrace();
            }
            return "".getBytes();
        } finally {
            if (bis != null) {
                try {
                    // Closing the buffered stream also closes the asset stream it wraps; a failure
                    // while closing is ignored.
                    bis.close();
                } catch (Exception e) {
                }
            }
        }

        return data;
    }
}
