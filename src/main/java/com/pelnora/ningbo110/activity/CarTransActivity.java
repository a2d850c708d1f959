/*
 * Lets the user submit VIN, engine number and car_trans_id text for the car whose id and plate
 * come in as intent extras. onCreate fills the plate, restricts the three inputs and wires the
 * button to postTransInfo. The reply decides the outcome: error 6081 resends after one second, an
 * errorToast reply hides the loading view, and success posts two EventBus events and closes the
 * screen once the dialog is confirmed.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.CarTransFinishEvent;
import com.pelnora.ningbo110.entity.event.WZCXEvent;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.DialogUtils;

import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.observe.HeadHolderSubscriber;
import app.http.FailureListener;

import org.jetbrains.anko.Sdk15ListenersKt;

import rx.Observable;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public final class CarTransActivity extends TActivity {

  /**
   * Holds the pending delayed retry so onDestroy can cancel it; each new retry overwrites it.
   */
  private Subscription retrySubscription;

  @Override
  protected void onDestroy() {
    // Null until a 6081 reply has scheduled a retry; unsubscribing keeps a delayed callback from
    // resubmitting after the screen is gone.
    if (retrySubscription != null) {
      retrySubscription.unsubscribe();
    }
    super.onDestroy();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_move_car);
    final int carId = getIntent().getIntExtra("id", 0);
    String plateNo = getIntent().getStringExtra("car_no");
    ((EditText)findViewById(ResourceIds.car_plate_no)).setText(plateNo);
    // AllCaps runs first and uppercases input, then DigitsKeyListener drops any character not in
    // the up_letter_digits string; one array serves all three fields.
    InputFilter[] filters = {new InputFilter.AllCaps(),
            DigitsKeyListener.getInstance(getString(R.string.up_letter_digits))};
    EditText car_trans_id = (EditText)findViewById(ResourceIds.car_trans_id);
    car_trans_id.setFilters(filters);
    EditText car_trans_vin = (EditText)findViewById(ResourceIds.car_trans_vin);
    car_trans_vin.setFilters(filters);
    EditText car_trans_eng = ((EditText)findViewById(ResourceIds.car_trans_eng));
    car_trans_eng.setFilters(filters);
    Button btn_move = (Button)findViewById(ResourceIds.btn_move);
    // Kotlin calls invoke(Object), which casts to View, forwards to the typed overload and returns
    // Unit as the Function1 signature requires.
    Sdk15ListenersKt.onClick(btn_move, new Function1() {


      @Override
      public Object invoke(Object o) {
        invoke((View)o);
        return Unit.INSTANCE;
      }

      public final void invoke(View it) {
        CarTransActivity.this.postTransInfo(carId);
      }

    });
  }


  /**
   * Reads the fields at call time, so a retry sends whatever is typed by then. The loading view is
   * hidden in every outcome except 6081, which leaves it visible while the retry waits.
   */
  public final void postTransInfo(final int carId) {
    IndeterminateLoadingView loading = (IndeterminateLoadingView)findViewById(ResourceIds.loading);
    loading.setVisibility(View.VISIBLE);
    PelnoRaApi api = PelnoRaApi.getInstance();
    EditText input = (EditText)findViewById(ResourceIds.car_trans_vin);
    String vin = input.getText().toString();

    input = (EditText)findViewById(ResourceIds.car_trans_eng);
    String eng = input.getText().toString();

    input = (EditText)findViewById(ResourceIds.car_trans_id);

    api.updateCarOwner(carId, vin, eng, input.getText().toString(), new FailureListener<LWBean<Object>>() {
      @Override
      public void onSuccess(LWBean<Object> bean) {
        // The isFinishing check stops a late reply from scheduling a retry on a closing screen;
        // the one-element Observable only supplies the delay, and onNext ignores its value.
        if (bean.error == 6081) {
          if (CarTransActivity.this.isFinishing()) {
            return;
          }
          // retry the request after one second
          retrySubscription = Observable.just("").delay(1L, TimeUnit.SECONDS).subscribe(new HeadHolderSubscriber<String>() {
            @Override
            public void onNext(String t) {
              CarTransActivity.this.postTransInfo(carId);
            }
          });
        } else if (bean.errorToast()) {
          IndeterminateLoadingView client = (IndeterminateLoadingView)CarTransActivity.this.findViewById(ResourceIds.loading);
          client.setVisibility(View.GONE);
        } else {
          // Both events are posted before the dialog shows, so subscribers see the change even if
          // OK is never tapped.
          EventBus.getDefault().post(new WZCXEvent());
          EventBus.getDefault().post(new CarTransFinishEvent());
          Activity activity = CarTransActivity.this;
          DialogUtils.showOkDialog(activity, activity.getString(R.string.car_trans), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
              CarTransActivity.this.finish();
            }
          });
          IndeterminateLoadingView client = (IndeterminateLoadingView)CarTransActivity.this.findViewById(ResourceIds.loading);
          client.setVisibility(View.GONE);
        }
      }

      @Override
      public void onFail(Throwable e) {
        // A failed call only hides the loading view; no retry is scheduled.
        IndeterminateLoadingView client = (IndeterminateLoadingView)CarTransActivity.this.findViewById(ResourceIds.loading);
        client.setVisibility(View.GONE);
      }

    });
  }

}
