/*
 * Serializes every DMComponent in a DataSource into one JSON object and writes it as text to a
 * fixed file in external storage. writeRenderFile builds the JSON and passes it to
 * writeDataToFile. On API 23+, writeDataToFile first checks the storage write permission; if it is
 * missing, it only requests it and returns, so nothing is written on that call.
 */
package com.alibaba.android.tesseract.container.vfw.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.alibaba.android.tesseract.container.vfw.core.DataSource;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.datamodel.imp.DMComponent;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class WriteRenderDataUtil {
    public static void writeRenderFile(DataSource dataSource, Context context) {
        if (dataSource == null) {
            return;
        }
        List<IDMComponent> components = dataSource.getAllList();
        JSONObject json = new JSONObject();
        for (IDMComponent component : components) {
            if (component instanceof DMComponent) {
                JSONObject jsonInfo = ((DMComponent) component).toJsonInfo();
                // Each component is keyed by getKey(), or by getType() when the key is null, so a
                // repeated key overwrites the earlier entry.
                json.put(component.getKey() != null ? component.getKey() : component.getType(), jsonInfo);
            }
        }

        try {
            String data = json.toJSONString();
            // Write failures are only printed and are never passed to the caller.
            writeDataToFile("ultronRenderData.txt", data, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeDataToFile(String fileName, String fileData, Context context) throws IOException {
        if (fileName == null || fileData == null) {
            return;
        }
        // 6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int REQUEST_CODE_CONTACT = 101;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //验证是否许可权限
            for (String str : permissions) {
                // When the permission is missing, the context is cast to Activity, so on these API
                // levels callers must pass an Activity.
                if (context.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ((Activity) context).requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    return;
                }
            }
        }

        // Any existing file is deleted and recreated, so it holds only this dump.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(fileData.getBytes());
        } finally {
            fos.close();
        }
    }
}
