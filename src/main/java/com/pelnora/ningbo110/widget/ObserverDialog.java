/*
 * Dialog listing the user's watchers, with each row showing a name, avatar and phone number next
 * to a call button. On create it copies the watcher list cached by UserManager. If none is cached,
 * it shows a loading state and asks UserManager to refresh; the result arrives through MessageBus,
 * which the dialog listens to from onCreate until onStop. refreshList and fillList rebuild every
 * row from mWatchers, while addItem inserts one new watcher at the top; both keep mWatchers and
 * the row container in the same order and update the count title through checkNum. The empty-state
 * button and the title add button both open AskForObserverActivity.
 */
package com.pelnora.ningbo110.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.AskForObserverActivity;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.model.UserRelation;
import com.pelnora.util.PhoneUtil;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ScreenUtils;

import app.databinding.MessageBus;
import app.user.UserManager;

import java.util.ArrayList;

public class ObserverDialog extends Dialog implements View.OnClickListener, MessageBus.MessageCallback {
    private View mScroll, mEmpty, mLoading;
    private LinearLayout mContainer;
    /**
     * Null means the list has not been loaded yet; an empty list means it loaded with no watchers.
     */
    private ArrayList<UserRelation> mWatchers;
    private TextView mTitleText;
    private View mTitleLayout;

    public ObserverDialog(Context context) {
        super(context, R.style.dialog_without_title_frame);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_call_observer);
        mTitleLayout = findViewById(R.id.dialog_call_observer_title_layout);
        mTitleText = (TextView) findViewById(R.id.dialog_call_observer_num_observer);
        mScroll = findViewById(R.id.dialog_call_observer_scroll_view);
        mContainer = (LinearLayout) findViewById(R.id.dialog_call_observer_container);
        mLoading = findViewById(R.id.dialog_call_observer_loading);
        mEmpty = findViewById(R.id.dialog_call_observer_empty);
        findViewById(R.id.dialog_call_observer_empty_button).setOnClickListener(this);
        findViewById(R.id.dialog_call_observer_title_add).setOnClickListener(this);

        // A copy is taken so changes made here do not touch UserManager's list; a non-null empty
        // list still becomes an empty mWatchers and leads to the empty view.
        ArrayList<UserRelation> mTmp = UserManager.getWatchers();
        if (mTmp != null) {
            mWatchers = new ArrayList<>();
            if (mTmp.size() > 0) {
                mWatchers.addAll(mTmp);
            }

        }

        // Registering before refreshWatchList is requested lets the reply message reach
        // handleMessage.
        MessageBus.register(this);

