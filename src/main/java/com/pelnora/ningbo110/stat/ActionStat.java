/*
 * Records user actions as ActionRealm rows and uploads them in batches. recordAction, submitAction
 * and recordPage queue work on StatTaskRunner, which calls recordIfStale. That method inserts a
 * row only when the same action id has no row, or its newest row is over 30 seconds old.
 * scheduleUpload queues uploadPending, which turns every row up to a cutoff second into a JSON
 * array and submits it. On the success callback, clearActions deletes rows up to that same cutoff,
 * so rows stamped later stay for the next upload.
 */
package com.pelnora.ningbo110.stat;

import android.text.TextUtils;

import com.pelnora.ningbo110.entity.realm.ActionRealm;
import com.pelnora.util.LogUtil2;

import app.base.task.AsyncTask3;
import app.ui.util.ReflectUtil;
import app.user.UserManager;
import app.api.PelnoRaApi;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户行为统计：本地记录并批量上报
 */

public class ActionStat {

    private static Map<Integer, Integer> dupMap = new HashMap<>();

    /**
     * Runs the upload on the caller's thread. scheduleUpload is the variant that queues it on the
     * stat executor.
     */
    static void uploadActions() {
        uploadPending();
    }

    /**
     * Records with a cost time of 0.
     */
    public static void recordAction(int moduleId, int actionId) {
        submitAction(moduleId, actionId, 0);
    }


    /**
     * The caller returns at once; the Realm read and write happen on StatTaskRunner's executor.
     */
    public static void submitAction(final int moduleId, final int actionId, final int costTime) {
        StatTaskRunner.execute(new AsyncTask3() {
            @Override
            public Object run(Object params) {
                recordIfStale(moduleId, actionId, costTime);
                return null;
            }
        });
    }

    /**
     * Times are whole seconds since the epoch, cast to int. is_login records the login state at
     * insert time as 1 or 0. The method opens and closes its own Realm instance, separate from the
     * one recordIfStale holds open.
     */
    private static void insertAction(int moduleId, int actionId, int costTime) {
        int now = (int) (System.currentTimeMillis() / 1000);
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            ActionRealm action = realm.createObject(ActionRealm.class);
            action.setModule_id(moduleId);
            action.setAction_id(actionId);
            action.setCost_time(costTime);
            action.setAction_time(now);
            action.setIs_login(UserManager.isLoggedIn() ? 1 : 0);
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * 读取类上的@ModuleId和@ActionId注解，两者都存在时记录一次行为。
     */
    public static void recordPage(Object object) {
        // Annotations are read from the object's runtime class on the caller's thread; object must
        // be non-null. If either annotation is missing, nothing is recorded.
        final ModuleId moduleId = (ModuleId) ReflectUtil.getAnnotation(object.getClass(), ModuleId.class);
        final ActionId actionId = (ActionId) ReflectUtil.getAnnotation(object.getClass(), ActionId.class);
        if (moduleId == null || actionId == null) {
            return;
        }

        StatTaskRunner.execute(new AsyncTask3() {
            @Override
            public Object run(Object params) {
                recordIfStale(moduleId.value(), actionId.value(), 0);
                return null;
            }
        });
    }

    // 同一action距上次记录超过30秒才再次记录
    private static void recordIfStale(int moduleId, int actionId, int costTime) {
        // The lookup filters by action_id only, so the same action id under different modules
        // shares one 30-second window. Example: newest row at 1000. At 1030 the difference is 30,
        // not above 30, so nothing is inserted; at 1031 a row is inserted.
        int now = (int) (System.currentTimeMillis() / 1000);

        Realm realm = Realm.getDefaultInstance();
        try {
            RealmQuery<ActionRealm> query = realm.where(ActionRealm.class);
            query.equalTo("action_id", actionId);
            // first() on an empty RealmResults throws IndexOutOfBoundsException. That means no row
            // exists yet, and the catch inserts the first one.
            ActionRealm lastAction = query.findAllSorted("action_time", Sort.DESCENDING).first();
            if (now - lastAction.getAction_time() > 30) {
                insertAction(moduleId, actionId, costTime);
            }

        } catch (IndexOutOfBoundsException e) {
            insertAction(moduleId, actionId, costTime);
        } finally {
            realm.close();
        }
    }

    /**
     * Errors during the upload are caught and logged by message only.
     */
    public static void scheduleUpload() {
        StatTaskRunner.execute(new AsyncTask3() {
            @Override
            public Object run(Object params) {
                try {
                    uploadActions();
                } catch (Exception e) {
                    LogUtil2.log(e.getMessage());
                }
                return null;
            }
        });
    }

    private static void uploadPending() {
        Realm realm = Realm.getDefaultInstance();
        // The same cutoff bounds both this query and the delete after a successful submit.
        final int cutoff = (int) (System.currentTimeMillis() / 1000);
        RealmResults<ActionRealm> actions = realm.where(ActionRealm.class).lessThanOrEqualTo("action_time", cutoff).findAll();
        JSONArray json = new JSONArray();
        // If building the JSON throws, the exception is swallowed and the entries built so far are
        // still sent.
        try {
            for (ActionRealm action : actions) {
                JSONObject jobj = new JSONObject();
                jobj.put("action_id", action.getAction_id());
                jobj.put("module_id", action.getModule_id());
                jobj.put("action_time", action.getAction_time());
                jobj.put("cost_time", action.getCost_time());
                jobj.put("is_login", action.getIs_login());
                jobj.put("extra_info", action.getExtra_info());
                json.put(jobj);
            }
        } catch (Exception e) {
            // ignore
        } finally {
            // The Realm is closed before the network call; the JSON already holds copied values.
            realm.close();
        }

        String params = json.toString();
        LogUtil2.log(params);

        if (TextUtils.isEmpty(params)) {
            return;
        }

        // Rows are deleted only from within this callback, so rows stay in Realm until a submit
        // invokes it.
        PelnoRaApi.getInstance().submitJsonData(params, o -> {
            LogUtil2.log("uploadInner success!");
            clearActions(cutoff);
        });
    }


    /**
     * Deletes in one transaction on the stat executor. Any error cancels the transaction, so no
     * rows are removed and they are sent again on the next upload.
     */
    private static void clearActions(final int before) {
        StatTaskRunner.execute(new AsyncTask3() {
            @Override
            public Object run(Object params) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.where(ActionRealm.class).lessThanOrEqualTo("action_time", before).findAll().deleteAllFromRealm();
                    realm.commitTransaction();
                } catch (Exception e) {
                    if (realm != null && realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                return null;
            }
        });
    }
}
