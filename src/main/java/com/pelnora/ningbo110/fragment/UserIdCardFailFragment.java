/*
 * Shows why an identity card check failed and, depending on the failure type, offers a clickable
 * link to upload photos manually or to file an appeal. Arguments come from newInstance as a
 * serialized UserIdStatus, and onCreate turns it into the reason text and two link flags. Either a
 * successful manual upload (request 101) or an AppealEvent received while registered on the
 * default EventBus ends with an IdCardVertifyingEvent being posted. The resend button requires the
 * host to be a UserIdCardActivity.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.FaceAppealActivity;
import com.pelnora.ningbo110.activity.UserIdCardActivity;
import com.pelnora.ningbo110.activity.UserIdCardFrontActivity;
import com.pelnora.ningbo110.entity.event.AppealEvent;
import com.pelnora.ningbo110.entity.event.IdCardVertifyingEvent;
import com.pelnora.ningbo110.model.UserIdStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserIdCardFailFragment extends Fragment {
    private String failReason;
    private boolean canRetryUpload;
    private boolean canAppeal;
    private String failName;
    private String failIdCard;

    public static UserIdCardFailFragment newInstance(UserIdStatus idStatus) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("idstatus", idStatus);
        UserIdCardFailFragment fragment = new UserIdCardFailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        UserIdStatus status = (UserIdStatus) bundle.getSerializable("idstatus");
        if (status == null) {
            return;
        }
        failReason = status.failure_desc;
        failIdCard = status.fail_idcard;
        failName = status.fail_name;
        // Failure types 1, 2 and 4 allow a manual upload, type 5 allows an appeal, and any other
        // type shows plain text. The fragment registers with the bus only when the status is
        // non-null.
        int scene = status.fail_type;
        if (scene == 1
                || scene == 2
                || scene == 4) {
            canRetryUpload = true;
        }
        if (scene == 5) {
            canAppeal = true;
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_id_card_fail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView reasonView = view.findViewById(R.id.reason);
        String fail_reason = failReason;
        // The link span covers the last six appended characters. For a five-character reason, the
        // upload text has 15 characters and the link spans 9 to 15; the appeal text has 13
        // characters and the link spans 7 to 13.
        if (canRetryUpload) {
            SpannableString text = new SpannableString(fail_reason + "或可尝试手动上传照片");
            text.setSpan(new ReasonClickableSpan(1), fail_reason.length() + 4, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            reasonView.setText(text);
            // LinkMovementMethod is what lets the span's onClick receive taps.
            reasonView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (canAppeal) {
            SpannableString text = new SpannableString(fail_reason + "或点这里进行申诉");
            text.setSpan(new ReasonClickableSpan(2), fail_reason.length() + 2, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            reasonView.setText(text);
            reasonView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            reasonView.setText(fail_reason);
        }

        view.findViewById(R.id.btn_resend).setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            // The cast assumes the host activity is a UserIdCardActivity.
            UserIdCardActivity activity = (UserIdCardActivity) getActivity();
            activity.reVerify();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used by the upload link, so only that activity's OK result
        // posts the verifying event.
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK
                && getActivity() != null
                && getActivity() instanceof UserIdCardActivity) {
            EventBus.getDefault().post(new IdCardVertifyingEvent());
        }
    }

    /**
     * EventBus calls this on the posting thread by default; it turns a finished appeal into the
     * same verifying event.
     */
    @Subscribe
    public void onAppealEvent(AppealEvent event) {
        EventBus.getDefault().post(new IdCardVertifyingEvent());
    }

    /**
     * Draws the link in a fixed blue with an underline. Type 1 starts the front-side capture for
     * result with the stored name and card number; type 2 opens the appeal screen.
     */
    class ReasonClickableSpan extends ClickableSpan {
        int linkType = 0;

        public ReasonClickableSpan(int type) {
            this.linkType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#3567FF"));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            if (linkType == 1) {
                UserIdCardFrontActivity.startForResult(UserIdCardFailFragment.this, 101, failName, failIdCard);
            } else if (linkType == 2) {
                TActivity.start(getActivity(), FaceAppealActivity.class);
            }
        }
    }
}
