/*
 * Lets the user enter a name and an 18-digit ID number, optionally attach a front photo, and
 * submit them for an identity check, while showing how many checks remain and the current binding
 * status. requestTimes fetches that status on create, on resume, after a successful submit, on a
 * bus message and on a local broadcast. The same response fills the times tip and status text, and
 * can raise a limit notice at most once per instance. The number field is typed through a custom
 * keyboard and reformatted into space-separated groups. onOkClick strips the spaces, validates,
 * compresses the photo and posts the request, and DataStatusChanged handles the result.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.UserIdStatus;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.ningbo110.widget.IdCardKeyboardView;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.KeyboardUtil;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.IdCardAttestStatusRequest;
import app.api2.IdCardCheckRequest;
import app.databinding.MessageBus;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

/**
 * 个人身份证证明
 */
@ActionId(36865)
@ModuleId(2304)
public class IdCardIdentityActivity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener, MessageBus.MessageCallback {
    private TextView mAddInfoText;
    private EditText mNameText;
    private EditText mNumText;
    private ImageView mScanButton;
    private IdCardKeyboardView mKeyboard;
    private TextView mOkButton;
    View mLoading;
    Bundle mBundle;
    private IdCardCheckRequest mData;
    private UserIdStatus mUserIdStatus;
    private static String URL = Config.URL_APP_SHARE;
    private TextView mTipTimes;
    ImageView mImage;
    ImageView mSelectImage;
    private IdCardAttestStatusRequest mStatusRequestData;
    /**
     * Set by the first showLimitDialog call and never cleared in this class, so the limit toast or
     * dialog appears at most once per activity instance even though every status refresh may call
     * it.
     */
    private boolean mHasReminderTimes = false;
    private static final int REQUEST_CODE_IMAGE = 110; //选择图片的request_code
    /**
     * Listens for the local "action_id_card_verify" broadcast. It refreshes the remaining-times
     * status first, then parses custom_content and offers a dialog whose button opens the result
     * screen.
     */
    private BroadcastReceiver mUserIdCardVerifyMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestTimes();
            String title = intent.getStringExtra("content");
            final String custom_content = intent.getStringExtra("custom_content");

