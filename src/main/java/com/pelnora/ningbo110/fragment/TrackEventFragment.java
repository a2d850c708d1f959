/*
 * Shows the event points of a track history as a list with a title counting them, and reports taps
 * on a point or on the close button to a TrackEventListener. setHistory may arrive before or after
 * the view exists: with a view it rebuilds the list at once, otherwise onActivityCreated does so
 * once history is set. refreshList keeps the points with a non-zero event_type, from the last
 * index to the first, and hands them to TrackEventAdapter, which also plays voice files and shows
 * text notes from its rows. Audio is stopped on pause and through stopAudio.
 */
package com.pelnora.ningbo110.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.MoveInfo;
import com.pelnora.ningbo110.model.TrackHistory;
import com.pelnora.ningbo110.model.TrackPosPoint;
import com.pelnora.ningbo110.model.UserLocInfo;

import app.api.ApiUrls;
import app.api.HttpUtils;

import com.pelnora.util.AudioPlayer;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.StringUtils;

import java.util.ArrayList;

public class TrackEventFragment extends BaseEventFragment {
    /**
     * Set by setHistory; refreshList reads it and expects it to be non-null.
     */
    private TrackHistory history;
    /**
     * Rebuilt on every refreshList call. It is null until the first build, which is why stopAudio
     * and onPause check it.
     */
    private TrackEventAdapter adapter;
    private ListView listView;
    private TextView titleView;
    /**
     * Receives point and close taps; cleared in onDestroy.
     */
    private TrackEventListener listener;

    public static TrackEventFragment newInstance() {
        TrackEventFragment fragment = new TrackEventFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(TrackEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_track_history_event_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.title_text);
        listView = (ListView) view.findViewById(R.id.list_view);

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
    }

    /**
     * Lets the host stop any voice playback; does nothing before the first list build.
     */
    public void stopAudio() {
        if (adapter != null) {
            adapter.stopAudio();
        }
    }

    public void setHistory(TrackHistory history) {
        this.history = history;

        // Without a view the list widgets have not been found yet, so the rebuild waits for
        // onActivityCreated.
        if (getView() != null) {
            refreshList();
        }
    }

    private void refreshList() {
        ArrayList<TrackPosPoint> items = new ArrayList<>();
        if (history.pos_track_simple != null && history.pos_track_simple.size() > 0) {
            // Walks from the last point back to the first, so the last point of pos_track_simple
            // becomes row 0. Null points and those with event_type 0 are skipped. E.g. types [0,
            // 5, 100] give rows [100, 5].
            for (int i = history.pos_track_simple.size() - 1; i >= 0; --i) {
                TrackPosPoint posPoint = history.pos_track_simple.get(i);
                if (posPoint != null && posPoint.event_type != 0) {
                    items.add(posPoint);
                }
            }
        }

        // The title string is formatted with the number of rows kept.
        titleView.setText(getString(R.string.track_event_list_title, items.size()));
        // move_info is passed to the adapter for the title of the text-note dialog.
        adapter = new TrackEventAdapter(getActivity(), items, history.move_info);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows that getView could not build carry no ViewHolder tag and are ignored.
                // Otherwise the point bound to that row is reported.
                if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
                    return;
                }

                ViewHolder viewHolder = (ViewHolder) view.getTag();
                TrackPosPoint item = viewHolder.posPoint;
                if (listener != null) {
                    listener.onPointClick(item);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a history set before the view existed; onViewCreated has already found titleView
        // and listView.
        if (history != null) {
            refreshList();
        }
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.stopAudio();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dropped so that no callbacks reach the host after the fragment is destroyed.
        listener = null;
        super.onDestroy();
    }

    public interface TrackEventListener {
        void onPointClick(TrackPosPoint point);
        void onCloseClick();
    }

