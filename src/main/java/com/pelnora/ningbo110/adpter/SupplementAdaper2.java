/*
 * Binds supplementary fields to rows that hold either a text input or a date chooser, and writes
 * typed text into each bean's data.etNum. It works like SupplementAdapter, but takes its layout
 * and list from the caller and forces upper case for type 2.
 */
package com.pelnora.ningbo110.adpter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ElicenseHintBean;

import java.util.List;

public final class SupplementAdaper2
  extends BaseQuickAdapter<ElicenseHintBean, BaseViewHolder>
{
  @Override
  protected void convert(BaseViewHolder helper, ElicenseHintBean item)
  {
    // Holders are never reused, so the watcher added below stays tied to this item and is not
    // stacked onto another row's input.
    helper.setIsRecyclable(false);
    helper.setText(R.id.item_tv_name, item.data.fieldName);
    EditText evNum = (EditText)helper.getView(R.id.item_et_num);
    TextView tvChooseDay = (TextView)helper.getView(R.id.item_tv_chooseday);
    TextView tvCar = (TextView)helper.getView(R.id.item_tv_car);
    // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. Type 2 shows the car label, and type 3
    // swaps the input for the date chooser.
    tvCar.setVisibility(item.type == 2 ? 0 : 4);
    tvChooseDay.setVisibility(item.type == 3 ? 0 : 8);
    evNum.setVisibility(item.type == 3 ? 8 : 0);
    helper.addOnClickListener(R.id.item_tv_chooseday);
    evNum.setHint(item.data.hint);
    if(item.type == 2) {
      InputFilter filter = new InputFilter.AllCaps();
      evNum.setFilters(new InputFilter[]{filter});
    }

    evNum.addTextChangedListener(new ItemTextWatcher(item));
  }

  @SuppressWarnings("unchecked")
  public SupplementAdaper2(int layoutResId, List<? extends ElicenseHintBean> data) {
    // The unchecked cast lets a list of a subtype be passed in, which the adapter then uses as a
    // list of ElicenseHintBean.
    super(layoutResId, (List<ElicenseHintBean>) data);
  }

  /**
   * Being static, the watcher holds only the bound item and no reference to the adapter.
   */
  private static final class ItemTextWatcher implements TextWatcher {
    final ElicenseHintBean item;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      if(this.item.type == 2) {
        this.item.data.etNum = "浙" + s.toString();
      } else {
        this.item.data.etNum = s.toString();
      }

    }

    ItemTextWatcher(ElicenseHintBean item) {
      this.item = item;
    }
  }
}
