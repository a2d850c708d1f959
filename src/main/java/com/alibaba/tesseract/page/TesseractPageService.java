package com.alibaba.tesseract.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.tesseract.page.activity.TesseractActivity;
import com.alibaba.tesseract.page.inter.ITesseractActivityManager;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;
import com.alibaba.tesseract.page.inter.ITesseractRouter;

/**
 * The template engine's page service (registered by GovLauncher): a url's page opens in
 * TesseractActivity, with the caller's extras; an aPaaS page opens there too.
 */
public class TesseractPageService implements ITesseractPage, ITesseractRouter, ITesseractActivityManager {

    @Override
    public ITesseractRouter getTesseractRouter() {
        return this;
    }

    @Override
    public ITesseractActivityManager getActivityManager() {
        return this;
    }

    @Override
    public ITesseractFragment getFragmentManager() {
        return new TesseractFragmentManager();
    }

    @Override
    public void startTesseractActivity(Context context, Bundle bundle, String url) {
        Intent intent = new Intent(context, TesseractActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(TesseractActivity.EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void gotoApaasPage(Context context, String url) {
        startTesseractActivity(context, null, url);
    }
}
