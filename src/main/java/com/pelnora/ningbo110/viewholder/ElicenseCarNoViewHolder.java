/*
 * Edits a vehicle plate number in an e-licence form row. Typed text is forced to upper case and
 * stored on the bound bean as editedText. It is also joined with the province text shown beside it
 * to form submitText. The constructor installs one filter and one watcher for the holder's
 * lifetime, and bindView only swaps the bean and pushes editedText into the field, so the watcher
 * always writes into whichever bean is bound at the moment of the change.
 */
package com.pelnora.ningbo110.viewholder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ElicenseBaseBean;
import com.pelnora.ningbo110.entity.bean.ElicenseEditBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_elicense_carno)
public final class ElicenseCarNoViewHolder extends BaseHolder<ElicenseEditBean> {
   /**
    * Null until the first bindView, in which case the watcher skips both writes.
    */
   private ElicenseEditBean bean;

   public final ElicenseEditBean getBean() {
      return this.bean;
   }

   public final void setBean(ElicenseEditBean bean) {
      this.bean = bean;
   }

   public ElicenseCarNoViewHolder(View itemView) {
      super(itemView);
      // setFilters replaces any filters from the layout; AllCaps turns typed "ab12" into "AB12".
      InputFilter[] filters = new InputFilter[]{new InputFilter.AllCaps()};
      EditText carNumText = (EditText)itemView.findViewById(ResourceIds.car_num_text);
      carNumText.setFilters(filters);
      ((EditText)itemView.findViewById(ResourceIds.car_num_text)).addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            ElicenseEditBean editBean = ElicenseCarNoViewHolder.this.getBean();
            if(editBean != null) {
               editBean.editedText = String.valueOf(s);
            }

            ElicenseBaseBean baseBean = ElicenseCarNoViewHolder.this.getBean();
            if(baseBean != null) {
               // submitted value is the province prefix followed by the typed number
               StringBuilder builder = new StringBuilder();
               TextView provinceText = (TextView)itemView.findViewById(ResourceIds.car_num_pro_text);
               // For example, province text "P" followed by typed "B12345" gives submitText
               // "PB12345".
               builder = builder.append(provinceText.getText().toString());
               ElicenseEditBean currentBean = ElicenseCarNoViewHolder.this.getBean();
               String editedText;
               if(currentBean != null) {
                  editedText = currentBean.editedText;
               } else {
                  editedText = null;
               }

               // Reads editedText back from the bean written just above, so submitText reflects
               // the latest keystroke.
               baseBean.submitText = builder.append(editedText).toString();
            }

         }
      });
   }

   @Override
   protected void bindView(ElicenseEditBean data) {
      this.bean = data;
      View view = this.itemView;
      // setText fires the watcher, and the bean was assigned first, so binding also recomputes
      // submitText from the current province text.
      view = view.findViewById(ResourceIds.car_num_text);
      ((EditText)view).setText(data.editedText);
   }
}
