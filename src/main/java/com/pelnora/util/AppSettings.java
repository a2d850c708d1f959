/*
 * Keeps the app's small persistent settings in one SharedPreferences file and exposes a typed
 * getter and setter for each one. The generic get and put methods for booleans, strings and ints
 * come in pairs: one takes a Context, and the other passes the application context from
 * PelnoRaApp. The named accessors build on those pairs, and each supplies its own default when a
 * key has never been written. License entries are kept per user by adding the current user id to
 * the key. The license detail and the car image list are stored as Gson JSON strings.
 */
package com.pelnora.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;

import app.pay.FingerPrintConfig;
import app.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class AppSettings {

    /**
     * Every key in this class is stored in this one file, including the fingerprint flag and the
     * literal debug base-URL key, so each key name must be unique across all of them.
     */
    private static final String PREFS_NAME = "com.pelnora.mobile110";
    private static final String KEY_IS_GESTURE_LOCK = "gesture_lock";
    private static final String KEY_IS_FACE_MARK = "face_mark";
    private static final String KEY_CAR_PROVINCE = "wzcx_car_pro";
    private static final String KEY_WZCX_TIP = "wzcx_tip";
    private static final String KEY_ACTIVE_TIME = "active_time";
    private static final String KEY_ACTIVITY_ID = "activity_id";
    private static final String KEY_APK_URL = "apk_url";
    private static final String KEY_LUA_SCRIPT = "lua_script";
    private static final String KEY_LUA_KEY = "lua_key";

    /**
     * These three license keys are never used as they are: the current user id is appended to
     * each, so every account keeps its own copy.
     */
    private static final String KEY_LICENSE_QUERY_ID = "license_qid";
    private static final String KEY_LICENSE_ITEM_ID = "license_item_id";

    private static final String KEY_LICENSE_JSON = "license_json";

    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_DISTRICT_CODE = "distrit_code";

    private static final String KEY_LUA_LIB_V = "lua_lib_v";
    private static final String KEY_SBK_STATUS = "sbk_status";

    private static final String KEY_HOME_CACHE = "home_cache";

    /**
     * Returns a boxed Boolean, so callers that use it as a condition auto-unbox it; the value
     * itself is never null because a default is always supplied.
     */
    public static Boolean getBoolean(Context context, String key, boolean devalue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getBoolean(key, devalue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = getPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // commit writes to storage synchronously on the calling thread before returning, so a
        // value is persisted as soon as this method ends.
        editor.commit();
    }

    public static Boolean getBoolean(String key, boolean devalue) {
        return getBoolean(PelnoRaApp.getAppContext(), key, devalue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(PelnoRaApp.getAppContext(), key, value);
    }

    /**
     * A missing key reads as the empty string, never null, which is why the named getters test
     * their results with TextUtils.isEmpty.
     */
    public static String getString(Context context, String key) {
        return getPrefs(context)
                .getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = getPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The overloads without a Context use the application context, so they can be called from
     * anywhere once PelnoRaApp has set it up.
     */
    public static String getString(String key) {
        return getString(PelnoRaApp.getAppContext(), key);
    }

    public static void putString(String key, String value) {
        putString(PelnoRaApp.getAppContext(), key, value);
    }

    public static int getInt(String key, int devalue) {
        return getInt(PelnoRaApp.getAppContext(), key, devalue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences settings = getPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int devalue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getInt(key, devalue);
    }

    public static void putInt(String key, int value) {
        putInt(PelnoRaApp.getAppContext(), key, value);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static String getLicenseQid() {
        // With a user id of 42, the key becomes "license_qid42"; after a different user logs in,
        // this returns that user's value, or "" if that user has none.
        String qid = getString(KEY_LICENSE_QUERY_ID + UserManager.getUserId());
        return qid;
    }

    public static void setLicenseQid(String qid) {
        putString(KEY_LICENSE_QUERY_ID + UserManager.getUserId(), qid);
    }

    public static String getLicenseItemId() {
        return getString(KEY_LICENSE_ITEM_ID + UserManager.getUserId());
    }

    public static void setLicenseItemId(String id) {
        putString(KEY_LICENSE_ITEM_ID + UserManager.getUserId(), id);
    }

    public static LicenseDetailBean getLicenseDetail() {
        String json = getString(KEY_LICENSE_JSON + UserManager.getUserId());
        // Both a missing entry and a stored empty string give null here, not an empty bean.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson fills the bean's fields from the JSON that setLicenseDetail wrote under the same
        // user-scoped key.
        return new Gson().fromJson(json, LicenseDetailBean.class);
    }

    public static void setLicenseDetail(LicenseDetailBean bean) {
        String json = new Gson().toJson(bean);
        putString(KEY_LICENSE_JSON + UserManager.getUserId(), json);
    }

    public static boolean shouldShowWzcxTip() {
        // The stored flag records that the tip was shown, so it is inverted here: the tip is due
        // until markWzcxTipShown has run once.
        return !getBoolean(KEY_WZCX_TIP, false);
    }

    public static void markWzcxTipShown() {
        putBoolean(KEY_WZCX_TIP, true);
    }

    public static String getActivityId() {
        return getString(KEY_ACTIVITY_ID);
    }

    public static void setActivityId(String id) {
        putString(KEY_ACTIVITY_ID, id);
    }

    public static String getApkUrl() {
        return getString(KEY_APK_URL);
    }

    public static void setApkUrl(String url) {
        putString(KEY_APK_URL, url);
    }

    public static String getLuaScript() {
        return getString(KEY_LUA_SCRIPT);
    }

    public static void setLuaScript(String luaScript) {
        putString(KEY_LUA_SCRIPT, luaScript);
    }

    public static String getLuaKey() {
        String key = getString(KEY_LUA_KEY);
        if (TextUtils.isEmpty(key)) {
            // An unset or empty key reads as "-1" rather than "", so callers always get a
            // non-empty value.
            key = "-1";
        }
        return key;
    }

    public static void setLuaKey(String luaKey) {
        putString(KEY_LUA_KEY, luaKey);
    }

    public static boolean isFaceMarkEnabled() {
        // Defaults to true, so the feature is on until disableFaceMark is called; nothing in this
        // class sets it back to true.
        return getBoolean(KEY_IS_FACE_MARK, true);
    }

    public static void disableFaceMark() {
        putBoolean(KEY_IS_FACE_MARK, false);
    }

    public static String getWzcxCarProvince() {
        String pro = getString(KEY_CAR_PROVINCE);
        if (TextUtils.isEmpty(pro)) {
            // An unset or empty province falls back to a fixed default.
            pro = "浙";
        }
        return pro;
    }

    public static void setWzcxCarProvince(String pro) {
        putString(KEY_CAR_PROVINCE, pro);
    }

    public static int getActiveTime() {
        // Reads 0 when no time has ever been stored.
        return getInt(KEY_ACTIVE_TIME, 0);
    }

    public static void setActiveTime(int time) {
        putInt(KEY_ACTIVE_TIME, time);
    }

    public static boolean isGestureLockEnabled() {
        return getBoolean(KEY_IS_GESTURE_LOCK, false);
    }

    public static void setGestureLock(boolean lock) {
        putBoolean(KEY_IS_GESTURE_LOCK, lock);
    }

    public static String getCityCode() {
        return getString(KEY_CITY_CODE);
    }

    public static void setCityCode(String city_code) {
        putString(KEY_CITY_CODE, city_code);
    }

    public static void setDistrictCode(String district) {
        putString(KEY_DISTRICT_CODE, district);
    }

    /**
     * Unlike getString, a missing district reads as null, as a location without one does.
     */
    public static String getDistrictCode() {
        return getPrefs(PelnoRaApp.getAppContext()).getString(KEY_DISTRICT_CODE, null);
    }

    public static String getHomeCache() {
        return getString(KEY_HOME_CACHE);
    }

    public static void setHomeCache(String home_cache) {
        putString(KEY_HOME_CACHE, home_cache);
    }

    public static void setLuaLibVersion(String luaLibV) {
        putString(KEY_LUA_LIB_V, luaLibV);
    }

    public static String getLuaLibVersion() {
        return getString(KEY_LUA_LIB_V);
    }

    public static void setSbkStatus(boolean isFirst) {
        putBoolean(KEY_SBK_STATUS, isFirst);
    }

    public static void setOpenFlag(boolean isOpen) {
        // The key name comes from FingerPrintConfig, so this flag lives in the same preferences
        // file as the other settings.
        putBoolean(FingerPrintConfig.fingerPrinter, isOpen);
    }

    public static boolean getOpenFlag() {
        return getBoolean(FingerPrintConfig.fingerPrinter, false);
    }

    public static void setDebugBaseUrl(String baseUrl) {
        // The base URL is stored under a literal key instead of one of the constants above.
        putString("DEBUG_BASE_URL", baseUrl);
    }

    //车牌黄牌,,车牌配置相关 key
    private final static String KEY_CAR_PLATE_COLOR = "wznc_car_plate_color";
    private final static String KEY_CAR_YELLOW_TYPE = "wznc_car_yellow_type";
    private final static String KEY_CAR_PLATE_NUM = "wznc_car_plate_num";
    private final static String KEY_CAR_HINT_MESSAGE = "wznc_car_hint_mes";
    private final static String KEY_CAR_PLATE_COLOR_MES = "wznc_car_plate_color_mes";
    private final static String KEY_CAR_ADDRESS = "wznc_car_address";
    private final static String KEY_CAR_YELLOW_MES = "wznc_car_yellow_mes";
    private final static String KET_CAR_IMAGE_LIST = "wznc_car_img_list";

    /**
     * 保存颜色
     */
    public static void setPlateColor(int codeYellow) {
        // The int code is stored as given; no range is checked here.
        putInt(KEY_CAR_PLATE_COLOR, codeYellow);
    }

    public static int getPlateColor() {
        // Reads 1 when no color has been saved, while getYellowType falls back to 0.
        return getInt(KEY_CAR_PLATE_COLOR, 1);
    }

    /**
     * 保存类型
     */
    public static void setYellowType(int codeYellow) {
        putInt(KEY_CAR_YELLOW_TYPE, codeYellow);
    }

    public static int getYellowType() {
        return getInt(KEY_CAR_YELLOW_TYPE, 0);
    }

    /**
     * 保存车牌号
     */
    public static void setPlateNum(String codeYellow) {
        putString(KEY_CAR_PLATE_NUM, codeYellow);
    }

    public static String getPlateNum() {
        String string = getString(KEY_CAR_PLATE_NUM);
        return string;
    }

    /**
     * 保存提示信息
     */
    public static void setHintMessage(String codeYellow) {
        putString(KEY_CAR_HINT_MESSAGE, codeYellow);
    }

    public static String getHintMessage() {
        return getString(KEY_CAR_HINT_MESSAGE);
    }

    /**
     * 保存车牌颜色说明
     */
    public static void setPlateColorMes(String codeYellow) {
        putString(KEY_CAR_PLATE_COLOR_MES, codeYellow);
    }

    public static String getPlateColorMes() {
        return getString(KEY_CAR_PLATE_COLOR_MES);
    }


    public static void setCarAddress(String codeYellow) {
        putString(KEY_CAR_ADDRESS, codeYellow);
    }

    public static String getCarAddress() {
        return getString(KEY_CAR_ADDRESS);
    }

    /**
     * 保存类型说明
     */
    public static void setYellowMes(String codeYellow) {
        putString(KEY_CAR_YELLOW_MES, codeYellow);
    }

    public static String getYellowMes() {
        return getString(KEY_CAR_YELLOW_MES);
    }

    /**
     * 经过编码存入List
     */
    public static void setImageList(List<String> carImgList) {
        Gson gson = new Gson();
        // The list is stored as a JSON array string, for example ["a.jpg","b.jpg"], which
        // getImageList parses back.
        String imgJson = gson.toJson(carImgList);
        putString(KET_CAR_IMAGE_LIST, imgJson);
    }

    public static List<String> getImageList() {
        // A missing entry gives a new empty list instead of null, so callers can iterate over the
        // result directly.
        List<String> list = new ArrayList<>();
        String strJson = getString(KET_CAR_IMAGE_LIST);
        if (TextUtils.isEmpty(strJson)) {
            return list;
        }
        Gson gson = new Gson();
        // A TypeToken is needed because List<String>.class cannot exist under erasure; the
        // anonymous subclass carries the String element type so Gson builds a list of strings.
        list = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        return list;
    }
}
