/*
 * Reads an ID number and name, checks them locally, and on success opens AliFaceCheckActivity with
 * both values as extras. The back button finishes the screen; the resend button calls checkData,
 * which copies both fields into idCardNum and idCardName and then validates them, so the getters
 * return the just-checked values. The screen also closes when a FaceCheckSuccess event is
 * delivered to onBindIdcard.
 */
package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pelnora.ningbo110.entity.event.FaceCheckSuccess;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.IdCardUtil2;

import app.databinding.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ext.view.click.ClickBinder;

import org.greenrobot.eventbus.Subscribe;

public final class IdcardNumVerfyActivity extends BaseActivity {
   private String idCardNum = "";
   private String idCardName = "";
   public final String getIdCardNum() {
      return this.idCardNum;
   }

   public final void setIdCardNum(String idCardNum) {
      // Throws on null, so the setters can never store null in these fields.
      Intrinsics.checkParameterIsNotNull(idCardNum, "<set-?>");
      this.idCardNum = idCardNum;
   }

   public final String getIdCardName() {
      return this.idCardName;
   }

   public final void setIdCardName(String idCardName) {
      Intrinsics.checkParameterIsNotNull(idCardName, "<set-?>");
      this.idCardName = idCardName;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(com.pelnora.ningbo110.R.layout.activity_idcard_num_verfy);
      ImageButton backButton = (ImageButton)this.findViewById(ResourceIds.btn_back);
      Intrinsics.checkExpressionValueIsNotNull(backButton, "btn_back");
      // Adapts a click for ClickBinder. The Object overload casts the view and delegates to the
      // typed overload, then returns Unit.
      Function1 clickListener = new Function1() {
         public Object invoke(Object view) {
            this.invoke((View)view);
            return Unit.INSTANCE;
         }

         public final void invoke(View it) {
            IdcardNumVerfyActivity.this.finish();
         }
      };
      ClickBinder.onClick(backButton, clickListener);
      Button resendButton = (Button)this.findViewById(ResourceIds.btn_resend);
      Intrinsics.checkExpressionValueIsNotNull(resendButton, "btn_resend");
      clickListener = new Function1() {
         public Object invoke(Object view) {
            this.invoke((View)view);
            return Unit.INSTANCE;
         }

         public final void invoke(View it) {
            // The face check starts only after checkData passes, so the extras carry the values it
            // just read.
            if (IdcardNumVerfyActivity.this.checkData()) {
               Intent intent = new Intent(IdcardNumVerfyActivity.this, AliFaceCheckActivity.class);
               intent.putExtra("idCardName", IdcardNumVerfyActivity.this.getIdCardName());
               intent.putExtra("idCardNum", IdcardNumVerfyActivity.this.getIdCardNum());
               IdcardNumVerfyActivity.this.startActivity(intent);
            }

         }
      };
      ClickBinder.onClick(resendButton, clickListener);
   }

   /**
    * Accepts 15 or 18 raw characters, spaces included, then requires IdCardUtil2.isValidIdCard,
    * then a non-empty name. Each failure shows its own toast and returns false. For example, 17
    * characters fail the length test and show the generic fill-in toast before the name is looked
    * at.
    */
   private final boolean checkData() {
      EditText et_idcard_num = (EditText)this.findViewById(ResourceIds.et_idcard_num);
      Intrinsics.checkExpressionValueIsNotNull(et_idcard_num, "et_idcard_num");
      this.idCardNum = et_idcard_num.getText().toString();
      EditText et_idcard_name = (EditText)this.findViewById(ResourceIds.et_idcard_name);
      Intrinsics.checkExpressionValueIsNotNull(et_idcard_name, "et_idcard_name");
      this.idCardName = et_idcard_name.getText().toString();
      if(idCardNum != null && (this.idCardNum.length() == 18 || this.idCardNum.length() == 15)) {
         if (!IdCardUtil2.isValidIdCard(this.idCardNum)) {
            ToastUtils.getInstance().showToast("身份证号格式不正确！");
            return false;
         }else if(this.idCardName == null || this.idCardName.length() == 0){
            ToastUtils.getInstance().showToast("姓名不能为空");
            return false;
         }else {
            return true;
         }
      } else {
         ToastUtils.getInstance().showToast("请填写正确的身份证号码");
         return false;
      }
   }

   /**
    * EventBus calls this with each FaceCheckSuccess delivered to this instance, and it closes the
    * screen.
    */
   @Subscribe
   public final void onBindIdcard(FaceCheckSuccess event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      this.finish();
   }
}