        if (mWatchers == null) {
            mEmpty.setVisibility(View.INVISIBLE);
            mScroll.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
            mTitleText.setVisibility(View.GONE);
            showLoadingView();
            UserManager.refreshWatchList(PelnoRaApp.getAppContext());
        } else {
            refreshList();
        }
    }


    @Override
    protected void onStop() {
        // Pairs with the register call in onCreate, so messages sent after the dialog stops are
        // not handled.
        MessageBus.unregister(this);
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_call_observer_empty_button:
            case R.id.dialog_call_observer_title_add: {
                getContext().startActivity(new Intent().setClass(getContext(), AskForObserverActivity.class));
                break;
            }
        }
    }

    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        switch (msg.type) {
            case USER_WATCH_LIST_REFRESH: {
                // Expects the payload to be the full ArrayList of watchers; mWatchers is replaced
                // with a copy and every row is rebuilt.
                ArrayList<UserRelation> watchers = (ArrayList<UserRelation>)msg.data;
                mWatchers = new ArrayList<>();
                mWatchers.addAll(watchers);
                refreshList();
                break;
            }

            case USER_WATCH_LIST_REFRESH_FAIL:{
                showEmptyView();
                break;
            }

            case USER_WATCHER_UPDATE:{
                UserRelation userRelation = (UserRelation)msg.data;
                // Only relations with user_info are shown; an update adds one row at the top
                // without rebuilding the list or resizing the scroll area.
                if(userRelation!=null&&userRelation.user_info!=null) {
                    showContainView();
                    addItem(userRelation);
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 msg) {
        // Only these three message types are passed to handleMessage.
        return msg==MessageBus.MessageType2.USER_WATCHER_UPDATE
                ||msg==MessageBus.MessageType2.USER_WATCH_LIST_REFRESH_FAIL
                ||msg==MessageBus.MessageType2.USER_WATCH_LIST_REFRESH;
    }

    private void showEmptyView() {
        mEmpty.setVisibility(View.VISIBLE);
        mTitleLayout.setVisibility(View.GONE);
        mScroll.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    private void showContainView() {
        mTitleLayout.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.INVISIBLE);
        mScroll.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Leaves the scroll view's visibility unchanged; onCreate hides it before calling this.
     */
    private void showLoadingView() {
        mTitleText.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.INVISIBLE);
        mLoading.setVisibility(View.VISIBLE);
    }

    private void refreshList() {
        // Up to three rows keep the scroll view's layout height; with more rows the height is
        // fixed at 317dp so the list scrolls inside the dialog.
        if (mWatchers == null || mWatchers.size() == 0) {
            //显示空布局
            showEmptyView();
        } else if (mWatchers.size() <= 3) {
            showContainView();
            fillList();
        } else {
            showContainView();

            fillList();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScroll.getLayoutParams();
            layoutParams.height = ScreenUtils.dpToPx(317.0F);
            mScroll.setLayoutParams(layoutParams);
        }
    }

    /**
     * A relation without user_info yields no view and is not added to mWatchers, but the count
     * title is still refreshed.
     */
    private void addItem(UserRelation userRelation) {
        View view = getItemView(userRelation);
        if (view != null) {
            if(mWatchers==null) {
                mWatchers = new ArrayList<>();
            }
            // Inserting at index 0 in both the list and the container keeps the rows in the same
            // order as mWatchers.
            mWatchers.add(0, userRelation);
            mContainer.addView(view, 0);
        }
        checkNum();
    }
    private void fillList() {
        // Old rows are cleared first so repeated refreshes do not duplicate them.
        mContainer.removeAllViews();
        for (UserRelation ur : mWatchers) {
            View view = getItemView(ur);
            if (view != null) {
                mContainer.addView(view);
            }
        }
        checkNum();
    }

    private void checkNum() {
        if (mWatchers != null && mWatchers.size() > 0) {
            final int num = mWatchers.size();
            // The count is formatted into the dialog_call_observer_count string; for example, four
            // watchers pass 4 into that string.
            mTitleText.setText(getContext().getString(R.string.dialog_call_observer_count, num));
            mTitleText.setVisibility(View.VISIBLE);
        } else {
            mTitleText.setVisibility(View.GONE);
        }
    }

    private View getItemView(UserRelation ur) {
        View itemView;
        // Returns null for a relation without user_info; callers skip such relations.
        if (ur.user_info == null) {
            return null;
        }

        itemView = LayoutInflater.from(getContext()).inflate(R.layout.call_observer_dialog_item, mContainer, false);
        ImageView avatar = (ImageView) itemView.findViewById(R.id.avatar);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView num = (TextView) itemView.findViewById(R.id.num);
        View call_btn = itemView.findViewById(R.id.call_btn);

        //init item
        String nameStr = "";
        // A missing user name shows as blank text.
        if (!StringUtils.isNullString(ur.user_info.user_name)) {
            nameStr = ur.user_info.user_name;
        }
        name.setText(nameStr);
        User.setUserAvatar(avatar, ur.user_info.avatar, ur.user_info.gender);

        // The phone number is stored as the call button's tag for OnCallBtnClickListener; without
        // a number the button is disabled and gets no listener.
        if (!StringUtils.isNullString(ur.user_info.user_phone)) {
            num.setText(ur.user_info.user_phone);
            call_btn.setTag(ur.user_info.user_phone);
            call_btn.setOnClickListener(OnCallBtnClickListener);
            call_btn.setEnabled(true);
        } else {
            call_btn.setEnabled(false);
        }
        return itemView;
    }

    /**
     * Shared by every row: it reads the number from the clicked button's tag and dials it with the
     * application context.
     */
    private View.OnClickListener OnCallBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String num = (String) v.getTag();
            if (!StringUtils.isNullString(num)) {
                PhoneUtil.dialNumber(PelnoRaApp.getAppContext(), num);
            }
        }
    };
}
