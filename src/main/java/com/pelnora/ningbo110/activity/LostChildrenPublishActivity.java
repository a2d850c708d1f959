package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pelnora.ningbo110.R;
import com.pelnora.util.ToastUtils;

/**
 * The notice for a lost child: name, sex (0 boy, 1 girl), age, when ("yyyy-MM-dd HH:mm") and where
 * the child was lost, a description and one to three photos. The next step, LostChildrenTipsActivity,
 * sends the SMS to 110 and publishes; a published notice returns RESULT_OK.
 */
public class LostChildrenPublishActivity extends BaseActivity {

    private static final int REQUEST_PUBLISH = 101;

    private ReportPhotos mPhotos;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LostChildrenPublishActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_children_publish);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        mPhotos = new ReportPhotos(this, 3);
        findViewById(R.id.publish_submit).setOnClickListener(v -> next());
    }

    private void next() {
        String name = text(R.id.publish_name);
        String age = text(R.id.publish_age);
        boolean boy = ((RadioButton) findViewById(R.id.publish_boy)).isChecked();
        boolean girl = ((RadioButton) findViewById(R.id.publish_girl)).isChecked();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(age) || (!boy && !girl) || mPhotos.paths.isEmpty()) {
            ToastUtils.getInstance().showToast("请填写姓名、性别、年龄并添加照片");
            return;
        }
        LostChildrenTipsActivity.startForResult(this, mPhotos.paths, name, boy ? 0 : 1, Integer.parseInt(age),
                text(R.id.publish_time), text(R.id.publish_address), text(R.id.publish_extra), REQUEST_PUBLISH);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPhotos.onResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
