/*
 * Shows a list of cars loaded from PelnoRaApi.getCarList, or an empty page when the server returns
 * none. Tapping a row opens WZCXResultActivity for that car. A long press asks for confirmation
 * and then calls getMotDetail with the car's id. The add and friend buttons in the header and
 * footer open WZCXAddActivity with a different "car_bind" flag. A WZCXEvent on the EventBus
 * reloads the list, but the activity registers with the bus only inside a successful load, so
 * events posted before the first success are not received. The share button sends a fixed title,
 * description and URL to Share3DialogActivity.
 */
package com.pelnora.ningbo110.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CarBean;
import com.pelnora.ningbo110.entity.bean.CarListBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.WZCXEvent;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ActionStat;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ToastUtils;

import app.databinding.MessageBus;
import app.api.PelnoRaApi;
import app.observe.HeadHolderSubscriber;
import app.http.FailureListener;
import app.http.SuccessListener;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ActionId(value = 12290)
@ModuleId(value = 769)
public class WZCXCarListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    /**
     * Link passed as the "url" extra when the share dialog is opened.
     */
    private static String URL = Config.URL_APP_SHARE;
    /**
     * onActivityResult reloads the list only when this request code comes back with RESULT_OK.
     */
    private static final int ADD_CAR_REQUEST_CODE = 121;
    private ListView mList;
    /**
     * Backing list read directly by MyAdapter; requestCarList refills this same instance in place,
     * so the adapter never needs a new reference.
     */
    private ArrayList<CarBean> mListData;
    private MyAdapter mAdapter;
    private View mEmpty;
    private ErrorPageView mError;
    /**
     * Hidden on every response of requestCarList and shown again while the unbind request in
     * deleteCar runs.
     */
    View mLoading;
    ImageButton mShareImageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wzcx);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_add_car).setOnClickListener(this);
        findViewById(R.id.btn_friend_wzcx).setOnClickListener(this);
        mEmpty = findViewById(R.id.empty_page);
        mList = (ListView) findViewById(R.id.list_view);
        mLoading = findViewById(R.id.loading);
        mError = (ErrorPageView) findViewById(R.id.error_page);
        // The error page's retry button simply reruns the same list request.
        mError.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCarList();
            }
        });
        mShareImageButton = (ImageButton) findViewById(R.id.btn_share);
        mShareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", getString(R.string.share_title_illegal_query));
                intent.putExtra("desc", getString(R.string.share_desc_illegal_query));
                intent.putExtra("url", URL);
                Share3DialogActivity.start(WZCXCarListActivity.this, intent);
            }
        });

        mListData = new ArrayList<CarBean>();

        requestCarList();
        // The footer repeats the add and friend buttons below the last row. It is added before
        // setAdapter, which older Android versions require, and as not selectable, so taps on it
        // do not reach onItemClick.
        View f = LayoutInflater.from(this).inflate(R.layout.wzcx_car_list_footer, mList, false);
        f.findViewById(R.id.btn_add_car).setOnClickListener(this);
        f.findViewById(R.id.btn_friend_wzcx).setOnClickListener(this);
        mList.addFooterView(f, null, false);
        mAdapter = new MyAdapter();
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        mList.setOnItemLongClickListener(this);
    }

    private void requestCarList() {
        PelnoRaApi.getInstance().getCarList(new SuccessListener<LWBean<CarListBean>>() {
            @Override
            public void onSuccess(LWBean<CarListBean> data) {
                // Hidden for every response, including the retry code below, so no spinner shows
                // during the one-second wait.
                mLoading.setVisibility(View.GONE);
                if (data.error == 900904) {
                    // for this error code the request is repeated after one second
                    Observable.just("").delay(1, TimeUnit.SECONDS).subscribe(new HeadHolderSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            requestCarList();
                        }
                    });
                } else if (!data.existError()) {
                    // Unregistering before posting keeps this activity's own onRrefresh from
                    // receiving the event; otherwise it would start another load, which would post
                    // again in an endless cycle. It re-registers only if not destroyed, because
                    // the response can arrive after the screen has closed. This is also where the
                    // first registration happens.
                    EventBus.getDefault().unregister(WZCXCarListActivity.this);
                    EventBus.getDefault().post(new WZCXEvent());
                    if (!isDestroyed()) EventBus.getDefault().register(WZCXCarListActivity.this);

                    CarListBean carList = data.data;
                    List<CarBean> list = carList.carList;
                    // A null or empty list shows the empty page but leaves the previous mListData
                    // entries in place, only hidden.
                    if (list == null || list.size() == 0)
                        showEmpty();
                    else {
                        // Clear-then-addAll replaces the rows in place and notifyDataSetChanged
                        // redraws them. For example, a second load returning 2 cars after 3 leaves
                        // exactly 2 rows.
                        mListData.clear();
                        mListData.addAll(carList.carList);
                        mAdapter.notifyDataSetChanged();
                        mList.setVisibility(View.VISIBLE);
                        mEmpty.setVisibility(View.GONE);
                        mError.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // The USER_HOME_ORDER message is dispatched before finishing so its receivers are
                // told the user is leaving this screen.
                MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_HOME_ORDER, null));
                finish();
                break;
            case R.id.btn_add_car:
            // btn_add takes the same path as btn_add_car, so either button starts the add screen
            // with car_bind true.
            case R.id.btn_add:
                addCar(true);
                break;
            case R.id.btn_friend_wzcx:
                addCar(false);
                break;
        }
    }

    private void addCar(boolean bind) {
        ActionStat.recordAction(769, 12291);
        Intent intent = new Intent(this, WZCXAddActivity.class);
        intent.putExtra("car_bind", bind);
        startActivity(intent);
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public Object getItem(int i) {
            // An index outside the list yields null, and getView then returns null for that
            // position.
            if (mListData == null || i < 0 || i >= mListData.size()) return null;
            return mListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            CarBean item = (CarBean) getItem(i);
            if (item == null) return null;
            if (view == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(WZCXCarListActivity.this).inflate(R.layout.wzcx_list_item, viewGroup, false);
                vh.car_num = (TextView) view.findViewById(R.id.wzcx_card_number);
                vh.illegal = (TextView) view.findViewById(R.id.wzcx_count);
                vh.fine = (TextView) view.findViewById(R.id.wzcx_money);
                vh.mark = (TextView) view.findViewById(R.id.wzcx_point);
                vh.haveRecord = view.findViewById(R.id.wzcx_card_have_record);
                vh.noRecord = view.findViewById(R.id.wzcx_card_no_record);
                vh.error = view.findViewById(R.id.wzcx_error);
                vh.transView = view.findViewById(R.id.wzcx_card_trans);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            // The car is kept on the holder so onItemLongClick can find it from the row's tag
            // instead of from the position.
            vh.item = item;
            vh.car_num.setText(item.plateNo);
            vh.illegal.setText(String.valueOf(item.totalUntreated));
            vh.fine.setText(item.totalMoneyStr);
            vh.mark.setText(item.totalPointStr);
            // The transfer marker shows only for cars whose isOwner is false.
            vh.transView.setVisibility(item.isOwner ? View.GONE : View.VISIBLE);
            // A count of 0 shows the no-record view. Any other count, for example 2, shows the
            // have-record view with "2" in the count field.
            if (item.totalUntreated == 0) {
                vh.haveRecord.setVisibility(View.GONE);
                vh.noRecord.setVisibility(View.VISIBLE);
            } else {
                vh.haveRecord.setVisibility(View.VISIBLE);
                vh.noRecord.setVisibility(View.GONE);
            }
            return view;
        }
    }

    private class ViewHolder {
        public TextView car_num;
        public TextView illegal;
        public TextView fine;
        public TextView mark;
        public View haveRecord;
        public View noRecord;
        public View error;
        public View transView;
        public TextView update_time;
        public CarBean item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into mListData; the footer is not selectable, so
        // it never reaches this method.
        CarBean item = mListData.get(position);
        WZCXResultActivity.start(this, item.id, item.isQueryable);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer's tag is not a ViewHolder, so a long press on it is ignored. Returning true
        // consumes the press, so onItemClick does not also fire.
        Object tag = view.getTag();
        if (tag != null && tag instanceof ViewHolder) {
            CarBean item = ((ViewHolder) tag).item;
            if (item != null)
                deleteCar(item.id);
        }
        return true;
    }

    /**
     * Nothing happens until the user confirms. On success it posts WZCXEvent and closes this
     * screen; on failure it hides the spinner, shows a toast and leaves the list as it was.
     */
    private void deleteCar(final int carId) {
        DialogUtils.showDialogWithCancelButton(this, getString(R.string.wzcx_unbind_car_tip), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLoading.setVisibility(View.VISIBLE);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ADD_CAR_REQUEST_CODE && resultCode == RESULT_OK) {
            requestCarList();
        }
    }

    /**
     * Hides the error page too, so only one of list, empty page and error page is visible.
     */
    private void showEmpty(){
        mList.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
        mError.setVisibility(View.GONE);
    }

    /**
     * Runs only while registered, that is, after a successful load and outside the brief
     * unregister in requestCarList.
     */
    @Subscribe
    public void onRrefresh(WZCXEvent event) {
        requestCarList();
    }
}
