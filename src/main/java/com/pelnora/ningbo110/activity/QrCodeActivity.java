/*
 * Shows the QR codes of one electronic license taken from the intent extra "obj": onCreate reads
 * it, wires the buttons and calls requestElicenseStatus. The status reply picks the flow. Status 1
 * offers to complete details in Supplement2Activity, and status 3 shows a message and closes. Any
 * other status stores the code list in xszList and either builds the pager at once or, when the
 * reply carries a sid, re-queries getELicenseStatusBySid about once a second. initPager turns each
 * entry into a page, and seletctPage records the visible page for the detail buttons. For type
 * "nbjkk" a one-second interval re-requests the status periodically, and onDestroy cancels both
 * subscriptions.
 */
package com.pelnora.ningbo110.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CertCodeBean;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;
import com.pelnora.ningbo110.entity.bean.ELicenseStatusBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.ClosePassport;
import com.pelnora.ningbo110.entity.event.ElicensesReloadEvent;
import com.pelnora.ningbo110.fragment.ElicenseQrcodeFragment;
import com.pelnora.ningbo110.fragment.BarcodeFragment;
import com.pelnora.ningbo110.model.ElicenseInfoBean;
import com.pelnora.ningbo110.widget.CirclePageIndicator;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.LuaUtils;
import com.pelnora.util.ViewExtensionsKt;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.DebugLog;

import app.ui.base.BaseFragment2;
import app.observe.HeadHolderSubscriber;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.http.FailureListener;
import app.http.SuccessListener;

import ext.view.click.ClickBinder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 二维码显示页面
 */
public final class QrCodeActivity extends TActivity {
    /**
     * Pending one-second delayed re-call of doSidElience; replaced on each call, cancelled when a
     * sid reply other than error 60401 arrives and in onDestroy.
     */
    private Subscription subscribe;
    /**
     * Repeating interval from setTimer that re-requests the status; cancelled before a new one
     * starts and in onDestroy.
     */
    private Subscription subscribe2;
    public ELicenseBean elicense;
    public ELicenseStatusBean status;
    /**
     * Entries shown as pager pages, in order, so a pager position is an index into this list;
     * refilled in place on every successful reply.
     */
    private ArrayList<ElicenseInfoBean> xszList = new ArrayList();
    /**
     * Copied from the license's isFirstTime in onCreate; together with isFirstSuccess it decides
     * whether onDestroy posts ElicensesReloadEvent.
     */
    private boolean isFirst;
    /**
     * Set once a first-time license has had its pager built from a successful reply.
     */
    private boolean isFirstSuccess;
    /**
     * Index of the visible pager page, updated by onPageSelected; its initial 0 matches the
     * pager's first page.
     */
    private int seletctPage;
    /**
     * Holds the QR fragment created for the last entry in initPager.
     */
    public BaseFragment2 qrcodeFragment;
    public BaseFragment2 barcodeFragment;

    public final ELicenseBean getElicense() {
        return this.elicense;
    }

    public final void setElicense(ELicenseBean elicense) {
        this.elicense = elicense;
    }

    public final ELicenseStatusBean getStatus() {
        return this.status;
    }

    public final void setStatus(ELicenseStatusBean status) {
        this.status = status;
    }

    public final ArrayList<ElicenseInfoBean> getXszList() {
        return this.xszList;
    }

    public final void setXszList(ArrayList<ElicenseInfoBean> xszList) {
        this.xszList = xszList;
    }

    public final boolean isFirst() {
        return this.isFirst;
    }

    public final void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public final boolean isFirstSuccess() {
        return this.isFirstSuccess;
    }

    public final void setFirstSuccess(boolean isFirstSuccess) {
        this.isFirstSuccess = isFirstSuccess;
    }

    public final Subscription getSubscribe() {
        return this.subscribe;
    }

    public final void setSubscribe(Subscription subscribe) {
        this.subscribe = subscribe;
    }

    public final Subscription getSubscribe2() {
        return this.subscribe2;
    }

