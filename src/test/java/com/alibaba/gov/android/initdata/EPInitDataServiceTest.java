package com.alibaba.gov.android.initdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.initdata.EPInitDataResultCallback;
import com.alibaba.gov.android.api.initdata.EPInitDataService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.BackendRule;
import backend.Call;

@RunWith(RobolectricTestRunner.class)
public class EPInitDataServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Asks the init-data service for a template's data, as the home page does, and waits for it. */
    private JSONObject initData(String templateName) {
        GovLauncher.init(app);
        EPInitDataService service = ServiceManager.getInstance().getService(EPInitDataService.class.getName());
        JSONObject[] result = new JSONObject[1];
        service.getInitData(templateName, 0, new EPInitDataResultCallback() {
            @Override
            public void result(JSONObject initData) {
                result[0] = initData;
            }

            @Override
            public void error(String message) {
                throw new AssertionError(message);
            }
        });
        Await.until("the init data", () -> result[0] != null);
        return result[0];
    }

    @Test
    public void theTemplatesInitDataComesBack() {
        JSONObject data = initData("home_page");

        assertEquals("浙里办", data.getString("title"));
        Call call = backend.server.callsTo("gov/wireless/endpoint/portal/app/initData/getInitData").get(0);
        assertEquals("home_page", JSON.parseObject(call.text()).getString("templateName"));
    }

    @Test
    public void anUnknownTemplateShowsTheServersMessageAndGivesNoData() {
        JSONObject data = initData("no_such_page");

        assertTrue(data.isEmpty());
        Await.until("the message", () -> "模板不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
