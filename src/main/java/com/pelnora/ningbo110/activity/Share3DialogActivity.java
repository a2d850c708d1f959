/*
 * Share dialog that sends the title, description and URL from the intent to WeChat chat, WeChat
 * Moments, Weibo or QQ. The thumbnail is the "bitmap" extra, or it is loaded in the background
 * from "bitmap_url". Two more background tasks decode the Weibo fallback image and write the
 * launcher icon as a PNG to IMAGE_NAME for QQ. A WeChat result comes back as a "wechat_callback"
 * broadcast, handled by mWXCallbackReceiver; a QQ result comes back through BaseUiListener. Both
 * close the activity and report event 1 only on success.
 */
package com.pelnora.ningbo110.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.LogUtil2;
import com.pelnora.util.PathUtil;
import com.pelnora.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;
import app.link.EventReporter;

import java.io.FileOutputStream;

/**
 * 功能：分享页面
 */
@ActionId(90113)
@ModuleId(5632)
public class Share3DialogActivity extends BaseActivity implements View.OnClickListener {

  String mShareUrl;
  String mDescription;
  String mTitle;
  private IWXAPI mWxAPI;
  /**
   * Local path of the launcher PNG written by saveImage2sd. QQ uses it as the image when there is
   * no non-empty "bitmap_url".
   */
  private static final String IMAGE_NAME = PathUtil.getRootPath()+"/image_ic_launcher.png";
  private Tencent mTencent;
  /**
   * WeChat thumbnail and first choice for Weibo. It may be set by the extra, by the background
   * load, or replaced by saveImage2sd's 100x100 copy.
   */
  private Bitmap mShareBitmap = null;
  /**
   * Second-choice WeChat thumbnail, used only when mShareBitmap is null.
   */
  private Bitmap mBitmap;
  /**
   * Weibo fallback image, filled by initWbImg; it stays null until that task finishes.
   */
  private Bitmap mWbBitmap;
  /**
   * Overwritten in onCreate by getStringExtra, so it can be null; onClick treats null and empty
   * alike.
   */
  private String mShareBitmapUrl = "";

  /**
   * Reuses the caller's intent, so its extras reach onCreate; only the target class is set here.
   */
  public static void start(Context context, Intent intent) {
    context.startActivity(intent.setClass(context, Share3DialogActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.share_app_dialog);

    Intent intent = getIntent();
    mShareUrl = intent.getStringExtra("url");
    mDescription = intent.getStringExtra("desc");
    mTitle = intent.getStringExtra("title");
    mShareBitmap = intent.getParcelableExtra("bitmap");
    mShareBitmapUrl = intent.getStringExtra("bitmap_url");

    // The remote image is loaded only when no bitmap was passed and a URL was given. The result
    // replaces mShareBitmap on the result callback.
    if (mShareBitmap == null && mShareBitmapUrl != null) {
      AsyncExecutor2.execute(new AsyncTask2<Bitmap>() {
        @Override
        public Bitmap run() {
          return ImageLoader.getInstance().loadImageSync(mShareBitmapUrl);
        }

        @Override
        public void result(Bitmap result) {
          mShareBitmap = result;
        }
      });
    }
    initWbImg();
    saveImage2sd();
    // wx
    try {
      // If creation or registration throws, mWxAPI may stay null, and shareToWX then returns false
      // without any message.
      mWxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
      mWxAPI.registerApp("YOUR_WECHAT_APP_ID");
    } catch (Exception e) {
      e.printStackTrace();
    }

    // qq
    try {
      // If this throws, mTencent stays null and shareToQQ returns without doing anything.
      mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", PelnoRaApp.getAppContext());
    } catch (Exception e) {
      e.printStackTrace();
    }

    findViewById(R.id.wx).setOnClickListener(this);
    findViewById(R.id.pyq).setOnClickListener(this);
    findViewById(R.id.wb).setOnClickListener(this);
    findViewById(R.id.qq).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.wx:
        shareToWX(false, mTitle, mDescription, mShareUrl);
        break;
      case R.id.pyq:
        // Moments uses the same call as chat with shareFriends true, which selects the timeline
        // scene.
        shareToWX(true, mTitle, mDescription, mShareUrl);
        break;
      case R.id.wb:

        if (mShareBitmap != null) {
          shareApp2Wb(mShareBitmap);
        } else {
          shareApp2Wb(mWbBitmap);
        }
        break;
      case R.id.qq:
        // A remote image address is preferred; otherwise the local launcher PNG path is sent.
        if (!TextUtils.isEmpty(mShareBitmapUrl)) {
          shareToQQ(mShareBitmapUrl);
        } else {
          shareToQQ(IMAGE_NAME);
        }
        break;
    }
  }

  public void shareApp2Wb(Bitmap bitmap) {
  }

  /**
   * Joins title, CRLF, description, a tab and the URL. Example: title "A", description "B", URL
   * "u" gives "A\r\nB\tu"; a null field appears as "null".
   */
  private TextObject getWbTextObj() {
    TextObject textObject = new TextObject();
    textObject.text = mTitle + "\r\n" + mDescription + "\t" + mShareUrl;
    return textObject;
  }

