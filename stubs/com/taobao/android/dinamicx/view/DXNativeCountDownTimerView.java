// Stand-in for DinamicX (closed renderer): the view of a countdown: hours, minutes and seconds
// with the colons between them.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DXNativeCountDownTimerView extends LinearLayout {
    private final TextView hour;
    private final TextView colonFirst;
    private final TextView minute;
    private final TextView colonSecond;
    private final TextView second;

    public DXNativeCountDownTimerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        hour = add(context, "00");
        colonFirst = add(context, ":");
        minute = add(context, "00");
        colonSecond = add(context, ":");
        second = add(context, "00");
    }

    private TextView add(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        addView(view);
        return view;
    }

    /** Shows the time left, in whole seconds. */
    public void show(long secondsLeft) {
        hour.setText(String.format("%02d", secondsLeft / 3600));
        minute.setText(String.format("%02d", secondsLeft / 60 % 60));
        second.setText(String.format("%02d", secondsLeft % 60));
    }

    public TextView getHour() {
        return hour;
    }

    public TextView getColonFirst() {
        return colonFirst;
    }

    public TextView getMinute() {
        return minute;
    }

    public TextView getColonSecond() {
        return colonSecond;
    }

    public TextView getSecond() {
        return second;
    }
}
