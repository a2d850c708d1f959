package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnora.util.ToastUtils;

import app.api2.LostChildReportRequest;

/**
 * Publishes a notice for a lost child: name, sex (1 boy, 2 girl), age, when and where the child
 * was lost, a description and one to three photos. A published notice returns RESULT_OK.
 */
public class LostChildrenPublishActivity extends BaseActivity {

    private SimplePage mPage;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LostChildrenPublishActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = new SimplePage(this, "发布寻人信息");
        EditText name = mPage.input("孩子姓名", 0);
        RadioGroup sex = new RadioGroup(this);
        sex.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton boy = new RadioButton(this);
        boy.setText("男");
        sex.addView(boy);
        RadioButton girl = new RadioButton(this);
        girl.setText("女");
        sex.addView(girl);
        mPage.content.addView(sex);
        EditText age = mPage.input("年龄", InputType.TYPE_CLASS_NUMBER);
        EditText date = mPage.input("走失时间", 0);
        EditText address = mPage.input("走失地点", 0);
        EditText extra = mPage.input("体貌特征等描述", 0);
        mPage.photoPicker(3);
        mPage.button("发布", v -> {
            if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(age.getText())
                    || (!boy.isChecked() && !girl.isChecked()) || mPage.photos.isEmpty()) {
                ToastUtils.getInstance().showToast("请填写姓名、性别、年龄并添加照片");
                return;
            }
            mPage.uploadPhotos(ids -> {
                LostChildReportRequest request = new LostChildReportRequest(this, ids, name.getText().toString(),
                        Integer.parseInt(age.getText().toString()), boy.isChecked() ? 1 : 2, date.getText().toString(),
                        address.getText().toString(), extra.getText().toString());
                request.addListener((requestTask, status, result) -> mPage.done(status, result, "发布成功"));
                request.executePost();
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPage.onPhotosChosen(requestCode, resultCode, data);
    }
}
