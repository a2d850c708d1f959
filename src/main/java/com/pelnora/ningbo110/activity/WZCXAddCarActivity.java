/*
 * Registers a vehicle for violation lookup from a one-character plate prefix, the rest of the
 * plate and a 4- or 6-character ID entry, then submits it and polls until the bind finishes.
 * onCreate wires the views and prefills the plate, either from intent extras or from the prefix
 * found for the current city. It also asks the API for lock and captcha state; either answer can
 * disable the OK button or reveal the captcha row. onOkClick posts a ViolationBindRequest, and on
 * success starts ViolationBindStatusRequest polling whose outcome arrives in DataStatusChanged.
 * The fields mUserLocked, mLockChecking and mHasSelectPro are shared between async callbacks and
 * click handlers, and they decide the button state, the unlock screen and whether the prefix may
 * be autofilled.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.common.activity.TActivity;
import com.pelnora.ningbo110.entity.event.DeblockingCheckingEvent;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.entity.event.WZCXEvent;
import com.pelnora.ningbo110.fragment.WhiteTipFragment;
import com.pelnora.ningbo110.model.WZCXCarList;
import com.pelnora.ningbo110.widget.ReSizeScrollView;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.LocationService;
import com.pelnora.util.LuaUtils;
import com.pelnora.util.MainHandler;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.ToastUtils;

import com.pelnora.ningbo110.R;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;
import app.user.UserManager;
import app.api.ApiUrls;
import app.api.PelnoRaApi;
import app.storage.CityListDb;
import app.api2.ViolationBindStatusRequest;
import app.api2.ViolationCarListRequest;
import app.api2.ViolationBindRequest;
import app.api2.UnbindViolationTask;
import app.api2.BaseRequestTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is itself the listener for clicks, location fixes, bind-status results and keyboard
 * events. Its DataStatusChanged only serves mStatusData, because the bind and unbind tasks are
 * given their own lambda or anonymous listeners.
 */
