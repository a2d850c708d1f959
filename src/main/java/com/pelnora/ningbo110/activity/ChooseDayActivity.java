/*
 * Screen with one date field; tapping it opens a year-month DatePickDialog.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.datepicker.DatePickDialog;
import com.pelnora.ningbo110.widget.datepicker.bean.DateType;

import app.databinding.ResourceIds;

import org.jetbrains.anko.Sdk15ListenersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Screen whose tv_chooseday view gets a click callback that opens the date picker.
 */
public final class ChooseDayActivity extends TActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_day);
    TextView tv_chooseday = (TextView)findViewById(ResourceIds.tv_chooseday);
    // Kotlin calls invoke(Object), which casts its argument to View and returns Unit as a
    // Function1 must.
    Sdk15ListenersKt.onClick(tv_chooseday, new Function1() {


      @Override
      public Object invoke(Object o) {
        invoke((View)o);
        return Unit.INSTANCE;
      }

      public final void invoke(View it) {
        ChooseDayActivity.this.showDatePickDialog();
      }

    });
  }


  /**
   * Builds a new dialog on each tap, configured with setYearLimt(5), a title, the year-month type
   * and a date-time message format, and shows it at once.
   */
  private final void showDatePickDialog() {
    DatePickDialog mDatePickDialog = new DatePickDialog(this);
    mDatePickDialog.setYearLimt(5);
    mDatePickDialog.setTitle("选择时间");
    mDatePickDialog.setType(DateType.TYPE_YM);
    mDatePickDialog.setMessageFormat("yyyy-MM-dd HH:mm");
    mDatePickDialog.setOnChangeLisener(null);
    mDatePickDialog.setOnSureLisener(null);
    mDatePickDialog.show();
  }

}
