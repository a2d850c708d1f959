package com.alibaba.gov.me.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user centre's preferences file.
 */
public class SharedPreferenesUtil {
    private static final String NAME = "gov_user_center";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
