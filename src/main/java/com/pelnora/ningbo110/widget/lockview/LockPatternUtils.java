package com.pelnora.ningbo110.widget.lockview;

import com.pelnora.util.Md5Utils;

import java.util.List;

/**
 * Turns a drawn pattern into the text the app stores and sends: one digit per dot, row * 3 +
 * column, in drawing order.
 */
public class LockPatternUtils {

    public static String patternTransform2String(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    public static String patternToMD5(List<LockPatternView.Cell> pattern) {
        return Md5Utils.md5(patternTransform2String(pattern));
    }
}
