package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the recorded alarm video (extra "videoPath"). Deleting it answers result code 101 with
 * no video, so the report screen drops it; back keeps it.
 */
public class VideoPlayActivity extends BaseActivity {

    private static final int RESULT_VIDEO = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button delete = new Button(this);
        delete.setText("删除视频");
        delete.setOnClickListener(v -> {
            setResult(RESULT_VIDEO, new Intent());
            finish();
        });
        root.addView(delete);
        setContentView(root);
        video.setMediaController(new MediaController(this));
        video.setVideoPath(getIntent().getStringExtra("videoPath"));
        video.start();
    }
}