            try {
                // A null or malformed custom_content makes this throw, and the catch below
                // swallows it, so no dialog appears; the status refresh above has already started.
                JSONObject jsonObject = new JSONObject(custom_content);
                String result = jsonObject.optString("name");
                int status = jsonObject.optInt("status");
                int status_img = jsonObject.optInt("status_img");
                // Counts as passed only when status is 1 and status_img is not 2. For example,
                // status 1 with status_img 2 takes the failure text, as does any status other than
                // 1.
                if (status == 1) {
                    if (status_img != 2) {
                        result += "验证通过";
                    } else {
                        result += "验证未通过";
                    }
                } else {
                    result += "验证未通过";
                }
                DialogUtils.showDialogWithCancelButton(IdCardIdentityActivity.this, title, "查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands over the unparsed custom_content string, not the JSONObject built
                        // above.
                        IdCardIdentifyResultActivity.start(context, custom_content);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Path of the chosen front photo. Both "" and null mean no photo, because every reader tests
     * it with TextUtils.isEmpty. onActivityResult sets it, the delete dialog nulls it, and
     * onOkClick replaces it with the compressed path.
     */
    private String mFrontFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_identity);
        mBundle = savedInstanceState;
        findViewById(R.id.btn_back).setOnClickListener(this);
        mOkButton = findViewById(R.id.btn_ok);
        mOkButton.setOnClickListener(this);
        // Starts disabled; EditChangedListener, attached to both fields, enables it once both have
        // text.
        mOkButton.setEnabled(false);
        findViewById(R.id.add_id_card_info).setOnClickListener(this);
        mLoading = findViewById(R.id.loading);
        mNameText = findViewById(R.id.edit_text_name);
        mNameText.addTextChangedListener(new EditChangedListener());
        mNumText = findViewById(R.id.edit_text);
        mNumText.addTextChangedListener(new EditChangedListener());
        mTipTimes = findViewById(R.id.tip_times);
        mAddInfoText = findViewById(R.id.add_id_card_info_text);
        mImage = findViewById(R.id.image);//头像
        mSelectImage = findViewById(R.id.select_img);//我的头像
        mLoading = findViewById(R.id.loading);
        mSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectImg();
            }
        });
        // Focus toggles the custom keyboard. The click listener below also shows it, because
        // tapping a field that already has focus fires no focus change.
        mNumText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mKeyboard.showIdKeyboard();
                } else {
                    mKeyboard.hideKeyboard();
                }
            }
        });
        mNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboard.showIdKeyboard();
            }
        });
        // Long click on an EditText normally starts text selection with its paste menu; turning it
        // off keeps input flowing through the custom keyboard.
        mNumText.setLongClickable(false);

        mScanButton = findViewById(R.id.scan);
        mScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IdCardIdentityActivity.this, IdCardIdentityScanActivity.class));
            }
        });
        mKeyboard = findViewById(R.id.keyboard_view);
        // Binds the custom keyboard to the number field, so its keys edit mNumText.
        mKeyboard.setEditText(mNumText);
        mKeyboard.setOnDoneClick(new IdCardKeyboardView.OnDoneClickListener() {
            @Override
            public void onDoneClick() {
                mKeyboard.hideKeyboard();

                int nameTextLen = mNameText.getText().length();
            }
        });
        // Reformats the number into groups on every edit and then moves the cursor to make up for
        // any spaces that were added or removed.
        mNumText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Detaches itself before clear and append, which would otherwise fire this
                // callback again and recurse; it re-attaches at the end.
                mNumText.removeTextChangedListener(this);
                if (s != null) {
                    String newS = modifyPersonIdNum(s.toString());
                    mNumText.getText().clear();
                    mNumText.append(newS);

                    // In the formatted text the spaces sit at indices 6, 11 and 16. Deleting one
                    // character right after a space (start 7, 12 or 17) steps the cursor back one
                    // more. Typing at 6, 11 or 16 jumps past the new character and the new space.
                    // For example, typing a 7th digit into "123456" gives start 6, text "123456 7"
                    // and cursor 8.
                    if (before == 1) {
                        if (start == 7 || start == 12 || start == 17) {
                            start--;
                        }
                    } else {
                        if (start == 6 || start == 11 || start == 16) {
                            start = start + 2;
                        } else {
                            start = start + 1;
                        }
                    }
                    // setSelection throws for an index beyond the text, so an out-of-range
                    // position leaves the cursor where append left it.
                    if (start <= newS.length()) {
                        mNumText.setSelection(start);
                    }

                }
                mNumText.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int nameTextLen = mNumText.getText().length();
                }
                return false;
            }
        });

        // Prefill from start(). If either extra is non-empty both fields are set, and a missing
        // one becomes empty text.
        String idCardNum = getIntent().getStringExtra("sfzh");
        String idCardName = getIntent().getStringExtra("xm");
        if (!TextUtils.isEmpty(idCardNum) || !TextUtils.isEmpty(idCardName)) {
            mNumText.setText(idCardNum);
            mNameText.setText(idCardName);
        }
        // The bus registration and the broadcast receiver registered below are both released in
        // onDestroy.
        requestTimes();
        MessageBus.register(this);

        LocalBroadcastManager.getInstance(this).registerReceiver(
                mUserIdCardVerifyMessageReceiver, new IntentFilter("action_id_card_verify"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        requestTimes();
    }

    /**
     * Cancels any earlier status request before starting a new one. A status of 0 counts as
     * success. Status 1 shows verified, 0 shows verifying, and any other value shows limit_tips
     * when present, otherwise the unverified text.
     */
    private void requestTimes() {
        if (mStatusRequestData != null) {
            mStatusRequestData.cancel();
        }
        mStatusRequestData = new IdCardAttestStatusRequest(this);
        mStatusRequestData.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                // Skips view and dialog work once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (status == 0) {
                    mUserIdStatus = mStatusRequestData.getUserIdStatus();
                    if (mUserIdStatus != null) {
                        if (mTipTimes != null) {

                            // Picks the verified or the plain wording; both format strings take
                            // the remaining count.
                            mTipTimes.setText(getString(mUserIdStatus.status == 1 ? R.string.id_card_verify_times_verified : R.string.id_card_verify_times, mUserIdStatus.times));
                            mTipTimes.setVisibility(View.VISIBLE);
                        }
                        //身份证绑定状态（0验证中 1已验证）
                        String bindStatusInfo;
                        switch (mUserIdStatus.status) {
                            case 1:
                                bindStatusInfo = getString(R.string.id_card_2_verify_status_success);
                                break;
                            case 0:
                                bindStatusInfo = getString(R.string.id_card_2_verify_status_ing);
                                break;
                            default:
                                if (!TextUtils.isEmpty(mUserIdStatus.limit_tips)) {
                                    bindStatusInfo = mUserIdStatus.limit_tips;
                                } else {
                                    bindStatusInfo = getString(R.string.id_card_2_verify_status_un);
                                }
                                break;
                        }
                        mAddInfoText.setText(bindStatusInfo);
                        // For example, times 0 or a negative count triggers the limit notice,
                        // which itself shows only once.
                        if (mUserIdStatus.times <= 0) {
                            showLimitDialog();
                        }
                    }
                }
            }
        });
        mStatusRequestData.execute();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUserIdCardVerifyMessageReceiver);
        MessageBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Strips all spaces, then inserts separators from the highest index down so earlier inserts
     * don't shift later positions. For example, "123456789012345678" becomes "123456 7890 1234
     * 5678". Shorter input gets only the breaks it reaches: 8 digits give "123456 78". Null or
     * empty input returns "".
     */
    private String modifyPersonIdNum(String s) {
        String subS = "";
        if (!TextUtils.isEmpty(s)) {
            subS = s.replace(" ", "");
        }
        if (!TextUtils.isEmpty(subS)) {
            StringBuilder builder = new StringBuilder(subS);

            if (subS.length() > 14) {
                builder.insert(14, " ");
            }
            if (subS.length() > 10) {
                builder.insert(10, " ");
            }
            if (subS.length() > 6) {
                builder.insert(6, " ");
            }
            return builder.toString();
        } else {
            return subS;
        }

    }

    /**
     * Handles the back, OK and add-info views; the photo, scan and number field have their own
     * listeners set in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:// 返回
                finish();
                break;
            case R.id.btn_ok:
                onOkClick();
                break;
            case R.id.add_id_card_info:
                // 身份证信息
                UserIdCardActivity.start(this, mUserIdStatus);
                break;
            default:
                break;
        }
    }

    /**
     * On confirm it clears the preview, restores the add placeholder and nulls the path, so the
     * next tap on the photo opens the picker again.
     */
    private void showDeleteDialog() {
        DialogUtils.showDialogWithCancelButton(IdCardIdentityActivity.this, "要删除图片吗？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mImage.setImageDrawable(null);
                mSelectImage.setBackgroundResource(R.drawable.user_id_card_front_img_add);
                mFrontFilePath = null;

            }
        });
    }

    /**
     * While the custom keyboard is up, any key, including back, only hides it and is consumed;
     * otherwise the key goes to normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyboard.isShow()) {
            mKeyboard.hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Validation runs on the space-stripped number, so "123456 7890 1234 5678" counts as 18
     * characters, while 17 or 19 characters show the incorrect-number toast. The name only has to
     * be non-empty. A previous submission is cancelled before the new one posts, and an empty
     * photo path is passed through as it is.
     */
    private void onOkClick() {
        String id = mNumText.getText().toString().replace(" ", "");
        if (id.length() != 18) {
            //  基本数据验证
            showToast(R.string.id_card_number_incorrect);
            return;
        }
        String name = mNameText.getText().toString();
        if (name.length() == 0) {
            // 姓名验证
            showToast(R.string.crime_submit_name_empty);
            return;
        }
        if (mData != null) {
            mData.cancel();
        }
        KeyboardUtil.setSoftInputVisible(this, mNameText, false);
        mLoading.setVisibility(View.VISIBLE);
        //压缩图片
        if (!TextUtils.isEmpty(mFrontFilePath)) {
            mFrontFilePath = ImageUtils.compressImage(mFrontFilePath);
        }
        mData = new IdCardCheckRequest(this, id, name, mFrontFilePath);
        mData.addListener(this);
        mData.executePost();
    }

    /**
     * Listener for the submission only; status results go to the separate listener in
     * requestTimes. The loading view hides on both outcomes. On success the OK button clears both
     * fields and refreshes the status. On failure ToastUtils builds the error, falling back to the
     * apply-failed text.
     */
    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        if (isFinishing()) {
            return;
        }
        mLoading.setVisibility(View.GONE);
        if (status == 0) {
            // 申请成功，弹框提示
            DialogUtils.showTitledDialog(this, getString(R.string.id_card_dialog_title),
                    getString(R.string.id_card_dialog_tip), getString(R.string.ok), "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mNameText.setText("");
                            mNumText.setText("");
                            mNameText.clearFocus();
                            requestTimes();
                        }
                    }, null);
        } else {
            // 申请失败，错误提示
            ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.err_toast_id_card_apply_fail));
        }
    }

    /**
     * Status 1 shows a toast with verified_max_times and status 0 shows the verifying toast. Any
     * other status opens a dialog with max_times that can lead to UserIdCardActivity.
     */
    private void showLimitDialog() {
        if (isFinishing()) {
            return;
        }

        if (mHasReminderTimes) {
            return;
        }
        mHasReminderTimes = true;

        if (mUserIdStatus.status == 1) {//已验证
            showToast(getString(R.string.toast_id_card_verify_limit_verified, mUserIdStatus.verified_max_times));
        } else if (mUserIdStatus.status == 0) { //验证中
            showToast(R.string.toast_id_card_verify_limit_verifing);
        } else {
            DialogUtils.showDialogWithCancelButton(this,
                    getString(R.string.id_card_identity_un_verified_limit, mUserIdStatus.max_times),
                    getString(R.string.id_card_identity_un_verified_limit_to_verify),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            UserIdCardActivity.start(IdCardIdentityActivity.this, mUserIdStatus);
                        }
                    });
        }
    }

    /**
     * Drops the cached status, refreshes it, and shows a provisional status text until the
     * response replaces it. Returning true marks the message handled.
     */
    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        // 添加身份证信息或解绑后更新信息
        if (msg.type == MessageBus.MessageType2.USER_ADD_ID_CARD_INFO && mAddInfoText != null) {
            mUserIdStatus = null;
            requestTimes();
            mAddInfoText.setText(R.string.id_card_2_verify_status_ing);
            return true;
        }
        if (msg.type == MessageBus.MessageType2.USER_ID_CARD_UNBIND) {
            mUserIdStatus = null;
            requestTimes();
            mAddInfoText.setText(R.string.id_card_2_verify_status_un);
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 type) {
        // Limits the bus to the two message types handled above.
        return type == MessageBus.MessageType2.USER_ADD_ID_CARD_INFO ||
                type == MessageBus.MessageType2.USER_ID_CARD_UNBIND;
    }

    /**
     * The extra keys must match the ones onCreate reads to prefill the fields.
     */
    public static void start(Activity activity, String userIdCard, String userIdName) {
        Intent intent = new Intent(activity, IdCardIdentityActivity.class);
        intent.putExtra("sfzh", userIdCard);
        intent.putExtra("xm", userIdName);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the photo request, with RESULT_OK and non-null data; any other result
        // leaves the current photo unchanged.
        if (requestCode == REQUEST_CODE_IMAGE) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    mFrontFilePath = data.getStringExtra("key_data");
                    //更新多媒体库
                    MediaScannerConnection.scanFile(this, new String[]{mFrontFilePath}, null, null);
                    ImageUtils.displayImage(mFrontFilePath, mImage);
                    mSelectImage.setBackgroundResource(R.drawable.user_id_card_front_img);
                }
            }
        }
    }

    //选择照片按钮点击
    public void onSelectImg() {
        // One control both adds and removes. With no photo it opens FaceEditActivity for a result
        // under REQUEST_CODE_IMAGE; with a photo it offers deletion instead.
        if (TextUtils.isEmpty(mFrontFilePath)) {
            TActivity.startForResult(this, FaceEditActivity.class, REQUEST_CODE_IMAGE);
        } else {
            showDeleteDialog();
        }

    }

    /**
     * Enables OK only when the number is non-empty and the trimmed name is non-empty. A name of
     * only spaces keeps it disabled.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (TextUtils.isEmpty(mNumText.getText()) || TextUtils.isEmpty(mNameText.getText().toString().trim())) {
                mOkButton.setEnabled(false);
            } else {
                mOkButton.setEnabled(true);
            }
        }
    }

}
