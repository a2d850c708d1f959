/*
 * Shows the profile header and routes each tapped entry to its screen, sending the user to login
 * first when an entry needs it. Name, phone and avatar come from UserManager when the fragment is
 * created, when it is unhidden, on login events and on MessageBus profile messages, and every path
 * ends in fillUserInfo(User). A tap blocked by needLogin is kept in clickView and replayed from
 * onLogin once the login event arrives. The entrust entry runs a chain: notice request, hint
 * dialog, camera permission, liveness screen, then a face-check upload whose status decides
 * whether the apply list opens.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.activity.TActivity;
import com.pelnora.application.VersionChecker;
import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.EntrustNoticeBean;
import com.pelnora.ningbo110.entity.bean.VarUrlBean;
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.entity.event.RefreshPersonalEvent;
import com.pelnora.ningbo110.entity.event.VersionEvent;
import com.pelnora.ningbo110.fragment.EntrustHintDialog;
import com.pelnora.ningbo110.fragment.BaseEventFragment;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.widget.CircleImageView;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.Base64Utils;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DebugLog;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;
import com.megvii.livenesslib.LivenessActivity;

import app.http.FailureListener;
import app.databinding.MessageBus;
import app.user.UserManager;
import app.api.PelnoRaApi;
import app.api.IconUrlStore;
import app.api2.UserProfileRequest;
import app.permission.RxPermissions;

import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends BaseEventFragment implements View.OnClickListener, MessageBus.MessageCallback {
    public static final String TAG = PersonalFragment.class.getSimpleName();

    private CircleImageView mAvatar;
    private TextView mName, mPhone;
    private View mUserInfo, mCars, mIdCard, mLicense;
    /**
     * Web page opened by the app_buffer entry, which needLogin puts behind login.
     */
    private String myBufferUrl = "https://api.app-service.example/h5/1/app/nb_buffer_list.html";
    /**
     * The view whose tap needLogin blocked. onLogin replays it and then clears it, so only one
     * pending tap is kept and a later blocked tap replaces an earlier one.
     */
    private View clickView;

    private IndeterminateLoadingView mLoadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the top stub to the status bar height so the content starts below the system bar;
        // requestLayout applies the new height.
        View view = inflater.inflate(R.layout.activity_home_sub, container, false);
        View statusbarStub = view.findViewById(R.id.status_stub);
        statusbarStub.getLayoutParams().height = ScreenUtils.statusBarHeight;
        statusbarStub.requestLayout();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here, after onCreateView, so getView() is already set; every click
        // target shares this fragment's onClick.
        mUserInfo = getView().findViewById(R.id.user);
        mAvatar = getView().findViewById(R.id.user_avatar);
        mName = getView().findViewById(R.id.user_name);
        mPhone = getView().findViewById(R.id.user_phone);
        mCars = getView().findViewById(R.id.user_cars);
        mIdCard = getView().findViewById(R.id.user_id_card);
        mLicense = getView().findViewById(R.id.user_license);

        mLoadingView = getView().findViewById(R.id.loading);


        getView().findViewById(R.id.btn_back).setOnClickListener(this);
        mUserInfo.setOnClickListener(this);
        mCars.setOnClickListener(this);
        mIdCard.setOnClickListener(this);
        mLicense.setOnClickListener(this);
        getView().findViewById(R.id.setting).setOnClickListener(this);
        getView().findViewById(R.id.feedback).setOnClickListener(this);
        getView().findViewById(R.id.to_share_app).setOnClickListener(this);
        getView().findViewById(R.id.invite_code).setOnClickListener(this);
        getView().findViewById(R.id.my_invite).setOnClickListener(this);
        getView().findViewById(R.id.user_point).setOnClickListener(this);
        getView().findViewById(R.id.user_elicense).setOnClickListener(this);
        getView().findViewById(R.id.user_scan).setOnClickListener(this);
        getView().findViewById(R.id.user_everfy).setOnClickListener(this);
        getView().findViewById(R.id.user_entrust).setOnClickListener(this);
        getView().findViewById(R.id.app_buffer).setOnClickListener(this);
        // Null is accepted because onLoadVersion ignores its event and reads VersionChecker
        // directly, which sets the red dot once at start.
        onLoadVersion(null);

        fillUserInfo();

        // Registered after the views are bound, because handleMessage writes to them; it is
        // unregistered in onDestroy.
        MessageBus.register(this);
    }

    @Override
    public void onDestroy() {
        MessageBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Writes name, phone and avatar, with placeholder strings for an empty name or phone. When
     * logged in with a null user the views stay as they were; when logged out the default icon and
     * the unlogin label are shown.
     */
    private void fillUserInfo(User user) {

        // Returns while detached, since getResources and getString need a host activity.
        if (getActivity() == null) return;

        if (UserManager.isLoggedIn()) {

            if (user != null) {

                if (!StringUtils.isNullString(user.user_name)) {
                    mName.setText(user.user_name);
                } else {
                    mName.setText(R.string.home_drawer_user_name_empty);
                }

                if (!StringUtils.isNullString(user.user_phone)) {
                    mPhone.setText(user.user_phone);
                } else {
                    mPhone.setText(R.string.home_drawer_user_phone_empty);
                }
                User.setUserAvatar(mAvatar, user.avatar, user.gender);
            }


        } else {
            mAvatar.setImageDrawable(getResources().getDrawable(R.drawable.personal_default_icon));
            mName.setText(getString(R.string.unlogin));
            mPhone.setText(R.string.home_drawer_user_phone_empty);
        }


    }

    @Override
    public void onClick(View v) {
        // needLogin has already opened the login screen; the view is stored so that onLogin can
        // replay this same tap.
        if (needLogin(getActivity(), v.getId())) {
            clickView = v;
            return;
        }
        switch (v.getId()) {
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.user_scan:
                startActivity(new Intent(getActivity(), CommonScanActivity.class));
                break;
            case R.id.user:
                startActivity(new Intent().setClass(getActivity(), ModifyUserInfoActivity.class));
                break;
            case R.id.user_cars:
                startActivity(new Intent().setClass(getActivity(), ViolationListActivity.class));
                break;
            case R.id.user_id_card:
                UserIdCardActivity.start2(getActivity(), true);
                break;
            case R.id.user_elicense:
                startActivity(new Intent(getActivity(), ELicensesActivity.class));
                break;
            case R.id.user_everfy:
                TActivity.start(getActivity(), UserCertifyActivity.class);
                break;
            case R.id.user_license:
                MyLicenseActivity.start(getActivity(), false);
                break;
            case R.id.user_notify:
                startActivity(new Intent(getActivity(), NotifyActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.app_buffer:
                WebActivity.start(getActivity(), myBufferUrl);
                break;


            case R.id.invite_code:
                // The invite-code and invite-list entries open URLs held by IconUrlStore; if no
                // URL is stored the tap does nothing.
                VarUrlBean beanType12 = IconUrlStore.Companion.getUrlBeanType12();
                if (beanType12 != null) {
                    WebActivity.start(getActivity(), beanType12.url);
                }
                break;
            case R.id.user_point:
                startActivity(new Intent(getActivity(), PointMainActivity.class));
                break;
            case R.id.my_invite:
                VarUrlBean beanType11 = IconUrlStore.Companion.getUrlBeanType11();
                if (beanType11 != null) {
                    WebActivity.start(getActivity(), beanType11.url);
                }
                break;
            case R.id.to_share_app:
                showShareDialog();

                break;
            case R.id.user_entrust: {
                getEntrustCheck();
            }
            break;
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Only event value 1 replays the pending tap; any other value still drops it below.
        if (event.event == 1) {
            // Replay the click that asked for the login
            if (clickView != null) {
                // For the user-info entry, the replay waits until the profile request reports
                // state 0 and isProfileEmpty returns true. Every other entry is replayed at once.
                if (clickView.getId() == R.id.user) {
                    UserProfileRequest request = new UserProfileRequest(getActivity());
                    View userView = clickView;
                    request.addListener((sender, state, status) -> {
                        if (state == 0) {
                            if (request.isProfileEmpty())
                                onClick(userView);
                        }
                    });
                    request.execute();
                } else {
                    onClick(clickView);
                }
            }
        }
        // Cleared on every login event so that an old tap cannot be replayed by a later login.
        clickView = null;

        // Refreshes the header whatever the event value.
        fillUserInfo();

    }

    @Subscribe
    public void onLoadVersion(VersionEvent event) {
        // Guards the direct call from onActivityCreated and any event that arrives after the view
        // is gone.
        if (getView() == null) return;
        boolean isLast = VersionChecker.isVersionValid();
        // A valid version hides red_tip; otherwise the dot is shown.
        getView().findViewById(R.id.red_tip).setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes when the fragment becomes visible, because show/hide switching does not run
        // onActivityCreated again; any exception is only logged.
        if (!hidden) {
            try {

                fillUserInfo();
            } catch (Exception e) {
                DebugLog.logInfo("sdfdf", e.getMessage());
            }
        }
    }

    /**
     * Passes title, description and share URL as extras to Share3DialogActivity.
     */
    private void showShareDialog() {
        Intent intent = new Intent();
        intent.putExtra("title", getString(R.string.share_app_wx));
        intent.putExtra("desc", getString(R.string.share_app_wx_desc));
        intent.putExtra("url", Config.URL_APP_SHARE);

        Share3DialogActivity.start(getActivity(), intent);
    }

    /**
     * Reads the current user from UserManager and does nothing while detached.
     */
    public void fillUserInfo() {
        if (getActivity() != null) {
            User user = UserManager.getCurrentUser(getActivity());
            fillUserInfo(user);
        }
    }

    /**
     * Static so that other screens can apply the same rule. It returns false when logged in. For
     * the listed IDs it also opens LoginActivity and returns true; any other ID, such as setting,
     * user_scan or to_share_app, returns false so the tap goes ahead.
     */
    public static boolean needLogin(Context context, int id) {
        if (UserManager.isLoggedIn()) return false;
        switch (id) {
            case R.id.user:
            case R.id.user_cars:
            case R.id.user_id_card:
            case R.id.user_license:
            case R.id.user_notify:
            case R.id.feedback:
            case R.id.app_buffer:
            case R.id.invite_code:
            case R.id.user_point:
            case R.id.my_invite:
            case R.id.user_elicense:
            case R.id.user_everfy:
            case R.id.user_entrust: {
                LoginActivity.start(context);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        if (msg.type == MessageBus.MessageType2.USER_PROFILE_QUERY
                || msg.type == MessageBus.MessageType2.USER_PROFILE_UPDATE) {
            // Casts the payload to User for both profile message types.
            fillUserInfo((User) msg.data);
        }
        return false;
    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 type) {
        // Names the same two types that handleMessage acts on.
        return type == MessageBus.MessageType2.USER_PROFILE_QUERY
                || type == MessageBus.MessageType2.USER_PROFILE_UPDATE;
    }

    @Subscribe
    public void onFinish(RefreshPersonalEvent event) {
        // Fetches the profile again. On state 0 only the avatar from the response is copied into
        // the stored user, which is then saved and redrawn.
        UserProfileRequest request = new UserProfileRequest(getActivity());
        request.addListener((sender, state, status) -> {
            if (state == 0) {

                User user = UserManager.getCurrentUser(getActivity());
                user.avatar = request.avatar;
                UserManager.updateUser(user);
                fillUserInfo();
            }
        });
        request.execute();
    }

    private void getEntrustCheck() {
        // The loading view stays up until one of the two callbacks hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        PelnoRaApi.getInstance().getEntrustNotice(new FailureListener<LWBean<EntrustNoticeBean>>() {
            @Override
            public void onFail(Throwable t) {
                mLoadingView.setVisibility(View.GONE);
                ToastUtils.getInstance().showToast(t.getMessage());
            }

            @Override
            public void onSuccess(LWBean<EntrustNoticeBean> lwBean) {
                mLoadingView.setVisibility(View.GONE);
                // Error 0 means success and opens the hint dialog; any other value shows the
                // server message.
                if (lwBean.error == 0) {
                    showEntrustcheckDialog(lwBean.data);
                } else {
                    ToastUtils.getInstance().showToast(lwBean.getMessage());
                }
            }
        });
    }

    private void showEntrustcheckDialog(EntrustNoticeBean data) {
        // The notice data goes in as a parcelable argument under the key "data"; confirming the
        // dialog starts the camera-permission step.
        EntrustHintDialog entrustHintFragment = new EntrustHintDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        entrustHintFragment.setArguments(bundle);
        entrustHintFragment.showDialog(getFragmentManager());
        entrustHintFragment.setConfirmListener(() -> start2LivenessActivity()
        );
    }

    /**
     * The liveness screen opens once the camera permission is granted: at once if it already is,
     * else when the user grants it in the system dialog.
     */
    private void start2LivenessActivity() {
        // The cast needs the host to be a FragmentActivity; a denied permission ends the chain
        // without a message.
        new RxPermissions((FragmentActivity) getActivity()).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                startActivityForResult(new Intent(getActivity(), LivenessActivity.class), PAGE_INTO_LIVENESS);
            }
        });
    }

    /**
     * Request code shared by the liveness launch, onActivityResult and the PermissionGen request.
     */
    private final int PAGE_INTO_LIVENESS = 100;

    /**
     * Asks for camera access through PermissionGen under the liveness request code, but only when
     * CommonUtil reports it missing.
     */
    private void requestAppPermissions() {
        if (!CommonUtil.hasCameraPermission()) {
            PermissionGen.with(getActivity()).addRequestCode(PAGE_INTO_LIVENESS).permissions(Manifest.permission.CAMERA).request();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result extra is JSON whose result field is compared with the verify_success string;
        // only a match sends the best frame on to the check.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            try {
                JSONObject obj = new JSONObject(result);
                String strResult = obj.getString("result");
                boolean isVerifySuccess = strResult
                        .equals(getActivity().getResources().getString(R.string.verify_success));
                if (isVerifySuccess) {
                    // The images extra is a map; its image_best bytes are Base64-encoded for
                    // upload.
                    byte[] image = (byte[]) ((Map) bundle.getSerializable("images"))
                            .get("image_best");
                    faceCheck(Base64Utils.encode(image));
                    // The spinner shows while the upload runs and is hidden by either faceCheck
                    // callback.
                    mLoadingView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.getInstance().showToast(strResult);
                }
            } catch (JSONException e) {
                // Malformed result JSON is only printed, and no toast is shown.
                e.printStackTrace();
            }
        } else if (requestCode == PAGE_INTO_LIVENESS
                && resultCode != Activity.RESULT_OK) {
            ToastUtils.getInstance().showToast("人脸验证失败");


        }
    }

    /**
     * Uploads the Base64 face image. Status 1 opens the entrust apply list; any other status shows
     * the face-failed toast.
     */
    private void faceCheck(String img) {
        PelnoRaApi.getInstance().checkFaceResult(img, new FailureListener<LWBean<FaceCheckState>>() {
            @Override
            public void onFail(Throwable throwable) {
                mLoadingView.setVisibility(View.GONE);
                ToastUtils.getInstance().showToast(throwable.getMessage());
            }

            @Override
            public void onSuccess(LWBean<FaceCheckState> lwBean) {
                mLoadingView.setVisibility(View.GONE);
                if (lwBean.error == 0) {
                    int status = lwBean.getData().getStatus();
                    if (status == 1) {
                        EntrustApplyListActivity.Companion.start2Activity(getActivity());
                    } else {
                        ToastUtils.getInstance().showToastRes(R.string.err_face_verfy_failed);
                    }
                } else {
                    ToastUtils.getInstance().showToast(lwBean.getMessage());
                }
            }
        });

    }
}
