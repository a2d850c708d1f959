/*
 * Shows the live progress of one move-car request, keyed by sid. It polls the request status and
 * switches between animated panels for contacting, connected countdown, can-remind, reminded and
 * done or cancelled. requestData runs a ShiftStatusRequest, and DataStatusChanged passes its
 * progress to updateProgress, refreshes the chat entry bar and schedules the next poll on handler;
 * it does not schedule one after a successful response with status 5, 15 or 25. currentState holds
 * the last applied status, and each show method compares against it so a panel only changes or
 * animates when the status changes. A Timer-driven CountdownTask counts down remaining seconds
 * kept as tags on connectedTime, and the chat panel opens and closes with an avatar fly animation
 * tracked by the static imVisible flag.
 */
package com.pelnora.ningbo110.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api2.BaseRequestTask;
import app.api2.CarShiftCompleteRequest;
import app.api2.ShiftPressRequest;
import app.api2.ShiftStatusRequest;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.MoveCarInfoActivity;
import com.pelnora.ningbo110.model.MoveCarItemProgress;
import com.pelnora.ningbo110.model.MoveCarStatusTalk;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.ningbo110.widget.ProgressWheel;
import com.pelnora.util.DebugLog;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the listener for its own status request results and for clicks on the message bar; the
 * two roles meet in DataStatusChanged, which both updates the panels and decides whether the bar
 * shows an unread badge.
 */
@ActionId(0x4004)
@ModuleId(1024)
public class MoveCarDetailFragment extends BaseEventFragment implements BaseRequestTask.DataStatusListener,View.OnClickListener {

    /**
     * Request key passed to every server request and to the chat fragment, and compared with the
     * "sid" extra of incoming broadcasts.
     */
    private String sid;
    /**
     * Status shown when a status request fails; -1 when the argument is absent, which matches no
     * case in updateProgress.
     */
    private int defaultState;
    /**
     * Last status applied by updateProgress. -1 means nothing has been applied yet; several paths
     * treat that as the first load: no transition animation, an error toast on failure, and
     * closing the screen when the first response has no progress.
     */
    private int currentState;
    /**
     * Starts as the argument value and is then overwritten by each progress's car_no; used in the
     * reminder and done texts and in the failure fallback progress.
     */
    private String carNum;
    /**
     * When true, chat opens once after the first successful response that carries a talk, then the
     * flag is cleared.
     */
    private boolean showIm;

    /**
     * Created once and reused; each poll cancels and re-executes this same instance.
     */
    private ShiftStatusRequest requestTask;

    /**
     * Runs on its own background thread, so its task only posts work to handler and never touches
     * views directly.
     */
    private Timer countdownTimer;
    private Handler handler;

    private View connectingLayout;
    private View connectingBg;
    private View connectingWave;
    private TextView connectingText;
    private AnimatorSet connectingAnimator;

    private View connectedLayout;
    private ProgressWheel connectedProgress;
    private TextView connectedTime;
    private TextView connectedText;
    private View connectedBg;
    private Button connectedOk;
    private AnimatorSet connectedAnimator;

    private View canReminderLayout;
    private ImageView canReminderImg;
    private TextView reminderText;
    private Button toRemindButton;
    private Button reminderOkButton;
    private AnimatorSet reminderAnimator;
    private Button suggestButton;

    private View hasReminderLayout;
    private ImageView hasReminderImg;
    private TextView hasReminderText;
    private Button hasReminderOkButton;
    private AnimatorSet hasReminderAnimator;

    private View doneCancelLayout;
    private ImageView doneCancelImg;
    private TextView doneCancelText;

    /**
     * Delay in milliseconds between polls; scheduled after every response except a successful one
     * with status 5, 15 or 25.
     */
    private int retryDelayMs=30000;	      //30s请求一次

    /**
     * Receives the local broadcast "action_move_car_request"; a matching sid triggers an immediate
     * poll instead of waiting for the next scheduled one.
     */
    private BroadcastReceiver sidReceiver=new BroadcastReceiver(){
         @Override
         public void onReceive(Context context, Intent intent) {
            String s_id=intent.getStringExtra("sid");
           if(getActivity()!=null&&sid.equals(s_id)){

               // The queued poll is removed first, so the fresh poll's response alone decides when
               // the next 30 s wait starts.
               handler.removeCallbacks(requestRunnable);
               requestData();

          }

      }

    };


    /**
     * The scheduled poll. If the fragment is detached it returns without polling, and since only
     * DataStatusChanged schedules polls, the polling chain stops there.
     */
    private Runnable requestRunnable=new Runnable(){
        @Override
        public void run() {

            if(getActivity()==null){
                return;
            }
            // Logs each poll before it runs, so the tag "MoveCarDetail1Fragment" shows the polling
            // rhythm in debug output.
            DebugLog.logDebug("MoveCarDetail1Fragment", "requestData...");
            requestData();

        }

    };

