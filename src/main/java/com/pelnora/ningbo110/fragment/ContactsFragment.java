/*
 * Shows the users the current user watches, with pull-to-refresh, an empty view, an error page and
 * a loading indicator. RelationListRequest loads the list. Its result arrives in
 * DataStatusChanged, which refills the relations list shared with RelationAdapter and dispatches
 * USER_WATCH_LIST_REFRESH on MessageBus. Reloads come from a pull, the error page button, some
 * local "action_target_msg" broadcasts and USER_PROFILE_QUERY messages. Tapping a row opens a
 * detail dialog with call and track buttons; a long press asks for confirmation, then sends a
 * GuardianQuitRequest.
 */
package com.pelnora.ningbo110.fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.AskForObserverActivity;
import com.pelnora.ningbo110.activity.MoveTracksActivity;
import com.pelnora.ningbo110.adpter.RelationAdapter;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.UserRelation;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.NetworkUtils;
import com.pelnora.util.PhoneUtil;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;

import app.databinding.MessageBus;
import app.api2.BaseRequestTask;
import app.api2.GuardianQuitRequest;
import app.api2.RelationListRequest;

import java.util.ArrayList;

public class ContactsFragment extends BaseEventFragment
        implements BaseRequestTask.DataStatusListener, PullToRefreshBase.OnRefreshListener, MessageBus.MessageCallback, View.OnClickListener {

    /**
     * Created once in onActivityCreated and executed again for every reload, so every refresh path
     * shares its listener registration.
     */
    private RelationListRequest relationTask;
    private PullToRefreshListView listView;
    RelationAdapter adapter;
    private AlertDialog dialog;
    private ImageButton backButton;
    /**
     * The same list instance the adapter holds; it is cleared and refilled in place, never
     * replaced.
     */
    ArrayList<UserRelation> relations;
    IndeterminateLoadingView loadingView;
    GuardianQuitRequest unwatchTask;
    private View emptyView;
    private ErrorPageView errorPageView;

    /**
     * Bound to the thread that creates the fragment; it delays the end of the pull-to-refresh
     * state.
     */
    private Handler handler = new Handler();

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again even though the receiver is registered only for this
            // action.
            if (!"action_target_msg".equals(action)) {
                return;
            }
            if (getActivity() == null) {
                return;
            }

            int msg_type = intent.getIntExtra("msg_type", 0);
            if (msg_type == 0) {
                return;
            }

            // Only these msg_type values cause a reload; 0, the default when the extra is missing,
            // and all other values are ignored.
            switch (msg_type) {
                case 302:
                case 304:
                case 305:
                case 306:
                    loadingView.setVisibility(View.VISIBLE);
                    if (relationTask != null) {
                        relationTask.execute();
                    }
                    break;
            }
        }
    };

    /**
     * The tapped view's tag must be the row's UserRelation. Any previous dialog is cancelled
     * first, so at most one detail dialog is tracked.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserRelation data = (UserRelation) v.getTag();
            if (data == null) {
                return;
            }
            if (dialog != null) {
                dialog.cancel();
            }
            dialog = showContactDialog(data);
        }
    };

    private View.OnLongClickListener itemLongClickListener = new CancelFriendHandler();

    /**
     * Long press on a row: asks, then stops watching that user. CancelFriendCallback reaches the
     * fragment through this handler.
     */
    class CancelFriendHandler implements View.OnLongClickListener {
        /**
         * The enclosing fragment, exposed to code that holds this handler, such as
         * CancelFriendCallback.
         */
        final ContactsFragment fragment = ContactsFragment.this;

        @Override
        public boolean onLongClick(View v) {
            UserRelation data = (UserRelation) v.getTag();
            if (data == null) {
                return false;
            }
            final String user_id = data.user_info.user_id;
            // Inside the lambda, this still means the CancelFriendHandler, which is what
            // CancelFriendCallback receives.
            DialogUtils.showDialogWithCancelButton(getActivity(), "是否不再关心TA", getString(R.string.ok), (dialog, which) -> {
                // Each confirmation replaces unwatchTask with a fresh request for the chosen
                // user_id.
                unwatchTask = null;
                unwatchTask = new GuardianQuitRequest(getActivity(), user_id);
                unwatchTask.addListener(new CancelFriendCallback(this));
                unwatchTask.executePost();
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
            // Returning true consumes the long press, so the row's click does not also fire.
            return true;
        }
    }

    /**
     * Returns null when detached; otherwise the returned dialog is already showing.
     */
    private AlertDialog showContactDialog(final UserRelation data) {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.contacts_detail_dialog_layout);
        ImageView avatar = window.findViewById(R.id.contacts_detail_avatar);
        TextView name = window.findViewById(R.id.contacts_detail_name);
        TextView phone = window.findViewById(R.id.contacts_detail_phone);
        View trackBtn = window.findViewById(R.id.contacts_detail_track_btn);
        View btnCall = window.findViewById(R.id.contacts_detail_call_btn);
        User user = data.user_info;
        if (user != null) {
            // Falls back to the phone number when StringUtils.isNullString reports the name
            // missing.
            if (!StringUtils.isNullString(data.user_info.user_name)) {
                name.setText(data.user_info.user_name);
            } else {
                name.setText(data.user_info.user_phone);
            }
            phone.setText(data.user_info.user_phone);
            // Gender 1 picks the male icon; any other value picks the female one.
            Drawable drawable = getResources().getDrawable(data.user_info.gender == 1 ? R.drawable.home_drawer_sex_male : R.drawable.home_drawer_sex_female);
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            name.setCompoundDrawablePadding(ScreenUtils.dpToPx(5.0F));
            User.setUserAvatar(avatar, data.user_info.avatar, data.user_info.gender);
            trackBtn.setVisibility(View.VISIBLE);
            // The call button appears only with a non-empty phone; the track button appears
            // whenever user info exists.
            if (!TextUtils.isEmpty(data.user_info.user_phone)) {
                btnCall.setVisibility(View.VISIBLE);
            }
        }
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                PhoneUtil.callNumber(ContactsFragment.this.getActivity(), data.user_info.user_phone);
            }
        });
        trackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                MoveTracksActivity.start(ContactsFragment.this.getActivity(), data.user_info.user_id);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_babys, container, false /* attachToRoot */);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.babys_list_view);
        emptyView = view.findViewById(R.id.babies_empty_layout);
        errorPageView = view.findViewById(R.id.error_page);
        ListView im = listView.getRefreshableView();
        // The empty layout stands in for the list while the adapter has no rows.
        im.setEmptyView(emptyView);
        View headerView = new View(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(15.0F)));
        // A 15 dp spacer added as a non-selectable header, so it sits above the first row and
        // ignores clicks.
        im.addHeaderView(headerView, null, false);
        loadingView = view.findViewById(R.id.babys_loading);

        backButton = view.findViewById(R.id.contacts_btn_back);
        View addBtn = view.findViewById(R.id.contacts_add);
        addBtn.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter must exist before the first request can finish and reach
        // DataStatusChanged.
        relations = new ArrayList<>();
        adapter = new RelationAdapter(getActivity(), relations);
        listView.setAdapter(adapter);
        adapter.setItemLongClickListener(itemLongClickListener);
        adapter.setItemClickListener(itemClickListener);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);

        relationTask = new RelationListRequest(getActivity(), true);
        // The listener is added before execute, so the first result is delivered here.
        relationTask.addListener(this);
        relationTask.execute();

        // Paired with the unregistration in onDestroyView.
        registerReceiver();
        MessageBus.register(this);
    }

    @Override
    public void onDestroyView() {
        unregisterReceiver();
        MessageBus.unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (relationTask != null) {
            // Detaches this fragment from later results of the request.
            relationTask.removeListener(this);
        }
    }

    private void registerReceiver() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("action_target_msg"));
        }
    }

    private void unregisterReceiver() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }


    /**
     * Hides the loading view at once, then completes the pull-to-refresh 200 ms later and resets
     * the mode to pull from the top.
     */
    private void finishRefreshing() {
        if (loadingView != null) {
            loadingView.hideWithAni();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }, 200);
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestThread, int status, int dataType) {
        if (loadingView != null) {
            loadingView.hideWithAni();
        }

        showErrorPage(false);
        if (listView != null) listView.setVisibility(View.VISIBLE);

        finishRefreshing();

        // Status 0 is handled as success; any other value is handled as failure.
        if (status == 0) {
            // Null or empty data leaves the list empty, which brings up the empty view.
            ArrayList<UserRelation> data = relationTask.cancelPendingIfSingle();
            relations.clear();
            if (data != null && data.size() > 0) {
                relations.addAll(data);
            }
            adapter.notifyDataSetChanged();

            // Other listeners get the same data, which may be null.
            MessageBus.dispatch(new MessageBus.Message2(getActivity(), MessageBus.MessageType2.USER_WATCH_LIST_REFRESH, data));
        } else {
            // On failure, rows already shown stay; the error page replaces the list only when
            // there is nothing to show.
            if (relations == null || relations.size() == 0) {
                showErrorPage(true);
                listView.setVisibility(View.GONE);
            }
        }
    }

    private void showErrorPage(boolean show) {
        if (errorPageView == null) {
            return;
        }
        if (show) {
            errorPageView.setVisibility(View.VISIBLE);
            // The retry button shows the loading view and runs the same path as a pull.
            errorPageView.setBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.setVisibility(View.VISIBLE);
                    onRefresh(null);
                }
            });
        } else {
            errorPageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.getInstance().showToastRes(R.string.toast_network_error);
            finishRefreshing();
            return;
        }
        if (relationTask != null) {
            relationTask.execute();
        }
    }

    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        // A USER_PROFILE_QUERY message reloads the list while the fragment is attached.
        if (MessageBus.MessageType2.USER_PROFILE_QUERY == msg.type) {
            if (getActivity() != null) {
                loadingView.setVisibility(View.VISIBLE);
                onRefresh(null);
            }
        }
        return false;
    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 type) {
        return MessageBus.MessageType2.USER_PROFILE_QUERY == type;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Back closes the host activity; add opens AskForObserverActivity.
        switch (v.getId()) {
            case R.id.contacts_btn_back:
                activity.finish();
                break;
            case R.id.contacts_add:
                activity.startActivity(new Intent().setClass(activity, AskForObserverActivity.class));
                break;
        }
    }
}
