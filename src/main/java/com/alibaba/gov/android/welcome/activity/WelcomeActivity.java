/*
 * Drives a splash screen that shows a picture with a countdown and then opens a page chosen by a
 * subclass. requestData looks for the splash content in a fixed order: a dynamic resource, then
 * the splashPage app config entry, then a network request. Each result is passed to updateView,
 * which shows a countdown when there is an image and otherwise runs a hidden one-second timer. The
 * timer finishing, a tap on the countdown, or a tap on a picture that has a target URL each lead
 * on. mCanGoNextPage makes sure goToNextPage runs at most once per resume. onStop cancels the
 * timer and onResume rebuilds it.
 */
package com.alibaba.gov.android.welcome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.R;
import com.alibaba.gov.android.api.dynamicres.Coordinate;
import com.alibaba.gov.android.api.dynamicres.IDynamicResourceService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.welcome.api.SplashInfoApi;
import com.alibaba.gov.android.welcome.data.SplashInfo;
import com.alibaba.gov.android.welcome.service.SplashServiceImplHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public abstract class WelcomeActivity extends BaseActivity {
    private static final String TAG = WelcomeActivity.class.getName();
    private TextView mCountDownTv;
    /**
     * The tick length in milliseconds for both timers, so the visible count changes once a second.
     */
    private int mCountDownInterval = 1 * 1000;
    /**
     * Guards nextPage so a timer finishing and a tap, or two taps, cannot open the next page
     * twice.
     */
    private boolean mCanGoNextPage = true;

    private CountDownTimer mCountDownTimer;
    private ImageView mPictureIv;
    private SplashInfo mSplashInfo;
    private String mActionUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean needFullScreen    () {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.skeleton_activity_welcome_layout;
    }

    @Override
    protected void findViews() {
        mCountDownTv = findViewById(R.id.gov_splash_tv_count_down);
        mPictureIv = findViewById(R.id.gov_splash_iv_picture);
    }

    @Override
    protected void requestData() {
        // The first source that yields content wins, and the later sources are skipped.
        if (checkDynamicResForSplash()) {
            return;
        }

        if (configWithMobilePortal()){
            return;
        }
        loadSplashInfo();
    }

    /**
     * Only sets mSplashInfo and does not touch the views. The screen is drawn when onResume passes
     * mSplashInfo to updateView. A value that is present but cannot be parsed is logged and
     * treated as absent, so the network request is tried instead.
     */
    private boolean configWithMobilePortal(){
        try{
            String splashPageConfig = AppConfig.getString("splashPage");
            if (!TextUtils.isEmpty(splashPageConfig)){
                mSplashInfo = JSON.parseObject(splashPageConfig, SplashInfo.class);
                return true;
            }
        } catch (Exception e){
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        return false;
    }

    /**
     * Any exception from the lookup or the parse is logged and reported as false, so requestData
     * moves on to the next source. Only non-null parsed content counts as found.
     */
    private boolean checkDynamicResForSplash(){
        try {
            IDynamicResourceService dynamicResourceService = (IDynamicResourceService)
                    ServiceManager.getInstance().getService(IDynamicResourceService.class.getName());
            if (dynamicResourceService != null) {
                Coordinate coordinate = new Coordinate();
                coordinate.appId = AppConfig.getString("appId");
                coordinate.moduleId = "splashScreen";
                coordinate.pageId = "epgov://splashScreen";

                JSONObject resObj = dynamicResourceService.getDynamicResource(coordinate);
                if (resObj != null) {
                    mSplashInfo = JSON.parseObject(resObj.getString("splash_screen"), SplashInfo.class);
                    if (mSplashInfo != null){
                        updateView(mSplashInfo);
                        return true;
                    }
                }
            }
        } catch (Exception e){
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }

        return false;
    }

    private void loadSplashInfo(){
        IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance()
                .getService(IZWHttpService.class.getName());
        if (httpService != null){
            // The answer updates the views and starts the countdown, so it is handled on the main thread.
            httpService.execute(new SplashInfoApi()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ZWResponse<?>>() {
                @Override
                public void accept(ZWResponse<?> response) throws Exception {
                    // A null response or a false "success" takes the error path. Either way the
                    // show event below is still reported.
                    if (response != null) {
                        try {
                            // A null result makes toString throw. If the "success" key is missing,
                            // getBoolean returns null and unboxing it throws. Both cases are
                            // caught below and take the error path.
                            JSONObject resultObj = JSON.parseObject(response.getResult().toString());
                            boolean success = resultObj.getBoolean("success");
                            if (success){
                                mSplashInfo = JSON.parseObject(resultObj.getString("data"), SplashInfo.class);
                                updateView(mSplashInfo);
                            } else {
                                errorProcess();
                            }
                        } catch (Exception e){
                            GLog.e(TAG, e.getLocalizedMessage(), e);
                            errorProcess();
                        }
                    } else {
                        errorProcess();
                    }

                    SplashServiceImplHelper.show(getEventParams());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Unlike the success path, the show event is reported before the fallback
                    // timer starts. In both paths mSplashInfo may still be null here, so the
                    // params passed can be null.
                    SplashServiceImplHelper.show(getEventParams());
                    errorProcess();
                }
            });
        }
    }

    /**
     * The empty info has no image, so updateView runs the hidden one-second timer. mSplashInfo
     * stays unchanged, and onResume uses that to restart this timer.
     */
    private void errorProcess(){
        updateView(new SplashInfo());
    }

    /**
     * Any running timer is cancelled first, so calling this again restarts the countdown instead
     * of leaving two timers running. A null info does nothing, not even cancel.
     */
    private void updateView(SplashInfo splashInfo) {
        if (splashInfo != null) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            if (!TextUtils.isEmpty(splashInfo.img)) {
                loadImg(splashInfo.img);
                mActionUrl = splashInfo.url;
                int countDownTime = splashInfo.times;
                // A missing or zero time defaults to 3 seconds. For example, times 0 becomes a
                // 3000 ms countdown and times 5 becomes 5000 ms.
                if (countDownTime == 0) {
                    countDownTime = 3;
                }

                startCountDown(countDownTime * 1000);
            } else {
                startCountDownInvisible(1000);
            }
        }
    }


    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 欢迎页被带到前台时直接关闭
            finish();
        }
    }

    private void loadImg(String imgurl) {
        IPictureLoaderService picLoader = (IPictureLoaderService) ServiceManager.getInstance()
                .getService(IPictureLoaderService.class.getName());
        if (picLoader != null) {
            // The picture is loaded only if a loader service is registered. Otherwise the
            // countdown still runs over an empty view.
            picLoader.load(this, imgurl).into(mPictureIv);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Navigation is re-armed on each resume. onStop cancels the timer, so a fresh countdown
        // starts here from the full time; the hidden one of the error path is restarted.
        mCanGoNextPage = true;
        if (mSplashInfo == null && mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        } else {
            updateView(mSplashInfo);
        }
    }

    @Override
    protected void onStop() {
        if (mCountDownTimer != null) {
            // Cancelled before super.onStop so no tick or finish fires while the screen is hidden.
            // Without this, the next page could open in the background.
            mCountDownTimer.cancel();
        }

        super.onStop();
    }

    protected abstract void goToNextPage();

    @Override
    protected void setListeners() {
        mCountDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashServiceImplHelper.skipSplashPageEvent(getEventParams());
                nextPage();
            }
        });

        mPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashServiceImplHelper.onPageClicked(getEventParams());
                // A tap on the picture does nothing unless a router is registered and the content
                // has a non-empty target URL.
                IRouterService router = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (router != null && !TextUtils.isEmpty(mActionUrl)) {
                    ITaskDispatchService launchService = (ITaskDispatchService) ServiceManager.getInstance().getService(ITaskDispatchService.class.getName());
                    if (launchService != null) {
                        launchService.startNextTask();
                    }
                    router.goToUri(WelcomeActivity.this, mActionUrl);
                    // Cleared before finish so a timer that finishes in the meantime cannot also
                    // open the default next page.
                    mCanGoNextPage = false;
                    finish();
                }
            }
        });
    }

    private void startCountDown(int time) {
        final String text = getResources().getString(R.string.skeleton_splash_count_down);

        mCountDownTv.setVisibility(View.VISIBLE);
        // Shows whole seconds. For example, 3000 ms displays 3 before the first tick.
        mCountDownTv.setText(String.format(text, time / 1000));
        mCountDownTimer = new CountDownTimer(time, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time. For example, 2400 ms left shows 2.
                mCountDownTv.setText(String.format(text, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                nextPage();
            }
        };
        mCountDownTimer.start();
        onCountDownStart(mCountDownTimer);
    }

    // 子类可重写, 在倒计时开始时拿到计时器
    protected void onCountDownStart(CountDownTimer countDownTimer) {

    }

    private void startCountDownInvisible(int time) {
        // GONE also removes the countdown text as a tap target, so in this mode the screen can
        // only advance when the timer finishes.
        mCountDownTv.setVisibility(View.GONE);
        mCountDownTimer = new CountDownTimer(time, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                GLog.i("welcome ： " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                nextPage();
            }
        };
        mCountDownTimer.start();
        onCountDownStart(mCountDownTimer);
    }

    /**
     * Clears the flag before calling the subclass, so a re-entrant call during goToNextPage is
     * ignored.
     */
    private void nextPage() {
        if (mCanGoNextPage) {
            mCanGoNextPage = false;
            goToNextPage();
        }
    }

    /**
     * Returns null when no splash content was loaded, as happens on the error path. Otherwise the
     * map carries the id and a url, with an empty string in place of a null or empty URL.
     */
    private Map<String, Object> getEventParams(){
        if (mSplashInfo == null){
            return null;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", mSplashInfo.id);
        params.put("url", TextUtils.isEmpty(mSplashInfo.url) ? "" : mSplashInfo.url);
        return params;
    }

}
