package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.ToastUtils;

import app.api2.LostClueReportTask;

/**
 * Reports a clue about a lost child (extras "id" and "name"): who reports, their phone, when and
 * where the child was seen, what was seen, and up to three photos. A sent clue returns RESULT_OK.
 */
public class LostChildrenClueReportActivity extends BaseActivity {

    private ReportPhotos mPhotos;
    private View mLoading;

    public static void startForResult(Activity activity, String lostId, String name, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LostChildrenClueReportActivity.class)
                .putExtra("id", lostId).putExtra("name", name), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_children_clue_report);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.clue_child)).setText(getIntent().getStringExtra("name"));
        mLoading = findViewById(R.id.loading);
        mPhotos = new ReportPhotos(this, 3);
        findViewById(R.id.clue_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        if (TextUtils.isEmpty(text(R.id.clue_phone)) || TextUtils.isEmpty(text(R.id.clue_extra))) {
            ToastUtils.getInstance().showToast("请填写联系电话和线索描述");
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        ImageUtils.uploadImages(ImageUtils.compressImages(mPhotos.paths), new ImageUtils.UploadCallback() {
            @Override
            public void onSuccess(String ids) {
                LostClueReportTask task = new LostClueReportTask(LostChildrenClueReportActivity.this,
                        getIntent().getStringExtra("id"), ids, text(R.id.clue_name), text(R.id.clue_phone),
                        text(R.id.clue_time), text(R.id.clue_address), text(R.id.clue_extra));
                task.addListener((requestTask, status, result) -> {
                    mLoading.setVisibility(View.GONE);
                    if (status == 0) {
                        ToastUtils.getInstance().showToast("线索已提交");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.getInstance().getErrorMessage(requestTask, result, "线索提交失败");
                    }
                });
                task.executePost();
            }

            @Override
            public void onFail() {
                mLoading.setVisibility(View.GONE);
                ToastUtils.getInstance().showToast("照片上传失败");
            }
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPhotos.onResult(requestCode, resultCode, data);
    }
}
