package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * On-screen keyboard for ID card numbers: digits, X, delete and done. Keys edit the bound
 * EditText at its cursor; it starts hidden and the screen shows it when the field is tapped.
 */
public class IdCardKeyboardView extends LinearLayout implements View.OnClickListener {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "删除"};
    private static final String DONE = "完成";

    private EditText mEditText;
    private OnDoneClickListener mDoneListener;

    public IdCardKeyboardView(Context context) {
        this(context, null);
    }

    public IdCardKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(android.view.Gravity.END);
        top.addView(key(context, DONE), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(top);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                line.addView(key(context, KEYS[row * 3 + column]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setVisibility(GONE);
    }

    private Button key(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(this);
        return button;
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
        // The system keyboard stays away; this view is the only input.
        mEditText.setShowSoftInputOnFocus(false);
    }

    public void setOnDoneClick(OnDoneClickListener listener) {
        mDoneListener = listener;
    }

    public void showIdKeyboard() {
        setVisibility(VISIBLE);
    }

    public void hideKeyboard() {
        setVisibility(GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        String text = ((Button) v).getText().toString();
        if (DONE.equals(text)) {
            if (mDoneListener != null) {
                mDoneListener.onDoneClick();
            }
            return;
        }
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        int start = Math.max(0, mEditText.getSelectionStart());
        int end = Math.max(0, mEditText.getSelectionEnd());
        if (KEYS[KEYS.length - 1].equals(text)) {
            if (start != end) {
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            editable.replace(Math.min(start, end), Math.max(start, end), text);
        }
    }

    public interface OnDoneClickListener {
        void onDoneClick();
    }
}