  /**
   * Checks run in order: API present, WeChat installed, API supported. Each failure returns false,
   * the last two with a toast. Returns true only when sendReq accepts the request.
   */
  public boolean shareToWX(boolean shareFriends, String title, String description, String url) {
    if (mWxAPI == null) {
      return false;
    }

    if (!mWxAPI.isWXAppInstalled()) {
      ToastUtils.getInstance().showToastRes(R.string.share_app_wx_not_install);
      return false;
    }

    if (!mWxAPI.isWXAppSupportAPI()) {
      ToastUtils.getInstance().showToastRes(R.string.share_app_wx_low);
      return false;
    }

    // The receiver is registered before sending so that the callback broadcast can be caught.
    registerReceiver(mWXCallbackReceiver, new IntentFilter("wechat_callback"));
    try {
      WXWebpageObject webPage = new WXWebpageObject();
      webPage.webpageUrl = url;
      WXMediaMessage msg = new WXMediaMessage(webPage);
      msg.title = title;
      msg.description = description;
      // With neither bitmap set, the message is sent without thumbData.
      if (mShareBitmap != null) {
        msg.thumbData = CommonUtil.compressBitmap(mShareBitmap, 32);
      } else if (null != mBitmap) {
        msg.thumbData = CommonUtil.compressBitmap(mBitmap, 32);
      }

      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = buildTransaction("webpage");
      req.message = msg;
      req.scene = shareFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

      if (mWxAPI.sendReq(req)) {
        return true;
      }
    } catch (Exception e) {
      LogUtil2.log(e.getMessage());
      e.printStackTrace();
    }

    return false;
  }

  private String buildTransaction(final String type) {
    // Makes a transaction id from the type followed by the current milliseconds; a null type gives
    // only the milliseconds.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  /**
   * 接收微信回调广播
   */
  private BroadcastReceiver mWXCallbackReceiver = new BroadcastReceiver() {
    //分享回调.
    @Override
    public void onReceive(Context context, Intent intent) {
      //忽略不是微信分享的相关回调：
      if ("wechat_callback".equals(intent.getAction())) {
        // A missing code reads as -1000. Every branch closes the activity; only code 0 also
        // reports event 1.
        int error_code = intent.getIntExtra("error_code", -1000);
        switch (error_code) {
          case -4:
            finish();
            break;

          case 0:
            //Code = 0，分享成功
            EventReporter.reportEvent(1);
            finish();
            break;

          case -2:
            finish();
            break;
          default:
            finish();
            break;
        }
      }
      // The receiver unregisters itself after each broadcast. Any exception from this is caught,
      // as it is again in onDestroy.
      try {
        context.unregisterReceiver(this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  //生成图片
  private void saveImage2sd() {
    // Decodes the launcher drawable and writes it as a PNG at quality 100 to IMAGE_NAME. If
    // mShareBitmap is set when the task runs, it is swapped for a 100x100 copy.
    AsyncExecutor2.execute(new AsyncTask2<Bitmap>() {
      @Override public Bitmap run() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.launcher);
        FileOutputStream fos = null;
        try {
          fos = new FileOutputStream(IMAGE_NAME);
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
          if (mShareBitmap != null) {
            Bitmap bfa = Bitmap.createBitmap(100, 100,
                mShareBitmap.getConfig());
            Canvas canvas = new Canvas(bfa);
            // A null source rect draws the whole bitmap scaled into the 100x100 destination.
            canvas.drawBitmap(mShareBitmap, null, new
                    Rect(0, 0, 100, 100), null);
            mShareBitmap = bfa;
          }


        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Flush and close each have their own try, so close is still attempted when flush
          // throws.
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

        return bitmap;
      }

      @Override public void result(Bitmap bitmap) {

      }
    });

  }

  /**
   * qq分享
   */
  public void shareToQQ(String img_url) {
    if (mTencent == null) {
      return;
    }

    // The title, summary, target URL and app name come from the intent fields. imageUrl is a
    // remote address or the local IMAGE_NAME path.
    Bundle params = new Bundle();
    params.putInt("req_type", 1);
    params.putString("title", mTitle);
    params.putString("summary", mDescription);
    params.putString("targetUrl", mShareUrl);
    params.putString("imageUrl", img_url);
    params.putString("appName", AppInfoUtils.getAppName());
    params.putInt("cflag", 2);
    mTencent.shareToQQ(Share3DialogActivity.this, params, new BaseUiListener());
  }

  private void initWbImg() {
    AsyncExecutor2.execute(new AsyncTask2<Bitmap>() {
      @Override
      public Bitmap run() {
        try {

          // Decoding runs off the main thread; an exception yields null, which leaves mWbBitmap
          // null.
          return BitmapFactory.decodeResource(getResources(), R.drawable.share_app_wb_img);
        } catch (Exception e) {
          e.printStackTrace();
        }

        return null;
      }

      @Override
      public void result(Bitmap bitmap) {
        mWbBitmap = bitmap;
      }
    });
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

  }

  @Override
  protected void onDestroy() {
    try {
      // The receiver may already have unregistered itself, or never been registered when WeChat
      // was not used. The exception from that is caught so super.onDestroy still runs.
      unregisterReceiver(mWXCallbackReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  /**
   * Completion reports event 1 and closes the dialog; error and cancel just close it.
   */
  private class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object o) {
      EventReporter.reportEvent(1);
     Share3DialogActivity.this.finish();
    }

    @Override
    public void onError(UiError uiError) {
      Share3DialogActivity.this.finish();
    }

    @Override
    public void onCancel() {
      Share3DialogActivity.this.finish();
    }
  }
}
