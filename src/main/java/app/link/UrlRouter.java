/*
 * Turns URLs from web pages or notifications into in-app navigation and actions. openUrl and
 * handleUrl first pass a URL to openWebPage, which starts WebActivity for http links. They then
 * pass it to handleAction, which tries the gopage, share, copy, request and document handlers in
 * that order and stops at the first that returns true. Each handler parses the URL again with
 * QueryStringParser and acts only when the category matches, then switches on the action and reads
 * its values from params. Gopage actions listed in requiresLogin go to LoginActivity instead while
 * no user is logged in.
 */
package app.link;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.common.activity.TActivity;
import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.activity.AlarmTimerActivity;
import com.pelnora.ningbo110.activity.CommonScanActivity;
import com.pelnora.ningbo110.activity.CrimeListActivity;
import com.pelnora.ningbo110.activity.ELicensesActivity;
import com.pelnora.ningbo110.activity.FaceCheckActivity;
import com.pelnora.ningbo110.activity.FeedbackActivity;
import com.pelnora.ningbo110.activity.FraudPhoneActivity;
import com.pelnora.ningbo110.activity.GovGuideActivty;
import com.pelnora.ningbo110.activity.HomeActivity;
import com.pelnora.ningbo110.activity.IdCardIdentityActivity;
import com.pelnora.ningbo110.activity.ImmigrationActivity;
import com.pelnora.ningbo110.activity.LicensePointDetailActivity;
import com.pelnora.ningbo110.activity.LoginActivity;
import com.pelnora.ningbo110.activity.LostChildrenListActivity;
import com.pelnora.ningbo110.activity.MOTActivity;
import com.pelnora.ningbo110.activity.MoreServiceActivity;
import com.pelnora.ningbo110.activity.MoveCarMainActivity;
import com.pelnora.ningbo110.activity.NewsListActivity;
import com.pelnora.ningbo110.activity.PayScanActivity;
import com.pelnora.ningbo110.activity.PointMainActivity;
import com.pelnora.ningbo110.activity.PoliceNavActivity;
import com.pelnora.ningbo110.activity.QueryPointActivity;
import com.pelnora.ningbo110.activity.SaveOutActivity;
import com.pelnora.ningbo110.activity.Share3DialogActivity;
import com.pelnora.ningbo110.activity.UserCertifyActivity;
import com.pelnora.ningbo110.activity.UserIdCardActivity;
import com.pelnora.ningbo110.activity.VideoActivity;
import com.pelnora.ningbo110.activity.WZCXAddCarActivity;
import com.pelnora.ningbo110.activity.WZCXCarListActivity;
import com.pelnora.ningbo110.activity.WebActivity;
import com.pelnora.ningbo110.entity.bean.LawywerEvent;
import com.pelnora.ningbo110.entity.event.CloseWebViewEvent;
import com.pelnora.ningbo110.entity.event.MoveCarCallOwnerEvent;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.AppSettings;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.DownloadUtil;
import com.pelnora.util.ExternalAppUtils;
import com.pelnora.util.LuaUtils;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.DebugLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import base.web.protocol.uri.ParsedUri;
import base.web.protocol.uri.QueryStringParser;
import app.user.UserManager;

/**
 * H5协议
 */

public class UrlRouter {
    /**
     * An activity context goes through full routing. A non-activity context can open http links
     * directly. Anything else reaches handleUrl with a null activity.
     */
    public static void openUrl(Context context, String url) {
        if (context instanceof Activity) {
            handleUrl((Activity) context, url);
        } else if (isHttpUrl(url)) {
            // a push or a receiver has no activity; WebActivity starts from any context
            WebActivity.start(context, url);
        } else {
            handleUrl(null, url);
        }
    }

    /**
     * Because openWebPage always returns false, the result comes only from handleAction, even
     * after a web page was started.
     */
    public static boolean handleUrl(Activity activity, String url) {

        if (openWebPage(activity, url)) return true;
        if (handleAction(activity, url)) return true;
        return false;
    }

    public static boolean isHttpUrl(String url) {
        // The "http" prefix alone already covers "https"; url must be non-null or startsWith
        // throws.
        return url.startsWith("http") || url.startsWith("https");
    }

