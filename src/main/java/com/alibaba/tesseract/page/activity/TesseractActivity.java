package com.alibaba.tesseract.page.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.tesseract.R;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;

/**
 * The screen of a template page opened by url (the router's tesseract urls): its title bar (the
 * extra "title", else the url's "_title_") over the page.
 */
public class TesseractActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PAGE_NAME = "pageName";

    @Override
    protected int getLayoutResId() {
        return R.layout.common_tesseract_activity_layout;
    }

    @Override
    protected String pageTitle() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            title = Uri.parse(url).getQueryParameter("_title_");
        }
        return title == null ? "" : title;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
        showTitleBar();
        if (getSupportFragmentManager().findFragmentById(R.id.common_tesseract_body) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.common_tesseract_body, BaseTesseractFragment.newInstance(
                            getIntent().getStringExtra(EXTRA_PAGE_NAME), getIntent().getStringExtra(EXTRA_URL), null))
                    .commit();
        }
    }
}
