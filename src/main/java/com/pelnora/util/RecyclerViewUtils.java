/*
 * Reads scroll position from a RecyclerView and provides an input filter that rejects a digit
 * typed as the first character.
 */
package com.pelnora.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * Estimates the offset by assuming every item is as tall as the first visible one: position
     * times height minus its top. Example: position 3, height 200 and top -50 give 650. This needs
     * a LinearLayoutManager and a visible child, otherwise the cast or the view lookup fails.
     */
    public static int getScrollOffset(RecyclerView recyclerView) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int pos = lm.findFirstVisibleItemPosition();
        View firstVisiableChildView = lm.findViewByPosition(pos);
        int itemHeight = firstVisiableChildView.getHeight();
        return (pos) * itemHeight - firstVisiableChildView.getTop();
    }

    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Also true when the content fits without scrolling, since the extent then already covers
        // the range.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    public static InputFilter digitInputFilter = (source, start, end, dst, dstart, dend) -> {
        try {
            // Only a single character inserted at position 0, with nothing replaced, is checked.
            // Every other edit, including pasted text, passes unchanged.
            if (!(start == 0 && end == 1 && dstart == 0 && dend == 0)) {
                return source;
            }
            // 首位不能输入数字
            if (source.charAt(0) <= '9' && source.charAt(0) >= '0') {
                // Returning an empty span drops the typed digit.
                SpannableStringBuilder ssb = new SpannableStringBuilder(source, 0, 1);
                ssb.delete(0, 1);
                return ssb;
            }
        } catch (Exception ex) {
        }
        return source;
    };
}