    public final void setSubscribe2(Subscription subscribe2) {
        this.subscribe2 = subscribe2;
    }

    public final int getSeletctPage() {
        return this.seletctPage;
    }

    public final void setSeletctPage(int seletctPage) {
        this.seletctPage = seletctPage;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_qrcode);
        // Precondition: the launching intent carries an ELicenseBean under "obj"; without it
        // elicense is null and the next line throws.
        Parcelable extra = this.getIntent().getParcelableExtra("obj");
        this.elicense = (ELicenseBean) extra;

        this.isFirst = this.elicense.isFirstTime;
        TextView titleText = (TextView) this.findViewById(ResourceIds.title_text);

        titleText.setText(this.elicense.name);
        LuaUtils.loadLuaLib((LuaUtils.LuaLoadListener) null);

        String type = this.elicense.type;
        // The request is asynchronous; the loading view shown just below is hidden again in both
        // its success and failure callbacks.
        this.requestElicenseStatus(type);
        IndeterminateLoadingView loading = (IndeterminateLoadingView) this.findViewById(ResourceIds.loading);
        ViewExtensionsKt.setVisible(loading, true);
        ImageButton btnBack = (ImageButton) this.findViewById(ResourceIds.btn_back);
        // Closing through this button posts ClosePassport before finishing, the same step
        // onBackPressed takes.
        ClickBinder.onClick(btnBack, new Function1() {
            public Object invoke(Object view) {
                this.invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                QrCodeActivity.this.closePassPort();
                QrCodeActivity.this.finish();
            }
        });

        // Reports the card type with a fixed type of 0; the reply is ignored.
        this.uploadLoc(0, this.elicense.type);
        TextView tvOriginal = (TextView) this.findViewById(ResourceIds.tv_original);
        ClickBinder.onClick(tvOriginal, new Function1() {
            public Object invoke(Object view) {
                this.invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                AnkoInternals.internalStartActivity(QrCodeActivity.this, PreviewActivity.class, new Pair[]{TuplesKt.to("type", QrCodeActivity.this.getElicense().type)});
            }
        });
        TextView tvDetail = (TextView) this.findViewById(ResourceIds.tv_detail);
        ClickBinder.onClick(tvDetail, new Function1() {
            public Object invoke(Object view) {
                this.invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // Relies on xszList holding an entry at seletctPage, which holds while the pager
                // has pages since that index comes from the pager.
                ElicenseInfoBean item = QrCodeActivity.this.getXszList().get(QrCodeActivity.this.getSeletctPage());
                AnkoInternals.internalStartActivity(QrCodeActivity.this, PreviewDetailActivity.class, new Pair[]{TuplesKt.to("data", item.detailList)});
            }
        });
        TextView tvQrDetail = (TextView) this.findViewById(ResourceIds.tv_qr_detail);
        ClickBinder.onClick(tvQrDetail, new Function1() {
            public Object invoke(Object view) {
                this.invoke((View) view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                ArrayList<ElicenseInfoBean> list = QrCodeActivity.this.getXszList();
                // Entries without certCodes cannot open the QR preview, so the user gets a toast
                // instead.
                ElicenseInfoBean item = list != null ? list.get(QrCodeActivity.this.getSeletctPage()) : null;
                ArrayList<CertCodeBean> certCodes = item.certCodes;
                if (certCodes != null) {
                    AnkoInternals.internalStartActivity(QrCodeActivity.this, PreviewQrCodeActivity.class, new Pair[]{TuplesKt.to("card_data_list", certCodes), TuplesKt.to("type", QrCodeActivity.this.getElicense().type)});
                } else {
                    ToastUtils.getInstance().showToast("该证件不支持扫码亮证");
                }

            }
        });
    }