    /**
     * Binds event points to rows and owns the voice playback state. playingFileId names the file
     * being played, and playingAnimation is the speaker animation of the row showing it. The click
     * listeners are shared by all rows.
     */
    private static class TrackEventAdapter extends BaseAdapter {
        private ArrayList<TrackPosPoint> data;
        private Context context;
        private MoveInfo moveInfo;
        private String playingFileId;
        private AnimationDrawable playingAnimation;
        /**
         * Runs when playback ends and from stopAudio. It clears the playing id and returns the
         * animation to its first frame so the row shows the idle icon.
         */
        private AudioPlayer.PlayerCallback animationCallback = new AudioPlayer.PlayerCallback() {
            @Override
            public void onCompletion() {
                playingFileId = null;
                if (playingAnimation != null) {
                    playingAnimation.stop();
                    playingAnimation.selectDrawable(0);
                    playingAnimation = null;
                }
            }

            @Override
            public void onPrepared() {
            }
        };
        /**
         * Toggles voice playback for a row whose tag holds the file id. A tap while an animation
         * runs first stops that animation and the audio. If the tap was on that same animation,
         * playback simply ends; otherwise the new file starts.
         */
        private View.OnClickListener voiceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String file_id = (String) v.getTag();
                ImageView imageView = (ImageView) v;
                if (imageView.getDrawable() == null || !(imageView.getDrawable() instanceof AnimationDrawable)) {
                    return;
                }

                if (playingAnimation != null && playingAnimation.isRunning()) {
                    playingAnimation.stop();
                    playingAnimation.selectDrawable(0);
                    AudioPlayer.stop();
                    playingFileId = "";
                    if (playingAnimation == imageView.getDrawable()) {
                        return;
                    }
                }

