/*
 * Pages through certificate codes from the launching intent. Each CertCodeBean in the
 * card_data_list extra yields a QR code page, a barcode page, both or neither, and the pages are
 * shown in a ViewPager with a circle indicator. onCreate checks that the list is non-empty and
 * hands it to initPager. initPager fills a single FragmentAdapter and rebinds the pager and
 * indicator after each bean. Both fragments of a bean share one argument bundle holding the bean
 * and the intent's type extra.
 */
package com.pelnora.ningbo110.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.databinding.ResourceIds;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CertCodeBean;
import com.pelnora.ningbo110.fragment.CertQrcodeDetailFragment;
import com.pelnora.ningbo110.fragment.QrBarCodeDetailFragment;
import com.pelnora.ningbo110.widget.CirclePageIndicator;
import com.pelnora.util.ViewExtensionsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewQrCodeActivity extends TActivity {
    private String imgStr;

    public final String getImgStr() {
        return this.imgStr;
    }

    public final void setImgStr(String str) {
        this.imgStr = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_qr_code);
        Intent intent = getIntent();
        ArrayList data = intent != null ? intent.getParcelableArrayListExtra("card_data_list") : null;
        // A missing or empty list leaves the pager without an adapter.
        if (data != null ? data.size() > 0 : false) {
            initPager(data);
        }
    }

    private final void initPager(ArrayList<CertCodeBean> data) {
        String type = getIntent().getStringExtra("type");
        // The platform FragmentManager matches the android.app.Fragment pages and the legacy
        // FragmentPagerAdapter.
        FragmentManager fragmentManager = getFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentManager");
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager);
        if (data != null) {
            for (CertCodeBean bean : data) {
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("obj", bean);
                mBundle.putString("type", type);
                // Both fragments are created for every bean but are added only when their
                // condition holds, so a bean with no QR code, no barcode and no ID card image adds
                // no page.
                Fragment qrCodeFragment = new CertQrcodeDetailFragment();
                Fragment barCodeFragment = new QrBarCodeDetailFragment();
                qrCodeFragment.setArguments(mBundle);
                barCodeFragment.setArguments(mBundle);
                if (!TextUtils.isEmpty(bean.qrcode)) {
                    adapter.addFragment(qrCodeFragment);
                }
                // The barcode page is shown when there is a barcode or an ID card image
                if (!TextUtils.isEmpty(bean.barcode) || !TextUtils.isEmpty(bean.idCardImgBase64)) {
                    adapter.addFragment(barCodeFragment);
                }
                ViewPager qrcode_viewpager = findViewById(ResourceIds.qrcode_viewpager);
                Intrinsics.checkExpressionValueIsNotNull(qrcode_viewpager, "qrcode_viewpager");
                // Setting the adapter on each pass rebinds the pager and the indicator to the
                // adapter's current list of pages.
                qrcode_viewpager.setAdapter(adapter);
                ((CirclePageIndicator) findViewById(ResourceIds.qrcode_indicator)).setViewPager((ViewPager) findViewById(ResourceIds.qrcode_viewpager));
                CirclePageIndicator qrcode_indicator = findViewById(ResourceIds.qrcode_indicator);
                Intrinsics.checkExpressionValueIsNotNull(qrcode_indicator, "qrcode_indicator");
                // The indicator shows only for more than one page. For example, one bean with both
                // a QR code and a barcode gives two pages, so the indicator is shown.
                ViewExtensionsKt.setVisible(qrcode_indicator, adapter.getCount() > 1);
            }
        }
    }


    /**
     * Pager adapter backed by a list of fragments. Page order is insertion order and getCount is
     * the list size.
     */
    public final class FragmentAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "fm");
            this.fragments = new ArrayList();
        }

        public final void addFragment(Fragment fragment) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            this.fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list throws IndexOutOfBoundsException.
            Fragment fragment = this.fragments.get(position);
            Intrinsics.checkExpressionValueIsNotNull(fragment, "fragments[position]");
            return fragment;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }
}
