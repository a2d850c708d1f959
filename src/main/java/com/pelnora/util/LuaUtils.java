package com.pelnora.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.entity.bean.LuaScriptBean;

import app.api.PelnoRaApi;
import app.http.FailureListener;
import app.http.SuccessListener;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.UUID;

import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

public class LuaUtils {
    public static volatile boolean ready = false;
    public static volatile boolean loading = false;
    public static volatile boolean localLibPending = false;
    public static volatile boolean localDisabled = false;
    public static final String libFileName = File.separator + "liblululu.so";

    public static String encrypt(String input) {
        if (!ready) {
            MainHandler.getMainHandler().postDelayed(() -> {
                if (!ready) {
                    loadLuaLib(null);
                }
            }, 1000);
        }
        String key = fetchKey();
        if (TextUtils.isEmpty(key)) return "";
        Rc4Cipher cipher = new Rc4Cipher(key);
        byte[] encrypt = cipher.encrypt(input.getBytes());
        return Base64Utils.encode(encrypt);
    }

    public static String encrypt(String key, String input) {
        if (TextUtils.isEmpty(key)) return "";
        Rc4Cipher cipher = new Rc4Cipher(key);
        byte[] bytes = cipher.encrypt(input.getBytes());
        return Base64Utils.encode(bytes);
    }

    public static String decrypt(String input,String key) {
        byte[] origin = Base64Utils.decode(input);
        Rc4Cipher cipher = new Rc4Cipher(key);
        byte[] decrypt = cipher.decrypt(origin);
        return new String(decrypt);
    }
    
    private static boolean hasLocalLib(){
        String dir = PelnoRaApp.getAppContext().getDir("libs",Context.MODE_PRIVATE).getAbsolutePath();
        File file = new File(dir);
        if (!file.exists()) return false;
        String[] list = file.list();
        for (String s : list) {
            if ("liblululu.so".equals(s)) {
                return true;
            }
        }
        return false;
    }

    public interface LuaLoadListener {
        void onLoaded();
    }

    public static void loadLuaLib(LuaLoadListener listener) {
        if (loading) return;
        loading = true;
        PelnoRaApi.getInstance().getLuaScript((SuccessListener) new FailureListener<LuaScriptBean>() {
            @Override
            public void onFail(Throwable error) {
                loading = false;
                DebugLog.logInfo("Luautils","onFail");
            }

            @Override
            public void onSuccess(LuaScriptBean bean) {
                LogUtil2.log(""+ bean.lua_lib_v);
                DebugLog.logInfo("Luautils","bean=" + bean.toString());
                AppSettings.setLuaScript(bean.lua_script);
                if ("local".equals(bean.lua_lib_v)) {
                    AppSettings.setLuaLibVersion("local");
                    ready = true;
                    loading = false;
                    if (listener != null) {
                        listener.onLoaded();
                    }
                    DebugLog.logInfo("Luautils","LOCAL");
                    return;
                }
                if (!bean.lua_lib_v.equals("local") && !bean.lua_lib_v.equals(AppSettings.getLuaLibVersion()) ||
                        !hasLocalLib()) {
                    downloadLuaLib(() -> {
                        AppSettings.setLuaLibVersion(bean.lua_lib_v);
                        ready = true;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    });
                    DebugLog.logInfo("Luautils","true");
                }else {
                    ready = true;
                    loading = false;
                    if (listener != null) {
                        listener.onLoaded();
                    }
                    DebugLog.logInfo("Luautils","false");
                }
            }
        });
    }

    public static void downloadLuaLib(LuaLoadListener listener) {
        String path = PathUtil.getDownloadDir() + libFileName;
        String url = "https://api.service.example/android/nb/lualib";
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        task.setPath(path);
        task.setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                File file = new File(path);
                if (!file.exists()) return;
                String dir = PelnoRaApp.getAppContext().getDir("libs",Context.MODE_PRIVATE).getAbsolutePath();
                File libDir = new File(dir);
                if (!libDir.exists()) {
                    if (!libDir.mkdirs()) return;
                }
                boolean copied = PathUtil.copyFile(path, libDir + libFileName);
                if (copied) {
                    if (localLibPending) {
                        localDisabled = true;
                    }
                    LogUtil2.log("copy success");
                    new File(path).delete();
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
                loading = false;
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                loading = false;
            }
        });
        task.start();
    }

    /**
     * Runs the stored Lua script with the stored key and returns its "pelnora_key" global.
     */
    public static String fetchKey() {
        if (localDisabled) {
            ToastUtils.getInstance().showToast("");
            return "";
        }
        String vlaue = AppSettings.getLuaKey();
        String script = AppSettings.getLuaScript();
        script = script.replace("{origin}", vlaue);
        LuaState L = LuaStateFactory.newLuaState();
        L.openLibs();
        L.LdoString(script);
        L.getGlobal("pelnora_key");
        String key = L.toString(-1);
        L.close();
        return key;
    }


    public static String generateDefaultToken() {
        return generateToken(null);
    }

    public static String generateToken(String param) {
        if (TextUtils.isEmpty(param)) {
            param = "" + System.currentTimeMillis();
        }
        String uuid = UUID.randomUUID().toString();
        String value = param + uuid.substring(0, 4);
        return encrypt(value);
    }
}