                playingFileId = file_id;
                // The file URL is built from the file/%s path with the file id, then given the
                // auth parameters from HttpUtils.
                String url = HttpUtils.appendAuthParams(String.format(ApiUrls.buildUrl("file/%s"), file_id));
                playingAnimation = (AnimationDrawable) imageView.getDrawable();
                playingAnimation.start();
                AudioPlayer.play(context, url, animationCallback);
            }
        };

        private View.OnClickListener textClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the note text set in getView.
                String text = (String) v.getTag();
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                //在此window加载自己 布局
                window.setContentView(R.layout.tack_text_info_tip);
                TextView titleText = (TextView) window.findViewById(R.id.title_text);
                TextView textText = (TextView) window.findViewById(R.id.text);
                textText.setText(text);

                // Without a named target user a fixed title is used; otherwise the title is
                // formatted with target_user.user_name.
                if (moveInfo == null
                        || moveInfo.target_user == null
                        || StringUtils.isNullString(moveInfo.target_user.user_name)) {
                    titleText.setText("留信息");
                } else {
                    titleText.setText(String.format("%s留了信息", moveInfo.target_user.user_name));
                }
            }
        };

        public TrackEventAdapter(Context context, ArrayList<TrackPosPoint> data, MoveInfo moveInfo) {
            this.context = context;
            this.data = data;
            this.moveInfo = moveInfo;
        }

        @Override
        public int getCount() {
            // A missing list is treated as empty.
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions and a missing list return null, which getView turns into a
            // null row.
            return position >= 0 && data != null && position < data.size() ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TrackPosPoint item = (TrackPosPoint) getItem(position);
            if (item == null) {
                return null;
            }

            ViewHolder viewHolder = null;
            View currentView = convertView;
            // New rows get a ViewHolder stored as the view's tag, and recycled rows reuse theirs.
            // Every field below must therefore be reset for each item.
            if (currentView == null) {
                currentView = LayoutInflater.from(context).inflate(R.layout.track_history_event_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.timeView = (TextView) currentView.findViewById(R.id.time);
                viewHolder.imageView = (ImageView) currentView.findViewById(R.id.image);
                viewHolder.addressView = (TextView) currentView.findViewById(R.id.address);
                viewHolder.descView = (TextView) currentView.findViewById(R.id.desc);
                viewHolder.tipView = (ImageView) currentView.findViewById(R.id.tip);
                viewHolder.eleView = (ImageView) currentView.findViewById(R.id.ele);
                viewHolder.eventInfoView = (ImageView) currentView.findViewById(R.id.event_info);
                currentView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) currentView.getTag();
            }

            // Kept for onItemClick, which reads the point back from the tag.
            viewHolder.posPoint = item;
            UserLocInfo pos = item.pos;
            if (pos != null) {
                viewHolder.timeView.setText(CommonUtil.formatTime(pos.time, "HH:mm"));

                viewHolder.addressView.setText(CommonUtil.stringOrDefault(item.pos.loc_name, ""));
                // Rounds ele to the nearest ten for the drawable level: ele 47 gives (47+5)/10 =
                // 5, and ele 44 gives 4.
                viewHolder.eleView.setImageLevel((item.pos.ele + 5) / 10);
                if (position == 0 && item.event_type == 0) {
                    viewHolder.eleView.setVisibility(View.GONE);
                } else {
                    viewHolder.eleView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.eleView.setVisibility(View.GONE);
                viewHolder.addressView.setText("");
                viewHolder.timeView.setText("");
            }

            // Row 0 with event_type 100 gets the end icon. Otherwise the last row gets a start
            // icon (the top variant when it is the only row), and other rows get the ing icon,
            // with a top variant for row 0. E.g. a single row of type 100 shows the end icon, not
            // start_top.
            if (position == 0 && item.event_type == 100) {
                viewHolder.imageView.setImageResource(R.drawable.track_history_event_item_icon_end);
            } else if (position == data.size() - 1) {
                if (data.size() == 1) {
                    viewHolder.imageView.setImageResource(R.drawable.track_history_event_item_icon_start_top);
                } else {
                    viewHolder.imageView.setImageResource(R.drawable.track_history_event_item_icon_start);
                }
            } else {
                if (position == 0) {
                    viewHolder.imageView.setImageResource(R.drawable.track_history_event_item_icon_ing_top);
                } else {
                    viewHolder.imageView.setImageResource(R.drawable.track_history_event_item_icon_ing);
                }
            }

            if (item.event_type == 101) {
                viewHolder.tipView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tipView.setVisibility(View.GONE);
            }

            viewHolder.descView.setText(item.event_desc);
            // Hidden by default so a recycled row does not keep the previous item's text or voice
            // icon.
            viewHolder.eventInfoView.setVisibility(View.INVISIBLE);
            if (item.file_type == 4 && !StringUtils.isNullString(item.text)) {
                viewHolder.eventInfoView.setImageResource(R.drawable.track_event_list_text_info);
                viewHolder.eventInfoView.setVisibility(View.VISIBLE);
                viewHolder.eventInfoView.setOnClickListener(textClickListener);
                viewHolder.eventInfoView.setTag(item.text);
            }

            // A voice row works out its animation state again on every bind. If this file is the
            // one playing, its animation runs and becomes playingAnimation. A row scrolled back
            // into view therefore keeps animating, and the completion callback stops the right
            // drawable.
            if (item.file_type == 2 && !StringUtils.isNullString(item.file_id)) {
                viewHolder.eventInfoView.setVisibility(View.VISIBLE);
                viewHolder.eventInfoView.setOnClickListener(voiceClickListener);
                viewHolder.eventInfoView.setTag(item.file_id);
                viewHolder.eventInfoView.setImageResource(R.drawable.track_event_list_item_vol);
                AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.eventInfoView.getDrawable();
                if (playingFileId != null && playingFileId.equals(item.file_id)) {
                    animationDrawable.start();
                    playingAnimation = animationDrawable;
                } else {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
            return currentView;
        }

        public void stopAudio() {
            // Acts only while playingFileId holds an id. It stops the player, then resets state
            // through the same callback used on completion.
            if (!StringUtils.isNullString(playingFileId)) {
                AudioPlayer.stop();
                animationCallback.onCompletion();
            }
        }
    }

    /**
     * The views of one row, plus the point currently bound to it.
     */
    private static class ViewHolder {
        public ImageView imageView;
        public TextView timeView;
        public TextView descView;
        public ImageView tipView;
        public TextView addressView;
        public ImageView eleView;
        public TrackPosPoint posPoint;
        public ImageView eventInfoView;
    }
}
