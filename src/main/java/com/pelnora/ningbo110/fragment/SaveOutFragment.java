/*
 * Safe-outing hub screen with entries for tracks, friends, walk, car, terms, sharing and going
 * back. From onStart to onStop it binds Mobile110Service and registers a move listener, and each
 * move callback rereads UserManager's login state. State 1 shows the walk tip and state 2 shows
 * the car tip, each with a one-second countdown to the service's end time. State 0 hides both
 * tips. The timeTipView field records which tip is live, and a Handler reposts timeRunnable for
 * each tick.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.CarStartActivity;
import com.pelnora.ningbo110.activity.CarStatusActivity;
import com.pelnora.ningbo110.activity.MoveTracksActivity;
import com.pelnora.ningbo110.activity.MyFriendActivity;
import com.pelnora.ningbo110.activity.ServerAgreementActivity;
import com.pelnora.ningbo110.activity.Share3DialogActivity;
import com.pelnora.ningbo110.activity.WalkStartActivity;
import com.pelnora.ningbo110.activity.WalkStatusActivity;
import com.pelnora.ningbo110.service.Mobile110Service;

import app.databinding.MessageBus;
import app.user.UserManager;
import com.pelnora.util.DebugLog;

public class SaveOutFragment extends Fragment implements View.OnClickListener {


    /**
     * Share link read once from Config when the class loads.
     */
    private static String appShareUrl=Config.URL_APP_SHARE;
    private ImageButton shareButton;

    /**
     * The anonymous receiver is not kept in any field.
     */
    public SaveOutFragment() {
        // the receiver is created here but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String intent_action = intent.getAction();
                // Any action other than action_target_msg is dropped before the extras are read.
                if ("action_target_msg".equals(intent_action) == false) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                // A missing extra reads as 0, which the next check treats as no message.
                int msg_type = intent.getIntExtra("msg_type", 0);
                if (msg_type == 0) {
                    return;
                }
                //推送消息接收要做的事
                switch (msg_type){
                    case 1:
                    case 2:
                    case 3:
                        onTargetMsgReceived();
                        break;
                }
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_save_out, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.save_out_track).setOnClickListener(this);
        view.findViewById(R.id.save_out_friend).setOnClickListener(this);
        view.findViewById(R.id.save_out_walk).setOnClickListener(this);
        view.findViewById(R.id.save_out_car).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.tv_use).setOnClickListener(this);
        walkTipView = (TextView) view.findViewById(R.id.save_out_walk_tip);
        carTipView = (TextView) view.findViewById(R.id.save_out_car_tip);

        shareButton=(ImageButton)view.findViewById(R.id.btn_share);
        // Passes title, description and share URL as extras to Share3DialogActivity.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("title",getString(R.string.share_title_safe_out));
                intent.putExtra("desc",getString(R.string.share_desc_safe_out));
                intent.putExtra("url",appShareUrl);
                Share3DialogActivity.start(getActivity(),intent);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Binding here pairs with the unbind in onStop. BIND_AUTO_CREATE starts the service if it is
     * not running, and the connection callback then fills moveService.
     */
    @Override
    public void onStart() {
        super.onStart();

        Activity activity = getActivity();
        if (activity != null) {
            // bind to move service
            activity.bindService(new Intent().setClass(activity, Mobile110Service.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The listener is removed before unbinding so the service stops calling into this fragment
     * once it is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity != null) {
            if (moveService != null) {
                moveService.removeListener(moveStatusListener);
                moveService = null;
            }
            // Runs even when onServiceConnected never fired, because the matching bindService call
            // happened in onStart.
            activity.unbindService(serviceConnection);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Uses the host activity directly, so clicks assume the fragment is attached.
     */
    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        switch (view.getId()) {
            case R.id.btn_back:
                // Tells listeners to go to the home screen before the activity finishes with
                // RESULT_OK.
                MessageBus.dispatch(new MessageBus.Message2(activity, MessageBus.MessageType2.USER_HOME_ORDER, null));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case R.id.save_out_track:
                activity.startActivity(new Intent(activity, MoveTracksActivity.class));
                break;
            case R.id.save_out_car:
                // State 2 is the car state (refreshMoveStatus shows the car tip for it). In that
                // state the status screen opens; otherwise the start screen opens.
                int lave_type = UserManager.getLoginState();
                if (lave_type != 2) {
                    CarStartActivity.start(getActivity());
                } else {
                    startActivity(new Intent().setClass(getActivity(), CarStatusActivity.class));
                }
                break;
            case R.id.save_out_walk:
                int laveType = UserManager.getLoginState();
                // Same pattern for walking: state 1 opens the walk status screen, and anything
                // else opens the walk start screen.
                if(laveType!=1){
                    WalkStartActivity.start(getActivity());
                }else {
                    startActivity(new Intent().setClass(getActivity(), WalkStatusActivity.class));
                }

                break;
            case R.id.tv_use:
                Intent intent =new Intent();
                // The saveout flag tells ServerAgreementActivity which context opened it.
                intent.putExtra("saveout",true);
                intent.setClass(getActivity(),ServerAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.save_out_friend:
                activity.startActivity(new Intent().setClass(activity, MyFriendActivity.class));
                break;
        }
    }

    /**
     * One tick of the countdown; updateCountdown reposts it every second.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
        }
    };
    private TextView walkTipView;
    private TextView carTipView;
    /**
     * Whichever tip is currently showing the countdown; it is null when no move is active.
     */
    private TextView timeTipView;

    /**
     * Called on connect and from move callbacks. It hides the previously live tip, points
     * timeTipView at the tip for the current state, and restarts the countdown. States other than
     * 0, 1 and 2 leave everything as it is.
     */
    private void refreshMoveStatus() {
        if (getActivity() == null) {
            return;
        }
        switch (UserManager.getLoginState()) {
            case 1:
                if (timeTipView != null) {
                    timeTipView.setVisibility(View.GONE);
                }
                timeTipView = walkTipView;
                timeTipView.setVisibility(View.VISIBLE);
                updateCountdown();
                break;
            case 2:
                if (timeTipView != null) {
                    timeTipView.setVisibility(View.GONE);
                }
                timeTipView = carTipView;
                timeTipView.setVisibility(View.VISIBLE);
                updateCountdown();
                break;
            case 0:
                // Cleared before hiding so a pending tick has nothing to write to.
                timeTipView = null;
                hideTipViews();
                break;
        }
    }

    /**
     * Redraws the live tip once and schedules the next tick. The tick stops when the fragment is
     * detached, the service is unbound or no tip is live.
     */
    private void updateCountdown() {
        // Drops any queued tick first so repeated calls never run two timers at once.
        handler.removeCallbacks(timeRunnable);
        if (getActivity() == null || moveService == null) {
            DebugLog.logDebug("homeFragment", "set time lave service null return");
            return;
        }
        if (timeTipView == null) {
            return;
        }

        long endT = moveService.getEndTime();
        // The end time is compared with the current time in seconds, so the service is expected to
        // report seconds since the epoch.
        long timeLave = endT - (System.currentTimeMillis() / 1000);
        boolean timeOut = false;
        if (timeLave <= 0) {
            timeOut = true;
        }

        // After the deadline the same digits count up the overrun, shown with the out-of-time
        // strings. For example, 3725 s gives h=1, m=2, s=5, using the hour format; -75 gives
        // timeOut, then 75 gives m=1, s=15.
        timeLave = Math.abs(timeLave);
        int s = (int) (timeLave % 60);
        int m = (int) (timeLave / 60 % 60);
        int h = (int) (timeLave / 3600);
        if (h > 0) {
            timeTipView.setText(getString(timeOut ? (R.string.track_out_time_text_hour) :
                            R.string.track_time_lave_hour, h, m, s));
        } else {
            timeTipView.setText(getString(timeOut ? (R.string.track_out_time_text) :
                    R.string.track_time_lave_text, m, s));
        }
        // Keeps ticking every second until a guard above returns or hideTipViews removes the
        // callback.
        handler.postDelayed(timeRunnable, 1000);
    }

    /**
     * Stops the timer and hides both tips, checking each tip view for null.
     */
    private void hideTipViews() {
        handler.removeCallbacks(timeRunnable);
        if (carTipView != null) {
            carTipView.setVisibility(View.GONE);
        }
        if (walkTipView != null) {
            walkTipView.setVisibility(View.GONE);
        }
    }

    private Mobile110Service moveService;

    /**
     * onServiceConnected sets moveService and onServiceDisconnected clears it; updateCountdown and
     * onStop both check it for null.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Mobile110Service.LocalBinder binder = (Mobile110Service.LocalBinder) iBinder;
            moveService = binder.getService();
            // The refresh comes before registering the listener, so the screen already reflects
            // the current state before any callback arrives.
            refreshMoveStatus();
            moveService.addListener(moveStatusListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Removes the listener only when a service was connected, then drops the reference.
            if (moveService != null) {
                moveService.removeListener(moveStatusListener);
            }
            moveService = null;
        }
    };


    /**
     * Used only as a delay queue for timeRunnable; its handleMessage adds nothing to the default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Public, so the same instance can be removed in onStop that was added on connect.
     */
    public Mobile110Service.MoveListener moveStatusListener = new Mobile110Service.MoveListener() {
        @Override
        public void onEndTimeSet(long endTime) {
            // A new end time means a move has started, so the tip and countdown are rebuilt.
            super.onEndTimeSet(endTime);

            DebugLog.logDebug("homeFragment", "check user move status on move start");
            // move start, refresh move status
            refreshMoveStatus();
        }

        @Override
        public void onEndTimeExtended(long endTime) {
            super.onEndTimeExtended(endTime);
        }

        // The fragment may be detached by the time this arrives, so it refreshes only while an
        // activity is present.
        @Override
        public void onMoveTypeChanged(int moveType) {
            super.onMoveTypeChanged(moveType);
            if (getActivity() == null) {
                return;
            }
            refreshMoveStatus();
        }
    };

    private void onTargetMsgReceived(){
    }
}