    public static boolean openWebPage(Activity activity, String url) {
        if (isHttpUrl(url)) {
            WebActivity.start(activity, url);
        }

        // Returns false even after starting WebActivity, so handleUrl goes on to handleAction with
        // the same URL.
        return false;
    }

    /**
     * The order matters because the first handler returning true ends the search. handleDocument
     * always returns false, so a document URL still yields false overall.
     */
    public static boolean handleAction(Activity activity, String url) {
        if (handleGoPageRoute(activity, url)) return true;
        if (handleShare(activity, url)) return true;
        if (handleCopy(activity, url)) return true;
        if (handleRequest(url)) return true;
        if (handleDocument(activity, url)) return true;
        return false;
    }

    /**
     * 处理页面跳转
     */
    public static boolean handleGoPage(Activity activity, String url) {
        // Returns false only for the "login" action. For any other input, including a non-gopage
        // URL, a failed parse or a caught exception, it returns true. For actions in requiresLogin
        // it runs handleAction, whose gopage route applies the login gate.
        try {
            ParsedUri localUri = QueryStringParser.parse(url);
            // Unlike handleGoPageRoute, this category check is case-sensitive, so "GoPage" is
            // treated as not gopage here.
            if (localUri == null || !"gopage".equals(localUri.category)) {
                return true;
            }

            if ("login".equals(localUri.action)) {
                return false;
            }

            // A null action makes the String switch in requiresLogin throw NullPointerException,
            // which is caught below.
            if (requiresLogin(localUri.action)) {
                handleAction(activity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns true once the category is gopage and no exception occurs. This includes a redirect
     * to login and an unknown action that only shows a dialog. It returns false for other
     * categories, so later handlers get a turn.
     */
    public static boolean handleGoPageRoute(Activity activity, String url) {
        DebugLog.logInfo("asdff---", url);
        try {
            ParsedUri localUri = QueryStringParser.parse(url);
            // The category is lowercased, so "GoPage" matches; a null category throws and ends in
            // the catch, which returns false.
            if (localUri == null || !"gopage".equals(localUri.category.toLowerCase())) {
                return false;
            }


            // A logged-out user asking for a protected action is sent to LoginActivity, and the
            // requested page is not opened.
            if (checkLoginForAction(activity, localUri.action)) return true;

            switch (localUri.action) {
                case "wzcx":
                    String hphm = localUri.params.get("hphm");
                    String cond = localUri.params.get("cond");
                    TActivity.start(activity, WZCXAddCarActivity.class);
                    break;
                case "nuoche":
                    TActivity.start(activity, MoveCarMainActivity.class);
                    break;
                case "sfzyz":
                    String sfzh = localUri.params.get("sfzh");
                    String xm = localUri.params.get("xm");
                    IdCardIdentityActivity.start(activity, sfzh, xm);
                    break;
                case "jzcf":
                    String dabh = localUri.params.get("dabh");
                    String jszh = localUri.params.get("jszh");
                    // With neither parameter, a saved license id opens its detail page, and an
                    // empty one opens the query form. If either parameter is present, both are
                    // passed on, so one of them may be null.
                    if (TextUtils.isEmpty(dabh) && TextUtils.isEmpty(jszh)) {
                        if (TextUtils.isEmpty(AppSettings.getLicenseQid())) {
                            activity.startActivity(new Intent(activity, QueryPointActivity.class));
                        } else {
                            LicensePointDetailActivity.Companion.start(activity, AppSettings.getLicenseQid());
                        }
                    } else {
                        QueryPointActivity.start(activity, dabh, jszh);
                    }

                    break;
                case "dhfzp":
                    String dhhm = localUri.params.get("dhhm");
                    FraudPhoneActivity.start(activity, dhhm);
                    break;
                case "lost_child":
                    TActivity.start(activity, LostChildrenListActivity.class);
                    break;
                case "aqcx":
                    TActivity.start(activity, SaveOutActivity.class);
                    break;
                case "clnj":
                    MOTActivity.Companion.start(activity);
                    break;
                case "bjjb":
                    AlarmTimerActivity.start(activity);
                    break;
                case "news":
                    TActivity.start(activity, NewsListActivity.class);
                    break;
                case "login":
                    LoginActivity.start(activity);
                    break;
                case "home":
                    HomeActivity.start(activity);
                    break;
                case "bszn":
                    TActivity.start(activity, GovGuideActivty.class);
                    break;
                case "cjrfw":
                    TActivity.start(activity, ImmigrationActivity.class);
                    break;
                case "more":
                    // "more" and "district_more" open the same activity and differ only in the
                    // "county" extra, false here and true below.
                    Intent intent_more = new Intent();
                    intent_more.putExtra("county", false);
                    intent_more.setClass(activity, MoreServiceActivity.class);
                    activity.startActivity(intent_more);
                    break;
                case "district_more":
                    Intent intent_district_more = new Intent();
                    intent_district_more.putExtra("county", true);
                    intent_district_more.setClass(activity, MoreServiceActivity.class);
                    activity.startActivity(intent_district_more);
                    break;
                case "wzcxlist":
                    TActivity.start(activity, WZCXCarListActivity.class);
                    break;
                case "dzzf":
                    TActivity.start(activity, PayScanActivity.class);
                    break;
                case "smrz":
                    String qrcode = localUri.params.get("qrcode");
                    // Only the exact value "1" passes true; an absent or other value passes false.
                    UserIdCardActivity.start(activity, "1".equals(qrcode));
                    break;
                case "bjnc":
                    String back = localUri.params.get("back");
                    String call = localUri.params.get("call");
                    // back=1 only closes the web view. call=1 closes it and also posts the
                    // call-owner event. back wins when both are "1", and with neither the move-car
                    // screen opens.
                    if ("1".equals(back)) {
                        EventBus.getDefault().post(new CloseWebViewEvent());
                    } else if ("1".equals(call)) {
                        EventBus.getDefault().post(new CloseWebViewEvent());
                        EventBus.getDefault().post(new MoveCarCallOwnerEvent());
                    } else {
                        TActivity.start(activity, MoveCarMainActivity.class);
                    }
                    break;
                case "qrcode":
                    String title = localUri.params.get("title");
                    String source = localUri.params.get("source");
                    CommonScanActivity.start(activity, title, source);
                    break;
                case "rlrz":
                    Intent intent_rl = new Intent();
                    intent_rl.setClass(activity, FaceCheckActivity.class);
                    intent_rl.putExtra("from_web", true);
                    activity.startActivity(intent_rl);
                    break;
                case "nbjf":
                    TActivity.start(activity, PointMainActivity.class);
                    break;
                case "jwdt":
                    TActivity.start(activity, PoliceNavActivity.class);
                    break;
                case "closeweb":
                    EventBus.getDefault().post(new CloseWebViewEvent());
                    break;
                case "spbj":
                    activity.startActivity(new Intent(activity, VideoActivity.class));
                    break;
                case "report":
                    activity.startActivity(new Intent().setClass(activity, CrimeListActivity.class));
                    break;
                case "feedback":
                    activity.startActivity(new Intent(activity, FeedbackActivity.class));
                    break;
                case "dzzz":
                    activity.startActivity(new Intent(activity, ELicensesActivity.class));
                    break;
                case "xiaochengxu":
                    String appid = localUri.params.get("appid");
                    openMiniProgram(activity, appid);
                    break;
                case "checkface":
                    // The activity must be a WebActivity here and in "download"; otherwise the
                    // cast throws ClassCastException, the catch returns false, and handleAction
                    // tries the next handler.
                    WebActivity webActivity = (WebActivity) activity;
                    String newUrl = localUri.params.get("url");
                    webActivity.isFaceCheck = true;
                    if (!TextUtils.isEmpty(newUrl))
                        webActivity.loadUrl(newUrl);
                    webActivity.start2LivenessActivity();
                    break;
                case "download":
                    WebActivity downloadWebActivity = (WebActivity) activity;
                    String downloadUrl = localUri.params.get("url");
                    DebugLog.logInfo("dsdff", downloadUrl);
                    // Downloads only with a non-empty url and storage permission; an empty url
                    // also leads to the permission request.
                    if (!TextUtils.isEmpty(downloadUrl) && CommonUtil.hasStoragePermission())
                        DownloadUtil.download(activity, downloadUrl);
                    else
                        downloadWebActivity.startDownloadPermission();
                    break;
                case "nbdzzm":
                    TActivity.start(activity, UserCertifyActivity.class);
                    break;
                case "ajzx":
                    EventBus.getDefault().post(new LawywerEvent());
                    break;
                default:
                    // Any unrecognized action shows this dialog and still counts as handled.
                    DialogUtils.showOkDialog(activity, "版本过低，暂不支持该功能，请更新app 后再使用", null);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Returning false on any exception lets handleAction fall through to the share, copy,
            // request and document handlers.
            return false;
        }
        return true;
    }

    /**
     * 动作是否要登录才有用
     */
    public static boolean checkLoginForAction(Activity activity, String action) {
        // A logged-in user is never blocked; the method returns true only when it has just started
        // LoginActivity.
        if (UserManager.isLoggedIn()) return false;

        if (requiresLogin(action)) {
            LoginActivity.start(activity);
            return true;
        }

        return false;
    }

    public static boolean requiresLogin(String action) {
        // Membership is an exact, case-sensitive match; a null action throws NullPointerException
        // from the String switch.
        switch (action) {
            case "wzcxlist":
            case "sfzyz":
            case "aqcx":
            case "jzcf":
            case "dzzf":
            case "smrz":
            case "dtgp":
            case "nbjf":
            case "spbj":
            case "report":
            case "dzzz":
            case "nbdzzm":
            case "checkface":
            case "ajzx":
                return true;

        }

        return false;
    }

    public static boolean handleShare(Activity activity, String url) {
        // Returns true for every share-category URL, even when the action is not "toApp" and
        // nothing is shown. The action compare ignores case, while the category compare does not.
        try {
            ParsedUri localUri = QueryStringParser.parse(url);
            if (localUri == null || !"share".equals(localUri.category)) {
                return false;
            }

            // Each share field is copied from params into the intent, so a missing parameter is
            // put in as a null extra.
            if ("toApp".toLowerCase().equals(localUri.action.toLowerCase())) {
                Intent intent = new Intent();
                intent.putExtra("title", localUri.params.get("title"));
                intent.putExtra("desc", localUri.params.get("desc"));
                intent.putExtra("url", localUri.params.get("url"));
                intent.putExtra("bitmap_url", localUri.params.get("bitmap_url"));
                Share3DialogActivity.start(activity, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 执行复制
     */
    private static boolean handleCopy(Activity activity, String url) {
        // Only the "clipbord" action copies the "text" parameter, with an empty label, and returns
        // true. Other copy actions and other categories return false.
        try {
            ParsedUri localUri = QueryStringParser.parse(url);
            if (localUri != null && "copy".equals(localUri.category)) {
                if ("clipbord".equals(localUri.action)) {
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("", localUri.params.get("text"));
                    cmb.setPrimaryClip(clipData);
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 执行请求操作
     */
    private static boolean handleRequest(String url) {
        // Not wrapped in try, so an exception thrown while parsing here would leave handleAction.
        // The "sign" action loads the Lua library with no listener, so no completion callback
        // runs.
        ParsedUri localUri = QueryStringParser.parse(url);
        if (localUri != null && "request".equals(localUri.category)) {
            if ("sign".equals(localUri.action)) {
                LuaUtils.loadLuaLib((LuaUtils.LuaLoadListener) null);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 执行文档操作
     */
    private static boolean handleDocument(Activity activity, String url) {
        // The extension check is case-sensitive, so ".DOC" does not match; a match is handed to
        // ExternalAppUtils, but the method still returns false.
        if (!TextUtils.isEmpty(url) && (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".xlsx") || url.endsWith(".xls"))) {

            ExternalAppUtils.openUrl(activity, url);
        }
        return false;
    }

    private static void openMiniProgram(Activity activity, String appletId) {
        // Sends a WeChat SDK launch request for the mini program whose id came from the "appid"
        // parameter; a missing WeChat app shows the toast below.
        try {

            String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
            IWXAPI api = WXAPIFactory.createWXAPI(PelnoRaApp.getAppContext(), appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appletId; // 填小程序原始id
            // In the WeChat SDK, type 0 selects the release build of the mini program.
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
            // Only above API level 26, that is from 27 on, WeChat's launcher activity is also
            // started in a new task after the request is sent.
            if (Build.VERSION.SDK_INT > 26) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
