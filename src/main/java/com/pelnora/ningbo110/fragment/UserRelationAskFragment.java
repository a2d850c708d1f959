/*
 * Screen for one guardian relation with another user, passed in as a serialized UserRelation.
 * bindViews fills in the name, avatar and gender icon, then picks a state from
 * relation.observer_status. A status of 0 offers to send a guardian request, 1 lets the user
 * accept or deny an incoming one, and any other value opens MoveTracksActivity for that user. Each
 * request is a GenericRequest POST to a guardian path ending in the user id, carrying the last
 * known location. Success closes the hosting activity.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.MoveTracksActivity;
import com.pelnora.ningbo110.activity.UserRelationActivity;
import com.pelnora.ningbo110.activity.VerifyTextCheckActivity;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.ningbo110.model.UserRelation;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LocationService;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;

import app.databinding.MessageBus;
import app.api2.GenericRequest;
import app.api2.RequestCallback;

import java.util.HashMap;

public class UserRelationAskFragment extends BaseEventFragment {

    /**
     * Read from the arguments in onCreate. bindViews checks user_info and relation for null, but
     * the click handlers and onActivityResult assume user_info is present.
     */
    private UserRelation userRelation;

    /**
     * Travels in the arguments bundle, so the fragment can be recreated with the same relation.
     */
    public static UserRelationAskFragment newInstance(UserRelation relation) {
        UserRelationAskFragment fragment = new UserRelationAskFragment();
        Bundle args = new Bundle();
        args.putSerializable("user_relation", relation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userRelation = (UserRelation) getArguments().getSerializable("user_relation");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_relation_ask, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }


    private void bindViews(View view) {
        ImageView avatar = (ImageView) view.findViewById(R.id.user_relation_ask_avatar);
        TextView name = (TextView) view.findViewById(R.id.user_relation_ask_name);
        ImageView sex = (ImageView) view.findViewById(R.id.home_relation_user_sex);
        // A missing user_info or a blank user name shows an empty name.
        if (userRelation.user_info != null && !StringUtils.isNullString(userRelation.user_info.user_name)) {
            name.setText(userRelation.user_info.user_name);
        } else {
            name.setText("");
        }
        // Without user_info, the avatar and gender icon stay as laid out. Gender 1 picks the male
        // icon, and every other value picks the female one.
        if (userRelation.user_info != null) {
            User.setUserAvatar(avatar, userRelation.user_info.avatar, userRelation.user_info.gender);
            if (userRelation.user_info.gender == 1) {
                sex.setImageResource(R.drawable.home_drawer_sex_male);
            } else {
                sex.setImageResource(R.drawable.home_drawer_sex_female);
            }
            sex.setVisibility(View.VISIBLE);
        }
        TextView tip = (TextView) view.findViewById(R.id.user_relation_ask_tip);
        Button btnOk = (Button) view.findViewById(R.id.user_relation_ask_ok);
        Button btnCancel = (Button) view.findViewById(R.id.user_relation_ask_cancel);
        // With a null relation no state is applied, so the buttons keep their layout defaults.
        if (userRelation.relation != null) {
            int status = userRelation.relation.observer_status;
            if (status == 0) {
                showCareState(tip, btnOk, btnCancel);
            } else if (status == 1) {
                showAgreeState(tip, btnOk, btnCancel);
            } else {
                showTrackState(tip, btnOk, btnCancel);
            }
        }

    }

    /**
     * Only the OK button remains, relabelled to open MoveTracksActivity for the other user.
     */
    private void showTrackState(TextView tip, Button btnOk, Button btnCancel) {
        tip.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setText(R.string.btn_user_track);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoveTracksActivity.start(getActivity(), userRelation.user_info.user_id);
            }
        });

    }

    /**
     * Both buttons show. Each one turns on the host's loading state before its request, and the
     * error callbacks turn it off again.
     */
    private void showAgreeState(TextView tip, Button btnOk, Button btnCancel) {
        tip.setVisibility(View.VISIBLE);
        tip.setText(R.string.user_relation_ask_agree_tip);
        btnOk.setText(R.string.user_relation_ask_accept);
        btnCancel.setText(R.string.btn_user_deny);
        btnOk.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading(true);
                agreeRequest(userRelation.user_info.user_id);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(true);
                denyRequest(userRelation.user_info.user_id);
            }
        });
    }

    /**
     * POSTs to guardian/deny/{userId} with the location parameters. Success finishes the activity
     * if the fragment is still attached; failure hides loading and shows a toast.
     */
    private void denyRequest(String userId) {
        Activity activity = getActivity();
        GenericRequest request = new GenericRequest(activity, String.format("guardian/deny/%s", userId), buildParams(), new RequestCallback() {
            @Override
            public void onComplete(Context context, Object data) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Context context) {
                showLoading(false);
                ToastUtils.getInstance().showToastRes(R.string.deny_user_faild);
            }
        });
        request.executePost();
    }

    private void agreeRequest(String userId) {
        GenericRequest request = new GenericRequest(getActivity(), String.format("guardian/audit/%s", userId), buildParams(), new RequestCallback() {
            @Override
            public void onComplete(Context context, Object data) {
                // Marks the relation as accepted locally, so the USER_WATCHER_UPDATE message
                // carries status 2, which bindViews would render as the track state.
                userRelation.relation.observer_status = 2;
                MessageBus.dispatch(new MessageBus.Message2(getActivity(), MessageBus.MessageType2.USER_WATCHER_UPDATE, userRelation));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Context context) {
                showLoading(false);
                ToastUtils.getInstance().showToastRes(R.string.agree_user_faild);
            }
        });
        request.executePost();
    }

    /**
     * Cancel just closes the activity. OK opens VerifyTextCheckActivity for a nickname, and the
     * answer returns through onActivityResult under request code 101.
     */
    private void showCareState(TextView tip, Button btnOk, Button btnCancel) {
        tip.setVisibility(View.VISIBLE);
        tip.setText(R.string.user_relation_care_tip);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        btnOk.setText(R.string.user_relation_care_send);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VerifyTextCheckActivity.class);
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 101) {
                String name = data.getStringExtra("key_text");
                // Example: an empty or missing "key_text" extra falls back to the other user's
                // user_name.
                String NameOut = TextUtils.isEmpty(name) ? userRelation.user_info.user_name : name;
                applyRequest(NameOut, userRelation.user_info.user_id);
            }
        }
    }

    /**
     * Does nothing when the host is not a UserRelationActivity or the fragment is detached.
     */
    private void showLoading(boolean show) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof UserRelationActivity) {
            UserRelationActivity relationActivity = (UserRelationActivity) activity;
            relationActivity.showLoading(show);
        }
    }

    /**
     * POSTs to guardian/apply/{userId} with the nickname added to the location parameters. The
     * loading state is turned on right after the request starts.
     */
    private void applyRequest(String nickName, String userId) {
        GenericRequest request = new GenericRequest(getActivity(), String.format("guardian/apply/%s", userId), buildApplyParams(nickName), new RequestCallback() {
            @Override
            public void onComplete(Context context, Object data) {
                showLoading(false);
                ToastUtils.getInstance().showToastRes(R.string.apply_request_send_success);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Context context) {
                showLoading(false);
                ToastUtils.getInstance().showToastRes(R.string.apply_user_faild);
            }

        });
        request.executePost();
        showLoading(true);
    }

    private HashMap<String, Object> buildApplyParams(String nickName) {
        // Combines the last known location from LocationService, the current time in milliseconds
        // and app info, serialized into the "pos" parameter.
        final UserLocInfo userLocInfo = new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo());
        // An anonymous HashMap subclass filled in its initializer; nickName is captured from the
        // method argument.
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put("pos", userLocInfo.toJson());
                put("nickname", nickName);
            }
        };
        return params;
    }

    /**
     * Same as buildApplyParams but without the nickname; the agree and deny requests use it.
     */
    private HashMap<String, Object> buildParams() {
        final UserLocInfo userLocInfo = new UserLocInfo(LocationService.getInstance().getLastLocation(), System.currentTimeMillis(), AppInfoUtils.getAppInfo());
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put("pos", userLocInfo.toJson());
            }
        };
        return params;
    }


}
