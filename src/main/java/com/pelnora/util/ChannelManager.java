package com.pelnora.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChannelManager {

    private static ChannelManager instance;
    private Context context;
    private static String dataDir;

    private String channel;

    private ChannelManager(Context context) {
        dataDir = context.getApplicationInfo().dataDir + "/";
        this.context = context;
    }

    public static synchronized ChannelManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelManager(context);
        }
        return instance;
    }

    public String getChannel() {
        if (!TextUtils.isEmpty(channel)) return channel;

        channel = (String) readChannel();
        return channel;
    }

    private String readChannel() {
        String channel = "";
        AssetManager am = null;
        try {
            am = context.getAssets();
            InputStream in = am.open("pelnora_channel");
            int size = in.available();

            byte[] buffer = new byte[size];
            in.read(buffer);

            File configFile = new File(dataDir + "pelnora_channel");
            FileOutputStream fos = new FileOutputStream(configFile);
            fos.write(buffer);
            channel = new String(buffer, "UTF-8");
            fos.close();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return channel.trim();
    }
}