    /**
     * Fetches the license status for the card type; called from onCreate and again by the setTimer
     * interval, so every branch below must cope with running more than once.
     */
    private final void requestElicenseStatus(final String type) {
        PelnoRaApi.getInstance().getELicenseStatus(type, new FailureListener<LWBean<ELicenseStatusBean>>() {
            public void onSuccess(LWBean<ELicenseStatusBean> lwBean) {
                IndeterminateLoadingView loading = (IndeterminateLoadingView) QrCodeActivity.this.findViewById(ResourceIds.loading);
                ViewExtensionsKt.setVisible(loading, false);
                if (!lwBean.errorToast()) {
                    final ELicenseStatusBean bean = lwBean.data;
                    // Status 1 needs more user data, 3 is a refusal with a message, and 2 or any
                    // other value means codes are available.
                    switch (bean.status) {
                        case 1:
                            // The card type is copied into the bean, because the bean is handed to
                            // Supplement2Activity as "hintdata".
                            bean.elicensetype = QrCodeActivity.this.getElicense().type;
                            // Both buttons close this screen; "去完善" first opens
                            // Supplement2Activity with the status bean and the license.
                            DialogUtils.showNonCancelableDialog(QrCodeActivity.this, "生成证件需完善信息，是否继续？", "去完善", "取消", new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    Context context = QrCodeActivity.this;
                                    Pair[] params = new Pair[]{TuplesKt.to("hintdata", bean), TuplesKt.to("obj", QrCodeActivity.this.getElicense())};
                                    AnkoInternals.internalStartActivity(context, Supplement2Activity.class, params);
                                    QrCodeActivity.this.finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    QrCodeActivity.this.finish();
                                }
                            });
                            return;
                        // Status 2 shares the default branch, so any unknown status is treated as
                        // codes being ready.
                        case 2:
                        default:
                            if (bean != null) {
                                ELicenseStatusBean it = bean;
                                QrCodeActivity.this.setStatus(it);
                                // Cleared before adding so a repeated refresh replaces the pages
                                // rather than appending to them.
                                QrCodeActivity.this.getXszList().clear();
                                if (lwBean.data.codeList != null) {
                                    ArrayList<ElicenseInfoBean> list = QrCodeActivity.this.getXszList();
                                    if (list != null) {
                                        list.addAll(lwBean.data.codeList);
                                    }
                                }

                                // An empty sid means codeList is already usable; a non-empty sid
                                // hands over to doSidElience.
                                if (TextUtils.isEmpty(bean.sid)) {
                                    QrCodeActivity.this.initPager();
                                    if (QrCodeActivity.this.isFirst()) {
                                        QrCodeActivity.this.setFirstSuccess(true);
                                    }

                                    // For "nbjkk" the refresh period comes from the first entry's
                                    // qrCodeVaildDate, so codeList must have at least one entry
                                    // here.
                                    if (QrCodeActivity.this.getElicense().type.equals("nbjkk")) {
                                        QrCodeActivity.this.setTimer(lwBean.data.codeList.get(0).qrCodeVaildDate);
                                    }
                                } else {
                                    QrCodeActivity activity = QrCodeActivity.this;
                                    activity.doSidElience(activity.getStatus().sid);
                                }
                            }
                            break;
                        // Shows the server's msg and closes the screen when the user confirms.
                        case 3:
                            DialogUtils.showOkDialog(QrCodeActivity.this, bean.msg, new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    QrCodeActivity.this.finish();
                                }
                            });
                    }
                } else {
                    // Reached when errorToast() returns true; the reply's message is shown and
                    // confirming closes the screen.
                    DialogUtils.showOkDialog(QrCodeActivity.this, lwBean.message, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            QrCodeActivity.this.finish();
                        }
                    });
                }

            }

            // On a network failure only a toast appears and loading is hidden; the screen stays
            // open.
            public void onFail(Throwable e) {
                ToastUtils.getInstance().showToast(QrCodeActivity.this.getString(R.string.error_no_data));
                IndeterminateLoadingView loading = (IndeterminateLoadingView) QrCodeActivity.this.findViewById(ResourceIds.loading);
                ViewExtensionsKt.setVisible(loading, false);
            }
        });
    }

    public final BaseFragment2 getQrcodeFragment() {
        return this.qrcodeFragment;
    }

    public final void setQrcodeFragment(BaseFragment2 qrcodeFragment) {
        this.qrcodeFragment = qrcodeFragment;
    }

    public final BaseFragment2 getBarcodeFragment() {
        return this.barcodeFragment;
    }

    public final void setBarcodeFragment(BaseFragment2 barcodeFragment) {
        this.barcodeFragment = barcodeFragment;
    }

    /**
     * Builds a fresh adapter from xszList on each call, so a refreshed reply replaces all pages;
     * run after xszList is filled.
     */
    final void initPager() {
        FragmentManager fragmentManager = this.getFragmentManager();
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager);
        Iterable<ElicenseInfoBean> items = this.xszList;
        if (items != null) {
            Iterator<ElicenseInfoBean> iterator = items.iterator();

            while (iterator.hasNext()) {
                ElicenseInfoBean value = iterator.next();
                this.qrcodeFragment = new ElicenseQrcodeFragment();
                this.barcodeFragment = new BarcodeFragment();
                // One Bundle is shared by both fragments of an entry, so they receive the same
                // arguments.
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", value);

                bundle.putString("elec_big_img", this.elicense.smallImg);

                bundle.putString("type", this.elicense.type);

                bundle.putString("card_name", this.elicense.name);
                Fragment qrcode = this.qrcodeFragment;

                qrcode.setArguments(bundle);
                Fragment barcode = this.barcodeFragment;

                barcode.setArguments(bundle);

                // Only the QR fragment is added, giving exactly one page per entry; the barcode
                // fragment receives the arguments but is not placed in the pager.
                adapter.addFragment(this.qrcodeFragment);
            }
        }

        ViewPager pager = (ViewPager) this.findViewById(ResourceIds.qrcode_viewpager);
        pager.setAdapter(adapter);
        ((CirclePageIndicator) this.findViewById(ResourceIds.qrcode_indicator)).setViewPager((ViewPager) this.findViewById(ResourceIds.qrcode_viewpager));
        CirclePageIndicator indicator = (CirclePageIndicator) this.findViewById(ResourceIds.qrcode_indicator);
        // The indicator appears only with two or more pages, and the content area only when there
        // is at least one.
        ViewExtensionsKt.setVisible(indicator, adapter.getCount() > 1);
        LinearLayout content = (LinearLayout) this.findViewById(ResourceIds.ll_content);
        ViewExtensionsKt.setVisible(content, adapter.getCount() > 0);
        TextView tvOriginal = (TextView) this.findViewById(ResourceIds.tv_original);
        // an empty list has no first entry to read
        ViewExtensionsKt.setVisible(tvOriginal, !this.xszList.isEmpty() && this.xszList.get(0).isHaveOriginalScript);
        ((ViewPager) this.findViewById(ResourceIds.qrcode_viewpager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                QrCodeActivity.this.setSeletctPage(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Queries the status for a sid and re-schedules itself one second later. Trace: a reply with
     * error 60401 leaves everything as it is, so the delayed call repeats the query; error 0 fills
     * xszList and builds the pager; any other error shows the message and closes. Each non-60401
     * reply also cancels the pending delayed call, ending the repetition.
     */
    public final void doSidElience(String sid) {
        IndeterminateLoadingView loading = (IndeterminateLoadingView) this.findViewById(ResourceIds.loading);
        ViewExtensionsKt.setVisible(loading, true);
        PelnoRaApi.getInstance().getELicenseStatusBySid(this.elicense.type, sid, new SuccessListener<LWBean<ELicenseStatusBean>>() {
            public final void onSuccess(LWBean<ELicenseStatusBean> lwBean) {
                // Error 60401 is skipped entirely, so loading stays visible and the delayed call
                // below runs again.
                if (lwBean.error != 60401) {
                    if (lwBean.error == 0) {
                        ArrayList<ElicenseInfoBean> list = QrCodeActivity.this.getXszList();
                        if (list != null) {
                            list.clear();
                        }

                        list = QrCodeActivity.this.getXszList();
                        if (list != null) {
                            list.addAll(lwBean.data.codeList);
                        }

                        QrCodeActivity.this.initPager();
                        if (QrCodeActivity.this.isFirst()) {
                            QrCodeActivity.this.setFirstSuccess(true);
                        }

                    } else {
                        DialogUtils.showOkDialog(QrCodeActivity.this, lwBean.message, new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                QrCodeActivity.this.finish();
                            }
                        });
                    }

                    IndeterminateLoadingView loadingView = (IndeterminateLoadingView) QrCodeActivity.this.findViewById(ResourceIds.loading);
                    ViewExtensionsKt.setVisible(loadingView, false);
                    // Cancelling here stops the pending re-call, so polling ends after the first
                    // reply that is not 60401.
                    Subscription subscription = QrCodeActivity.this.getSubscribe();
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                }

            }
        });
        // Every call stores a new delayed call here, replacing the previous handle; this chain
        // repeats the query about once per second.
        this.subscribe = Observable.just(sid).delay(1L, TimeUnit.SECONDS).subscribe(new HeadHolderSubscriber<String>() {
            public void onNext(String t) {
                QrCodeActivity.this.doSidElience(t);
            }
        });
    }

    /**
     * Re-requests the status every qrCodeVaildDate * 60 seconds; values below 1 start no timer.
     */
    final void setTimer(final int qrCodeVaildDate) {
        if (qrCodeVaildDate < 1) {
            return;
        }

        // Cancelling the old interval matters because each timer-driven refresh reaches setTimer
        // again through requestElicenseStatus, which would otherwise stack intervals.
        Subscription timerSubscription = this.subscribe2;
        if (timerSubscription != null) {
            if (timerSubscription != null) {
                timerSubscription.unsubscribe();
            }
        }

        // Ticks are delivered on the main thread, so requestElicenseStatus and the view updates it
        // triggers run there.
        this.subscribe2 = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(Long aLong) {
                // The tick count starts at 0, which is skipped; with qrCodeVaildDate 3 the refresh
                // fires at tick 180, and since that refresh re-arms a fresh interval, the count
                // restarts from 0.
                if (aLong > 0L && aLong % (qrCodeVaildDate * 60) == 0L) {
                    QrCodeActivity activity = QrCodeActivity.this;
                    String type = activity.getElicense().type;
                    activity.requestElicenseStatus(type);
                }

            }
        });
    }

    /**
     * Both subscriptions are cancelled before the activity is gone so no delayed poll or timer
     * tick reaches its views afterwards.
     */
    protected void onDestroy() {
        Subscription subscription = this.subscribe;
        if (subscription != null) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

        subscription = this.subscribe2;
        if (subscription != null) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

        // Posts the reload event only for a first-time license whose codes were actually shown.
        if (this.isFirst && this.isFirstSuccess) {
            EventBus.getDefault().post(new ElicensesReloadEvent());
        }

        super.onDestroy();
    }

    /**
     * Posts ClosePassport before the default back handling finishes the activity.
     */
    public void onBackPressed() {
        this.closePassPort();
        super.onBackPressed();
    }

    private final void closePassPort() {
        EventBus.getDefault().post(new ClosePassport());
    }

    /**
     * Fire-and-forget submission; both callbacks are empty, so success and failure are ignored.
     */
    private final void uploadLoc(int type, String cardType) {
        DebugLog.logInfo("asffd", cardType);
        PelnoRaApi.getInstance().submitCityCard(type, cardType, new FailureListener<LWBean<Object>>() {
            public void onSuccess(LWBean<Object> t) {
            }

            public void onFail(Throwable e) {
            }
        });
    }

    /**
     * Serves fragments in the order they were added, so pager position N shows the Nth added
     * fragment.
     */
    public final class FragmentAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList();
        }

        public final void addFragment(Fragment fragment) {
            this.fragments.add(fragment);
        }

        /**
         * Position comes from the ViewPager and lies in 0..getCount()-1.
         */
        public Fragment getItem(int position) {
            Fragment fragment = this.fragments.get(position);
            return fragment;
        }

        public int getCount() {
            return this.fragments.size();
        }
    }
}
