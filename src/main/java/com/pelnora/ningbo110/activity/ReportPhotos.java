package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

import java.util.ArrayList;

/**
 * The photos of a report form (layout report_photos): their count, and a button choosing up to max
 * photos in ChooseImageActivity, whose answer the form hands to onResult.
 */
final class ReportPhotos {

    private static final int REQUEST_PHOTOS = 0x7a02;

    final ArrayList<String> paths = new ArrayList<>();
    private final int max;
    private final TextView count;

    ReportPhotos(Activity activity, int max) {
        this.max = max;
        count = activity.findViewById(R.id.report_photo_count);
        activity.findViewById(R.id.report_photo_add).setOnClickListener(
                v -> ChooseImageActivity.startForResult(activity, paths, max, REQUEST_PHOTOS));
        show();
    }

    /** Takes the chosen photos when the answer is the picker's; false for any other answer. */
    boolean onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PHOTOS) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            paths.clear();
            ArrayList<String> chosen = data.getStringArrayListExtra("key_data");
            if (chosen != null) {
                paths.addAll(chosen);
            }
            show();
        }
        return true;
    }

    private void show() {
        count.setText("照片 " + paths.size() + "/" + max);
    }
}
