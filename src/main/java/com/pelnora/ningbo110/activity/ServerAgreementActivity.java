/*
 * Shows an agreement page in a WebView and hides a loading view once the page has loaded far
 * enough. onCreate picks the address from the "saveout" and "agreementType" extras, starts the
 * load, and only then shows mLoading. The nested chrome client later hides that same view from its
 * progress callback.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.VarUrlBean;

import app.api.IconUrlStore;

/**
 * 服务协议
 */
public class ServerAgreementActivity extends BaseActivity {

  /**
   * Shared between onCreate, which shows it, and MyWebChromeCline, which hides it once progress
   * reaches 20.
   */
  private View mLoading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_server_agreement);
    WebView mCenterWebV = findViewById(R.id.web_view);
    mCenterWebV.setWebChromeClient(new MyWebChromeCline());
    mCenterWebV.setWebViewClient(new WebViewClient());
    mCenterWebV.getSettings().setJavaScriptEnabled(true);
    mCenterWebV.getSettings().setSupportZoom(true); // 支持缩放
    mCenterWebV.getSettings().setBuiltInZoomControls(true); // 启用内置缩放装置
    mCenterWebV.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    mCenterWebV.getSettings().setDefaultFontSize(16);
    VarUrlBean urlBeanType10 = IconUrlStore.Companion.getUrlBeanType10();
    View tvTitle = findViewById(R.id.tv_title);
    // "saveout" wins over "agreementType": when it is true, the fixed page loads whatever the type
    // is.
    boolean isSaveOut = getIntent().getBooleanExtra("saveout", false);
    int type = getIntent().getIntExtra("agreementType", 0);
    if (isSaveOut) {
      mCenterWebV.loadUrl("https://s.agreement.example/introduce_ala/index.html");
    } else {
      // 服务协议
      if (type == 1) {
        // Type 1 loads the URL of the type-10 bean from IconUrlStore.
        mCenterWebV.loadUrl(urlBeanType10.url);
      } else {
        // Any other type, including the default 0 when the extra is missing, loads the URL of the
        // type-13 bean instead.
        VarUrlBean privacyPolicy = IconUrlStore.Companion.getUrlBeanType13();
        mCenterWebV.loadUrl(privacyPolicy.url);
      }
    }

    mLoading = findViewById(R.id.loading);
    // The view is shown after loadUrl, but progress callbacks come later on the main thread, so
    // the hide cannot run before this line.
    mLoading.setVisibility(View.VISIBLE);

    findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private class MyWebChromeCline extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // Hides the loading view at 20 percent or more rather than waiting for 100. Later callbacks
      // just set GONE again, which has no further effect.
      if (newProgress >= 20) {
        if (mLoading != null) {
          mLoading.setVisibility(View.GONE);
        }
      }
    }
  }

}
