package com.alibaba.gov.android.foundation.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class DrawableUtil {

    /**
     * The app's drawable of that name, or null when it has none.
     */
    public static Drawable getDrawableByName(String name) {
        int id = ApplicationAgent.getApplication().getResources()
                .getIdentifier(name, "drawable", ApplicationAgent.getApplication().getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(ApplicationAgent.getApplication(), id);
    }
}
