/*
 * Shows one entrust record passed as the "data_entrust" extra, filling name, phone, id number,
 * times and purpose, and styling a status badge from its numeric status. The bottom bar is made
 * visible only for status 0 and 1. Its click calls getEntrustDetail with the record id, and a
 * reply with error 0 posts EntrustStopSuccess and closes the screen. The server message is toasted
 * after every reply, and the exception message on failure.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.EntrustApplyListBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.EntrustStopSuccess;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ViewExtensionsKt;

import app.http.FailureListener;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;

import ext.view.click.ClickBinder;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public final class EntrustDetailActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_detail);

        // The extra must be present; a null item throws on the next line.
        EntrustApplyListBean item = this.getIntent().getParcelableExtra("data_entrust");
        ((TextView)this.findViewById(ResourceIds.tv_name)).setText(item.principalName);

        // Status 0 and 1 show the bottom bar with a yellow or green badge. Status 2 and 3 use a
        // black or red badge and leave the bar as the layout sets it. Other values keep the
        // layout's default badge.
        switch (item.status)
        {
            case 0:
                ViewExtensionsKt.setVisible((LinearLayout)this.findViewById(ResourceIds.ll_bottom), true);
                ((TextView)findViewById(ResourceIds.tv_status)).setText("发起中");
                ((TextView)findViewById(ResourceIds.tv_status)).setBackgroundResource(R.drawable.round_rectangle_yellow_bg);
                break;
            case 1:
                ((TextView)findViewById(ResourceIds.tv_status)).setText("委托中");
                ViewExtensionsKt.setVisible((LinearLayout)findViewById(ResourceIds.ll_bottom), true);
                ((TextView)findViewById(ResourceIds.tv_status)).setBackgroundResource(R.drawable.round_rectangle_green_bg);
                break;
            case 2:
                ((TextView)findViewById(ResourceIds.tv_status)).setText("已结束");
                ((TextView)findViewById(ResourceIds.tv_status)).setBackgroundResource(R.drawable.round_rectangle_black_bg);
                break;
            case 3:
                ((TextView)findViewById(ResourceIds.tv_status)).setText("委托失败");
                ((TextView)findViewById(ResourceIds.tv_status)).setBackgroundResource(R.drawable.round_rectangle_red_bg);
                break;
        }
        ((TextView)this.findViewById(ResourceIds.tv_success_time)).setText(item.entrustSuccessTime);
        ((TextView)this.findViewById(ResourceIds.tv_phone)).setText(item.principalPhone);
        ((TextView)this.findViewById(ResourceIds.tv_idno)).setText(item.principalIdno);
        ((TextView)this.findViewById(ResourceIds.tv_expire_time)).setText(item.entrustExpireTime);
        ((TextView)this.findViewById(ResourceIds.tv_purpose)).setText(item.entrustPurpose);
        LinearLayout layout = (LinearLayout) this.findViewById(ResourceIds.ll_bottom);
        // The listener is attached for every status; whether the bar can be tapped depends on the
        // visibility set above and in the layout.
        ClickBinder.onClick(layout, o -> {
            {
                IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(ResourceIds.loading);
                ViewExtensionsKt.setVisible(loading, true);
                // Uses the record id from the intent; the loading view stays up until one of the
                // two callbacks hides it.
                PelnoRaApi.getInstance().getEntrustDetail(item.id,new FailureListener<LWBean<Object>>() {
                    @Override
                    public void onSuccess(LWBean<Object> t) {
                        {
                            IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(ResourceIds.loading);
                            ViewExtensionsKt.setVisible(loading, false);
                        }
                        // Only error 0 counts as success, which posts the event before finishing;
                        // the message toast below runs for both outcomes.
                        if (t.error == 0){
                            EventBus.getDefault().post(new EntrustStopSuccess());
                            finish();
                        }
                        ToastUtils.getInstance().showToast(t.message);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(ResourceIds.loading);
                        ViewExtensionsKt.setVisible(loading, false);
                        ToastUtils.getInstance().showToast(e.getMessage());
                    }
                });
            }
            // ClickBinder takes a Kotlin function, so the lambda returns Unit.
            return Unit.INSTANCE;
        });
    }

}
