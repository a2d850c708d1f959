/*
 * Shows a countdown timer widget whose hour, minute and second parts can be hidden according to an
 * integer format attribute. When the attribute key matches, onSetIntAttribute stores the value in
 * timerFormat, and any other key goes to the parent class. onRenderView lets the parent render the
 * full timer first and then hides the segments that the chosen format leaves out. The nested
 * Builder and build both return a new node.
 */
package com.alibaba.gov.android.login.tesseract;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeCountDownTimerView;
import com.taobao.android.dinamicx.widget.DXCountDownTimerWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXZWCountDownViewWidgetNode extends DXCountDownTimerWidgetNode {

    public static final long DXZWCOUNTDOWNVIEW_ZWCOUNTDOWNVIEW = 85157272575013116L;
    /**
     * Attribute key for the format; onSetIntAttribute and getDefaultValueForIntAttr compare
     * incoming keys against it.
     */
    public static final long DXZWCOUNTDOWNVIEW_TIMERFORMAT = 5324013729352573077L;

    /**
     * Possible values of timerFormat; 0 keeps every segment the parent renders, and 1 to 3 each
     * hide some of them in onRenderView.
     */
    public static final int DXZWCOUNTDOWNVIEW_TIMERFORMAT_HH_MM_SS = 0;
    public static final int DXZWCOUNTDOWNVIEW_TIMERFORMAT_HH_MM = 1;
    public static final int DXZWCOUNTDOWNVIEW_TIMERFORMAT_MM_SS = 2;
    public static final int DXZWCOUNTDOWNVIEW_TIMERFORMAT_SS = 3;

    /**
     * Starts at 0, the same value getDefaultValueForIntAttr reports, so a node that never receives
     * the attribute shows the full HH:MM:SS timer.
     */
    private int timerFormat = 0;

    @Override
    public DXWidgetNode build(Object user) {
        return new DXZWCountDownViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode destWidgetNode, boolean isClone) {
        // Returns without calling super when the target is null or some other node type, so
        // nothing at all is cloned in that case.
        if (destWidgetNode == null || !(destWidgetNode instanceof DXZWCountDownViewWidgetNode)) {
            return;
        }

        super.onClone(destWidgetNode, isClone);
        DXZWCountDownViewWidgetNode oNode = (DXZWCountDownViewWidgetNode) destWidgetNode;
        this.timerFormat = oNode.timerFormat;
    }

    @Override
    protected View onCreateView(Context context) {
        return super.onCreateView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        // The parent renders first so its full timer exists; the switch below then only hides
        // parts of it, and a view of any other type is left as the parent rendered it.
        super.onRenderView(context, view);
        if (view == null || !(view instanceof DXNativeCountDownTimerView)) {
            return;
        }
        DXNativeCountDownTimerView countDownTimerView = (DXNativeCountDownTimerView) view;
        // Only 1, 2 and 3 have cases, so 0 or any unknown value leaves all segments visible.
        switch (this.timerFormat) {
            case DXZWCOUNTDOWNVIEW_TIMERFORMAT_HH_MM:
                // Format 1 hides the seconds and the colon before them, leaving hours and minutes.
                countDownTimerView.getSecond().setVisibility(View.GONE);
                countDownTimerView.getColonSecond().setVisibility(View.GONE);
                break;
            case DXZWCOUNTDOWNVIEW_TIMERFORMAT_MM_SS:
                // Format 2 hides the hours and the colon after them, leaving minutes and seconds.
                countDownTimerView.getHour().setVisibility(View.GONE);
                countDownTimerView.getColonFirst().setVisibility(View.GONE);
                break;
            case DXZWCOUNTDOWNVIEW_TIMERFORMAT_SS:
                // Format 3 hides both colons, the hours and the minutes, so only the seconds
                // remain, and their text style is reset to normal.
                countDownTimerView.getHour().setVisibility(View.GONE);
                countDownTimerView.getMinute().setVisibility(View.GONE);
                countDownTimerView.getColonFirst().setVisibility(View.GONE);
                countDownTimerView.getColonSecond().setVisibility(View.GONE);
                countDownTimerView.getSecond().setTypeface(null, Typeface.NORMAL);
                break;

        }
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventType) {
        super.onBindEvent(context, view, eventType);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onSetIntAttribute(long key, int value) {
        // Only the format key is handled here; every other integer attribute goes to the parent.
        if (key == DXZWCOUNTDOWNVIEW_TIMERFORMAT) {
            this.timerFormat = value;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    @Override
    public int getDefaultValueForIntAttr(long key) {
        if (key == DXZWCOUNTDOWNVIEW_TIMERFORMAT) {
            return 0;
        }
        return super.getDefaultValueForIntAttr(key);
    }

    /**
     * Factory implementing IDXBuilderWidgetNode; each build call returns a fresh node with the
     * default format 0.
     */
    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object user) {
            return new DXZWCountDownViewWidgetNode();
        }
    }
}
