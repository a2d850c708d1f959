package com.alibaba.gov.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.rpc.EGopApi;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.config.request.rpc.loadconfig.ConfigParam;
import com.alibaba.gov.android.config.request.rpc.loadconfig.ConfigResult;
import com.alibaba.gov.android.config.request.rpc.loadconfig.IGetConfigService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import backend.Call;

@RunWith(RobolectricTestRunner.class)
public class ZWRpcServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ZWRpcService rpcService;

    @Before
    public void launched() {
        GovLauncher.init(app);
        rpcService = ServiceManager.getInstance().getService(ZWRpcService.class.getName());
    }

    private static ConfigParam appParam() {
        ConfigParam param = new ConfigParam();
        param.setAppId("ningbo110");
        return param;
    }

    @Test
    public void aProxyCallIsSignedAndAnsweredWithItsTypedResult() {
        ConfigResult result = rpcService.getRpcProxy(IGetConfigService.class).getConfig(appParam());

        assertTrue(result.isSuccess());
        assertEquals("12345", ((JSONObject) result.getData()).getString("serviceHotline"));
        Call call = backend.server.callsTo("gov/mgop").get(0);
        assertEquals("POST", call.method);
        assertEquals("mgop.alibaba.portal.config.getAllConfig", call.header("api"));
        assertEquals("ningbo110", call.header("appId"));
        assertEquals("ningbo110_android", call.header("ttid"));
        assertEquals(32, call.header("sign").length());
    }

    @Test
    public void aGetCallSignsTheDataItSendsInTheQuery() {
        EGopApi get = new EGopApi();
        get.setMethod("GET");
        ConfigResult result = rpcService.getRpcProxy(IGetConfigService.class, get).getConfig(appParam());

        assertTrue(result.isSuccess());
        Call call = backend.server.callsTo("gov/mgop").stream().filter(c -> "GET".equals(c.method)).findFirst().get();
        assertEquals("mgop.alibaba.portal.config.getAllConfig", call.header("api"));
        assertEquals("ningbo110", JSON.parseObject(call.param("data")).getString("appId"));
    }

    @Test
    public void aCallTheGatewayRefusesGivesNoResult() {
        EGopApi unknown = new EGopApi();
        unknown.setApi("mgop.alibaba.portal.noSuchApi");
        assertNull(rpcService.getRpcProxy(IGetConfigService.class, unknown).getConfig(appParam()));

        ((JSONObject) AppConfig.getConfig("gateway", "module_config")).put("gatewaySignSecret", "another-secret");
        assertNull(rpcService.getRpcProxy(IGetConfigService.class).getConfig(appParam()));
    }
}
