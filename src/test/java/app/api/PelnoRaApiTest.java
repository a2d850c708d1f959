package app.api;

import backend.Await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.util.LuaUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.http.FailureListener;
import backend.BackendRule;

/** PelnoRaApi calls that no screen makes, and the envelope rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PelnoRaApiTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** A bind signed with a key the stand-in no longer holds is a sign error; a query still running is not ready. */
    @Test
    public void signErrorAndNotReadyAreTheCodesTheStandInGives() {
        LuaUtils.loading = false;
        ApiTests.signIn(backend.server, "30001");
        Await.until("an answer", () -> backend.server.callsTo("android/nb/userscript").size() == 1 && !LuaUtils.loading);
        JSONObject salt = new JSONObject();
        salt.put("salt", "rotated");
        backend.server.store.table("sign_salts").add(salt);
        AtomicReference<LWBean<Object>> refused = new AtomicReference<>();
        PelnoRaApi.getInstance().submitCarInfo("浙B54321", "", "654321", "", true, listener(refused));
        Await.until("an answer", () -> refused.get() != null);
        assertTrue(refused.get().isSignError());
        assertFalse(refused.get().isNotReady());

        AtomicReference<String> sid = new AtomicReference<>();
        PelnoRaApi.getInstance().fetchSid(listener(sid), "q-301");
        Await.until("an answer", () -> sid.get() != null);
        AtomicReference<LWBean<Object>> running = new AtomicReference<>();
        PelnoRaApi.getInstance().getLicenseDetail(listener(running), sid.get());
        Await.until("an answer", () -> running.get() != null);
        assertTrue(running.get().isNotReady());
        assertFalse(running.get().isSignError());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T> FailureListener listener(AtomicReference<T> into) {
        return new FailureListener<T>() {
            @Override
            public void onSuccess(T t) {
                into.set(t);
            }

            @Override
            public void onFail(Throwable e) {
                throw new AssertionError(e);
            }
        };
    }
}
