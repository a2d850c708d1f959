package com.alibaba.gov.android.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.config.manager.ConfigUtil;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
import backend.BackendRule;
import backend.Call;

@RunWith(RobolectricTestRunner.class)
public class ZWConfigServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private IConfigService configService() {
        return ServiceManager.getInstance().getService(IConfigService.class.getName());
    }

    /** The stand-in's config centre answers hotline for the app from now on. */
    private void serverHotline(String hotline) {
        ((JSONObject) backend.server.store.table("gov_config").get(0)).getJSONObject("config").put("serviceHotline", hotline);
    }

    private void awaitStoredHotline(String hotline) {
        Await.until("the stored config", () -> ConfigUtil.getConfigs() != null
                && hotline.equals(ConfigUtil.getConfigs().getString("serviceHotline")));
    }

    @Test
    public void theConfigComesThroughTheGatewayAndEachLookupIsRecorded() {
        serverHotline("96345");
        GovLauncher.init(app);
        awaitStoredHotline("96345");

        assertEquals("96345", configService().getConfig("serviceHotline"));
        Call record = Await.call(backend.server, "gov/mgop",
                c -> "mgop.alibaba.portal.config.insertConfigRecord".equals(c.header("api")));
        JSONObject param = JSON.parseObject(record.text());
        assertEquals("ningbo110", param.getString("appId"));
        assertEquals("serviceHotline", param.getJSONObject("record").getString("configKey"));
    }

    @Test
    public void aConfiguredHostIsAskedOverHttp() {
        GovLauncher.init(app);
        awaitStoredHotline("12345");
        serverHotline("88123");
        AppConfig.getModuleConfig().put("configCenter", JSON.parseObject("{\"host\": \"gov\"}"));

        configService().loadConfig();
        Call call = Await.call(backend.server, "gov/wireless/endpoint/portal/config/getAllConfig", c -> true);
        assertEquals("ningbo110", JSON.parseObject(call.text()).getString("appId"));
        awaitStoredHotline("88123");
    }
}
