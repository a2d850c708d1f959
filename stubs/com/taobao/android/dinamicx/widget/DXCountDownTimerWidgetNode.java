// Stand-in for DinamicX (closed renderer): a countdown node to futureTime (ms since the epoch); its
// view ticks each second and raises onFinish at zero.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.DXHashUtil;
import com.taobao.android.dinamicx.view.DXNativeCountDownTimerView;

public class DXCountDownTimerWidgetNode extends DXWidgetNode {
    public static final long FUTURE_TIME = DXHashUtil.hash("futureTime");
    public static final long ON_FINISH = DXHashUtil.hash("onFinish");

    private long futureTime;
    private boolean finishBound;

    public DXCountDownTimerWidgetNode() {
        layoutWidth = MATCH_CONTENT;
    }

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXCountDownTimerWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXCountDownTimerWidgetNode) {
            futureTime = ((DXCountDownTimerWidgetNode) widgetNode).futureTime;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        return new DXNativeCountDownTimerView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        tick((DXNativeCountDownTimerView) view);
    }

    private void tick(DXNativeCountDownTimerView view) {
        long left = Math.max(0, (futureTime - System.currentTimeMillis() + 999) / 1000);
        view.show(left);
        if (left > 0) {
            view.postDelayed(() -> tick(view), 1000);
        } else if (finishBound && futureTime > 0) {
            postEvent(ON_FINISH);
        }
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        if (eventId == ON_FINISH) {
            finishBound = true;
        } else {
            super.onBindEvent(context, view, eventId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSetIntAttribute(long key, int attr) {
        super.onSetIntAttribute(key, attr);
    }

    @Override
    protected void onSetLongAttribute(long key, long attr) {
        if (key == FUTURE_TIME) {
            futureTime = attr;
        } else {
            super.onSetLongAttribute(key, attr);
        }
    }
}
