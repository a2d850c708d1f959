package com.alibaba.android.tesseract.container.vfw.util;

import android.content.Context;

/**
 * The view framework's switches, from the remote config (core ConfigUtils): "false" turns one off.
 */
public class ConfigUtils {

    /** Whether toasts use the system's Toast (on unless "tesseract_useSystemToast" is "false"). */
    public static boolean useSystemToast() {
        return !"false".equals(com.alibaba.android.tesseract.core.utils.ConfigUtils.getConfig("tesseract_useSystemToast"));
    }

    /** Whether a template that failed to render falls back to its preset (on unless "tesseract_dxDowngrade2Preset" is "false"). */
    public static boolean dxDowngrade2Preset(Context context) {
        return !"false".equals(com.alibaba.android.tesseract.core.utils.ConfigUtils.getConfig("tesseract_dxDowngrade2Preset"));
    }
}
