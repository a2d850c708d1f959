package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

import com.pelnora.ningbo110.fragment.TrackHistoryFragment;

/**
 * Map of one trip's track (extra "key_move_id"), shown by TrackHistoryFragment. The event id of
 * the push message that opened it is accepted but not shown.
 */
public class TrackHistoryActivity extends BaseActivity {

    public static void start(Context context, String moveId, int eventId) {
        context.startActivity(new Intent(context, TrackHistoryActivity.class).putExtra("key_move_id", moveId));
    }

    public static void startFromReceiver(Context context, String moveId, int eventId) {
        context.startActivity(new Intent(context, TrackHistoryActivity.class).putExtra("key_move_id", moveId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_page);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.track_history_title);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            TrackHistoryFragment fragment = new TrackHistoryFragment();
            Bundle args = new Bundle();
            args.putString("key_move_id", getIntent().getStringExtra("key_move_id"));
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
