package com.alibaba.gov.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.log.IUploadLogService;
import com.alibaba.gov.android.api.log.IZWLogUtil;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Await;
import backend.BackendRule;

/**
 * The SDK's log: its lines go to the log file, which the settings' "upload log" sends to the portal
 * and records through the gateway; the file is removed once recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFileServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLogFileIsUploadedRecordedAndRemoved() throws Exception {
        GovLauncher.init(app);
        IZWLogUtil log = ServiceManager.getInstance().getService(IZWLogUtil.class.getName());
        IUploadLogService upload = ServiceManager.getInstance().getService(IUploadLogService.class.getName());
        File file = new File(log.getLogFilePath());

        log.error("GovTest", "办件提交失败");
        Await.until("the log file", () -> file.length() > 0);
        upload.uploadLog();
        Await.until("the upload's toast", () -> "日志上传成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject uploaded = (JSONObject) backend.server.store.table("gov_files").get(0);
        assertTrue(uploaded.getString("content").contains("办件提交失败"));
        JSONObject record = (JSONObject) backend.server.store.table("gov_logs").get(0);
        assertEquals(uploaded.getString("url"), record.getString("logContentUrls"));
        assertEquals("ningbo110", record.getString("appId"));
        // The uploaded lines are gone from the device (the writer starts a new file).
        assertFalse(file.exists() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("办件提交失败"));
    }
}
