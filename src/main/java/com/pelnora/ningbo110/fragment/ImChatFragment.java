/*
 * Runs a chat screen for one session. It loads comments through a ShiftCommentsRequest, merges the
 * new ones into an in-memory list shown by an inner adapter, and sends typed text as
 * MoveCarMSGItem objects. Loading starts with the enter animation in onActivityCreated and runs
 * again whenever a local broadcast with the new-message action arrives. Each reply lands in
 * DataStatusChanged, which sets input and footer visibility from the session flag and appends only
 * unseen messages. Sent items report back through onStatusChange, and texts that failed to send
 * are kept in a static list shared across instances, so a later full load of the same session
 * re-appends them as failed. Arguments must come from newInstance, because onCreate reads them
 * without a null check.
 */
package com.pelnora.ningbo110.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api2.BaseRequestTask;
import app.api2.ShiftCommentsRequest;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.MoveCarMSGItem;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.widget.MoveCarImItemMine;
import com.pelnora.ningbo110.widget.ResizeListView;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ToastUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class ImChatFragment extends BaseEventFragment implements BaseRequestTask.DataStatusListener,
        ResizeListView.OnKeyboardListener, View.OnClickListener, AbsListView.OnScrollListener,
        MoveCarMSGItem.StatusChangeListener, MoveCarImItemMine.OnItemClick {

    private View backView;
    private RelativeLayout contentLayout;
    private ResizeListView listView;
    private View spaceView;
    private RelativeLayout inputLayout;
    private EditText inputEdit;
    private TextView inputCountView;
    private View loadingView;

    /**
     * Created lazily by the first loadMessages call and reused afterwards; DataStatusChanged reads
     * the session flag, last time and comments from it.
     */
    private ShiftCommentsRequest chatPresenter;
    private String sessionId;
    private String avatarUrl;
    /**
     * Messages shown by the adapter, created in onActivityCreated; the adapter, loadMessages and
     * DataStatusChanged all need it set before loading starts.
     */
    private ArrayList<MoveCarMSGItem> messages;
    private MessageAdapter adapter;

    private View.OnClickListener spaceClickListener;
    private TextView headerTextView;
    private TextView footerTextView;
    private Button sendButton;

    /**
     * Packs the session id and avatar URL under the keys that onCreate reads back; the avatar is
     * used for every incoming message row.
     */
    public static ImChatFragment newInstance(String sessionId, String avatarUrl) {
        ImChatFragment fragment = new ImChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sid", sessionId);
        bundle.putString("avatar", avatarUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        sessionId = bundle.getString("sid");
        avatarUrl = bundle.getString("avatar");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.move_car_im_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView = view.findViewById(R.id.back_group);
        contentLayout = view.findViewById(R.id.content_layout);
        listView = view.findViewById(R.id.list_view);
        spaceView = view.findViewById(R.id.space);
        inputLayout = view.findViewById(R.id.input_layout);
        inputEdit = view.findViewById(R.id.input_edit);
        sendButton = view.findViewById(R.id.input_send);
        // Called once here so the button starts disabled and half transparent while the input is
        // empty.
        updateSendButton();
        sendButton.setOnClickListener(this);
        inputCountView = view.findViewById(R.id.input_num);
        loadingView = view.findViewById(R.id.loading);
        listView.setKeyboardListener(this);
        listView.setOnScrollListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so whitespace-only text keeps the button disabled; for
                // example, three typed characters show 13 remaining.
                updateSendButton();
                // Remaining characters out of 16
                inputCountView.setText(String.valueOf(16 - s.length()));
            }
        });
    }

    /**
     * Enables sending only when the trimmed text is non-empty; the null check covers calls made
     * before onViewCreated has found the button.
     */
    private void updateSendButton() {
        if (sendButton == null) {
            return;
        }
        String msg = inputEdit.getText().toString().trim();
        if (msg.length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setAlpha(1f);
        } else {
            sendButton.setEnabled(false);
            sendButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must exist before startEnterAnimation, because that call loads messages and
        // both the adapter and DataStatusChanged read this field.
        messages = new ArrayList<>();
        // Views were found in onViewCreated, so backView is set, and this both starts the
        // animations and issues the first load with the spinner shown.
        startEnterAnimation();
        // Applies a listener that was handed in through setSpaceClickListener before the view
        // existed.
        if (spaceClickListener != null) {
            spaceView.setOnClickListener(spaceClickListener);
        }
        adapter = new MessageAdapter();
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.move_car_im_header,
                listView, false);
        headerTextView = headerView.findViewById(R.id.text);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.move_car_im_footer,
                listView, false);
        footerTextView = footerView.findViewById(R.id.text);
        // Header and footer are added as non-selectable rows before setAdapter; the header takes
        // list position 0, so message i appears at position i + 1.
        listView.addFooterView(footerView, null, false);
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);

        // Each local broadcast with this action triggers a silent reload; the receiver is removed
        // again in onDestroyView.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_move_car_new_msg");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newMessageReceiver, intentFilter);
    }

    /**
     * Reloads without the loading indicator, so incoming messages appear in place.
     */
    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessages(false);
        }
    };

    @Override
    public void onDestroyView() {
        // Unregisters the receiver so broadcasts arriving after the view is gone do not start more
        // loads; the adapter is also detached from the list.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newMessageReceiver);
        }
        if (adapter != null) {
            listView.setAdapter(null);
        }
        super.onDestroyView();
    }

    /**
     * Requests messages newer than the last one held: with an empty list the last time is 0, which
     * is the case DataStatusChanged treats as a full load. An existing request is cancelled and
     * given the new last time before it executes again; on the first call the presenter is created
     * without setting a last time.
     */
    public void loadMessages(boolean show_loading) {
        long last_time = 0;
        if (messages != null && messages.size() > 0) {
            last_time = messages.get(messages.size() - 1).time;
        }
        if (chatPresenter == null) {
            chatPresenter = new ShiftCommentsRequest(getActivity(), sessionId);
            chatPresenter.addListener(this);
        } else {
            chatPresenter.cancel();
            chatPresenter.setLastTime(last_time);
        }
        if (show_loading) {
            setLoadingVisible(true);
        }
        chatPresenter.execute();
    }

    private void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores the listener for onActivityCreated and also applies it right away if the view already
     * exists, so it may be called before or after view creation.
     */
    public void setSpaceClickListener(View.OnClickListener listener) {
        spaceClickListener = listener;
        if (spaceView != null) {
            spaceView.setOnClickListener(spaceClickListener);
        }
    }

    /**
     * Does nothing before onViewCreated has found the views. Timeline: the backdrop fades to 0.6
     * alpha over 300 ms; at 300 ms the content fades in and slides up from 20 px over 100 ms with
     * overshoot; at 400 ms the input bar fades in over 50 ms while sliding up from d2p(55) over
     * 100 ms.
     */
    public void startEnterAnimation() {
        if (backView == null) {
            return;
        }
        // Loading starts together with the animation, and the spinner stays visible until
        // DataStatusChanged hides it.
        loadMessages(true);
        // All three layers start fully transparent so nothing flashes before their animators run.
        ViewHelper.setAlpha(contentLayout, 0);
        ViewHelper.setAlpha(inputLayout, 0);
        ViewHelper.setAlpha(backView, 0);
        ViewPropertyAnimator.animate(backView).alpha(0.6f).setDuration(300).start();
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 0, 1).setDuration(100);
        ObjectAnimator animY = ObjectAnimator.ofFloat(contentLayout, "translationY", 20, 0).setDuration(100);
        animY.setInterpolator(new OvershootInterpolator());
        AnimatorSet contentAnimShow = new AnimatorSet();
        contentAnimShow.playTogether(showAnimator, animY);
        contentAnimShow.setStartDelay(300);
        contentAnimShow.start();

        ObjectAnimator inputShowAnimator = ObjectAnimator.ofFloat(inputLayout, "alpha", 0, 1).setDuration(50);
        ObjectAnimator inputAnimY = ObjectAnimator
                .ofFloat(inputLayout, "translationY", d2p(55), 0).setDuration(100);
        inputAnimY.setInterpolator(new OvershootInterpolator());
        AnimatorSet inputAnimShow = new AnimatorSet();
        inputAnimShow.playTogether(inputShowAnimator, inputAnimY);
        inputAnimShow.setStartDelay(400);
        inputAnimShow.start();
    }

    /**
     * Fades the backdrop, content and input bar out over 100 ms and hides the soft keyboard; it
     * does not remove the fragment.
     */
    public void startExitAnimation() {
        if (getActivity() == null) {
            return;
        }
        ViewPropertyAnimator.animate(backView).alpha(0).setDuration(100).start();
        ViewPropertyAnimator.animate(contentLayout).alpha(0).setDuration(100).start();
        ViewPropertyAnimator.animate(inputLayout).alpha(0).setDuration(100).start();
        KeyboardUtil.setSoftInputVisible(getActivity(), inputEdit, false);
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // The spinner is hidden for every reply, successful or not; only status 0 updates the
        // list.
        setLoadingVisible(false);
        if (status == 0) {
            // The session flag drives the UI below: 2 hides the input and shows the finish tip in
            // the footer, 1 shows the input and hides the footer, and 0 shows the not-connected
            // tip and hides the input; any other value leaves visibility as it was.
            int state = chatPresenter.getSessionFlag();
            // This local list shadows the field; this.messages below is the list the adapter
            // shows.
            ArrayList<MoveCarMSGItem> messages = chatPresenter.getComments();
            if (messages == null) {
                messages = new ArrayList<>();
            }
            // Failed texts are restored only on a full load (last time 0) of a session whose flag
            // is not 2. For example, two failed texts for the same session id are appended after
            // the server messages with status 2. A different session id instead replaces
            // lastSessionId and discards the stored texts.
            if (state != 2 && chatPresenter.getLastTime() == 0) {
                // Re-append own messages that failed to send in this session
                if (sessionId.equals(lastSessionId)) {
                    for (String msg : pendingSendMessages) {
                        MoveCarMSGItem item = new MoveCarMSGItem();
                        item.me = 1;
                        item.content = msg;
                        item.time = System.currentTimeMillis() / 1000;
                        // Status 2 is the value onItemClick checks before offering a resend;
                        // registering this fragment lets a retry report back through
                        // onStatusChange.
                        item.setStatus(2);
                        item.registerListener(this);
                        messages.add(messages.size(), item);
                    }
                } else {
                    lastSessionId = sessionId;
                    pendingSendMessages.clear();
                }

            }

            if (footerTextView != null && inputLayout != null && getActivity() != null) {
                if (state == 2) {
                    footerTextView.setText(R.string.move_car_im_talk_finish_tip);
                    inputLayout.setVisibility(View.GONE);
                    footerTextView.setVisibility(View.VISIBLE);
                } else if (state == 1) {
                    footerTextView.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.VISIBLE);
                } else if (state == 0) {
                    footerTextView.setText(R.string.move_car_im_talk_un_connect_tip);
                    footerTextView.setVisibility(View.VISIBLE);
                    inputLayout.setVisibility(View.GONE);
                }
            }
            if (messages != null && messages.size() > 0) {
                // Skip messages already shown: own ones by content, others by content and time
                ArrayList<MoveCarMSGItem> add_messages = new ArrayList<>(messages);
                // Removal works on a copy so the reply list is not modified while it is iterated.
                // For example, if the list already holds own "hi" at 100, a returned own "hi" at
                // 102 is dropped, while the other party's "ok" shown at 100 is kept if the reply
                // has it at 101.
                for (MoveCarMSGItem item : messages) {
                    for (MoveCarMSGItem old : this.messages) {
                        if ((item.isMine() && old.isMine()) && item.content != null && item.content.equals(old.content)) {
                            add_messages.remove(item);
                        }
                        if (!item.isMine() && !old.isMine()
                                && item.content != null
                                && (item.content.equals(old.content) && item.time == old.time)) {
                            add_messages.remove(item);
                        }
                    }
                }
                this.messages.addAll(add_messages);
                adapter.notifyDataSetChanged();
                // Posted to the main looper so the jump runs after the data change above is
                // handled; with the header at position 0, position size() is the last message.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listView != null && ImChatFragment.this.messages != null) {
                            listView.setSelection(ImChatFragment.this.messages.size());
                        }
                    }
                });
            }
            if (getActivity() != null) {
                // The header row appears only when nothing is shown and the session is not
                // finished.
                if (this.messages.size() == 0 && state != 2) {
                    headerTextView.setVisibility(View.VISIBLE);
                } else {
                    headerTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onKeyboardShow(int nh, int oh, int delta) {
        // When the keyboard opens, the selection is deferred and moved to the last message so it
        // stays in view above the input.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (listView != null && messages != null) {
                    listView.setSelection(messages.size());
                }
            }
        });
    }

    @Override
    public void onKeyboardHide(int nh, int oh, int delta) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_send) {
            sendMessage();
        }
    }

    /**
     * Debounce flag: it is cleared 500 ms after a send starts, so taps within that window are
     * ignored.
     */
    private boolean sending = false;

    private void sendMessage() {
        if (inputEdit == null) {
            return;
        }
        if (sending) {
            return;
        }
        sending = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sending = false;
            }
        }, 500);
        // The raw, untrimmed text is sent; updateSendButton already keeps the button disabled for
        // blank input. Clearing the field also fires the watcher, which disables the button again.
        String content = inputEdit.getText().toString();
        inputEdit.setText("");
        MoveCarMSGItem item = new MoveCarMSGItem();
        item.me = 1;
        item.content = content;
        item.time = System.currentTimeMillis() / 1000;
        item.sendMSG(getActivity(), sessionId);
        // Drops one stored failed entry with the same text, since this new item now stands for it;
        // if the send fails, onStatusChange stores the text again.
        pendingSendMessages.remove(item.content);
        // Registered after sendMSG starts; the item then reports its progress through
        // onStatusChange.
        item.registerListener(this);
        // Appended locally at once so the row shows before the server confirms; a later reload
        // skips the server copy by its content.
        messages.add(messages.size(), item);
        adapter.notifyDataSetChanged();
        if (listView != null) {
            listView.setSelection(messages.size());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Every status change first removes one stored copy of the text, so repeated failures of the
     * same item do not pile up copies. Status 2 shows an error toast and stores the text again,
     * and result 6049 also hides the input bar; status 3 ends this fragment's listening for the
     * item.
     */
    @Override
    public void onStatusChange(MoveCarMSGItem item, int sending, BaseRequestTask.RequestThread requestTask, int status, int result) {
        if (getActivity() == null) {
            return;
        }
        pendingSendMessages.remove(item.content);
        if (sending == 2) {
            if (6049 == result) {
                inputLayout.setVisibility(View.GONE);
            }
            ToastUtils.getInstance().getErrorMessage(requestTask, result,
                    getString(R.string.move_car_send_msg_fail));
            pendingSendMessages.add(pendingSendMessages.size(), item.content);
        } else if (sending == 3) {
            item.unRegisterListener(this);
        }
    }

    @Override
    public void onItemClick(MoveCarImItemMine item_view, View view, final MoveCarMSGItem item) {
        // Only own messages in status 2 open the confirmation; confirming resends the same item,
        // which is still registered and reports through onStatusChange.
        if (item.isMine() && item.getStatus() == 2) {
            DialogUtils.showDialogWithCancelButton(getActivity(), getString(R.string.move_car_im_resend), getString(R.string.ok),
                    (dialog, which) -> {
                        if (getActivity() == null) {
                            return;
                        }
                        item.sendMSG(getActivity(), sessionId);
                    });
        }
    }

    /**
     * Holds the row views for incoming messages and is reused through the row view's tag.
     */
    private class MessageViewHolder {
        public TextView contentText;
        public ImageView avatarView;
        public MoveCarMSGItem message;
    }

    /**
     * Rows are read straight from the messages field, so it must be non-null whenever the list
     * asks for a count.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            if (messages.size() > position && position >= 0) {
                return messages.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageViewHolder itemView;
            MoveCarMSGItem item = (MoveCarMSGItem) getItem(position);
            if (item == null) {
                return null;
            }
            // Type 1 (own message) uses the MoveCarImItemMine view; ListView recycles views only
            // within the same type, so the cast is valid.
            int type = getItemViewType(position);
            if (1 == type) {
                if (convertView == null) {
                    convertView = new MoveCarImItemMine(getActivity());
                }
                MoveCarImItemMine mine = (MoveCarImItemMine) convertView;
                mine.setOnItemClick(ImChatFragment.this);
                mine.setData(item);
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.move_car_im_item_other, parent, false);
                    itemView = new MessageViewHolder();
                    itemView.contentText = convertView.findViewById(R.id.text);
                    itemView.avatarView = convertView.findViewById(R.id.avatar);
                    convertView.setTag(itemView);
                } else {
                    itemView = (MessageViewHolder) convertView.getTag();
                }
                itemView.message = item;
                itemView.contentText.setText(item.content);
                // Every incoming row shows the partner avatar that was passed to newInstance.
                User.setUserAvatar(itemView.avatarView, avatarUrl, 1);
            }
            return convertView;
        }

        /**
         * Returns the message's me value; ListView needs it in the range 0 to 1, matching
         * getViewTypeCount, so me must be 0 or 1.
         */
        @Override
        public int getItemViewType(int position) {
            MoveCarMSGItem msg = (MoveCarMSGItem) getItem(position);
            return msg != null ? msg.me : 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    /**
     * Static state shared by all instances and kept across fragment recreation: the session whose
     * failed texts are stored, and those texts in the order they failed.
     */
    private static String lastSessionId;
    private static ArrayList<String> pendingSendMessages = new ArrayList<>();
}
