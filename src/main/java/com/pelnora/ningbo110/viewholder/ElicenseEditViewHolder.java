/*
 * Shows one labelled text field of an e-licence form and mirrors every edit into the bound bean's
 * submitText. On bind it sets the label from fieldName, the hint, and the starting text, then adds
 * a watcher.
 */
package com.pelnora.ningbo110.viewholder;

import android.text.Editable;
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

@LayoutId(R.layout.viewholder_elicense_edit)
public final class ElicenseEditViewHolder extends BaseHolder<ElicenseEditBean> {
   private ElicenseEditBean bean;

   public final ElicenseEditBean getBean() {
      return this.bean;
   }

   public final void setBean(ElicenseEditBean bean) {
      this.bean = bean;
   }

   public ElicenseEditViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   protected void bindView(ElicenseEditBean data) {
      // Set before the watcher is added; the watcher reads the holder's bean on each change, so
      // edits land in whichever bean is bound now.
      this.bean = data;
      View view = this.itemView;
      view = view.findViewById(ResourceIds.edit_name);
      ((TextView)view).setText(data.fieldName);
      view = this.itemView;
      view = view.findViewById(ResourceIds.edit_text);
      ((EditText)view).setHint(data.hint);
      view = this.itemView;
      view = view.findViewById(ResourceIds.edit_text);
      ((EditText)view).setText(data.submitText != null ? data.submitText : data.editedText);
      view = this.itemView;
      view = view.findViewById(ResourceIds.edit_text);
      ((EditText)view).addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            ElicenseBaseBean currentBean = ElicenseEditViewHolder.this.getBean();
            if(currentBean != null) {
               // Only submitText is written; editedText keeps the value it was bound with.
               currentBean.submitText = String.valueOf(s);
            }

         }
      });
   }
}
