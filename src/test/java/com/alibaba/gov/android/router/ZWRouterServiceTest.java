package com.alibaba.gov.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;
import com.alibaba.gov.android.api.login.IAuthForLevelCallback;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZWRouterServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IRouterService router;
    private Activity activity;
    /** The url and start parameters the H5 container was asked to open. */
    private String openedUrl;
    private Bundle openedParams;
    private ILoginService loginBefore;

    @Before
    public void launched() {
        GovLauncher.init(app);
        router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loginBefore = ServiceManager.getInstance().getService(ILoginService.class.getName());
        // The H5 container (another part of the SDK) as the router sees it.
        ServiceManager.getInstance().registerService(IJupiterService.class.getName(), new IJupiterService() {
            @Override
            public void init(Application application) {
            }

            @Override
            public void startUrl(Context context, String url, Bundle startParams) {
                openedUrl = url;
                openedParams = startParams;
            }

            @Override
            public void clearCookies() {
            }

            @Override
            public void registerProvider(String name, IJupiterProvider provider) {
            }

            @Override
            public boolean containsProvider(String name) {
                return false;
            }
        });
    }

    @After
    public void loginAsBefore() {
        if (loginBefore == null) {
            ServiceManager.getInstance().unRegisterService(ILoginService.class.getName());
        } else {
            ServiceManager.getInstance().registerService(ILoginService.class.getName(), loginBefore);
        }
    }

    @Test
    public void aPageThatNeedsLoginOpensAfterTheUserSignsIn() {
        ServiceManager.getInstance().registerService(ILoginService.class.getName(), new SignsIn());
        router.goToUri(activity, "zwapp://guide/page?_needLogin_=true");

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("zwapp://guide/page?_needLogin_=true"), opened.getData());
    }

    @Test
    public void aWebPageOpensInTheContainerWithItsTitleAndShareParameters() {
        String url = "https://portal.example/service?_title_=社保查询&_share_=1&serviceId=77";
        router.goToUri(activity, url);

        assertEquals(url, openedUrl);
        assertEquals("社保查询", openedParams.getString("title"));
        assertEquals("1", openedParams.getString("share"));
        assertEquals("77", openedParams.getString("serviceId"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDocumentIsOpenedAsAFileAndOtherSchemesByTheSystem() {
        router.goToUri(activity, "https://portal.example/guide.pdf");
        Intent file = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(Uri.parse("https://portal.example/guide.pdf"), file.getData());
        assertNull(openedUrl);

        router.goToUri(activity, "zwapp://guide/page?from=portal");
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("zwapp://guide/page?from=portal"), other.getData());
        assertEquals("portal", other.getStringExtra("from"));
    }

    @Test
    public void aUriWithoutSchemeOpensNothing() {
        router.goToUri(activity, "portal.example/service");

        assertNull(openedUrl);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** For the tests: the login service (another part's): nobody is signed in; a login succeeds at once. */
    private static final class SignsIn implements ILoginService {
        public void login(Context context, ILoginCallback callback) {
            callback.onSuccess(new UserInfo());
        }

        public boolean isLogin() {
            return false;
        }

        public void logout() {
        }

        public void authForLevel(Context context, IAuthForLevelCallback callback) {
        }

        public void registerLoginReceiver(BroadcastReceiver receiver) {
        }

        public void unregisterLoginReceiver(BroadcastReceiver receiver) {
        }

        public void start() {
        }

        public void start(String url) {
        }

        public JSONObject getPageConfig(String pageUrl) {
            return null;
        }

        public String moduleName() {
            return "login";
        }
    }
}
