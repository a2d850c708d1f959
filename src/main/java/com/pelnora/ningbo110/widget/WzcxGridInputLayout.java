/*
 * Shows typed text as four separate character boxes. An inner EditText takes the input, and a
 * TextWatcher copies its first four characters into text_1 to text_4 after every change. The
 * public methods forward filters, text and listeners to that EditText, so callers use the layout
 * much like the field itself. Characters past the fourth stay in the EditText but appear in no
 * box; setFilters is the way shown to limit input.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

public class WzcxGridInputLayout extends RelativeLayout {
    private EditText mEditText;
    private TextView mText1;
    private TextView mText2;
    private TextView mText3;
    private TextView mText4;

    public WzcxGridInputLayout(Context context) {
        this(context, null);
    }

    public WzcxGridInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WzcxGridInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers such as mTextChangeListener run right after super(...) and before
        // this call, so the watcher already exists when initView registers it.
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.grid_input_layout, this);

        mText1 = (TextView) view.findViewById(R.id.text_1);
        mText2 = (TextView) view.findViewById(R.id.text_2);
        mText3 = (TextView) view.findViewById(R.id.text_3);
        mText4 = (TextView) view.findViewById(R.id.text_4);
        mEditText = (EditText) view.findViewById(R.id.edit_text);
        mEditText.addTextChangedListener(mTextChangeListener);
    }

    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String s = editable.toString();
            int len = s.length();
            // Each box shows the char at its index or is cleared. For "AB", text_1 gets "A",
            // text_2 gets "B", and text_3 and text_4 become empty; indexes count UTF-16 chars.
            if(len > 0) {
                mText1.setText(String.valueOf(s.charAt(0)));
            } else {
                mText1.setText("");
            }

            if(len > 1) {
                mText2.setText(String.valueOf(s.charAt(1)));
            } else {
                mText2.setText("");
            }

            if(len > 2) {
                mText3.setText(String.valueOf(s.charAt(2)));
            } else {
                mText3.setText("");
            }

            if(len > 3) {
                mText4.setText(String.valueOf(s.charAt(3)));
            } else {
                mText4.setText("");
            }
        }
    };

    /**
     * Replaces the EditText's current filters with the given array; a null array is ignored.
     */
    public void setFilters(InputFilter[] filters) {
        if(mEditText != null && filters != null) {
            mEditText.setFilters(filters);
        }
    }

    public Editable getText() {
        if(mEditText != null) {
            return mEditText.getText();
        } else {
            // Without the inner EditText, this returns the empty Editable of a throwaway EditText,
            // so callers never receive null.
            return (new EditText(getContext())).getText();
        }
    }

    /**
     * Adds the watcher alongside the internal one, which stays registered.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        if(mEditText != null) {
            mEditText.addTextChangedListener(textWatcher);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        if(mEditText != null) {
            mEditText.setOnEditorActionListener(onEditorActionListener);
        }
    }
}
