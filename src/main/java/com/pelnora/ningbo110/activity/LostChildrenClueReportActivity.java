package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelnora.util.ToastUtils;

import app.api2.LostClueReportTask;

/**
 * Reports a clue about a lost child (extras "id" and "name"): who reports, their phone, when and
 * where the child was seen, what was seen, and up to three photos. A sent clue returns RESULT_OK.
 */
public class LostChildrenClueReportActivity extends BaseActivity {

    private SimplePage mPage;

    public static void startForResult(Activity activity, String lostId, String name, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LostChildrenClueReportActivity.class)
                .putExtra("id", lostId).putExtra("name", name), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = new SimplePage(this, "提供线索");
        mPage.row("寻找的孩子", getIntent().getStringExtra("name"));
        EditText name = mPage.input("您的姓名", 0);
        EditText phone = mPage.input("联系电话", InputType.TYPE_CLASS_PHONE);
        EditText date = mPage.input("发现时间", 0);
        EditText address = mPage.input("发现地点", 0);
        EditText extra = mPage.input("线索描述", 0);
        mPage.photoPicker(3);
        mPage.button("提交", v -> {
            if (TextUtils.isEmpty(phone.getText()) || TextUtils.isEmpty(extra.getText())) {
                ToastUtils.getInstance().showToast("请填写联系电话和线索描述");
                return;
            }
            mPage.uploadPhotos(ids -> {
                LostClueReportTask task = new LostClueReportTask(this, getIntent().getStringExtra("id"), ids,
                        name.getText().toString(), phone.getText().toString(), date.getText().toString(),
                        address.getText().toString(), extra.getText().toString());
                task.addListener((requestTask, status, result) -> mPage.done(status, result, "线索已提交"));
                task.executePost();
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPage.onPhotosChosen(requestCode, resultCode, data);
    }
}
