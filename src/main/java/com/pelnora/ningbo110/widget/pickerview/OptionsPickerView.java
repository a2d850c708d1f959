package com.pelnora.ningbo110.widget.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with up to three linked wheels: the second column lists the entries of the first
 * column's choice, the third those of the second's. Confirming reports the three indexes.
 */
public class OptionsPickerView {

    private final Context mContext;
    private String mTitle;
    private boolean mCyclic;
    private OnOptionsSelectListener mListener;
    private List<?> mOptions1 = new ArrayList<>();
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;
    private int mSelect1;

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    public void setSelectOptions(int option1) {
        mSelect1 = option1;
    }

    private static void fill(NumberPicker picker, List<?> items, boolean cyclic) {
        picker.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        picker.setVisibility(View.VISIBLE);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(cyclic);
    }

    public void show() {
        LinearLayout root = new LinearLayout(mContext);
        final NumberPicker picker1 = new NumberPicker(mContext);
        final NumberPicker picker2 = new NumberPicker(mContext);
        final NumberPicker picker3 = new NumberPicker(mContext);
        for (NumberPicker picker : new NumberPicker[]{picker1, picker2, picker3}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            root.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(picker1, mOptions1, mCyclic);
        picker1.setValue(Math.max(0, Math.min(mSelect1, mOptions1.size() - 1)));
        final Runnable fillThird = () -> fill(picker3, mOptions3 == null ? null
                : mOptions3.get(picker1.getValue()).get(picker2.getValue()), mCyclic);
        final Runnable fillSecond = () -> {
            fill(picker2, mOptions2 == null ? null : mOptions2.get(picker1.getValue()), mCyclic);
            picker2.setValue(0);
            fillThird.run();
        };
        fillSecond.run();
        picker1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond.run());
        picker2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            picker3.setValue(0);
            fillThird.run();
        });
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue());
                    }
                })
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
