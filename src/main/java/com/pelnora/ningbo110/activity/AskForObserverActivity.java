/*
 * Shows the signed-in user's QR image and lets them send or check an invite code by SMS, QQ or
 * WeChat. onCreate picks a cache path for the QR image from the user's gender and id, sets up the
 * WeChat and QQ SDKs, and starts a background copy of the launcher bitmap to storage. onResume
 * then decodes the cached QR file if it exists, or downloads it. A share takes two steps:
 * onShareItemClick stores the code and opens VerifyTextCheckActivity with a request code, then
 * onActivityResult sends the returned text to the matching share method. mDialog holds the one
 * invite dialog currently shown.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.widget.CheckInviteDialog;
import com.pelnora.ningbo110.widget.SendInviteDialog;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.PathUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask3;
import app.user.UserManager;
import app.api.ApiUrls;
import app.api2.RequestCallback;
import app.api2.GenericRequest;
import app.link.SmsSender;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class AskForObserverActivity extends BaseActivity implements View.OnClickListener, SendInviteDialog.OnShareClickListener {
    /**
     * Path the launcher icon is written to by saveImage2sd; QQ shares pass this local path as the
     * imageUrl.
     */
    private static final String IMAGE_NAME = PathUtil.getRootPath() + "/image_ic_launcher.png";
    /**
     * The three request codes differ from each other and from zero, so onActivityResult can route
     * each result and onShareItemClick can use zero to mean no share type matched.
     */
    private static final int REQUEST_CODE_WX = 0x67;
    private static final int REQUEST_CODE_SMS = 0x65;
    private static final int REQUEST_CODE_QQ = 0x66;
    private Dialog mDialog;
    private ImageView m2DImage;
    private Bitmap mBitmap;
    /**
     * mIs2DImageRequesting stops a second download while one is pending; mHas2DImage stops
     * checkUser2DImage from loading the image again once it is shown or being decoded.
     */
    private boolean mIs2DImageRequesting = false;
    private boolean mHas2DImage = false;
    /**
     * Invite code from the last share click, read by the share methods only after
     * VerifyTextCheckActivity returns.
     */
    private String mUserCode;
    private String mUser2DImageFileName;

    private View mLoading;
    private IWXAPI mWxapi;
    private Tencent mTencent;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android needs it to
     * start an activity from such a context; a non-empty code makes onCreate open the check
     * dialog.
     */
    public static void startWithCode(Context context, String code) {
        Intent intent = new Intent(context, AskForObserverActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_ask_for_observer);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ask_for_observer_scan).setOnClickListener(this);
        findViewById(R.id.ask_for_observer_send_code).setOnClickListener(this);
        findViewById(R.id.ask_for_observer_check).setOnClickListener(this);
        m2DImage = (ImageView) findViewById(R.id.ask_for_observer_2d);
        mLoading = findViewById(R.id.loading);
        User user = UserManager.getCurrentUser(this);
        // The female name is the default and gender 1 switches to the male name and background;
        // with root "/r" and user id 42 the male path is "/r/male_2d_42.jpg", so each user and
        // gender gets its own cached file.
        String imageName = "%s/female_2d_%s.jpg";
        if (user != null && user.gender == 1) {
            imageName = "%s/male_2d_%s.jpg";
            findViewById(R.id.ask_for_observer_avatar).setBackgroundResource(R.drawable.user_ask_for_observer_2d_bg_male);
        }
        mUser2DImageFileName = String.format(imageName, PathUtil.getRootPath(), UserManager.readUserId(this));
        mWxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        mWxapi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        saveImage2sd();

        // Opens the check dialog with the passed code 200 ms after creation, and only when the
        // extra is non-empty.
        final String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkInviteCodeDialog(code);
                }
            }, 200);
        }
    }

    /**
     * Off the main thread, decodes the launcher drawable and writes it as a PNG at quality 100 to
     * IMAGE_NAME; finish keeps the bitmap in mBitmap for the WeChat thumbnail, and until then
     * mBitmap is null and WeChat shares go out without a thumbnail.
     */
    private void saveImage2sd() {
        AsyncTask3<Void, Bitmap> task = new AsyncTask3<Void, Bitmap>() {
            @Override
            public Bitmap run(Void o) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.launcher);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(IMAGE_NAME);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The bitmap is returned even when writing the file fails, so mBitmap is still
                // set.
                return bmp;
            }

            @Override
            public void finish(Bitmap result) {
                mBitmap = result;
            }
        };
        AsyncExecutor2.execute(task);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after a failed download the QR image is requested again when
        // the user returns.
        checkUser2DImage();
    }

    @Override
    protected void onDestroy() {
        // Cancels any open invite dialog before the activity goes away.
        if (mDialog != null) {
            mDialog.cancel();
        }
        // The receiver is registered only when a WeChat share starts and unregisters itself on its
        // callback, so it may not be registered here; the exception covers that case.
        try {
            unregisterReceiver(mWXCallbackReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Tencent SDK gets every result first, so it can deliver the outcome of a QQ share.
        mTencent.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Uses the text returned by VerifyTextCheckActivity, falling back to the current
            // user's name when it is empty; name stays null or empty if there is no user.
            String name = data.getStringExtra("key_text");
            if (TextUtils.isEmpty(name)) {
                User user = UserManager.getCurrentUser(this);
                if (user != null) {
                    name = user.user_name;
                }
            }
            switch (requestCode) {
                case REQUEST_CODE_SMS:
                    shareToSms(name);
                    break;
                case REQUEST_CODE_WX:
                    shareToWX(name);
                    break;
                case REQUEST_CODE_QQ:
                    shareToQQ(name);
                    break;
            }

        }
    }

    /**
     * Shows the loading view, then decodes an existing file on a background thread and shows it in
     * finish; the flag is set before decoding starts so a quick second resume does not load it
     * again, and with no file the image is downloaded instead.
     */
    private void checkUser2DImage() {
        if (mHas2DImage) {
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        File file = new File(mUser2DImageFileName);
        if (file.isFile()) {
            mHas2DImage = true;
            AsyncTask3<Void, Bitmap> task = new AsyncTask3<Void, Bitmap>() {
                @Override
                public Bitmap run(Void aVoid) {
                    try {
                        File file = new File(mUser2DImageFileName);
                        FileInputStream fis = new FileInputStream(file);
                        try {
                            return BitmapFactory.decodeStream(fis);
                        } finally {
                            fis.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void finish(Bitmap result) {
                    mLoading.setVisibility(View.GONE);
                    m2DImage.setImageBitmap(result);
                    m2DImage.setVisibility(View.VISIBLE);
                }
            };
            AsyncExecutor2.execute(task);
        } else {
            requestUser2DImage();
        }
    }

    private void requestUser2DImage() {
        if (mIs2DImageRequesting) {
            return;
        }
        mIs2DImageRequesting = true;
        // Chooses the rgb query by the same gender test as the file name in onCreate, so the
        // downloaded image matches the path it is saved to.
        String urlString = ApiUrls.buildUrl("guardian/qrcode");
        User user = UserManager.getCurrentUser(this);
        if (user != null && user.gender == 1) {
            urlString += "?rgb=60,130,248";
        } else {
            urlString += "?rgb=122,85,198";
        }
        GenericRequest genericRequest = new GenericRequest(getApplication(), urlString, mRequest2DImageListener);
        // Saves the download to mUser2DImageFileName; mRequest2DImageListener decodes that file
        // once it completes.
        genericRequest.downloadFile(mUser2DImageFileName, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ask_for_observer_scan:
                UserRelationActivity.start(this, "", null);
                break;
            case R.id.ask_for_observer_send_code:
                showSendCodeDialog();
                break;
            case R.id.ask_for_observer_check:
                // An empty code opens the check dialog with no code filled in.
                checkInviteCodeDialog("");
                break;
        }
    }

    /**
     * Cancels the current dialog first, so mDialog only ever refers to the one dialog on screen.
     */
    private void checkInviteCodeDialog(String code) {
        if (mDialog != null) {
            mDialog.cancel();
        }
        mDialog = new CheckInviteDialog(this, code);
        mDialog.show();
    }

    private void showSendCodeDialog() {
        if (mDialog != null) {
            mDialog.cancel();
        }
        mDialog = new SendInviteDialog(this, this);
        mDialog.show();
    }

    @Override
    public void onShareItemClick(SendInviteDialog.ShareType type, String key) {
        int requestCode = 0;
        mUserCode = key;
        if (SendInviteDialog.ShareType.TYPE_WX == type) {
            requestCode = REQUEST_CODE_WX;
        } else if (SendInviteDialog.ShareType.TYPE_QQ == type) {
            requestCode = REQUEST_CODE_QQ;
        } else if (SendInviteDialog.ShareType.TYPE_SMS == type) {
            requestCode = REQUEST_CODE_SMS;
        }

        if (requestCode != 0) {
            Intent intent = new Intent();
            intent.setClass(this, VerifyTextCheckActivity.class);
            startActivityForResult(intent, requestCode);
        }
    }

    private void shareToSms(String name) {
        SmsSender.sendInviteSms(this, name, mUserCode);
    }

    private void shareToQQ(String name) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", AppInfoUtils.getAppName());
        params.putString("summary", getString(R.string.ask_for_observer_text_for_qq, name, mUserCode));
        String url = "http://share.example";
        // The name is URL-encoded before it goes into the target URL, using the platform default
        // charset of the one-argument encode.
        params.putString("targetUrl", String.format(url, mUserCode, URLEncoder.encode(name)));
        params.putString("imageUrl", IMAGE_NAME);
        params.putString("appName", AppInfoUtils.getAppName());
        params.putInt("cflag", 2);
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Shows a toast and returns false when WeChat is missing or too old; the receiver is
     * registered before sending so the callback broadcast is caught, and true is returned only
     * when sendReq accepts the request.
     */
    private boolean shareToWX(String name) {
        if (!mWxapi.isWXAppInstalled()) {
            showToast(R.string.ask_for_observer_wechat_uninstall);
            return false;
        }
        if (!mWxapi.isWXAppSupportAPI()) {
            showToast(R.string.ask_for_observer_wechat_too_low);
            return false;
        }
        registerReceiver(mWXCallbackReceiver, new IntentFilter("wechat_callback"));
        try {

            WXWebpageObject textMsg = new WXWebpageObject();
            textMsg.webpageUrl = "http://share.example";

            WXMediaMessage msg = new WXMediaMessage(textMsg);
            msg.title = getString(R.string.share_app_wx);
            msg.description = getString(R.string.ask_for_observer_text_for_qq, name, mUserCode);
            // A thumbnail is attached only after saveImage2sd has finished.
            if (mBitmap != null) {
                msg.thumbData = CommonUtil.compressBitmap(mBitmap);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current time in milliseconds.
            req.transaction = buildTransaction("webpage");

            req.message = msg;
            // WXSceneSession sends the page to a WeChat chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            if (mWxapi.sendReq(req)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With a null type the id is just the millisecond timestamp.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Download callback that decodes the saved file on the calling thread and posts the view
     * updates to the UI thread, where mHas2DImage is set so later resumes skip the reload; the
     * request flag is cleared whether or not decoding succeeds, so a later resume can try again.
     */
    private RequestCallback mRequest2DImageListener = new RequestCallback() {

        @Override
        public void onComplete(Context context, Object o) {
            try {
                File file = new File(mUser2DImageFileName);
                FileInputStream fis = new FileInputStream(file);
                final Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(fis);
                } finally {
                    fis.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m2DImage.setImageBitmap(bitmap);
                        m2DImage.setVisibility(View.VISIBLE);
                        mHas2DImage = true;
                        mLoading.setVisibility(View.GONE);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            mIs2DImageRequesting = false;
        }

        @Override
        public void onError(Context context) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIs2DImageRequesting = false;
                    showToast(R.string.get_user_2d_image_fail);
                    mLoading.setVisibility(View.GONE);
                }
            });
        }
    };

    /**
     * Handles one callback broadcast per share and then unregisters itself, so each call to
     * shareToWX registers it again.
     */
    private BroadcastReceiver mWXCallbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wechat_callback".equals(intent.getAction())) {
                intent.getIntExtra("error_code", -1000);
            }
            try {
                unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
