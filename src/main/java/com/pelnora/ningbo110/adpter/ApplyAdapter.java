/*
 * Binds a list of form parameters to five row layouts and writes user input back into each bean's
 * defaultValue, so the data list holds the current answers. convert picks how to bind by
 * item.uiType. Types 1 and 5 are text fields, types 2 and 3 are selectors, and type 4 is a plain
 * hint row. Because rows are recycled, each EditText keeps its active TextWatcher in its tag under
 * R.id.et_content. removeTextWatcher detaches that watcher before setText, so loading a new item's
 * value cannot fire the old watcher and overwrite another bean. Types 2, 3 and 5 register
 * tv_select_hint for the adapter's child-click listener.
 */
package com.pelnora.ningbo110.adpter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ApplyDetailBean;
import com.pelnora.util.DebugLog;

import java.util.List;

public class ApplyAdapter extends BaseMultiItemQuickAdapter<ApplyDetailBean.ParamsListBean, BaseViewHolder> {
    public ApplyAdapter(List<ApplyDetailBean.ParamsListBean> data) {
        super(data);
        // Item types 1 to 5 map to these layouts. Each bean's reported item type chooses the
        // layout that is inflated.
        addItemType(1, R.layout.item_apply1);
        addItemType(2, R.layout.item_apply2);
        addItemType(3, R.layout.item_apply3);
        addItemType(4, R.layout.item_apply4);
        addItemType(5, R.layout.item_apply5);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyDetailBean.ParamsListBean item) {
        switch (item.uiType) {
            case 1:

                // The required marker shows only when necessary == 1.
                helper.setVisible(R.id.iv_must, item.necessary == 1);
                EditText editText = helper.getView(R.id.et_content);
                helper.setText(R.id.tv_desc, item.desc);
                editText.setHint(item.hint);
                removeTextWatcher(editText);
                // A null or empty default clears the field, so a recycled row never shows the
                // previous item's text.
                if (!TextUtils.isEmpty(item.defaultValue)) {
                    editText.setText(item.defaultValue);
                } else {
                    editText.setText("");
                }
                // A length of zero or less leaves the field unchanged here. The watcher then falls
                // back to its own cap of 1000.
                if (item.length > 0) {
                    editText.setMaxEms(item.length);
                }
                addLengthLimitWatcher(editText, item);
                break;
            case 2:
                helper.setVisible(R.id.iv_must, item.necessary == 1);
                helper.setText(R.id.tv_desc, item.desc);
                // Type 2 shows the stored defaultValue once chosen, otherwise the hint. Types 3
                // and 5 read defaultHintValue instead.
                if (TextUtils.isEmpty(item.defaultValue)) {
                    helper.setText(R.id.tv_select_hint, item.hint);
                } else {
                    helper.setText(R.id.tv_select_hint, item.defaultValue);
                }
                helper.addOnClickListener(R.id.tv_select_hint);
                break;
            case 3:
                helper.setVisible(R.id.iv_must, item.necessary == 1);
                helper.setText(R.id.tv_desc, item.desc);
                if (TextUtils.isEmpty(item.defaultHintValue)) {
                    helper.setText(R.id.tv_select_hint, item.hint);
                } else {
                    helper.setText(R.id.tv_select_hint, item.defaultHintValue);
                }
                helper.addOnClickListener(R.id.tv_select_hint);
                break;
            case 4:
                helper.setText(R.id.tv_hint, item.desc);
                break;
            case 5:
                helper.setVisible(R.id.iv_must, item.necessary == 1);
                helper.setText(R.id.tv_desc, item.desc);
                RelativeLayout rlContent = helper.getView(R.id.rl_content);
                // The content box stays hidden until a defaultHintValue exists, that is, until
                // something has been selected.
                if (TextUtils.isEmpty(item.defaultHintValue)) {
                    helper.setText(R.id.tv_select_hint, item.hint);
                    rlContent.setVisibility(View.GONE);

                } else {
                    helper.setText(R.id.tv_select_hint, item.defaultHintValue);
                    rlContent.setVisibility(View.VISIBLE);
                }
                EditText editTextCounting = helper.getView(R.id.et_content);
                TextView tvMax = helper.getView(R.id.tv_max);
                // The counter starts at "stored length/length".
                removeTextWatcher(editTextCounting);
                editTextCounting.setText(item.defaultValue);
                // A null defaultValue shows as "0". For example, "abc" with length 50 passes "3"
                // and "50" to the format.
                tvMax.setText(String.format(mContext.getString(R.string.edit_limt), item.defaultValue == null ? "0" : item.defaultValue.length() + "", item.length + ""));
                editTextCounting.setHint(item.hint);
                addCountingWatcher(editTextCounting, item, item.length, tvMax);
                helper.addOnClickListener(R.id.tv_select_hint);
                break;
        }

    }

    /**
     * When the text grows past num, the character before the cursor is deleted, the text is set
     * again and the cursor restored. The text is then saved into dataBean.defaultValue and the
     * counter reads "length/num".
     */
    private void addCountingWatcher(final EditText editText, final ApplyDetailBean.ParamsListBean dataBean, final int num, final TextView textView) {
        TextWatcher watcher = new TextWatcher() {
            private CharSequence temp;

            private int selectionStart;
            private int selectionEnd;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 实时文本检测
                int chars = num - s.length();
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
                String s1 = s.toString();
                if (s1 != null) {
                    // Saving into the bean keeps input across row recycling and lets the host read
                    // answers from the data list.
                    dataBean.defaultValue = s1;
                }
                DebugLog.logInfo("sdfdf", dataBean.defaultValue);
                DebugLog.logInfo("sdfdf", "s1==" + s1);
                if (textView != null) {
                    if (dataBean.defaultValue != null)
                        textView.setText(dataBean.defaultValue.length() + "/" + num);
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // The watcher is stored under the same tag key that removeTextWatcher reads.
        editText.setTag(R.id.et_content, watcher);
    }

    private void addLengthLimitWatcher(final EditText editText, final ApplyDetailBean.ParamsListBean dataBean) {
        TextWatcher watcher = new TextWatcher() {
            private CharSequence temp;

            private int selectionStart;
            private int selectionEnd;

            // A length of 0 means a cap of 1000, so length 0 gives 1000 and length 20 gives 20.
            int maxLength = dataBean.length == 0 ? 1000 : dataBean.length;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 实时文本检测
                int chars = maxLength - s.length();
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // This trims input in the same way as the counting watcher, then saves the text
                // into the bean, without a counter.
                if (temp.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
                String s1 = s.toString();
                if (s1 != null) {
                    dataBean.defaultValue = s1;
                }
                DebugLog.logInfo("sdfdf", dataBean.defaultValue);
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_content, watcher);
    }

    private void removeTextWatcher(EditText editText) {
        // A freshly inflated row has no tag, so nothing is removed.
        Object old = editText.getTag(R.id.et_content);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
    }
}
