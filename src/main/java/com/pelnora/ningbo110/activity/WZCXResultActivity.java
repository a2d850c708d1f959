/*
 * Shows the violation records of one car, chosen by the int "id" extra, in a pull-to-refresh list
 * filled from PelnoRaApi.getCarDetail after a refreshCar call. When the "car_can_quary" extra is
 * false, no request is made and a fixed message is shown instead. The static start methods build
 * the launch intents for this screen and for BindCarResultActivity. The delete button asks for
 * confirmation, calls getMotDetail, posts WZCXEvent so subscribers such as the car list reload,
 * and finishes. showToast fades an in-layout tip view in and out instead of using a system toast.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CarRecordBean;
import com.pelnora.ningbo110.entity.event.WZCXEvent;
import com.pelnora.ningbo110.model.WZCXResult;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import app.api.PelnoRaApi;
import app.http.FailureListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@ActionId(value = 12292)
@ModuleId(value = 770)
public class WZCXResultActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView mListView;
    private ArrayList<CarRecordBean> mData;
    private MyAdapter mAdapter;
    private ErrorPageView mError;
    /**
     * Shown with the list hidden both when the region is unsupported and when the car has no
     * records.
     */
    private TextView mEmpty;
    private TextView mTitle;
    public static final int DELETE_CAR = 256;
    /**
     * Taken from the "id" extra, 0 when absent, and used both for loading and for the delete
     * request.
     */
    private int carId;
    /**
     * Kept so that a new tip can cancel a fade that is still running.
     */
    private AnimatorSet mToastAnimator;
    private TextView mToastTip;
    View mLoading;

    /**
     * onCreate reads only the "id" and "car_can_quary" extras. The String overloads (a violation id
     * and a plate) open the records screen that reads those, BindCarResultActivity.
     */
    public static void start(Context ctx, int carId) {
        start(ctx, carId, true);
    }

    public static void start(Context ctx, int carId, boolean canQuary) {
        ctx.startActivity(new Intent(ctx, WZCXResultActivity.class).putExtra("id", carId).putExtra("car_can_quary", canQuary));
    }

    public static void start(Context ctx, String voi_id, String car_num) {
        // A push's receiver has no task of its own to start into.
        ctx.startActivity(new Intent(ctx, BindCarResultActivity.class).addFlags(ctx instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("voi_id", voi_id).putExtra("car_num", car_num));
    }

    /**
     * Same target and extras as start(ctx, voi_id, car_num), but the caller receives the result
     * under request_id. No NEW_TASK flag is needed because the context is always an Activity.
     */
    public static void startForResult(Activity ctx, String voi_id, String car_num, int request_id) {
        ctx.startActivityForResult(new Intent(ctx, BindCarResultActivity.class)
                .putExtra("voi_id", voi_id)
                .putExtra("car_num", car_num), request_id);
    }

    /**
     * Puts String extras "car_id" and "car_num" on an intent for this screen.
     */
    public static void start2(Context ctx, String car_id, String car_num) {
        ctx.startActivity(new Intent(ctx, WZCXResultActivity.class)
                .putExtra("car_id", car_id).putExtra("car_num", car_num));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzcx_result);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title_text);
        mListView = (PullToRefreshListView)findViewById(R.id.list_view);
        mListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.wzcx_checking));

        mEmpty = (TextView)findViewById(R.id.empty);
        mError = (ErrorPageView) findViewById(R.id.error_page);
        mToastTip = (TextView) findViewById(R.id.toast_tip);
        mLoading = findViewById(R.id.loading);
        mData = new ArrayList<CarRecordBean>();
        Intent intent = getIntent();
        // Defaults to true both when there is no intent and when the extra is absent.
        boolean canQuary = true;
        if(intent != null) {
            carId = intent.getIntExtra("id", 0);
            canQuary = intent.getBooleanExtra("car_can_quary", true);
        }
        // The adapter and refresh listener are set only here. With canQuary false, mAdapter stays
        // null and requestCarInfo is never called.
        if(canQuary) {
            mAdapter = new MyAdapter();
            mListView.setAdapter(mAdapter);
            mListView.setOnRefreshListener(this);
            requestCarInfo(carId);
        } else {
            mEmpty.setText("暂不支持该地区违章查询\n敬请期待");
            mEmpty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    private void requestCarInfo(int carId) {
        // refreshCar is called with no callback just before the detail request, and its result is
        // not awaited.
        PelnoRaApi.getInstance().refreshCar(carId);
        PelnoRaApi.getInstance().getCarDetail(carId, data -> {
            mData.clear();
            mData.addAll(data.violations);
            if (mData.size() == 0) {
                // placeholder row so the list is never empty
                CarRecordBean item = new CarRecordBean();
                item.empty_item = true;
                mData.add(item);
                // The empty text is shown and the list hidden even though the placeholder row is
                // in mData.
                mEmpty.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mEmpty.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Once records exist, Mode.DISABLED turns off the pull gestures, so the empty
                // refresh callbacks below are not reached from this state.
                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // The title is set from the response's plate on both branches.
            mTitle.setText(data.plateNo);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_delete:
                deleteCar();
                break;
        }
    }

    private void deleteCar() {
        DialogUtils.showDialogWithCancelButton(this, getString(R.string.wzcx_unbind_car_tip), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLoading.setVisibility(View.VISIBLE);
                        // On success it posts WZCXEvent so a registered car list reloads, then
                        // closes. On failure the spinner is hidden and a toast is shown.
                        PelnoRaApi.getInstance().getMotDetail(carId, new FailureListener<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                EventBus.getDefault().post(new WZCXEvent());
                                finish();
                            }

                            @Override
                            public void onFail(Throwable error) {
                                mLoading.setVisibility(View.GONE);
                                ToastUtils.getInstance().showToast(getString(R.string.toast_can_not_get_data));
                            }
                        });
                    }
                });
    }

    /**
     * With no old data, or old data that is only the placeholder, it shows "no new update" only
     * when the new list is also empty. An empty new list with real old data shows nothing.
     * Otherwise it compares the first items' time: for example, old[0].time 100 against
     * new[0].time 100 gives "no new update", and 100 against 120 gives "has new update".
     */
    private void checkDataChange(ArrayList<WZCXResult.WZCXResultItem> oldData, ArrayList<WZCXResult.WZCXResultItem> newData) {
        if (oldData == null || oldData.size() <= 0 || oldData.get(0).empty_item) {
            if (newData == null || newData.size() == 0) {
                showToast(R.string.wzcx_no_new_update);
            }
            return;
        }
        if (newData == null || newData.size() == 0) {
            return;
        }
        if (oldData.get(0).time == newData.get(0).time) {
            showToast(R.string.wzcx_no_new_update);
        } else {
            showToast(R.string.wzcx_has_new_update);
        }
    }

    /**
     * Swaps the list for the error page. The error button's listener keeps the error page shown
     * and calls setRefreshing(false) on the list.
     */
    private void showErrorView() {
        mListView.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
        mError.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setVisibility(View.GONE);
                mError.setVisibility(View.VISIBLE);
                mListView.setRefreshing(false);
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int i) {
            if (mData == null || i < 0 || i >= mData.size()) return null;
            return mData.get(i);
        }

        /**
         * True only for the final row. For example, with 3 records, pos 2 gives 3 == 2 + 1.
         */
        private boolean isLastP(int pos) {
            return (mData != null && mData.size() == pos + 1);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            CarRecordBean item = (CarRecordBean) getItem(i);
            if (item == null) return null;
            if (view == null) {
                view = LayoutInflater.from(WZCXResultActivity.this).inflate(R.layout.wzcx_result_item, viewGroup, false);
                vh = new ViewHolder();
                vh.time = (TextView) view.findViewById(R.id.time);
                vh.address = (TextView) view.findViewById(R.id.address);
                vh.desc = (TextView) view.findViewById(R.id.desc);
                vh.fine = (TextView) view.findViewById(R.id.fine);
                vh.mark = (TextView) view.findViewById(R.id.mark);
                vh.fine_tip = (TextView) view.findViewById(R.id.fine_tip);
                vh.mark_tip = (TextView) view.findViewById(R.id.mark_tip);
                vh.sign = (TextView) view.findViewById(R.id.handle_sign);
                vh.footer = view.findViewById(R.id.footer);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            // The placeholder is made invisible rather than gone, so it still takes its row's
            // space. Real rows reset visibility to VISIBLE because a recycled view may have been
            // the placeholder.
            if (item.empty_item) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                vh.time.setText(item.vioTimeStr);
                vh.mark.setText(item.vioPointStr);
                vh.fine.setText(item.vioMoneyStr);
                vh.desc.setText(item.vioReason);
                if (!StringUtils.isNullString(item.vioAddress)) {
                    vh.address.setText(item.vioAddress);
                    vh.address.setVisibility(View.VISIBLE);
                } else {
                    vh.address.setVisibility(View.GONE);
                }
                boolean deal = item.isDeal();
                vh.sign.setText(deal ? R.string.wzcx_result_has_deal : R.string.wzcx_result_un_deal);
                // The sign is enabled only for records not yet handled, so its enabled state can
                // style the two cases differently.
                vh.sign.setEnabled(!item.isDeal());
                vh.footer.setVisibility(isLastP(i) ? View.VISIBLE : View.GONE);
                // Handled records draw every text in grayb. Unhandled ones use gray6 for the
                // reason, orange for fine and points, and gray9 for the rest.
                int item_gray_color = getResources().getColor(R.color.gray9);
                int item_dark_color = getResources().getColor(R.color.gray6);
                int item_old_color = getResources().getColor(R.color.grayb);
                int item_orange_color = getResources().getColor(R.color.wzxc_orange);
                vh.desc.setTextColor(deal ? item_old_color : item_dark_color);
                vh.address.setTextColor(deal ? item_old_color : item_gray_color);
                vh.fine.setTextColor(deal ? item_old_color : item_orange_color);
                vh.mark.setTextColor(deal ? item_old_color : item_orange_color);
                vh.time.setTextColor(deal ? item_old_color : item_gray_color);
                vh.mark_tip.setTextColor(deal ? item_old_color : item_gray_color);
                vh.fine_tip.setTextColor(deal ? item_old_color : item_gray_color);
            }
            return view;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Overrides the base class's showToast so tips appear in mToastTip. The fade-in (500 ms) and
     * fade-out (500 ms after a 1000 ms delay) run together, giving fade in 0–500 ms, hold until
     * 1000 ms, and fade out until 1500 ms.
     */
    @Override
    public void showToast(int tip) {
        mToastTip.setText(tip);
        if (mToastAnimator != null && mToastAnimator.isRunning()) {
            mToastAnimator.cancel();
        }
        mToastAnimator = new AnimatorSet();

        // Starting the fade-in from the current alpha keeps a cancelled, half-faded tip from
        // jumping to transparent first.
        float al = ViewHelper.getAlpha(mToastTip);
        ObjectAnimator a1 = ObjectAnimator.ofFloat(mToastTip, "alpha", al, 1.0f).setDuration(500);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(mToastTip, "alpha", 1.0f, 0.0f).setDuration(500);
        a2.setStartDelay(1000);
        mToastAnimator.playTogether(a1, a2);
        mToastAnimator.start();
    }

    private class ViewHolder {
        public TextView time;
        public TextView address;
        public TextView desc;
        public TextView fine;
        public TextView fine_tip;
        public TextView mark;
        public TextView mark_tip;
        public TextView sign;
        /**
         * Bottom view shown only on the last row, via isLastP.
         */
        public View footer;
    }
}
