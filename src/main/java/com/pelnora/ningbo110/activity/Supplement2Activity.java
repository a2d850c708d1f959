/*
 * status.fieldList is the one list shared by the adapter, the date picker and the submit call. A
 * picked date is written into the field's data.etNum and shown in the tapped view. The submit then
 * sends the whole status bean with its elicensetype. Error 0 opens QrCodeActivity with the "obj"
 * licence and closes this screen; any other result shows its message as a toast.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.SupplementAdaper2;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;
import com.pelnora.ningbo110.entity.bean.ELicenseStatusBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.widget.CustomDatePicker;
import com.pelnora.util.DateUtils2;
import com.pelnora.util.ToastUtils;

import java.util.Date;

import app.api.PelnoRaApi;
import app.http.FailureListener;

/**
 * The form that completes an e-licence (QrCodeActivity's status 1): the fields of the "hintdata" status bean, sent
 * for its licence type; the licence of extra "obj" is then shown again.
 */
public final class Supplement2Activity extends TActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_supplement2);
    // The "hintdata" extra is required: its fieldList is read straight away to build the adapter.
    ELicenseStatusBean status = getIntent().getParcelableExtra("hintdata");
    ELicenseBean licence = getIntent().getParcelableExtra("obj");
    SupplementAdaper2 adapter = new SupplementAdaper2(R.layout.item_supplement, status.fieldList);
    RecyclerView rv = findViewById(R.id.rv);
    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.setAdapter(adapter);
    // type 3 fields are dates, picked up to today
    adapter.setOnItemChildClickListener((a, view, position) -> new CustomDatePicker(this, timestamp -> {
      String day = DateUtils2.formatDate(timestamp, "yyyy-MM-dd");
      status.fieldList.get(position).data.etNum = day;
      ((TextView) view).setText(day);
    }, "1950-01-01", DateUtils2.formatDate(new Date(), "yyyy-MM-dd")).show(DateUtils2.formatDate(new Date(), "yyyy-MM-dd")));
    findViewById(R.id.btn_submit).setOnClickListener(v -> {
      // The same status object is sent, so it carries every date picked above.
      PelnoRaApi.getInstance().submitELicenseFields(status, status.elicensetype, new FailureListener<LWBean<ELicenseStatusBean>>() {
        @Override
        public void onSuccess(LWBean<ELicenseStatusBean> t) {
          // Only error 0 counts as success; otherwise the screen stays open so the user can
          // correct the fields and submit again.
          if (t.error == 0) {
            startActivity(new Intent(Supplement2Activity.this, QrCodeActivity.class).putExtra("obj", licence));
            finish();
          } else {
            ToastUtils.getInstance().showToast(t.getMessage());
          }
        }

        @Override
        public void onFail(Throwable e) {
          // A network or parsing failure shows the exception's message and keeps the form open.
          ToastUtils.getInstance().showToast(e.getMessage());
        }
      });
    });
  }

}
