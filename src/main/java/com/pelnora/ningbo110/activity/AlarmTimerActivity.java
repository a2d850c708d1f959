/*
 * Builds an emergency help request screen: the user picks up to three photos, an address (from a
 * location fix or a picker screen), a name and details, then sends them through EmergencyAlarm.
 * onCreate wires the views, registers with EmergencyAlarm and LocationService, fetches the profile
 * name when logged in and asks for location and storage permissions; onDestroy removes the two
 * listeners. Sending compresses the chosen photos inside an AsyncTask3 and passes the compressed
 * paths to EmergencyAlarm.start. The registered AlarmListener shows a success dialog when
 * onAlarmFinish reports success. Leaving by the back button or the back key calls requestAlarm
 * before finishing.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.ningbo110.widget.SlideSwitch;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ImageCompressor;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.LocationService;
import com.pelnora.util.PathUtil;
import com.pelnora.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask3;
import app.base.task.TaskExecutor;
import app.user.EmergencyAlarm;
import app.user.UserManager;
import app.api2.BaseRequestTask;
import app.api2.UserProfileRequest;

import java.io.File;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.Subscribe;

/**
 * 求助发送间隔
 */
@ActionId(69633)
@ModuleId(4352)
public class AlarmTimerActivity extends BaseActivity
        implements View.OnClickListener, LocationService.LocationListener, BaseRequestTask.DataStatusListener {

    /**
     * Request code for the photo chooser result; requestAppPermissions reuses it as the permission
     * request code, which binds onPermissionFail to it.
     */
    private static final int REQUEST_PHOTO = 100;

    /**
     * Request code for the address picker; its result fills mLoc.
     */
    private static final int REQUEST_ADDRESS = 108;
    /**
     * Address picked on the address screen; null until one is chosen, and sendMsg accepts either
     * it or non-empty address text.
     */
    private UserLocInfo mLoc;

    /**
     * Paths of the chosen photos in slot order, at most one per image slot. onActivityResult and
     * showDeleteDialog assign a new list instead of changing it in place, so compressImage, which
     * iterates it inside the send task, keeps reading the list it started with.
     */
    private volatile ArrayList<String> mChooseImagePaths;
    /**
     * Output paths of compressImage, rebuilt on each send; index i matches chosen photo i.
     */
    private ArrayList<String> mCompressImagePaths;

    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;


    /**
     * The three image slots in display order; a slot's position equals the index of the chosen
     * photo it shows.
     */
    private ArrayList<ImageView> mImageViews;
    private View mLoading;
    private EditText mDescName;
    private EditText mDescDetail;
    private Button mDescSendBtn;
    private TextView mDescAddress;
    private TextView mDescAddressGet;
    private SlideSwitch mDescCheck;


    /**
     * Runs AsyncTask3 instances through AsyncExecutor2.execute; sendMsg submits its
     * compress-then-send task here.
     */
    private TaskExecutor mTaskManager = AsyncExecutor2::execute;

    public static void start(Context context) {
        Intent intent = new Intent(context, AlarmTimerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation location) {

        // resultCode is not checked; any non-null location replaces the prompt with the fix's
        // address string, which then counts as a usable address in sendMsg even though mLoc stays
        // null.
        if (location != null) {
            mDescAddressGet.setVisibility(View.GONE);
            mDescAddress.setVisibility(View.VISIBLE);
            mDescAddress.setText(location.getAddrStr());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADDRESS) {

                // The picker returns a UserLocInfo under "data_key"; only its loc_name is shown,
                // and a null result leaves the previous address text in place.
                mLoc = (UserLocInfo) data.getSerializableExtra("data_key");
                if (mLoc != null) {
                    mDescAddressGet.setVisibility(View.GONE);
                    mDescAddress.setText(mLoc.loc_name);
                    mDescAddress.setVisibility(View.VISIBLE);
                }
            }

            if (requestCode == REQUEST_PHOTO) {
                // The chooser returns the full selection, not an increment, so the list is
                // replaced; a missing extra yields an empty list and the slots reset to a single
                // add slot.
                ArrayList<String> selectPhotos = data.getStringArrayListExtra("key_data");
                mChooseImagePaths = new ArrayList<>();
                if (selectPhotos != null) {
                    mChooseImagePaths.addAll(selectPhotos);
                }
                updateImageViews();
            }
        }
    }


    private void sendMsg() {
        // Either a picked location or any address text (for example from a location fix) is
        // enough; otherwise a toast asks the user to pick the current address and nothing is sent.
        if (mLoc == null && TextUtils.isEmpty(mDescAddress.getText())) {
            showToast("请选取当前地址");
            return;
        }

        AsyncTask3<Void, Void> task = new AsyncTask3<Void, Void>() {


            @Override
            public Void run(Void params) {
                // The paths that finish hands to EmergencyAlarm are the ones this call writes into
                // mCompressImagePaths.
                compressImage();
                return null;
            }

            @Override
            public void finish(Void result) {
                // Sends the name (null if the field has no text), the details, the address text as
                // displayed, the compressed photo paths and the switch state; the displayed text
                // is sent even when mLoc is set.
                EmergencyAlarm.getInstance(AlarmTimerActivity.this)
                        .start(AlarmTimerActivity.this, mDescName.getText() != null ? mDescName.getText().toString() : null, mDescDetail.getText().toString(), mDescAddress.getText().toString(), mCompressImagePaths, mDescCheck.isOpen());
            }
        };

        mTaskManager.execute(task);
    }


    /**
     * Registered with EmergencyAlarm in onCreate and removed in onDestroy; on a successful finish
     * an OK dialog closes this activity when confirmed, and in either case the loading view is
     * hidden.
     */
    private EmergencyAlarm.AlarmListener mOnAlarmStatusChange = new EmergencyAlarm.AlarmListener() {

        @Override
        public void onAlarmDescribe() {
        }

        @Override
        public void onAlarmExecute() {
            super.onAlarmExecute();
        }

        @Override
        public void onAlarmFinish(boolean success) {
            super.onAlarmFinish(success);
            if (success) {
                DialogUtils.showOkDialog(
                        AlarmTimerActivity.this,
                        getResources().getString(R.string.alarm_success), (dialog, which) -> {

                            AlarmTimerActivity.this.finish();
                        });
            }

            mLoading.setVisibility(View.GONE);
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up before any listener is registered below, because the location,
        // profile and alarm callbacks write into them.
        setContentView(R.layout.activity_alarm_timer);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.crime_summit).setOnClickListener(this);


        mImage1 = (ImageView) findViewById(R.id.image_1);
        mImage1.setOnClickListener(this);
        mImage2 = (ImageView) findViewById(R.id.image_2);
        mImage2.setOnClickListener(this);
        mImage3 = (ImageView) findViewById(R.id.image_3);
        mImage3.setOnClickListener(this);
        // The lists must exist before updateImageViews runs at the end of onCreate and before any
        // slot click reads their size.
        mChooseImagePaths = new ArrayList<>();
        mCompressImagePaths = new ArrayList<>();
        mImageViews = new ArrayList<>();
        mImageViews.add(mImage1);
        mImageViews.add(mImage2);
        mImageViews.add(mImage3);


        mLoading = findViewById(R.id.loading);
        // 初始化描述界面
        initDescribeLayout();


        // onAlarmDescribe is empty here, so the describe request makes no change on this screen.
        EmergencyAlarm alarmManager = EmergencyAlarm.getInstance(this);
        alarmManager.addListener(mOnAlarmStatusChange);
        alarmManager.requestDescribe();

        // The profile request is always created but executed only when logged in; its result fills
        // the name field in DataStatusChanged.
        profileRequest = new UserProfileRequest(this);
        profileRequest.addListener(this);
        if (UserManager.isLoggedIn()) {
            profileRequest.execute();
        }

        // With no photos yet this shows only slot 0, as the add button.
        updateImageViews();
        LocationService.getInstance().addListener(this);
        LocationService.getInstance().startClient();
        // With GPS off the prompt text changes to a location-service-off message; the location
        // client is still started.
        if (!AppInfoUtils.isGpsOpen(this)) {
            mDescAddressGet.setText("未开启定位服务");
        }

        requestAppPermissions();
    }

    /**
     * Asks for fine location and external storage together under REQUEST_PHOTO; PermissionGen
     * routes the outcome through onRequestPermissionsResult to the method annotated for that code.
     */
    private void requestAppPermissions() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionGen request = PermissionGen.with(this);
        request.addRequestCode(REQUEST_PHOTO);
        request.permissions(permissions);
        request.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * A refusal of the requested permissions closes the screen after a toast.
     */
    @PermissionFail(requestCode = REQUEST_PHOTO)
    public void onPermissionFail() {
        ToastUtils.getInstance().showToast("请开启权限");
        finish();
    }

    /**
     * Assigned in onCreate; read in DataStatusChanged for the real name.
     */
    private UserProfileRequest profileRequest;

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int errno, int status) {
        // Only errno 0 updates the name; the request thread and status are ignored, and the real
        // name overwrites whatever the user typed.
        if (errno == 0) {
            String name = profileRequest.getRealName();
            if (mDescName != null) {
                mDescName.setText(name);
            }
        }
    }

    /**
     * 初始化界面信息
     */

    private void initDescribeLayout() {
        mDescName = (EditText) findViewById(R.id.real_name);
        mDescDetail = (EditText) findViewById(R.id.detail);
        mDescCheck = (SlideSwitch) findViewById(R.id.feedback_switch);
        mDescSendBtn = (Button) findViewById(R.id.btn_info_send);
        mDescAddress = (TextView) findViewById(R.id.user_address);
        mDescAddressGet= (TextView) findViewById(R.id.get_user_address);
        // The address prompt, the address text and the whole address row all open the address
        // picker through onClick.
        mDescAddressGet.setOnClickListener(this);
        mDescAddress.setOnClickListener(this);

        mDescSendBtn.setOnClickListener(this);
        findViewById(R.id.address_layout).setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters what onCreate added to the EmergencyAlarm and LocationService instances
        // obtained through getInstance.
        EmergencyAlarm.getInstance(this).removeListener(mOnAlarmStatusChange);
        LocationService.getInstance().removeListener(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Leaving by the back button calls requestAlarm first, the same as onKeyDown does
                // for the back key.
                EmergencyAlarm.getInstance(this).requestAlarm();
                finish();
                break;
            // 点击发送信息，往服务器发送信息
            case R.id.btn_info_send:
                if (UserManager.isLoggedIn()) {
                    sendMsg();
                } else {
                    // The clicked view is kept so onLogin can replay this click once a login event
                    // arrives.
                    clickView = v;
                    LoginActivity.start(this);
                }
                break;
            case R.id.crime_summit:
                if (UserManager.isLoggedIn()) {
                    startActivity(new Intent().setClass(this, CrimeListActivity.class));
                } else {
                    clickView = v;
                    LoginActivity.start(this);
                }
                break;

            // A slot is the add button when its position equals the number of chosen photos; for
            // example, with one photo, slot 0 offers deletion of photo 0 and slot 1 opens the
            // chooser with the current selection and a limit of 3.
            case R.id.image_1:
                if (mChooseImagePaths.size() == 0) {
                    ChooseImageActivity.startForResult(this, mChooseImagePaths, 3, REQUEST_PHOTO);
                } else {
                    showDeleteDialog(0);
                }
                break;
            case R.id.image_2:
                if (mChooseImagePaths.size() == 1) {
                    ChooseImageActivity.startForResult(this, mChooseImagePaths, 3, REQUEST_PHOTO);
                } else {
                    showDeleteDialog(1);
                }
                break;
            case R.id.image_3:
                if (mChooseImagePaths.size() == 2) {
                    ChooseImageActivity.startForResult(this, mChooseImagePaths, 3, REQUEST_PHOTO);
                } else {
                    showDeleteDialog(2);
                }
                break;

            // All three address views open the near-alarm screen for a result under
            // REQUEST_ADDRESS.
            case R.id.address_layout:
            case R.id.get_user_address:
            case R.id.user_address:
                RequestNearAlarmActivity.startForResult(this, REQUEST_ADDRESS);
                break;
            default:
                break;
        }
    }

    /**
     * View whose click was deferred until login; null when none is pending.
     */
    private View clickView;


    @Subscribe
    public void onLogin(LoginEvent event) {
        // Only an event value of 1 replays the deferred click; any login event clears clickView,
        // so a deferred click is replayed at most once.
        if (event.event == 1) {
            if (clickView != null) {
                onClick(clickView);
            }
        }
        clickView = null;
    }


    /**
     * Each chosen file becomes temp_<position>_<name without extension>.jpg in the temp directory.
     * For example, a first file /x/IMG_1.png becomes <temp>/temp_0_IMG_1.jpg.
     */
    private void compressImage() {
        // Cleared first so a repeated send does not append to the previous run's paths; the list
        // size then gives each output its position.
        mCompressImagePaths.clear();
        for (String imagePath : mChooseImagePaths) {
            File imageFile = new File(imagePath);
            String imageName = imageFile.getName();

            int index = imageName.lastIndexOf(".");

            // Names without a dot are kept whole; a name such as .nomedia becomes empty, giving
            // temp_0_.jpg for the first photo.
            if (index >= 0) {
                imageName = imageName.substring(0, index);
            }

            String path = PathUtil.getTempDirectory() + File.separator + "temp_" + mCompressImagePaths.size() + "_" + imageName + ".jpg";
            ImageCompressor.compress(imagePath, path, 960, 960, 60);
            mCompressImagePaths.add(path);

        }
    }


    /**
     * Shows the default choose-image drawable while a photo loads and decodes with power-of-two
     * downsampling.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.crime_choose_image_default)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void updateImageViews() {
        // The add slot gets alarm_content_bg and photo slots get alarm_empy_bg.
        Drawable bgWithImage = getResources().getDrawable(R.drawable.alarm_content_bg);
        Drawable bgWithoutImage = getResources().getDrawable(R.drawable.alarm_empy_bg);
        // All slots are reset first so slots left from a longer selection are hidden.
        for (View view : mImageViews) {
            view.setVisibility(View.GONE);
            view.setBackground(bgWithoutImage);
        }

        int i;
        for (i = 0; i < mChooseImagePaths.size(); i++) {
            ImageView iv = mImageViews.get(i);
            ImageUtils.displayImage(mChooseImagePaths.get(i), iv, imageOptions);
            iv.setBackground(bgWithoutImage);
            iv.setVisibility(View.VISIBLE);
        }


        // i equals the photo count here; the slot after the last photo becomes the add button, and
        // with three photos no add slot is shown.
        if (i < mImageViews.size()) {
            ImageView iv = mImageViews.get(i);
            iv.setBackground(bgWithImage);
            iv.setImageResource(R.drawable.image_add);
            iv.setVisibility(View.VISIBLE);
        }
    }


    private void showDeleteDialog(final int which) {

        DialogUtils.showDialogWithCancelButton(this, "要删除图片吗？", "确定", (dialog, which1) -> {
            // An out-of-range index is ignored; removal shifts later photos down one slot, so
            // deleting photo 0 of two moves photo 1 into slot 0.
            if (which >= 0
                    && which < mChooseImagePaths.size()) {

                ArrayList<String> paths = new ArrayList<>(mChooseImagePaths);
                paths.remove(which);
                mChooseImagePaths = paths;
                updateImageViews();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: requestAlarm is called and the screen finishes, while other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EmergencyAlarm.getInstance(this).requestAlarm();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
