/*
 * Holds static helpers used across the app: empty-value defaults, formatting of epoch seconds,
 * address text from a Baidu location fix, bitmap downscaling and PNG encoding, one-decimal
 * rounding, character filtering, permission checks and URL splitting. Every method is static and
 * keeps no state. The helpers that need a Context take it from PelnoRaApp.getAppContext().
 */
package com.pelnora.util;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.pelnora.application.PelnoRaApp;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommonUtil {
    static {
        Pattern.compile("[0-9A-Fa-f]{4}");
    }

    public static String stringOrDefault(String value, String defaultStr) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one is replaced by the
        // default.
        if (TextUtils.isEmpty(value)) {
            return defaultStr;
        }
        return value;
    }

    public static long longOrDefault(long value, long defaultVal) {
        // Zero counts as "no value" here, so a real value of 0 cannot be told apart from a missing
        // one.
        if (value == 0) {
            return defaultVal;
        }
        return value;
    }

    public static String formatTime(long seconds, String format) {
        SimpleDateFormat dataFormat = new SimpleDateFormat(format);
        // The input is in seconds and is multiplied by 1000 for Date's milliseconds. Formatting
        // uses the default locale and time zone, so formatDate(86400) gives the calendar day one
        // day after the epoch in that zone.
        return dataFormat.format(new Date(seconds * 1000));
    }

    public static String formatDate(long seconds) {
        return formatTime(seconds, "yyyy-MM-dd");
    }

    public static void showToast(int id) {
        ToastUtils.getInstance().showToast(PelnoRaApp.getAppContext().getString(id));
    }

    /***
     * 根据定位信息获取当前位置
     */
    public static String getAddress(BDLocation location) {
        // Only network and GPS fixes are used; any other location type, or a null location, gives
        // "".
        if (null != location
                && (location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeGpsLocation)) {

            String dis = location.getDistrict();
            String str = location.getStreet();
            String num = location.getStreetNumber();
            if (StringUtils.isNullString(dis)) {
                dis = "";
            }
            if (StringUtils.isNullString(str)) {
                str = "";
            }
            if (StringUtils.isNullString(num)) {
                num = "";
            }
            // Parts that StringUtils.isNullString rejects have already become "", so a fix with
            // only a street gives just the street name, and a fix with all three parts gives
            // district, street and number joined without separators.
            String lo = String.format("%s%s%s", dis, str, num);

            if (!StringUtils.isNullString(lo)) {
                return lo;
            }

            // This fallback to the full address string runs only when district, street and number
            // are all empty.
            if (location.hasAddr()) {
                lo = location.getAddrStr();
                if (!StringUtils.isNullString(lo)) {
                    return lo;
                }
            }
        }
        return "";
    }

    public static String getCity(BDLocation location) {
        if (null != location
                && !StringUtils.isNullString(location.getCity())) {
            return location.getCity();
        }
        return "";
    }

    public static String formatNumber(int num) {
        // Groups digits by thousands using the default locale's separator, so 1234567 becomes
        // "1,234,567" under a comma locale.
        DecimalFormat df = new DecimalFormat(",###");
        return df.format(num);
    }

    public static byte[] compressBitmap(Bitmap bmp, int size) {
        Bitmap bitmap = bmp;
        // A size of 0 or below skips scaling, which is how the one-argument overload encodes the
        // bitmap at its full size.
        if (size > 0) {
            bitmap = scaleBitmap(bmp, size);
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect, and the byte count depends only
        // on the pixel dimensions and content.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    public static byte[] compressBitmap(Bitmap bmp) {
        return compressBitmap(bmp, 0);
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int kb_size) {
        // The size is treated as an area budget: a size of 100 gives a target side of
        // sqrt(100000), about 316 pixels.
        double targetwidth = Math.sqrt(kb_size * 1000);
        if (bitmap.getWidth() > targetwidth || bitmap.getHeight() > targetwidth) {
            Matrix matrix = new Matrix();
            // The larger of the two ratios is used, so only the shorter side reaches the target.
            // For example, 1000x500 with a 316 target scales by about 0.632 to roughly 632x316.
            double x = Math.max(targetwidth / bitmap.getWidth(), targetwidth / bitmap.getHeight());
            matrix.postScale((float) x, (float) x);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public static double roundOneDecimal(double d) {
        // US symbols keep the decimal point as "." so parseDouble can read it back in any locale.
        // For example, 3.14159 formats as "3.1", and 0.56 formats as ".6", which parseDouble also
        // accepts.
        DecimalFormat decimalFormat = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(decimalFormat.format(d));
    }

    /**
     * 生成去掉横线的随机UUID
     */
    public static String randomUuid() {
        // Removing the four hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String stripSpecialChars(String str) throws PatternSyntaxException {
        // Keeps only ASCII letters, digits and CJK characters from U+4E00 to U+9FA5, and spaces
        // are dropped too, so "A-1 中" becomes "A1中"; a null input fails at matcher.
        String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }

    public static boolean hasStoragePermission() {
        int writeStoragePermission = ContextCompat.checkSelfPermission(PelnoRaApp.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermission = ContextCompat.checkSelfPermission(PelnoRaApp.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both storage permissions must be granted; having only one of them returns false.
        return (writeStoragePermission == PackageManager.PERMISSION_GRANTED
                && readStoragePermission == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(PelnoRaApp.getAppContext(), Manifest.permission.CAMERA);
        return cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", PelnoRaApp.getAppContext().getPackageName(), null);
        intent.setData(uri);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PelnoRaApp.getAppContext().startActivity(intent);
    }

    public static List splitUrls(String urls) {
        List<String> list = new ArrayList<>();
        // String.split drops trailing empty strings but keeps inner ones, so "a,,b," gives [a, "",
        // b], and "" gives a list holding one empty string.
        String[] split = urls.split(",");
        for (String str : split) {
            list.add(str);
        }
        return list;
    }

}
