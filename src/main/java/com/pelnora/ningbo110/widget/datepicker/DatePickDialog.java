package com.pelnora.ningbo110.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.datepicker.adapters.WheelViewAdapter;
import com.pelnora.ningbo110.widget.datepicker.bean.DateType;
import com.pelnora.ningbo110.widget.datepicker.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a year and a month on two wheels, starting at today: the years run from today's year minus
 * the year limit to today's year plus it. The message line shows the chosen date in the message
 * format; every turn goes to the change listener, and the sure button hands the date to the sure
 * listener and closes the dialog.
 */
public class DatePickDialog extends Dialog {

    private final Calendar mDate = Calendar.getInstance();
    private int mYearLimit = 10;
    private String mTitle;
    private String mFormat = "yyyy-MM";
    private OnChangeLisener mOnChange;
    private OnSureLisener mOnSure;
    private TextView mMessage;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        mYearLimit = yearLimit;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(DateType type) {
        // TYPE_YM, the only type offered, is what the two wheels show.
    }

    public void setMessageFormat(String format) {
        mFormat = format;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        mOnChange = listener;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        mOnSure = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_pick);
        ((TextView) findViewById(R.id.date_pick_title)).setText(mTitle);
        mMessage = findViewById(R.id.date_pick_message);
        int firstYear = mDate.get(Calendar.YEAR) - mYearLimit;
        WheelView year = findViewById(R.id.date_pick_year);
        year.setViewAdapter(new NumberAdapter(getContext(), firstYear, 2 * mYearLimit + 1, "年"));
        year.setCurrentItem(mYearLimit);
        year.addChangingListener((wheel, oldValue, newValue) -> changed(Calendar.YEAR, firstYear + newValue));
        WheelView month = findViewById(R.id.date_pick_month);
        month.setViewAdapter(new NumberAdapter(getContext(), 1, 12, "月"));
        month.setCurrentItem(mDate.get(Calendar.MONTH));
        month.addChangingListener((wheel, oldValue, newValue) -> changed(Calendar.MONTH, newValue));
        findViewById(R.id.date_pick_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.date_pick_sure).setOnClickListener(v -> {
            if (mOnSure != null) {
                mOnSure.onSure(mDate.getTime());
            }
            dismiss();
        });
        showMessage();
    }

    private void changed(int field, int value) {
        int day = mDate.get(Calendar.DAY_OF_MONTH);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        mDate.set(field, value);
        mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        showMessage();
        if (mOnChange != null) {
            mOnChange.onChanged(mDate.getTime());
        }
    }

    private void showMessage() {
        mMessage.setText(new SimpleDateFormat(mFormat, Locale.CHINA).format(mDate.getTime()));
    }

    /** Count numbers from first, each with its unit. */
    private static class NumberAdapter implements WheelViewAdapter {
        private final Context mContext;
        private final int mFirst;
        private final int mCount;
        private final String mUnit;

        NumberAdapter(Context context, int first, int count, String unit) {
            mContext = context;
            mFirst = first;
            mCount = count;
            mUnit = unit;
        }

        @Override
        public int getItemsCount() {
            return mCount;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setText((mFirst + index) + mUnit);
            return view;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    }
}
