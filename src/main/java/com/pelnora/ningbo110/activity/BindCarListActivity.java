/*
 * Lists the cars bound to the user's account and lets the user unbind one or go to the add-car
 * screen. requestCarList fetches the list on create and again whenever a WZCXEvent reaches
 * onRrefresh. A successful response replaces mList, refreshes MyAdapter and reveals the views. An
 * unbind button tap or a long press on a row leads to deleteCar, which asks for confirmation and
 * sends the car id to the server. On success, deleteCar posts a WZCXEvent so other screens can
 * refresh, then closes this screen.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CarBean;
import com.pelnora.ningbo110.entity.bean.CarListBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.WZCXEvent;
import com.pelnora.ningbo110.model.UserCarInfo;
import com.pelnora.ningbo110.stat.ActionStat;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ToastUtils;

import app.http.FailureListener;
import app.http.SuccessListener;
import app.observe.HeadHolderSubscriber;
import app.api.PelnoRaApi;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindCarListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Request code for BindCarActivity; onActivityResult only reacts to results carrying this
     * code.
     */
    private static final int REQ_EDIT = 1;
    private Activity activity = this;
    private ListView mListView;
    private MyAdapter mAdapter;
    private ArrayList<CarBean> mList;
    private View mFooterView;
    private ErrorPageView mErrorPage;
    private View mTopView;
    /**
     * Takes the UserCarInfo stored in the clicked view's tag and opens BindCarActivity with it
     * under the extra "info", expecting a result under REQ_EDIT; a missing tag does nothing.
     */
    private View.OnClickListener mEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            final UserCarInfo info = (UserCarInfo) v.getTag();
            if (info == null) {
                return;
            }
            startActivityForResult(new Intent(BindCarListActivity.this, BindCarActivity.class).putExtra("info", info), REQ_EDIT);
        }
    };


    /**
     * Shared by every row's unbind button; each row tags that button with its own CarBean, so one
     * listener serves all rows.
     */
    private View.OnClickListener mUnBindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            final CarBean info = (CarBean) v.getTag();
            if (info == null) {
                return;
            }
            deleteCar(info.id);
        }
    };


    public static void start(Context context) {
        context.startActivity(new Intent().setClass(context, BindCarListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car_list);
        mListView = (ListView) findViewById(R.id.list_view);
        mErrorPage = ((ErrorPageView) findViewById(R.id.error_page));
        mTopView = findViewById(R.id.bind_car_layout_top);
        // Assigned before requestCarList so that showLoading, called from setView, finds the
        // indicator rather than returning early.
        mLoading = findViewById(R.id.loading);
        // The success callback uses mList, mAdapter and mFooterView, which are created further
        // down in this method.
        requestCarList();
        mFooterView = LayoutInflater.from(this).inflate(R.layout.bind_car_list_footer, mListView, false);
        mFooterView.findViewById(R.id.btn_add).setOnClickListener(this);
        // Passing false for isSelectable keeps the footer row from acting as a list item.
        mListView.addFooterView(mFooterView, null, false);
        if (mList == null) {
            mList = new ArrayList<>();
            mAdapter = new MyAdapter();
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    private void requestCarList() {
        PelnoRaApi.getInstance().getCarList(new SuccessListener<LWBean<CarListBean>>() {

            @Override
            public void onSuccess(LWBean<CarListBean> bindCarRespBeanBaseBean) {
                // Error code 900904 is treated as retryable: the same request is sent again one
                // second later, with no limit on the number of retries.
                if (bindCarRespBeanBaseBean.error == 900904) {
                    // retry the request after one second
                    Observable.just("")
                            .delay(1L, TimeUnit.SECONDS)
                            .subscribe(new HeadHolderSubscriber<String>() {
                                @Override
                                public void onNext(String s) {
                                    requestCarList();
                                }
                            });
                } else if (!bindCarRespBeanBaseBean.existError()) {
                    // Unregistering around the post keeps this activity's own onRrefresh from
                    // receiving the WZCXEvent and re-requesting the list in a loop. It
                    // re-registers only while not destroyed.
                    EventBus.getDefault().unregister(BindCarListActivity.this);
                    EventBus.getDefault().post(new WZCXEvent());
                    if (!isDestroyed()) EventBus.getDefault().register(BindCarListActivity.this);
                    CarListBean resp = bindCarRespBeanBaseBean.data;
                    List<CarBean> carList = resp.carList;
                    // A null or empty car list empties mList, and the views are still made visible.
                    if (carList == null || carList.size() == 0) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        setView(0);
                    } else {
                        // The list is replaced rather than appended, so repeated refreshes never
                        // duplicate rows.
                        mList.clear();
                        mList.addAll(resp.carList);
                        ((TextView) mFooterView.findViewById(R.id.btn_add)).setText("+添加我的车辆");
                        mAdapter.notifyDataSetChanged();
                        setView(resp.carList.size());
                    }
                }
            }
        });
    }

    /**
     * Ends the loading state whatever the size, so an empty result still shows the top view and an
     * empty list with its add-car footer.
     */
    private void setView(int carListSize) {
        if (activity == null) {
            return;
        }
        showLoading(false);
        mTopView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                TActivity.start(this, WZCXAddActivity.class);
                // Records a usage statistic for the add-car tap.
                ActionStat.recordAction(5888, 94210);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }

    }


    View mLoading;

    /**
     * Uses GONE rather than INVISIBLE so the hidden indicator takes no layout space; does nothing
     * while mLoading is unset.
     */
    private void showLoading(boolean show) {
        if (mLoading == null) {
            return;
        }
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Adapter reading straight from mList, so mList changes appear only after
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList != null && position >= 0 && position < mList.size() ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, which onItemLongClick relies on to index mList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CarBean info = (CarBean) getItem(position);
            // Any position outside mList yields no item and no row view.
            if (info == null) {
                return null;
            }
            ItemView view;
            // A recycled row already carries its ItemView holder in its tag, so the child lookups
            // run only when a row is first inflated.
            if (convertView != null) {
                view = (ItemView) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.bind_car_list_item, parent, false);
                view = new ItemView();
                view.car_no = ((TextView) convertView.findViewById(R.id.edit_name));
                view.unbind = convertView.findViewById(R.id.bind_car_list_item_unbind);
                view.change = ((TextView) convertView.findViewById(R.id.bind_car_list_item_edit));
                view.is_owner = ((TextView) convertView.findViewById(R.id.car_host));
                view.transView = convertView.findViewById(R.id.car_card_trans);
                convertView.setTag(view);
            }
            String carNum = info.plateNo;
            view.car_no.setText(carNum);
            // Tags are rebound on every call because a recycled row may previously have shown a
            // different car.
            view.unbind.setTag(info);
            view.change.setTag(info);
            view.info = info;
            // The trans marker shows only for cars the user does not own.
            view.transView.setVisibility(info.isOwner ? View.GONE : View.VISIBLE);
            view.is_owner.setVisibility(View.GONE);
            view.unbind.setOnClickListener(mUnBindListener);
            return convertView;
        }
    }


    /**
     * Per-row holder caching child views so recycled rows skip findViewById.
     */
    private class ItemView {
        public TextView car_no;
        public View unbind;
        public TextView change;
        public TextView is_owner;
        public CarBean info;
        public View transView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity == null) {
            return false;
        }
        // Because getItemId returns the position, id is also the list index; a long press on row 2
        // looks up mList.get(2) and unbinds that car.
        if (position >= 0 && id >= 0 && mList != null && mList.size() >= id && mList.get((int) id) != null) {
            final CarBean info = mList.get((int) id);
            deleteCar(info.id);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful edit is only logged; the list is not refreshed here.
                Log.i("23333", activity.toString());
            }
        }
    }

    /**
     * Nothing is sent until the user confirms in the dialog; cancelling leaves the car bound.
     */
    private void deleteCar(int id) {
        DialogUtils.showDialogWithCancelButton(this, getString(R.string.wzcx_unbind_car_tip), getString(R.string.ok), (dialog, which) -> {
            // The loading indicator stays up on success because the screen closes; only the
            // failure path hides it again.
            mLoading.setVisibility(View.VISIBLE);
            PelnoRaApi.getInstance().getMotDetail(id, new FailureListener<Object>() {
                @Override
                public void onSuccess(Object response) {
                    // Posted before finish so that subscribers, such as screens showing the car
                    // list, can refresh after the unbind.
                    EventBus.getDefault().post(new WZCXEvent());
                    finish();
                }

                @Override
                public void onFail(Throwable t) {
                    mLoading.setVisibility(View.GONE);
                    ToastUtils.getInstance().showToast(getString(R.string.toast_can_not_get_data));
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fired by any posted WZCXEvent while this activity is registered and re-fetches the whole
     * list.
     */
    @Subscribe
    public void onRrefresh(WZCXEvent event) {
        requestCarList();
    }
}
