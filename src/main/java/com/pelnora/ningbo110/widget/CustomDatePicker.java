package com.pelnora.ningbo110.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date (and, when enabled, time) chooser limited to [begin, end]. Dates are written
 * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; confirming passes the chosen moment in milliseconds.
 */
public class CustomDatePicker {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private final Context mContext;
    private final Callback mCallback;
    private final long mBegin;
    private final long mEnd;
    private boolean mShowTime;

    public CustomDatePicker(Context context, Callback callback, String beginDate, String endDate) {
        mContext = context;
        mCallback = callback;
        mBegin = parse(beginDate);
        mEnd = parse(endDate);
    }

    private static long parse(String date) {
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
            } catch (ParseException ignored) {
                // try the next, shorter pattern
            }
        }
        return System.currentTimeMillis();
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mShowTime = canShowPreciseTime;
    }

    /**
     * Opens on the given date, kept inside the allowed range.
     */
    public void show(String dateTime) {
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(Math.max(mBegin, Math.min(mEnd, parse(dateTime))));
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(mContext);
        datePicker.setMinDate(mBegin);
        datePicker.setMaxDate(Math.max(mBegin, mEnd));
        datePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker);
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        timePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(current.get(Calendar.MINUTE));
        timePicker.setVisibility(mShowTime ? View.VISIBLE : View.GONE);
        root.addView(timePicker);
        new AlertDialog.Builder(mContext)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    chosen.clear();
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            mShowTime ? timePicker.getHour() : 0, mShowTime ? timePicker.getMinute() : 0);
                    mCallback.onTimeSelected(Math.max(mBegin, Math.min(mEnd, chosen.getTimeInMillis())));
                })
                .show();
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }
}