public class WZCXAddCarActivity extends BaseActivity implements View.OnClickListener,
        LocationService.LocationListener, BaseRequestTask.DataStatusListener,
        ReSizeScrollView.OnKeyboardListener
{
    /**
     * Request code for the plate-prefix picker; onActivityResult applies a result only when this
     * code comes back together with RESULT_OK.
     */
    private static final int REQUEST_PRO = 101;

    /**
     * When the context is not an Activity, NEW_TASK is needed to start from it, and CLEAR_TOP
     * clears any activities above an existing instance.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WZCXAddCarActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void start(Activity activity, int requestCode, String desc) {
        Intent intent = new Intent(activity, WZCXAddCarActivity.class).putExtra("desc", desc);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens an already bound car. A non-empty car_id makes fillDefaultCarNum lock the plate fields
     * and show delete, and makes onBackClick close without asking. car_num must start with the
     * prefix character.
     */
    public static void start(Context context, String carId, String number) {
        Intent intent = new Intent(context, WZCXAddCarActivity.class)
                .putExtra("car_id", carId)
                .putExtra("car_num", number);
        context.startActivity(intent);
    }

    /**
     * The hphm and cond extras are only read when car_id is empty, so a plate filled this way
     * stays editable.
     */
    public static void start3(Activity context, String hphm, String cond) {
        Intent intent = new Intent(context, WZCXAddCarActivity.class)
                .putExtra("hphm", hphm)
                .putExtra("cond", cond);
        context.startActivity(intent);
    }

    /**
     * The captcha image, its input and the row holding both; the row stays hidden until
     * handleVcode makes it visible.
     */
    private ImageView mVcodeImg;
    private EditText mVodeEdit;
    private View mVcodeLayout;

    /**
     * Set from getLockStatus and from error 6069; while it is true, checkOkBtn keeps the OK button
     * disabled whatever was typed.
     */
    private boolean mUserLocked;
    /**
     * Chooses which unlock screen btn_deblock opens; set from the lock status and by a
     * DeblockingCheckingEvent.
     */
    private boolean mLockChecking;

    private View mDeBlockingBtn;

    private View mOkBtn;
    private EditText mCarNumText;
    private TextView mProText;
    private TextView mIdCardNum;

    /**
     * Once the user has picked a prefix, or one came from intent extras, queryDefaultNum no longer
     * overwrites mProText with the city-based prefix.
     */
    private boolean mHasSelectPro = false;

    private ReSizeScrollView mScrollView;

    /**
     * Kept as fields because their listeners read the results back from these same objects through
     * cancelPendingIfSingle or cancelPending.
     */
    private ViolationBindRequest mPostData;
    private ViolationBindStatusRequest mStatusData;
    /**
     * Counts status re-polls after error 60401. It is reset to 0 on every final outcome, so a
     * later submit starts with a fresh budget of 60 tries.
     */
    private int mRequestCount = 0;

    /**
     * 加载中的布局。
     */
    View mLoading;

    /**
     * Order matters here. fillDefaultCarNum may set text on both inputs before init attaches the
     * TextWatcher, so checkOkBtn is called once directly to reflect any prefilled values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzcx_add_car);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.car_num_pro).setOnClickListener(this);
        mScrollView = (ReSizeScrollView) findViewById(R.id.scroll_view);
        mCarNumText = findViewById(R.id.car_num_text);
        mProText = findViewById(R.id.car_num_pro_text);
        mIdCardNum = findViewById(R.id.car_id_card_num);
        mOkBtn = findViewById(R.id.btn_ok);
        mDeBlockingBtn = findViewById(R.id.btn_deblock);
        mLoading = findViewById(R.id.loading);
        mVcodeLayout = findViewById(R.id.car_id_card_vcode);
        mVcodeImg = (ImageView) findViewById(R.id.car_id_card_vcode_img);
        mVodeEdit = (EditText) findViewById(R.id.car_id_card_vcode_tv);
        mVcodeImg.setOnClickListener(this);

        findViewById(R.id.car_help).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        TextView desc = (TextView) findViewById(R.id.desc);
        // Fixed default text; for logged-in users, requestStatus may replace it with the desc
        // returned by the server.
        desc.setText("每日查询次数上限为20次");
        fillDefaultCarNum();
        checkOkBtn();
        init();

        if (UserManager.isLoggedIn()) {
            requestStatus();
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        // The tip is shown only once, because the flag is marked before posting. The 200 ms delay
        // lets showTipFragment measure car_id_card_layout after layout.
        if (AppSettings.shouldShowWzcxTip()) {
            AppSettings.markWzcxTipShown();
            MainHandler.getMainHandler().postDelayed(this::showTipFragment, 200);
        }
        // Lock state arrives asynchronously, so checkOkBtn runs again here because mUserLocked may
        // now block the button.
        PelnoRaApi.getInstance().getLockStatus(lock -> {
            mDeBlockingBtn.setVisibility(lock.isLocked() ? View.VISIBLE : View.GONE);
            mUserLocked = lock.isUserLocked();
            mLockChecking = lock.isChecking();
            checkOkBtn();
        });
        // Only reveals the captcha row; if the response needs no captcha, the row stays hidden.
        PelnoRaApi.getInstance().getVcodeStatus(vcodeStatusBean -> {
            if (vcodeStatusBean.needVcode()) {
                handleVcode();
            }
        }, 3);
    }

    /**
     * Called at startup, on bind errors 6077 or 6005, and after any status failure not otherwise
     * handled.
     */
    private void handleVcode() {
        mVcodeLayout.setVisibility(View.VISIBLE);
        refreshVcode();
    }

    /**
     * Clears the typed code before loading a new image, so the input is never left paired with an
     * older image.
     */
    public void refreshVcode() {
        mVodeEdit.setText("");
        ImageUtils.displayImage(ApiUrls.getVcodeUrl(), mVcodeImg);
    }

    private void showTipFragment() {
        int[] position = new int[2];
        View address = findViewById(R.id.car_id_card_layout);
        address.getLocationInWindow(position);
        // y is the bottom edge of the ID row in window coordinates, minus the status bar. For
        // example, top 400 plus height 120 minus a status bar of 60 gives 460.
        int y = position[1] + address.getHeight() - ScreenUtils.statusBarHeight;
        WhiteTipFragment fragment = new WhiteTipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", R.array.wzcx_tip);
        bundle.putInt("y", y);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss prevents an IllegalStateException if the delayed post runs after
        // the activity state has been saved.
        getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Loads the car list only to replace the description text, and only when the request returns
     * status 0 and cancelPendingIfSingle yields a list.
     */
    private void requestStatus() {
        ViolationCarListRequest request = new ViolationCarListRequest(this);
        request.addListener((task, status, errorCode) -> {
            if (status == 0) {
                if (request.cancelPendingIfSingle() != null) {
                    WZCXCarList wzcxCarList = request.cancelPendingIfSingle();
                    TextView desc = (TextView) findViewById(R.id.desc);
                    desc.setText(wzcxCarList.desc);
                }
            }
        });
        request.executeWithTarget(1);
    }

    private void init() {
        // One watcher is shared by both inputs, so any edit to either re-evaluates the OK button.
        TextWatcher mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkOkBtn();
            }
        };
        mCarNumText.addTextChangedListener(mWatcher);
        mCarNumText.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                DigitsKeyListener.getInstance("1234567890QWERTYUOPASDFGHJKLZXCVBNM-"),
                new InputFilter.LengthFilter(7)
        });
        mIdCardNum.addTextChangedListener(mWatcher);
        mOkBtn.setOnClickListener(this);
        mDeBlockingBtn.setOnClickListener(this);
        mScrollView.setKeyboardListener(this);
        View.OnFocusChangeListener cardNumFocus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Scrolls to a fixed 300 px offset when the ID field gains focus;
                    // onKeyboardShow repeats the same scroll once the keyboard appears.
                    mScrollView.smoothScrollTo(0, 300);
                }
            }
        };
        mIdCardNum.setOnFocusChangeListener(cardNumFocus);
    }

    /**
     * The button is enabled only when the user is not locked, the plate body has at least 5
     * characters and the ID field has exactly 4 or 6. For example, A12345 with 1234 enables it,
     * while a 5-character ID keeps it disabled. The captcha input is never checked here.
     */
    private void checkOkBtn() {
        if (mUserLocked) {
            setBtnEnable(mOkBtn, false);
            return;
        }
        String carNum = mCarNumText.getText().toString();
        String idCard = mIdCardNum.getText().toString();
        if (carNum.length() >= 5 && (idCard.length() == 4 || idCard.length() == 6)) {
            setBtnEnable(mOkBtn, true);
        } else {
            setBtnEnable(mOkBtn, false);
        }
    }

    /**
     * Uses the last known location fix, or registers for one; both paths end in queryDefaultNum.
     * The extras are applied right after, and setCarNumber sets mHasSelectPro, so a lookup result
     * that arrives later is ignored.
     */
    private void fillDefaultCarNum() {
        BDLocation location = LocationService.getInstance().getLastLocation();
        if (location != null) {
            queryDefaultNum(location);
        } else {
            LocationService.getInstance().addListener(this);
            LocationService.getInstance().startClient();
        }
        String number = getIntent().getStringExtra("car_num");
        String id = getIntent().getStringExtra("car_id");
        // Applied even when null; if car_id is empty, the else branch overwrites it with cond.
        mIdCardNum.setText(id);
        setCarNumber(number);
        // For a bound car, the plate becomes read-only and greyed out, the prefix picker is
        // disabled and deletion is offered.
        if (!TextUtils.isEmpty(id)) {
            mCarNumText.setInputType(InputType.TYPE_NULL);
            mCarNumText.setTextColor(getResources().getColor(R.color.grayb));
            mProText.setTextColor(getResources().getColor(R.color.grayb));
            findViewById(R.id.car_num_pro).setEnabled(false);
            findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
        } else {
            number = getIntent().getStringExtra("hphm");
            id = getIntent().getStringExtra("cond");
            mIdCardNum.setText(id);
            setCarNumber(number);
        }
    }

    /**
     * Splits a full plate into its first character, shown as the prefix, and the rest. For
     * example, X12345 gives X and 12345. Empty or null input changes nothing.
     */
    private void setCarNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            mCarNumText.setText(number.substring(1));
            mHasSelectPro = true;
            mProText.setText(number.substring(0, 1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackClick();
                break;
            case R.id.car_num_pro:
                // Set before the picker opens, so a late city lookup cannot replace the user's
                // choice.
                mHasSelectPro = true;
                KeyboardUtil.setSoftInputVisible(this, mCarNumText, false);
                // The keyboard is hidden first and the picker opens 100 ms later, receiving the
                // current prefix.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MoveCarNumProActivity.startForPro(WZCXAddCarActivity.this, REQUEST_PRO,
                                mProText.getText().toString());
                    }
                }, 100);
                break;
            case R.id.btn_ok:
                onOkClick();
                break;
            case R.id.btn_deblock:
                // mLockChecking decides between the check-in-progress screen and the unlock form.
                if (mLockChecking) {
                    TActivity.start(this, DeblockingCheckingActivity.class);
                } else {
                    TActivity.start(this, DeblockingActivity.class);
                }
                break;
            case R.id.car_help:
                showTip();
                break;
            case R.id.car_id_card_vcode_img:
                refreshVcode();
                break;
            case R.id.btn_delete:
                deleteCar();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onChecking(DeblockingCheckingEvent event) {
        mLockChecking = true;
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        if (event.event == 1) {
            findViewById(R.id.desc).setVisibility(View.VISIBLE);
            onOkClick();
        }
    }

    private void showTip() {
        DialogUtils.showTitledDialog(this, "温馨提示",
                "挂车、教练车输入车牌时无需输入最后一位汉字",
                getString(R.string.ok),
                "", null, null);
    }

    /**
     * Prefix plus body, for example X plus 12345 gives X12345; used for the bind, the 60402 result
     * screen and the unbind.
     */
    private String getFullNum() {
        return mProText.getText().toString() + mCarNumText.getText().toString();
    }

    /**
     * The loading overlay stays up through status polling and is hidden by whichever branch ends
     * it. On success, the returned string becomes the id for status polling after a one-second
     * delay.
     */
    private void onOkClick() {
        showLoading(true);
        // A fresh key is fetched on every submit, including the automatic retry after 6081.
        String secretKey = LuaUtils.fetchKey();
        mPostData = new ViolationBindRequest(this, getFullNum(),
                mIdCardNum.getText().toString(), mVodeEdit.getText().toString());
        mPostData.setSecretKey(secretKey);
        mPostData.addListener((task, status, errorCode) -> {
            // This check and the one inside the delayed post keep callbacks from touching a
            // closing activity, since the post can fire after finish.
            if (isFinishing()) {
                return;
            }
            if (status == 0) {
                String data = mPostData.cancelPendingIfSingle();
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    requestStatus(data);
                }, 1000);
            } else {
                // The key was rejected: reload it and submit again
                if (errorCode == 6081) {
                    LuaUtils.loadLuaLib(() -> onOkClick());
                    return;
                }
                // 6069 locks the form here and then also reaches the unlock dialog below; 6070
                // shows the dialog without setting the lock.
                if (errorCode == 6069) {
                    mUserLocked = true;
                    setBtnEnable(mOkBtn, false);
                }
                if (errorCode == 6077 || errorCode == 6005) {
                    handleVcode();
                } else if (errorCode == 6069 || errorCode == 6070) {
                    mDeBlockingBtn.setVisibility(View.VISIBLE);
                    DialogUtils.showOkDialog(WZCXAddCarActivity.this, getString(R.string.deblocking_tip), null);
                } else {
                    ToastUtils.getInstance().getErrorMessage(task, errorCode,
                            getString(R.string.toast_wzcx_add_car_fail));
                }
                showLoading(false);
            }
        });
        mPostData.executePost();
    }

    private void showLoading(boolean show) {
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when a confirm dialog was shown, which lets onKeyDown consume the back
     * key. A bound car, or an empty plate body, closes at once.
     */
    private boolean onBackClick() {
        String carId = getIntent().getStringExtra("car_id");
        if (carId != null && carId.length() > 0) {
            finish();
            return false;
        }
        String numText = mCarNumText.getText().toString();
        if (numText.length() > 0) {
            DialogUtils.showDialogWithCancelButton(this, getString(R.string.wzcx_add_car_back_tip),
                    getString(R.string.ok), (dialogInterface, i) -> finish());
            return true;
        } else {
            finish();
        }
        return false;
    }

    /**
     * An empty city skips the lookup. Otherwise the plate for the city is read off the main
     * thread, and result keeps only its first character. It skips when a prefix was already chosen
     * or the value is shorter than 2 characters.
     */
    private void queryDefaultNum(BDLocation location) {
        final String city = location.getCity();
        if (!TextUtils.isEmpty(city)) {
            AsyncExecutor2.execute(new AsyncTask2<String>() {
                @Override
                public String run() {
                    return CityListDb.getInstance().findChepaiByCity(city);
                }

                @Override
                public void result(String s) {
                    if (mHasSelectPro) {
                        return;
                    }
                    if (TextUtils.isEmpty(s) || s.length() < 2) {
                        return;
                    }
                    mProText.setText(s.substring(0, 1));
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackClick()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its choice under data_key.
        if (requestCode == REQUEST_PRO && RESULT_OK == resultCode) {
            String pro = data.getStringExtra("data_key");
            mProText.setText(pro);
        }
    }

    /**
     * Returns early while a previous status request is still running, which keeps polls from
     * overlapping.
     */
    private void requestStatus(String sid) {
        if (mStatusData != null && mStatusData.isRunning()) {
            return;
        }
        mStatusData = new ViolationBindStatusRequest(this, sid);
        mStatusData.addListener(this);
        mStatusData.execute();
    }

    /**
     * The listener is removed on the first callback, so only one fix is ever used, even if that
     * fix is null.
     */
    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {
        LocationService.getInstance().removeListener(this);
        if (location != null) {
            queryDefaultNum(location);
        }
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread task, int status, int errorCode) {
        if (isFinishing()) {
            return;
        }
        if (status == 0) {
            showLoading(false);
            String vioId = mStatusData.cancelPending();
            // Callers using the startActivityForResult entry point receive RESULT_OK.
            setResult(RESULT_OK);
            finish();
            EventBus.getDefault().post(new WZCXEvent());
            WZCXResultActivity.start(this, vioId, mProText.getText().toString() + mCarNumText.getText().toString());
            mRequestCount = 0;
        } else if (errorCode == 60401) {
            // Query still in progress: poll again every second, up to 60 times
            if (mRequestCount < 60) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter increments inside the delayed run, so 60 retries take at
                        // least a minute before the timeout toast.
                        mRequestCount++;
                        requestStatus(mStatusData.cancelPendingIfSingle());
                    }
                }, 1000);
            } else {
                showLoading(false);
                ToastUtils.getInstance().showToast(getString(R.string.toast_wzcx_timeout));
                mRequestCount = 0;
            }
        } else {
            showLoading(false);
            mRequestCount = 0;
            if (errorCode == 60402) {
                EventBus.getDefault().post(new WZCXEvent());
                WZCXResultActivity.start2(this, mIdCardNum.getText().toString(), getFullNum());
                finish();
            } else {
                handleVcode();
                ToastUtils.getInstance().getErrorMessage(task, errorCode, getString(R.string.toast_wzcx_bind_fail));
            }
        }
    }

    @Override
    public void onKeyboardShow(int nh, int oh, int keyboardHeight) {
        if (mIdCardNum != null && mIdCardNum.hasFocus()) {
            mScrollView.smoothScrollTo(0, 300);
        }
    }

    @Override
    public void onKeyboardHide(int nh, int oh, int keyboardHeight) {

    }

    @Override
    protected void onDestroy() {
        // Covers the case where onLocationListener never ran before the activity was destroyed.
        LocationService.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * After confirmation, unbinds by the full plate, passing null as the second argument. On
     * success it posts WZCXEvent and closes; on failure it hides the overlay and shows an error.
     */
    private void deleteCar() {
        DialogUtils.showConfirmDialog(this, getString(R.string.wzcx_unbind_car_tip), (dialog, which) -> {
            mLoading.setVisibility(View.VISIBLE);
            UnbindViolationTask postRequest = new UnbindViolationTask(this,
                    null, getFullNum());
            postRequest.addListener(new BaseRequestTask.DataStatusListener() {
                @Override
                public void DataStatusChanged(BaseRequestTask.RequestThread task, int status, int errorCode) {
                    if (status == 0) {
                        EventBus.getDefault().post(new WZCXEvent());
                        finish();
                    } else {
                        mLoading.setVisibility(View.GONE);
                        ToastUtils.getInstance().getErrorMessage(task, errorCode, getString(R.string.toast_can_not_get_data));
                    }
                }
            });
            postRequest.executePost();
        });
    }
}
