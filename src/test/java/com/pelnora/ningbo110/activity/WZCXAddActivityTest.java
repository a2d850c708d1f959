package com.pelnora.ningbo110.activity;

import backend.Await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.databinding.ActivityWzcxAddBinding;
import com.pelnora.util.LuaUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiTests;
import backend.BackendRule;

/**
 * Cars and request signing: binding a car sends its details encrypted and signed with the
 * key of the stand-in's Lua script. After the stand-in rotates its key, the first bind is refused as a sign
 * error (6081); the screen loads the script again (LuaUtils.loadLuaLib), resends, and polls the bind result.
 */
@RunWith(RobolectricTestRunner.class)
public class WZCXAddActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void bindIsRefusedOnAStaleKeyThenSignedWithTheReloadedOne() {
        LuaUtils.loading = false;
        ApiTests.signIn(backend.server, "30001");
        Await.until("an answer", () -> backend.server.callsTo("android/nb/userscript").size() == 1 && !LuaUtils.loading);
        ActivityController<WZCXAddActivity> controller = Robolectric.buildActivity(WZCXAddActivity.class).setup();
        ActivityWzcxAddBinding binding = controller.get().getBinding();
        Await.until("an answer", () -> backend.server.callsTo("violation/users/lockStatus").size() == 1 && !LuaUtils.loading);
        JSONObject salt = new JSONObject();
        salt.put("salt", "k3y-2025");
        backend.server.store.table("sign_salts").add(salt);

        binding.carNumText.setText("B54321");
        binding.carEngineNum.setText("654321");
        binding.btnOk.performClick();
        Await.until("an answer", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("绑定成功", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, backend.server.callsTo("violation/cars/sign").size());
        assertEquals(2, backend.server.callsTo("android/nb/userscript").size());
        assertEquals(501, backend.server.store.table("car_binds").getJSONObject(backend.server.store.table("car_binds").size() - 1).getIntValue("carId"));
        controller.pause().stop().destroy();
    }
}