    /**
     * Views for the chat panel and the bar that opens it; avatarRefer is a second avatar that
     * flies between the bar avatar and the chat panel.
     */
    private ViewGroup imContainer;
    private RelativeLayout msgLayout;
    private View msgTip;
    private TextView msgText;
    private ImageView avatarView;
    private ImageView avatarReferImg;
    private String avatarUrl;
    private View avatarRefer;

    /**
     * Static, so these flags are shared by every instance of this fragment rather than held per
     * fragment; isImVisible reads them without an instance.
     */
    private static boolean resumed = false;
    private static boolean imVisible = false;

    /**
     * Created lazily by openIm and kept for the life of this fragment.
     */
    private ImChatFragment imFragment;

    /**
     * Packs the arguments that onCreate reads back: df_num is the initial car number, df_state the
     * fallback status, and show_im asks for chat to open automatically.
     */
    public static MoveCarDetailFragment newInstance(String sid, boolean from_msg, String df_num, int df_state,boolean showIm) {

        MoveCarDetailFragment fragment = new MoveCarDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putBoolean("from_msg", from_msg);
        bundle.putInt("df_state", df_state);
        bundle.putString("df_num", df_num);
        bundle.putBoolean("show_im",showIm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        sid = bundle.getString("sid");
        bundle.getBoolean("from_msg", false);
        defaultState = bundle.getInt("df_state", -1);
        carNum = bundle.getString("df_num");
        showIm=bundle.getBoolean("show_im");
        // Nothing is applied until the first response arrives, so the first-load branches fire.
        currentState = -1;
        // A no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so every runnable posted to it updates views safely.
        handler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        if (getActivity() == null) {
            return;
        }
        // 回到前台时按预计结束时间重新计算剩余秒数
        if(estimatedEndMs!=0&&currentState==3) {
            // Seconds left, truncated. For example, an end time 95 000 ms from now gives 95,
            // displayed as "1分35秒".
            int tl = (int) ((estimatedEndMs - System.currentTimeMillis()) / 1000);
            // The total seconds stored by showConnected under the keyed tag, used as the wheel
            // maximum and for the reminder text.
            int ta = (Integer) (connectedTime.getTag(R.id.move_car_connected_time_all));

            if (tl > 0) {
                updateCountdownText(tl);
                updateProgressWheel(ta, tl);
                // CountdownTask displays the stored tag and then decrements it, so storing tl-1
                // makes the next tick, one second later, show one second less.
                connectedTime.setTag(tl-1);
            } else {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                // Time has already run out while away, so the countdown is stopped and the screen
                // moves straight to the can-remind panel.
                showCanReminder(carNum, ta);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this makes isImVisible report false while the screen is paused, even if chat is
        // open.
        resumed=false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.move_car_detail_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        connectingLayout=view.findViewById(R.id.move_car_connecting_layout);
        connectingBg=view.findViewById(R.id.move_car_connecting_bg);
        connectingWave=view.findViewById(R.id.move_car_connecting_wave);
        connectingText= (TextView) view.findViewById(R.id.move_car_connecting_text);

        connectedLayout=view.findViewById(R.id.move_car_connected_layout);
        connectedBg=view.findViewById(R.id.move_car_connected_bg);
        connectedProgress= (ProgressWheel) view.findViewById(R.id.move_car_connected_process);
        connectedTime= (TextView) view.findViewById(R.id.move_car_connected_time);
        connectedText= (TextView) view.findViewById(R.id.move_car_connected_text);
        connectedOk= (Button) view.findViewById(R.id.move_car_connected_ok);

        canReminderLayout=view.findViewById(R.id.move_car_can_reminder_layout);
        canReminderImg= (ImageView) view.findViewById(R.id.move_car_can_reminder_img);
        reminderText= (TextView) view.findViewById(R.id.move_car_reminder_text);
        toRemindButton= (Button) view.findViewById(R.id.move_car_reminder_to_remind);
        reminderOkButton= (Button) view.findViewById(R.id.move_car_reminder_ok);
        suggestButton= (Button) view.findViewById(R.id.move_car_suggest);
        suggestButton.setOnClickListener(suggestClickListener);

        hasReminderLayout=view.findViewById(R.id.move_car_has_reminder_layout);
        hasReminderImg= (ImageView) view.findViewById(R.id.move_car_has_reminder_img);
        hasReminderText= (TextView) view.findViewById(R.id.move_car_has_reminder_text);
        hasReminderOkButton= (Button) view.findViewById(R.id.move_car_has_reminder_ok);

        doneCancelLayout=view.findViewById(R.id.move_car_done_cancel_layout);
        doneCancelImg= (ImageView) view.findViewById(R.id.move_car_done_cancel_img);
        doneCancelText= (TextView) view.findViewById(R.id.move_car_done_cancel_text);

        imContainer= (ViewGroup) view.findViewById(R.id.move_car_im_container);
        msgLayout= (RelativeLayout) view.findViewById(R.id.msg_layout);
        msgTip=view.findViewById(R.id.msg_tip);
        msgText= (TextView) view.findViewById(R.id.msg_text);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        avatarReferImg= (ImageView) view.findViewById(R.id.avatar_refer_img);
        avatarRefer=view.findViewById(R.id.avatar_refer);
        msgLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated and stops further polling. The
        // countdown timer is left running until onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sidReceiver);
        handler.removeCallbacks(requestRunnable);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancelling and nulling the timer keeps a late tick from posting to a destroyed fragment.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first poll starts before the receiver is registered, so a broadcast can only trigger
        // a poll after this one.
        requestData();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sidReceiver,new IntentFilter("action_move_car_request"));
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int state, int err_id) {
        if (getActivity() == null) {
            return;
        }

        // Hides the host activity's loading indicator on every result, success or failure.
        showLoading(false);

        if (state == 0) {
            MoveCarItemProgress progress = this.requestTask.getProgress();
            // A first load with no progress means the request can't be shown, so the screen closes
            // after a toast and no further poll is scheduled.
            if (currentState == -1 && progress == null) {
                showToast(R.string.move_car_detail_can_not_see);
                getActivity().finish();
                return;
            }
            updateProgress(progress);
            //获取最新的talk
            MoveCarStatusTalk talk = this.requestTask.getTalk();
            // A talk makes the message bar visible. The unread count is shown only while chat is
            // closed; otherwise the bar shows the plain tip.
            if (talk != null) {
                msgLayout.setVisibility(View.VISIBLE);

                if (talk.new_comments > 0 && !imVisible) {
                    msgTip.setVisibility(View.VISIBLE);
                    msgText.setText(getString(R.string.move_car_talk_new_msg, talk.new_comments));
                } else {
                    msgText.setText(R.string.move_car_talk_tip);
                    msgTip.setVisibility(View.GONE);
                }

                avatarUrl=talk.avatar;
                User.setUserAvatar(avatarView,avatarUrl, 1);
                User.setUserAvatar(avatarReferImg, talk.avatar, 1);
                // Opening chat is posted to a later message-loop pass, after the bar and avatars
                // have been set. Clearing showIm makes it a one-time auto-open.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(showIm){
                            openIm();
                            showIm=false;
                        }
                    }
                });

            }
            // && binds tighter than ||, so chat messages reload when there is progress, or when a
            // talk with new comments arrives, and only while chat is open.
            if(progress!=null||talk!=null&&talk.new_comments>0){
                if(imFragment!=null&&imVisible){
                    imFragment.loadMessages(false);
                }
            }
            if(progress!=null){
                int status=progress.status;
                // A successful response with status 5, 15 or 25 returns before the reschedule
                // below, which ends polling.
                if(status==5||status==15||status==25){
                    return;
                }
            }
        } else {
            MoveCarItemProgress progress = new MoveCarItemProgress();
            progress.car_no = carNum;
            progress.status = defaultState;
            progress.desc = "";
            updateProgress(progress);
            // 首次请求失败时才提示
            if (currentState == -1) {
                ToastUtils.getInstance().getErrorMessage(requestTask, err_id,getString(R.string.toast_move_car_status_empty));
            }
            // Error id 6015 closes the host activity instead of only showing a toast.
            if (err_id == 6015 && getActivity() != null) {
                getActivity().finish();
            }
        }
        // Removing before posting keeps at most one poll queued at a time.
        handler.removeCallbacks(requestRunnable);
        handler.postDelayed(requestRunnable, retryDelayMs);

    }


    /**
     * Requires the host to be a MoveCarInfoActivity because of the cast. The cancel button is
     * shown by default and hidden for statuses 1, 22, 5, 15 and 25. An unmatched status changes no
     * panel but is still recorded in currentState.
     */
    private void updateProgress(MoveCarItemProgress br) {

        if (br == null) {
            return;
        }
        MoveCarInfoActivity activity= (MoveCarInfoActivity) getActivity();
        activity.showCancelBtn(true);
        carNum = br.car_no;
        switch (br.status) {
            case 0:
            case 2:
            case 12: {
                // 正在联络车主
                showConnecting(br);
            }
            break;
            case 3: {
                // estimated_time is in seconds, so 120 gives an end time 120 000 ms from now. The
                // end time is refreshed on every status-3 poll, but showConnected returns early
                // for a repeated status, so only onResume reads the refreshed value. The
                // transition animates only when a previous status was seen.
                if (br.estimated_time > 0) {
                    estimatedEndMs = System.currentTimeMillis() + br.estimated_time * 1000;
                    showConnected(br, currentState==-1?false:true);
                } else {
                    // No time left: skip the countdown and show the can-remind panel using the
                    // total time.
                    showCanReminder(carNum, br.estimated_total);
                }
            }
            break;
            case 1:
            case 22: {
                showConnectingFailed(br);
                activity.showCancelBtn(false);
            }
            break;
            case 4:
            case 14: {
                // Animates only when moving from a different, previously seen status; on first
                // load or a repeat, panels just swap.
                showHasReminder(currentState==br.status||currentState==-1?false:true);
            }
            break;
            case 5: {
                showDone(carNum, true);
                activity.showCancelBtn(false);
            }
            break;
            case 15: {
                showDone(carNum, false);
                activity.showCancelBtn(false);
            }
            break;
            case 25:{
                // A repeated status 25 returns early, so the timeout dialog and fragment switch
                // happen only once.
                if(currentState==br.status){
                    return;
                }
                activity.switchFragment2FillInfo(false);
                activity.showOutTimeDialog(carNum,sid);
                activity.showCancelBtn(false);
            }
            break;

        }
        currentState = br.status;
    }

    private void showLoading(boolean show) {
        if (getActivity() != null) {
            MoveCarInfoActivity activity = (MoveCarInfoActivity) getActivity();
            activity.showLoading(show);
        }
    }

    /**
     * The first call creates the request; later calls cancel the running one and re-execute the
     * same object. The last applied status is sent along with each poll.
     */
    private void requestData() {

        if (requestTask != null) {
            requestTask.cancel();
        } else {
            requestTask = new ShiftStatusRequest(getActivity(), sid);
        }
        requestTask.setLastStatus(currentState);
        requestTask.addListener(this);
        requestTask.execute();
    }

    /**
     * Posts the final outcome for sid and does not wait for a reply. Success closes the host with
     * a toast, and failure switches the host to its fill-info fragment.
     */
    private void submitRequest(boolean succeed) {

        if (getActivity() == null) {
            return;
        }
        CarShiftCompleteRequest request = new CarShiftCompleteRequest(getActivity(), sid, succeed);
        request.executePost();

        MoveCarInfoActivity activity= (MoveCarInfoActivity) getActivity();
        if(succeed){
            activity.finish();
            showToast(R.string.toast_move_car_sccuss);
        }else{
            activity.switchFragment2FillInfo(false);
        }
    }

    /**
     * The description updates on every poll. The panel and pulse only start when the status
     * changes, and a running pulse is never restarted.
     */
    private void showConnecting(MoveCarItemProgress progress) {
        if (connectingLayout == null) {
            return;
        }

        if (!TextUtils.isEmpty(progress.desc)) {
            connectingText.setText(progress.desc);
        }

        if (currentState == progress.status) {
            return;
        }

        connectingLayout.setVisibility(View.VISIBLE);

        if (connectingAnimator != null && connectingAnimator.isRunning()) {
            return;
        }

        connectingAnimator = new AnimatorSet();

        // The wave grows to 1.3 times its size over 2 s. With four alpha keyframes it stays opaque
        // for the first two thirds of each cycle and fades out in the last third, and all three
        // animations repeat forever.
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(connectingWave, "scaleX", 1f, 1.3f).setDuration(2000);
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(connectingWave, "scaleY", 1f, 1.3f).setDuration(2000);
        ObjectAnimator ani3 = ObjectAnimator.ofFloat(connectingWave, "alpha", 1f, 1f, 1f, 0f).setDuration(2000);
        ani1.setRepeatCount(ValueAnimator.INFINITE);
        ani2.setRepeatCount(ValueAnimator.INFINITE);
        ani3.setRepeatCount(ValueAnimator.INFINITE);
        connectingAnimator.playTogether(ani1, ani2, ani3);
        connectingAnimator.start();
    }

    /**
     * Stops the pulse, hides the wave and raises the unreachable dialog once per change into a
     * failed status.
     */
    private void showConnectingFailed(MoveCarItemProgress progress) {
        if (connectingLayout == null) {
            return;
        }

        if (!TextUtils.isEmpty(progress.desc)) {
            connectingText.setText(progress.desc);
        }

        if (currentState == progress.status) {
            return;
        }

        connectingLayout.setVisibility(View.VISIBLE);

        if (connectingAnimator != null) {
            connectingAnimator.cancel();
        }

        ViewHelper.setAlpha(connectingWave, 0);
        showUnreachableDialog();
    }

    /**
     * The button handler does nothing; the failure report is sent from the dismiss listener.
     * Cancelling routes to dismiss, so closing the dialog with back also reports failure and
     * leaves this screen.
     */
    private void showUnreachableDialog() {
        AlertDialog dialog = DialogUtils.showOkDialog(getActivity(), "联系不到车主,请尝试其他挪车方式", "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                submitRequest(false);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Wall-clock time in milliseconds at which the countdown reaches zero; 0 means no countdown
     * has been set. Written by updateProgress and read by onResume.
     */
    private long estimatedEndMs=0;

    /**
     * Updates the text on every poll. On a status change it stores the remaining seconds as the
     * default tag and the total as a keyed tag, which CountdownTask and onResume read, then starts
     * a fresh one-second countdown.
     */
    private void showConnected(MoveCarItemProgress progress, boolean ani) {

        if (getActivity() == null) {
            return;
        }

        connectedText.setText(progress.desc);

        if (currentState == progress.status) {
            return;
        }

        connectedOk.setOnClickListener(successClickListener);
        updateCountdownText(progress.estimated_time);
        updateProgressWheel(progress.estimated_total, progress.estimated_time);
        connectedTime.setTag(progress.estimated_time);
        connectedTime.setTag(R.id.move_car_connected_time_all, progress.estimated_total);
        // 播放切换动画
        if (ani) {
            if (connectingAnimator != null && connectingAnimator.isRunning()) {
                connectingAnimator.cancel();
            }
            connectedAnimator = new AnimatorSet();
            ViewHelper.setAlpha(connectingWave, 0);
            // A decaying bounce of the background: 10, 8, 4 then 1 dp around rest over 1000 ms,
            // after which the contacting panel fades out from 1000 to 1400 ms.
            ObjectAnimator ani1 = ObjectAnimator.ofFloat(connectingBg, "translationY", new float[]{0, -d2p(10), 0, d2p(8), 0, -d2p(4), 0, d2p(1), 0}).setDuration(1000);
            ObjectAnimator ani2 = ObjectAnimator.ofFloat(connectingLayout, "alpha", new float[]{1, 0}).setDuration(400);
            ani2.setStartDelay(1000);
            connectedLayout.setVisibility(View.VISIBLE);

            ViewHelper.setAlpha(connectedBg, 0);
            ViewHelper.setAlpha(connectedOk, 0);
            ViewHelper.setAlpha(connectedText, 0);

            ViewHelper.setTranslationY(connectedBg, d2p(8));
            ViewHelper.setTranslationY(connectedOk, d2p(8));
            ViewHelper.setTranslationY(connectedText, d2p(8));

            // Connected parts enter in sequence, each fading in and rising 8 dp over 500 ms:
            // background at 1400 ms, text at 1900 ms, OK button at 2400 ms.
            ObjectAnimator ani3 = ObjectAnimator.ofFloat(connectedBg, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani4 = ObjectAnimator.ofFloat(connectedBg, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani3.setStartDelay(1400);
            ani4.setStartDelay(1400);

            ObjectAnimator ani5 = ObjectAnimator.ofFloat(connectedText, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani6 = ObjectAnimator.ofFloat(connectedText, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani5.setStartDelay(1900);
            ani6.setStartDelay(1900);

            ObjectAnimator ani7 = ObjectAnimator.ofFloat(connectedOk, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani8 = ObjectAnimator.ofFloat(connectedOk, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani7.setStartDelay(2400);
            ani8.setStartDelay(2400);

            connectedAnimator.playTogether(ani1, ani2, ani3, ani4, ani5, ani6, ani7, ani8);

            ani2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The contacting panel is hidden only when its fade ends normally; a cancelled
                    // fade leaves it in place.
                    connectingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            connectedAnimator.start();
        } else {
            // Without animation the panels simply swap, as on first load.
            connectingLayout.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.VISIBLE);
        }

        // The old timer is cancelled first so two tasks never decrement the same tag. The first
        // tick comes after one second, then one every second.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(), 1000, 1000);
    }


    /**
     * Formats seconds as minutes and seconds with the unit characters styled separately. For 95: m
     * is "1", str is "1分35秒", and the span at index m.length() covers 分 while the last index
     * covers 秒. For 45 the result is "45秒". Zero or negative gives a plain "0秒".
     */
    private void updateCountdownText(int estimated_time) {

        if (connectedTime == null || getActivity() == null) {
            return;
        }

        String s = String.valueOf(estimated_time % 60);
        SpannableString spannable;
        if (estimated_time >= 60) {
            String m = String.valueOf(estimated_time / 60);
            String str = new StringBuilder(m).append("分").append(s).append("秒").toString();
            spannable = new SpannableString(str);
            spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.move_car_connected_time_ms), m.length(), m.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.move_car_connected_time_ms), str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (estimated_time > 0) {
            String str = new StringBuilder(s).append("秒").toString();
            spannable = new SpannableString(str);
            spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.move_car_connected_time_ms), str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannable = new SpannableString("0秒");
        }

        connectedTime.setText(spannable);
    }

    /**
     * Sets the elapsed share of a full 360-degree turn. For max 300 and 120 s left:
     * (300−120)×360/300 = 216. A zero max or no time left shows 360, and more time left than the
     * total shows 0.
     */
    private void updateProgressWheel(int max, int progress) {
        if (connectedProgress != null) {
            if (max == 0 || progress <= 0) {
                connectedProgress.setProgress(360);
            } else if (progress > max) {
                connectedProgress.setProgress(0);
            } else {
                connectedProgress.setProgress((max - progress) * 360 / max);
            }
        }
    }

    /**
     * Makes the can-remind entry animation play at most once per fragment instance; later calls
     * only swap visibility.
     */
    private boolean reminderAnimated = false;

    /**
     * The tip shows whole minutes of the total, so 300 s shows "5" and 90 s shows "1". Button
     * listeners are rebound on each call. The connected panel fades out over 400 ms, then the
     * image, text, remind button and OK button enter at 400, 900, 1400 and 1900 ms.
     */
    private void showCanReminder(String car_no, int estimated_total) {
        if (getActivity() == null) {
            return;
        }


        String s = getString(R.string.move_car_to_reminder_tip, String.valueOf(estimated_total / 60), car_no);
        reminderText.setText(s);
        reminderOkButton.setOnClickListener(successClickListener);
        toRemindButton.setOnClickListener(reminderClickListener);

        if (!reminderAnimated) {
            reminderAnimated = true;
            if (connectedAnimator != null) {
                connectedAnimator.cancel();
            }
            ViewHelper.setAlpha(canReminderImg, 0);
            ViewHelper.setAlpha(reminderText, 0);
            ViewHelper.setAlpha(toRemindButton, 0);
            ViewHelper.setAlpha(reminderOkButton, 0);

            ViewHelper.setTranslationY(canReminderImg, d2p(8));
            ViewHelper.setTranslationY(reminderText, d2p(8));
            ViewHelper.setTranslationY(toRemindButton, d2p(8));
            ViewHelper.setTranslationY(reminderOkButton, d2p(8));

            canReminderLayout.setVisibility(View.VISIBLE);

            reminderAnimator = new AnimatorSet();

            ObjectAnimator ani1 = ObjectAnimator.ofFloat(connectedLayout, "alpha", new float[]{1, 0}).setDuration(400);
            ani1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    connectedLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // The connected panel is also hidden when the fade is cancelled, so an
                    // interrupted transition still leaves only the new panel visible.
                    connectedLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            ObjectAnimator ani2 = ObjectAnimator.ofFloat(canReminderImg, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani3 = ObjectAnimator.ofFloat(canReminderImg, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani2.setStartDelay(400);
            ani3.setStartDelay(400);

            ObjectAnimator ani4 = ObjectAnimator.ofFloat(reminderText, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani5 = ObjectAnimator.ofFloat(reminderText, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani4.setStartDelay(900);
            ani5.setStartDelay(900);

            ObjectAnimator ani6 = ObjectAnimator.ofFloat(toRemindButton, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani7 = ObjectAnimator.ofFloat(toRemindButton, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani6.setStartDelay(1400);
            ani7.setStartDelay(1400);

            ObjectAnimator ani8 = ObjectAnimator.ofFloat(reminderOkButton, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani9 = ObjectAnimator.ofFloat(reminderOkButton, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani8.setStartDelay(1900);
            ani9.setStartDelay(1900);

            reminderAnimator.playTogether(ani1, ani2, ani3, ani4, ani5, ani6, ani7, ani8, ani9);
            reminderAnimator.start();
        } else {
            connectedLayout.setVisibility(View.GONE);
            canReminderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a reminder, the remind button is rebound to report success, like the OK button. ani is
     * false on first load or a repeated status, which just swaps panels.
     */
    private void showHasReminder(boolean ani) {

        if (getActivity() == null) {
            return;
        }

        hasReminderOkButton.setOnClickListener(successClickListener);
        toRemindButton.setOnClickListener(successClickListener);
        if(ani) {
            if (reminderAnimator != null) {
                reminderAnimator.cancel();
            }
            ViewHelper.setAlpha(hasReminderImg, 0);
            ViewHelper.setAlpha(hasReminderText, 0);
            ViewHelper.setAlpha(hasReminderOkButton, 0);
            ViewHelper.setAlpha(suggestButton, 0);

            ViewHelper.setTranslationY(hasReminderImg, d2p(8));
            ViewHelper.setTranslationY(hasReminderText, d2p(8));
            ViewHelper.setTranslationY(hasReminderOkButton, d2p(8));
            ViewHelper.setTranslationY(suggestButton, d2p(8));

            hasReminderLayout.setVisibility(View.VISIBLE);

            hasReminderAnimator = new AnimatorSet();
            ObjectAnimator ani1 = ObjectAnimator.ofFloat(canReminderLayout, "alpha", new float[]{1, 0}).setDuration(400);
            ani1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    canReminderLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    canReminderLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The bell-like shake swings ±15 degrees every 120 ms. Repeated six more times it runs
            // seven cycles, about 840 ms, starting at 900 ms alongside the text.
            ObjectAnimator ani8 = ObjectAnimator.ofFloat(hasReminderImg, "rotation", new float[]{0, 15, 0, -15, 0}).setDuration(120);
            ani8.setRepeatCount(6);
            ani8.setStartDelay(900);
            ObjectAnimator ani2 = ObjectAnimator.ofFloat(hasReminderImg, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani3 = ObjectAnimator.ofFloat(hasReminderImg, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani2.setStartDelay(400);
            ani3.setStartDelay(400);

            ObjectAnimator ani4 = ObjectAnimator.ofFloat(hasReminderText, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani5 = ObjectAnimator.ofFloat(hasReminderText, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani4.setStartDelay(900);
            ani5.setStartDelay(900);

            ObjectAnimator ani6 = ObjectAnimator.ofFloat(hasReminderOkButton, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani7 = ObjectAnimator.ofFloat(hasReminderOkButton, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani6.setStartDelay(1400);
            ani7.setStartDelay(1400);

            // The suggest button enters together with the OK button at 1400 ms.
            ObjectAnimator ani9 = ObjectAnimator.ofFloat(suggestButton, "alpha", new float[]{0, 1}).setDuration(500);
            ObjectAnimator ani10 = ObjectAnimator.ofFloat(suggestButton, "translationY", new float[]{d2p(8), 0}).setDuration(500);
            ani9.setStartDelay(1400);
            ani10.setStartDelay(1400);

            hasReminderAnimator.playTogether(ani1, ani2, ani3, ani4, ani5, ani6, ani7, ani8, ani9, ani10);
            hasReminderAnimator.start();
        }else{
            canReminderLayout.setVisibility(View.GONE);
            hasReminderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the done or cancelled text and image from success. It does not hide other panels or
     * animate.
     */
    private void showDone(String car_no, boolean success) {

        if (getActivity() == null) {
            return;
        }

        doneCancelLayout.setVisibility(View.VISIBLE);
        doneCancelText.setText(getString(success ? R.string.move_car_detail_status_has_done : R.string.move_car_detail_status_has_cancel, car_no));
        doneCancelImg.setImageResource(success ? R.drawable.bjnc_success : R.drawable.move_car_cancel_img);
    }

    /**
     * Shared by every OK button, and by the remind button once a reminder is sent; each reports a
     * successful move.
     */
    private View.OnClickListener successClickListener=new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            submitRequest(true);
        }

    };

    /**
     * After confirmation, the press request is sent only when the network is connected, but the
     * reminded panel is shown either way.
     */
    private View.OnClickListener reminderClickListener=new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            DialogUtils.showDialogWithCancelButton(getActivity(),getString(R.string.move_car_reminder_tip), getString(
                    R.string.ok),  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if(getActivity()==null){
                        return;
                    }
                    if(ToastUtils.getInstance().isNetworkConnected()){
                      ShiftPressRequest request=new ShiftPressRequest(getActivity(),sid);
                        request.executePost();
                    }
                    showHasReminder(true);
                }
            });
        }

    };

     /**
      * Opens the suggestion screen for this request.
      */
     private View.OnClickListener suggestClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MoveCarSuggestionFragment.start(getActivity(), sid);

        }
    };

    /**
     * Public entry point for giving up; once confirmed, it reports failure, which switches the
     * host to its fill-info fragment.
     */
    public void confirmGiveUp() {
        if (getActivity() == null) {
            return;
        }
        DialogUtils.showDialogWithCancelButton(getActivity(), getString(R.string.move_car_give_up_tip), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitRequest(false);
            }
        });
    }

    /**
     * Offset from avatarRefer's laid-out centre to the bar avatar's centre. Computed once by
     * positionAvatar; (0, 0) means it has not been computed yet.
     */
    private int avatarTransX = 0;
    private int avatarTransY = 0;

    /**
     * Only the message bar is handled. Opening chat clears the unread badge, since the messages
     * are now on screen.
     */
    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.msg_layout){
            openIm();

            msgText.setText(R.string.move_car_talk_tip);
            msgTip.setVisibility(View.GONE);
        }
    }

    /**
     * The chat fragment is created once and reused, using the activity's platform fragment
     * manager. commitAllowingStateLoss lets the replace go through even after state has been
     * saved. Tapping the empty space in chat closes it.
     */
    private void openIm() {

        if (getActivity() == null) {
            return;
        }

        if (imFragment == null) {
            imFragment = ImChatFragment.newInstance(sid, avatarUrl);
            getActivity().getFragmentManager().beginTransaction().replace(R.id.move_car_im_container, imFragment).commitAllowingStateLoss();
            imFragment.setSpaceClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeIm();
                }
            });
        }
        imContainer.setVisibility(View.VISIBLE);
        animateAvatarToIm();
        // Set after the open starts; DataStatusChanged reads it to hold back the unread badge and
        // to reload messages.
        imVisible = true;
    }

    /**
     * Snaps the flying avatar onto the bar avatar, fades the bar out over 100 ms, then moves the
     * avatar to its own layout position at full scale over 200 ms after a 100 ms delay.
     */
    private void animateAvatarToIm() {
        positionAvatar();
        ViewPropertyAnimator.animate(msgLayout).alpha(0).setDuration(100).start();
        ViewPropertyAnimator a = ViewPropertyAnimator.animate(avatarRefer).scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(200).setStartDelay(100);
        // Clearing the listener keeps the one set by closeIm, which hides imContainer on start,
        // from running during this opening move.
        a.setListener(null);
        a.start();
        imFragment.startEnterAnimation();
    }

    /**
     * Reverses the open: the avatar shrinks back onto the bar position while chat plays its exit.
     * When that move starts the chat container is hidden, and when it ends the bar fades in and
     * the flying avatar fades out.
     */
    private void closeIm() {

        imVisible=false;

        msgText.setText(R.string.move_car_talk_tip);
        msgTip.setVisibility(View.GONE);
        if (imFragment != null) {
            imFragment.startExitAnimation();
        }
        ViewPropertyAnimator a1 = ViewPropertyAnimator.animate(avatarRefer).translationX(avatarTransX).translationY(avatarTransY).scaleX(0.6097561F).scaleY(0.6097561F).setStartDelay(100);
        a1.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                imContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                ViewPropertyAnimator.animate(msgLayout).alpha(1).setDuration(100).start();
                ViewPropertyAnimator a1 = ViewPropertyAnimator.animate(avatarRefer).alpha(0).setDuration(100);
                a1.setListener(null);
                a1.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
        });
        a1.start();
    }

    /**
     * Puts avatarRefer over the bar avatar at reduced scale and full opacity. Example: bar avatar
     * at x=40 with width 60 has centre 70, and avatarRefer at x=100 with width 100 has centre 150,
     * so avatarTransX is −80.
     */
    public void positionAvatar() {

        if (avatarTransX == 0 && avatarTransY == 0) {
            int[] location = new int[2];
            int[] ref_location = new int[2];
            avatarView.getLocationOnScreen(location);
            avatarRefer.getLocationOnScreen(ref_location);

            avatarTransX = location[0] + avatarView.getWidth() / 2 - (ref_location[0] + avatarRefer.getWidth() / 2);
            avatarTransY = location[1] + avatarView.getHeight() / 2 - (ref_location[1] + avatarRefer.getHeight() / 2);
        }

        ViewHelper.setTranslationX(avatarRefer, avatarTransX);
        ViewHelper.setTranslationY(avatarRefer, avatarTransY);
        ViewHelper.setScaleX(avatarRefer, 0.6097561F);
        ViewHelper.setScaleY(avatarRefer, 0.6097561F);
        ViewHelper.setAlpha(avatarRefer, 1);
    }


    /**
     * Returns true when the back press was used to close chat, so the caller should not handle it
     * further.
     */
    public boolean handleBack() {
        if (getActivity() != null && imVisible) {
            closeIm();
            return true;
        }
        return false;
    }

    /**
     * Static, so it reflects whichever instance last set the flags; true only while resumed and
     * with chat open.
     */
    public static boolean isImVisible() {
        return resumed && imVisible;
    }

    /**
     * Runs on the Timer thread and posts each tick to handler, so views change on the main thread.
     * With a tag of 2: the first tick shows 2 and stores 1, the next shows 1 and stores 0, and the
     * third cancels the timer and shows the can-remind panel with the total.
     */
    private class CountdownTask extends TimerTask {

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    if (connectedTime != null) {
                        // Both tags are set by showConnected before the timer is scheduled, so
                        // they are present on every tick.
                        int time_left =(Integer) connectedTime.getTag();
                        int time_all=(Integer) connectedTime.getTag(R.id.move_car_connected_time_all);
                        if (time_left > 0) {
                            updateCountdownText(time_left);
                            updateProgressWheel(time_all, time_left);
                            connectedTime.setTag(time_left - 1);
                        } else {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            showCanReminder(carNum, time_all);
                        }
                    }
                }
            });
        }
    }
}
