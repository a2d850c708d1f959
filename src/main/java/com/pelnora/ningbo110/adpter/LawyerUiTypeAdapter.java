/*
 * Builds a dynamic form from LawyerUiTypeBean rows, picking one of six layouts by uiType: text
 * input, picked value, selectable value, plain hint, selectable header with a text area, or a
 * photo grid. Typed text is written straight back into each bean's valueData by a length-limiting
 * watcher, so the bean list holds the form's state. Picker taps go to the child-click listener.
 * Adding a photo posts a LawyerPicEvent with the row position, and deleting one first asks for
 * confirmation.
 */
package com.pelnora.ningbo110.adpter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.LawyerUiTypeActivity;
import com.pelnora.ningbo110.entity.bean.LawyerPicEvent;
import com.pelnora.ningbo110.entity.bean.LawyerUiTypeBean;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.DebugLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LawyerUiTypeAdapter extends BaseMultiItemQuickAdapter<LawyerUiTypeBean, BaseViewHolder> {
    public LawyerUiTypeAdapter(List<LawyerUiTypeBean> data) {
        super(data);
        // Each key maps to a layout, and convert switches on uiType using the same numbers 1 to 6.
        addItemType(1, R.layout.item_uitype1);
        addItemType(2, R.layout.item_uitype2);
        addItemType(3, R.layout.item_uitype3);
        addItemType(4, R.layout.item_uitype4);
        addItemType(5, R.layout.item_uitype5);
        addItemType(6, R.layout.item_uitype6);
    }

    @Override
    protected void convert(BaseViewHolder helper, LawyerUiTypeBean item) {
        switch (item.uiType) {
            case 1:
                // The required marker appears only when necessary equals 1.
                helper.setVisible(R.id.iv_must, item.necessary == 1 ? true : false);
                helper.setText(R.id.tv_desc, item.desc);
                EditText et1 = helper.getView(R.id.et1);
                et1.setHint(item.hint);
                // A length of 0 falls back to a 200-character limit.
                addLengthLimitWatcher(et1, item, item.length != 0 ? item.length : 200);
                // The watcher is attached before setText, so restoring the text also runs it and
                // rewrites valueData with the shown text.
                if (!TextUtils.isEmpty(item.valueData)) {
                    et1.setText(item.valueData);
                } else {
                    et1.setText("");
                }
                break;
            case 2: {
                helper.setVisible(R.id.iv_must, item.necessary == 1 ? true : false);
                helper.setText(R.id.tv_desc, item.desc);
                // A picked value is shown and also copied into valueData, the field the text rows
                // fill. With no selection, valueData is left as it is.
                if (!TextUtils.isEmpty(item.selectData)) {
                    helper.setText(R.id.et1, item.selectData);
                    item.valueData = item.selectData;
                }
                // Taps on rl_hint go to the adapter's child-click listener rather than being
                // handled here.
                helper.addOnClickListener(R.id.rl_hint);
                break;
            }
            case 3: {
                helper.setVisible(R.id.iv_must, item.necessary == 1 ? true : false);
                helper.setText(R.id.tv_desc, item.desc);
                // The label shows the hint until valueData holds something, and then shows that
                // value.
                if (TextUtils.isEmpty(item.valueData)) {
                    helper.setText(R.id.tv_select_hint, item.hint);
                } else {
                    helper.setText(R.id.tv_select_hint, item.valueData);
                }
                helper.addOnClickListener(R.id.tv_select_hint);
                break;
            }
            case 4: {
                helper.setText(R.id.tv_hint, item.desc);
                break;
            }
            case 5: {
                helper.setVisible(R.id.iv_must, item.necessary == 1);
                helper.setText(R.id.tv_desc, item.desc);
                RelativeLayout rlContent = helper.getView(R.id.rl_content);
                // The content area is shown only when defaultHintValue is non-empty. Otherwise the
                // label falls back to the hint and the area stays hidden.
                if (TextUtils.isEmpty(item.defaultHintValue)) {
                    helper.setText(R.id.tv_select_hint, item.hint);
                    rlContent.setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.tv_select_hint, item.defaultHintValue);
                    rlContent.setVisibility(View.VISIBLE);
                }
                EditText contentEdit = helper.getView(R.id.et_content);
                TextView tvMax = helper.getView(R.id.tv_max);
                // The counter is filled once from the edit_limt format, with "0" and item.length
                // as its two arguments.
                tvMax.setText(String.format(mContext.getString(R.string.edit_limt), "0", item.length + ""));
                contentEdit.setHint(item.hint);
                addLengthLimitWatcher(contentEdit, item, item.length != 0 ? item.length : 200);
                contentEdit.setText(TextUtils.isEmpty(item.valueData) ? "" : item.valueData);
                helper.addOnClickListener(R.id.tv_select_hint);
                break;
            }
            case 6: {
                helper.setVisible(R.id.iv_must, item.necessary == 1 ? true : false);
                helper.setText(R.id.tv_desc, item.desc);
                final RecyclerView recyclerView = helper.getView(R.id.photo_recyclerview);
                // A fresh four-column grid and PhotoAdapter are built on every bind. A null
                // imageUrls becomes a new empty list, which is not stored back on the bean.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                final PhotoAdapter photoAdapter = new PhotoAdapter(mContext, item.imageUrls == null ? new ArrayList<String>() : item.imageUrls, 4);
                recyclerView.setAdapter(photoAdapter);
                photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(View view, int position) {
                        // A position of -1 starts picture selection for this row. Any other
                        // position asks to delete the photo at that position.
                        if (position == -1) {
                            // getLayoutPosition is read at click time, so the event carries the
                            // row's current place even if rows moved after binding.
                            postPicEvent(helper.getLayoutPosition());
                        } else {
                            deletePhoto(photoAdapter, position);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * mContext must be a LawyerUiTypeActivity, or the cast fails. The photo is removed only when
     * the dialog's confirm callback runs, and the shortened list is then passed back through
     * setImages.
     */
    private void deletePhoto(PhotoAdapter adapter, int position) {
        DialogUtils.showConfirmDialog(
                (LawyerUiTypeActivity) mContext,
                mContext.getResources().getString(R.string.delete_photos),
                (dialog, which) -> {
                    List<String> adapterImages = adapter.getImages();
                    adapterImages.remove(position);
                    adapter.setImages(adapterImages);
                });
    }

    /**
     * 发送选择图片事件
     */
    private void postPicEvent(int pos) {
        LawyerPicEvent event = new LawyerPicEvent();
        event.position = pos;
        EventBus.getDefault().post(event);
    }

    /**
     * 输入框限制字数
     */
    private void addLengthLimitWatcher(EditText editText, LawyerUiTypeBean dataBean,
                                       int num) {
        // The previous watcher is kept in the view's tag under R.id.et1. Removing it on rebind
        // stops a reused EditText from still writing into the bean of the row it showed before.
        Object oldWatcher = editText.getTag(R.id.et1);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int i = num - s.length();
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // Once the text is longer than num, the range from one before the cursor to the
                // selection end is deleted. For example, with num 200, typing a 201st character at
                // the end deletes range 200 to 201 and leaves 200 characters.
                if (lastText.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
                // Every change, trimmed or not, is written to valueData, which is how the form's
                // values reach the bean.
                String s1 = s.toString();
                if (null != s1) {
                    dataBean.valueData = s1;
                }
                DebugLog.logInfo("sdfdf", dataBean.valueData);
                DebugLog.logInfo("sdfdf", "s1==" + s1);
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et1, watcher);
    }
}
