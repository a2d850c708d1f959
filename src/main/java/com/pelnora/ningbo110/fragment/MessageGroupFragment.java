/*
 * Shows one row per message category, built from the latest stored message in each category.
 * onActivityCreated shows the loading view, calls loadMessages and registers with MessageBus;
 * onDestroyView unregisters. When a user is logged in, loadMessages runs a PushMessagesRequest.
 * Its DataStatusChanged callback may adjust the unread offset and then always calls
 * loadMessageGroups, which reads MessageDb and installs a new adapter. Pull to refresh, login
 * events and unread-count bus messages start the same path again. Tapping a row opens that
 * category and marks it read in memory. A long press asks before clearing the whole category.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.MessageGroupListActivity;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.model.PushMessage;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.LogUtil2;
import com.pelnora.util.ScreenUtils;

import app.databinding.MessageBus;
import app.databinding.MessageBus.Message2;
import app.databinding.MessageBus.MessageCallback;
import app.databinding.MessageBus.MessageType2;
import app.api2.BaseRequestTask;
import app.api2.PushMessagesRequest;
import app.storage.MessageDb;
import app.user.PushMessageManager;
import app.user.UserManager;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

@ActionId(86017)
@ModuleId(5376)
public class MessageGroupFragment extends BaseEventFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, BaseRequestTask.DataStatusListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MessageCallback {

    public static final String TAG = MessageGroupFragment.class.getSimpleName();

    private View loadingView;
    private PullToRefreshListView listView;
    private View noResultView;


    /**
     * The one outstanding request; loadMessages cancels the previous one before it creates
     * another.
     */
    private PushMessagesRequest loadTask;
    /**
     * Stays null until loadMessageGroups gets a non-empty result, so code that uses it must run
     * after that load.
     */
    private MessageGroupAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framgent_message_group, container, false);
        //re-size status stub
        View statusbarStub = view.findViewById(R.id.status_stub);
        // Sizes the stub to the status bar height so the content starts below the status bar.
        statusbarStub.getLayoutParams().height = ScreenUtils.statusBarHeight;
        statusbarStub.requestLayout();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // Hidden until a load finishes or the user turns out not to be logged in; once an adapter
        // is set, noResultView stands in for an empty list.
        listView.setVisibility(View.GONE);
        noResultView = view.findViewById(R.id.no_result);
        listView.setEmptyView(noResultView);
        loadingView = view.findViewById(R.id.loading);

        listView.setOnItemClickListener(this);
        // Only pulling down from the top refreshes; finishRefresh sets this mode again after each
        // refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(this);
        // A 1 px coloured header acts as a top divider and a 1 px blank footer closes the list;
        // neither has a tag, so the click handlers skip them.
        View headerView = new View(getActivity());
        headerView.setBackgroundColor(getResources().getColor(R.color.common_list_item_dev));
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        listView.getRefreshableView().addHeaderView(headerView);
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        listView.getRefreshableView().addFooterView(footerView);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadingView.setVisibility(View.VISIBLE);
        // The first load starts before registration, so bus messages are not handled until this
        // call returns.
        loadMessages();
        MessageBus.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageBus.unregister(this);
    }

    private void loadMessages() {

        if (getActivity() == null) {
            return;
        }

        // Without a logged-in user no request is sent and no database read happens; the list is
        // shown with whatever it already held.
        if (!UserManager.isLoggedIn()) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            return;
        }

        if (loadTask != null) {
            loadTask.cancel();
        }

        loadTask = new PushMessagesRequest(getActivity());
        loadTask.addListener(this);
        loadTask.execute();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // An event value of 1 reloads from the server, and 3 empties the rows already shown; other
        // values are ignored.
        if (event.event == 1) {
            loadMessages();
        } else if (event.event == 3 && adapter != null) {
            adapter.clearMessages();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                // The back button finishes the activity with a left-to-right slide in place of the
                // default transition.
                activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        }
    }

    /**
     * Stored as the row view's tag so recycled rows can reuse their views, and holds the bound
     * message that the click handlers read.
     */
    private class ViewHolder {
        public ImageView iconView;
        public View tipView;
        public TextView nameView;
        public TextView timeView;
        public TextView textView;
        public TextView countView;
        public View topLineView;
        public PushMessage message;
    }

    private class MessageGroupAdapter extends BaseAdapter {

        /**
         * Holds the list passed in, not a copy; clearMessages and the long-press delete both
         * change it in place.
         */
        private ArrayList<PushMessage> messages;

        public MessageGroupAdapter(ArrayList<PushMessage> testPushMessages) {
            messages = testPushMessages;
        }

        @Override
        public int getCount() {
            if (messages != null) {
                return messages.size();
            }
            return 0;
        }

        public ArrayList<PushMessage> getMessages() {
            return messages;
        }

        @Override
        public Object getItem(int i) {
            // An out-of-range or missing index gives null rather than throwing.
            if (messages != null && i >= 0 && i < messages.size()) {
                return messages.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PushMessage message = (PushMessage) getItem(position);
            if (message == null) {
                return null;
            }
            // A new holder is built on every call but is swapped for the tagged one whenever a
            // recycled view comes in.
            ViewHolder item = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.message_group_item, parent, false);
                item.iconView = (ImageView) convertView.findViewById(R.id.group_item_image);
                item.tipView = convertView.findViewById(R.id.group_item_tip);
                item.nameView = (TextView) convertView.findViewById(R.id.group_item_name);
                item.textView = (TextView) convertView.findViewById(R.id.group_item_text);
                item.timeView = (TextView) convertView.findViewById(R.id.group_item_time);
                item.countView = (TextView) convertView.findViewById(R.id.group_item_count);
                item.topLineView = convertView.findViewById(R.id.top_line);
                convertView.setTag(item);
            } else {
                item = (ViewHolder) convertView.getTag();
            }
            item.message = message;
            LogUtil2.log("category:" + message.category);
            // The category picks the icon and title. Categories 1 and 11 share both, and 9, 10 and
            // 13 share one icon with different titles; any value not listed leaves the icon and
            // name the view already had.
            switch (message.category) {
                case 1:
                    item.iconView.setImageResource(R.drawable.message_icon_xttz);
                    item.nameView.setText(R.string.message_icon_xttz);
                    break;
                case 2:
                    item.iconView.setImageResource(R.drawable.message_icon_aqcx);
                    item.nameView.setText(R.string.message_icon_aqcx);
                    break;
                case 8:
                    item.iconView.setImageResource(R.drawable.message_icon_etsz);
                    item.nameView.setText(R.string.message_icon_etsz);
                    break;
                case 3:
                    item.iconView.setImageResource(R.drawable.message_icon_sfyz);
                    item.nameView.setText(R.string.message_icon_sfyz);
                    break;
                case 4:
                    item.iconView.setImageResource(R.drawable.message_icon_bjnc);
                    item.nameView.setText(R.string.message_icon_bjnc);
                    break;
                case 5:
                    item.iconView.setImageResource(R.drawable.message_icon_bjjb);
                    item.nameView.setText(R.string.message_icon_bjjb);
                    break;
                case 9:
                    item.iconView.setImageResource(R.drawable.message_icon_wzcx);
                    item.nameView.setText(R.string.message_icon_wzcx);
                    break;
                case 7:
                    item.iconView.setImageResource(R.drawable.message_icon_xwzx);
                    item.nameView.setText(R.string.message_group_news);
                    break;
                case 13:
                    item.iconView.setImageResource(R.drawable.message_icon_wzcx);
                    item.nameView.setText(R.string.message_group_car);
                    break;
                case 10:
                    item.iconView.setImageResource(R.drawable.message_icon_wzcx);
                    item.nameView.setText(R.string.message_group_deblock);
                    break;
                case 14:
                    item.iconView.setImageResource(R.drawable.message_group_feedback);
                    item.nameView.setText(R.string.message_group_feedback);
                    break;
                case 12:
                    item.iconView.setImageResource(R.drawable.message_icon_jzcf);
                    item.nameView.setText(R.string.message_icon_jzcf);
                    break;
                case 11:
                    item.iconView.setImageResource(R.drawable.message_icon_xttz);
                    item.nameView.setText(R.string.message_icon_xttz);
                    break;
            }
            // The time string is parsed as a long and divided by 1000 before formatting; for
            // example, "1500000" is formatted as 1500. A non-numeric string throws
            // NumberFormatException.
            item.timeView.setText(CommonUtil.formatTime(Long.parseLong(message.time)/1000, "MM/dd HH:mm"));
            item.textView.setText(message.content);
            // The unread dot and the count appear only while the message is unread.
            item.tipView.setVisibility(message.isRead ? View.GONE : View.VISIBLE);
            item.countView.setVisibility(message.isRead ? View.GONE : View.VISIBLE);
            item.countView.setText("" + message.unReadCount);
            // Only the first row draws its top line.
            item.topLineView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }

        public void clearMessages() {
            messages.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread request, int status, int statusCode) {
        if (status == 0) {
            // On status 0, a non-zero value from cancelPendingIfSingle is subtracted from the
            // unread offset. The stored groups are reloaded whatever the status.
            if (loadTask.cancelPendingIfSingle() != 0) {
                PushMessageManager.getInstance().addUnreadOffset(-loadTask.cancelPendingIfSingle());
            }
        }
        loadMessageGroups();
    }

    private void loadMessageGroups() {
        AsyncExecutor2.execute(new AsyncTask2<ArrayList<PushMessage>>() {
            @Override
            public ArrayList<PushMessage> run() {
                // Runs the per-category query; result receives what it returns.
                return MessageDb.getInstance().getLatestMessagesPerCategory();
            }

            @Override
            public void result(ArrayList<PushMessage> messages) {
                if (getActivity() == null) {
                    return;
                }
                finishRefresh();
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // A null or empty result keeps the current adapter, so rows from an earlier load
                // stay on screen.
                if (messages != null && messages.size() > 0) {
                    adapter = new MessageGroupAdapter(messages);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    private void finishRefresh() {
        // Handler() binds to the calling thread's Looper; after 500 ms it ends the pull animation
        // and restores pull-from-start mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }, 500);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ViewHolder item = (ViewHolder) view.getTag();
        // Header and footer rows have no tag, so taps on them are ignored.
        if (item == null || item.message == null) {
            return;
        }
        MessageGroupListActivity.start(getActivity(), item.message.category);
        // The read flag is changed only on the in-memory message, and the row is redrawn without
        // its unread marks.
        item.message.isRead = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadMessages();

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        ViewHolder item = (ViewHolder) view.getTag();
        if (item == null || item.message == null) {
            // Returns false for header and footer so the press is not consumed and no dialog
            // opens.
            return false;
        }
        final PushMessage message = item.message;
        DialogUtils.showDialogWithCancelButton(getActivity(), getString(R.string.dlg_message_group_delete_cate), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The confirm can arrive after the fragment is detached; in that case nothing is
                // cleared.
                if (getActivity() == null) {
                    return;
                }
                PushMessageManager.getInstance().clearCategory(message.category);
                // Removes the same message object the row was bound to, which drops its row from
                // the adapter's shared list.
                adapter.getMessages().remove(message);
                adapter.notifyDataSetChanged();
            }
        });
        return true;
    }

    // MessageBus MessageCallback
    @Override
    public boolean handleMessage(Message2 msg) {
        if (msg.type == MessageType2.USER_MESSAGE_UNREAD_COUNT && getActivity() != null) {
            // Reloads only when the payload is a Long above zero; returning false in every case
            // does not mark the message as handled.
            if (msg.data instanceof Long && (long)msg.data > 0){
                loadMessageGroups();
            }
        }
        return false;
    }

    @Override
    public boolean isSupported(MessageType2 type) {
        // Only unread-count messages are accepted, matching the one type handleMessage acts on.
        return type == MessageType2.USER_MESSAGE_UNREAD_COUNT;
    }

}
