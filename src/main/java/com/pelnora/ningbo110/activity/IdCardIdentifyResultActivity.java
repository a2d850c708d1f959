/*
 * Shows the outcome of a real-name check whose JSON arrives in the "data" extra. The JSON is
 * parsed into IdCardResult on a worker thread, which then fills the name, masked ID number, result
 * icons, message lines and an OK/retry button. Separately, an IdCardAttestStatusRequest fetches
 * the user's remaining attempts. Its UserIdStatus picks the icon, text and visible button of the
 * verify layout. Those buttons bring the home screen forward, then open either a new verification
 * or the user's ID card screen, and close this one.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.UserIdStatus;

import app.api2.BaseRequestTask;
import app.api2.IdCardAttestStatusRequest;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardIdentifyResultActivity extends BaseActivity implements View.OnClickListener {

    ImageView idcardImage;
    TextView idcardText;
    TextView idcardText2;
    ImageView faceImage;
    TextView faceText;
    View faceLayout;
    /**
     * Current status request, kept so that a new requestTimes call can cancel one that is still
     * running.
     */
    private IdCardAttestStatusRequest mStatusRequestData;
    /**
     * Status from the last successful request, handed to UserIdCardActivity by the
     * to_verify_user_btn click; null until a request succeeds.
     */
    private UserIdStatus mUserIdStatus;
    private ImageView mResultCard;
    private TextView mName;
    private TextView mNum;
    private View mToVerifyLayout;
    private ImageView mToVerifyIcon;
    private TextView mToVerifyText;
    private View mToVerifyBtn;
    private View mToVerifyUserBtn;
    private ImageView mResultIcon;

    /**
     * Passes the raw result JSON under "data". Starting an activity from a non-Activity context
     * requires FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP removes any screens above an existing
     * instance of this one.
     */
    public static void start(Context context, String result) {
        Intent intent = new Intent(context, IdCardIdentifyResultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data", result);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_car_identify_result);
        String custom_content = getIntent().getStringExtra("data");

        findViewById(R.id.btn_back).setOnClickListener(this);
        mResultCard = findViewById(R.id.result_card);
        mResultIcon = findViewById(R.id.result_ic);
        mName = findViewById(R.id.name);
        mNum = findViewById(R.id.num);
        mToVerifyLayout = findViewById(R.id.to_verify_layout);
        mToVerifyIcon = findViewById(R.id.to_verify_icon);
        mToVerifyText = findViewById(R.id.to_verify_text);
        mToVerifyBtn = findViewById(R.id.to_verify_btn);
        mToVerifyUserBtn = findViewById(R.id.to_verify_user_btn);
        idcardImage = (ImageView) findViewById(R.id.identify_idcard);
        idcardText = (TextView) findViewById(R.id.identify_idcard_tv);
        idcardText2 = (TextView) findViewById(R.id.identify_idcard_tv2);
        faceImage = (ImageView) findViewById(R.id.identify_face);
        faceText = (TextView) findViewById(R.id.identify_face_tv);
        faceLayout = findViewById(R.id.identify_face_layout);
        mToVerifyBtn.setOnClickListener(this);
        mToVerifyUserBtn.setOnClickListener(this);

        // The result part is filled only for a non-empty payload, while the status request below
        // runs either way.
        if (!TextUtils.isEmpty(custom_content)) {
            fillResult(custom_content);
        }
        requestTimes();
    }

    /**
     * Replaces any running status request so that only one listener fills the verify layout. State
     * 0 counts as success; any other state leaves the layout hidden or unchanged.
     */
    private void requestTimes() {
        if (mStatusRequestData != null && mStatusRequestData.isRunning())
            mStatusRequestData.cancel();

        mStatusRequestData = new IdCardAttestStatusRequest(this);
        mStatusRequestData.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestThread, int state, int reason) {
                if (state == 0) {
                    mUserIdStatus = mStatusRequestData.getUserIdStatus();
                    Log.i("id", mUserIdStatus.toString());
                    fill2VerifyLayout(mUserIdStatus);
                }
            }
        });
        mStatusRequestData.execute();
    }

    /**
     * Picks one of three states. With times above 0 it shows the remaining count and the re-verify
     * button. With times at or below 0 and status -1 it shows the two limits and the user-card
     * button. Otherwise it shows the verified-end text with neither button. Example: times 0 and
     * status -1 pick the un-verify-end icon and text.
     */
    private void fill2VerifyLayout(UserIdStatus userIdStatus) {
        if (userIdStatus == null) return;
        mToVerifyLayout.setVisibility(View.VISIBLE);
        // 设置icon
        if (userIdStatus.times > 0) {
            mToVerifyIcon.setImageResource(R.drawable.id_card_identify_un_verify_icon);
        } else {
            if (userIdStatus.status == -1) {
                mToVerifyIcon.setImageResource(R.drawable.id_card_identify_un_verify_end_icon);
            } else {
                mToVerifyIcon.setImageResource(R.drawable.id_card_identify_verified_end_icon);
            }
        }

        // 设置wenan
        if (userIdStatus.times > 0) {
            mToVerifyText.setText(getString(R.string.id_card_result_time_lave, userIdStatus.times));
            mToVerifyBtn.setVisibility(View.VISIBLE);
            mToVerifyUserBtn.setVisibility(View.GONE);
        } else {
            if (userIdStatus.status == -1) {
                mToVerifyText.setText(getString(R.string.id_card_result_un_verify_end, userIdStatus.max_times, userIdStatus.verified_max_times));
                mToVerifyBtn.setVisibility(View.GONE);
                mToVerifyUserBtn.setVisibility(View.VISIBLE);
            } else {
                mToVerifyText.setText(getString(R.string.id_card_result_verified_end, userIdStatus.verified_max_times));
                mToVerifyBtn.setVisibility(View.GONE);
                mToVerifyUserBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The selected state of the image and text switches their drawables. On failure, the second
     * line names the cause. The OK button finishes on success, or opens IdCardIdentityActivity on
     * failure, leaving this screen beneath it.
     */
    private void setResultViews(final boolean success, boolean idNotMatch) {
        idcardImage.setSelected(success);
        idcardText.setSelected(success);
        if (success) {
            idcardText.setText("实名验证成功!");
        } else {
            idcardText.setText("实名验证失败!");
            if (idNotMatch) {
                idcardText2.setText("姓名与身份证号不匹配，请重试。");
            } else {
                idcardText2.setText("照片不匹配，请重试。");
            }

        }
        Button button = (Button) findViewById(R.id.btn_ok);
        button.setText(success ? "完成" : "重试");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (success) {
                    finish();
                } else {
                    goVertify();
                }
            }
        });
    }

    /**
     * Writes the name/ID match line into the same views setResultViews uses, and hides the second
     * line.
     */
    private void setIdcardMatch(boolean match) {
        idcardImage.setSelected(match);
        idcardText.setSelected(match);
        if (match) {
            idcardText.setText("身份证与姓名匹配");
        } else {
            idcardText.setText("身份证与姓名不匹配");
        }
        idcardText2.setVisibility(View.GONE);
    }

    /**
     * Same pattern for the face comparison, and it also hides the whole face layout.
     */
    private void setFaceMatch(boolean match) {
        faceImage.setSelected(match);
        faceText.setSelected(match);
        if (match) {
            faceText.setText("人脸比对匹配");
        } else {
            faceText.setText("人脸比对不匹配");
        }
        idcardText2.setVisibility(View.GONE);
        faceLayout.setVisibility(View.GONE);
    }

    public void goVertify() {
        startActivity(new Intent(this, IdCardIdentityActivity.class));
    }

    /**
     * Parses off the main thread and fills the views in result. Success needs status RESULT_FIT
     * and a status_img of 1 or 3. Example: status 1 with status_img 2 fails with the photo
     * message, while any status other than 1 fails with the name/ID message.
     */
    private void fillResult(String custom_content) {
        AsyncExecutor2.execute(new AsyncTask2<IdCardResult>() {
            @Override
            public IdCardResult run() {
                IdCardResult result = new IdCardResult();
                result.parse(custom_content);
                return result;
            }

            @Override
            public void result(IdCardResult result) {
                mResultCard.setImageResource(result.result == IdCardResult.RESULT_FIT ? R.drawable.id_card_identify_result_true_card : R.drawable.id_card_identify_result_false_card);
                mName.setText(result.name);
                mNum.setText(result.number);
                mResultIcon.setImageResource(result.result == IdCardResult.RESULT_FIT ? R.drawable.id_card_result_true : R.drawable.id_card_result_error);
                boolean success = false;
                boolean idCardNotFit = false;
                if (result.result == IdCardResult.RESULT_FIT) {
                    switch (result.status_img) {
                        case 1:
                            success = true;
                            break;
                        case 3:
                            success = true;
                            break;
                    }
                } else {
                    idCardNotFit = true;
                }
                setResultViews(success, idCardNotFit);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both verify buttons first start HomeActivity with CLEAR_TOP, then start the next screen
        // above it and finish this one, so the new screen sits directly on top of home.
        switch (v.getId()) {
            case R.id.to_verify_btn:
                startHome();
                startActivity(new Intent().setClass(this, IdCardIdentityActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            case R.id.to_verify_user_btn:
                startHome();
                UserIdCardActivity.start(this, mUserIdStatus, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void startHome() {
        Intent intentHome = new Intent(this, HomeActivity.class);
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentHome);
    }

    /**
     * 内部类，用来装载使用并解析返回内容
     */
    private static class IdCardResult {
        /**
         * Codes of the "status" field. A missing key or malformed JSON leaves result at 0, which
         * fillResult treats as not fit.
         */
        public static final int RESULT_UNFIT = 2;
        public static final int RESULT_FIT = 1;
        public String name;//名字
        public String number;//身份证号
        public int result;//结果
        public int status_img;//照片对比结果

        /**
         * optString yields an empty string and optInt yields 0 for missing keys. The ID number is
         * stored only when "idcard" has exactly four characters, masked as the first three,
         * fourteen asterisks and the last: "1234" becomes "123**************4". Any other length
         * leaves number null.
         */
        public void parse(String content) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                name = jsonObject.optString("name");
                String cardNum = jsonObject.optString("idcard");
                if (cardNum != null && cardNum.length() == 4) {
                    cardNum = new StringBuilder(cardNum.substring(0, 3)).append("**************").append(cardNum.substring(3, 4)).toString();
                    number = cardNum;
                }
                result = jsonObject.optInt("status");
                status_img = jsonObject.optInt("status_img");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
