/*
 * Binds each supplementary field to item_supplement, storing the input's text in the bean's
 * data.etNum. Type 2 shows a car label, and type 3 replaces the input with a date chooser whose
 * taps go to the child-click listener.
 */
package com.pelnora.ningbo110.adpter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ElicenseHintBean;

public class SupplementAdapter extends BaseQuickAdapter<ElicenseHintBean, BaseViewHolder> {
    public SupplementAdapter() {
        super(R.layout.item_supplement, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElicenseHintBean item) {
        // With recycling off, each row keeps its own holder, so the watcher added below stays
        // bound to a single item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.item_tv_name, item.data.fieldName);
        EditText evNum = helper.getView(R.id.item_et_num);
        TextView tvChooseDay = helper.getView(R.id.item_tv_chooseday);
        TextView tvCar = helper.getView(R.id.item_tv_car);
        tvCar.setVisibility(item.type == 2 ? View.VISIBLE : View.INVISIBLE);
        tvChooseDay.setVisibility(item.type == 3 ? View.VISIBLE : View.GONE);
        evNum.setVisibility(item.type == 3 ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.item_tv_chooseday);
        evNum.setHint(item.data.hint);
        // A new watcher is added on every bind, and its afterTextChanged copies the whole text
        // into the captured item.
        evNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the plate prefix belongs to the car-number field (type 2), whose prefix label is shown
                if (item.type == 2) {
                    // If "A12345" is typed, etNum becomes the prefix followed by A12345. Other
                    // types store the text unchanged.
                    item.data.etNum = "浙" + s.toString();
                } else {
                    item.data.etNum = s.toString();
                }
            }
        });
    }
}
