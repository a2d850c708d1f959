package com.ali.zw.jupiter.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ali.zw.jupiter.R;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.common.RVProxy;

/**
 * The H5 container screen: shows the page fragment the starter makes for the app started with
 * this screen's extras, and hands it the screen's activity results and back presses.
 */
public class JupiterBaseActivity extends FragmentActivity {
    private static final String TAG_PAGE = "jupiter_page";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jupiter_activity_container);
        if (getSupportFragmentManager().findFragmentByTag(TAG_PAGE) == null) {
            Bundle startParams = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            RVAppRecord record = RVMain.getAppRecord(startParams.getLong(RVMain.KEY_START_TOKEN));
            Fragment page = RVProxy.get(RVClientStarter.class).createFragment(this, record, startParams);
            getSupportFragmentManager().beginTransaction().add(R.id.jupiter_container, page, TAG_PAGE).commitNow();
        }
    }

    private JupiterBaseFragment page() {
        return (JupiterBaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!page().onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** The container in the app's process. */
    public static class Main extends JupiterBaseActivity {
    }

    /** The container in a process of its own. */
    public static class Lite extends JupiterBaseActivity {
    }
}
