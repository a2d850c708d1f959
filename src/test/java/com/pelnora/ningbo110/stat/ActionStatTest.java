package com.pelnora.ningbo110.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnora.ningbo110.entity.realm.ActionRealm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendRule;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ActionStatTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @ModuleId(4864)
    @ActionId(77825)
    static class PointsPage {
    }

    @Test
    public void actionsAreKeptOncePer30SecondsThenUploadedAsJsonAndDeleted() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(ActionRealm.class);
        realm.commitTransaction();

        ActionStat.recordAction(5888, 94210);
        ActionStat.recordAction(5888, 94210);
        ActionStat.recordPage(new PointsPage());
        ActionStat.recordPage(new Object());
        await(() -> rows(realm).size() == 2);
        ActionStat.submitAction(5888, 94211, 12);
        await(() -> rows(realm).size() == 3);

        ActionStat.scheduleUpload();
        await(() -> !backend.server.callsTo("common/log").isEmpty());
        JSONArray sent = JSONArray.parseArray(backend.server.callsTo("common/log").get(0).param("event"));
        assertEquals(3, sent.size());
        JSONObject page = sent.getJSONObject(1);
        assertEquals(4864, page.getIntValue("module_id"));
        assertEquals(77825, page.getIntValue("action_id"));
        assertEquals(12, sent.getJSONObject(2).getIntValue("cost_time"));
        await(() -> rows(realm).isEmpty());
    }

    @Test
    public void anActionRecordedWhileTheUploadIsInFlightIsKept() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(ActionRealm.class);
        realm.commitTransaction();
        ActionStat.recordAction(5888, 94210);
        await(() -> rows(realm).size() == 1);

        ActionStat.scheduleUpload();
        long end = System.currentTimeMillis() + 10_000;
        while (backend.server.callsTo("common/log").isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The answer waits on the main looper; this action comes a second later, before it.
        Thread.sleep(1000);
        ActionStat.recordAction(5888, 94211);
        await(() -> rows(realm).size() == 1 && rows(realm).get(0).getAction_id() == 94211);
    }

    private static List<ActionRealm> rows(Realm realm) {
        return realm.where(ActionRealm.class).findAll();
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }
}
