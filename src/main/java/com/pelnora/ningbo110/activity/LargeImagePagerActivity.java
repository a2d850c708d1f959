/*
 * Full-screen pager of zoomable images loaded from URLs, opened through start with a URL list and
 * the URL to show first. initData turns the extras into a fixed array and a starting index.
 * initPager then binds a state-saving fragment adapter over that array. Each page is an
 * ImageFragment that loads its own URL with Universal Image Loader and releases its bitmap when
 * its view goes away. Tapping a photo closes the whole screen.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.ZoomImageView;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syviza.PhotoViewAttacher;

import java.util.ArrayList;

public class LargeImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * This key and KEY_CUR_URL are the extras that start writes and initData reads.
     */
    private static final String KEY_DATA = "key_data";
    private static final String KEY_CUR_URL = "key_cur_url";
    private ViewPager mImagePager;
    private String mCurUrl;
    /**
     * Snapshot taken once in initData; the adapter's page count and page URLs come only from this
     * array.
     */
    private String[] mImageUrls;
    private int mImageIndex;

    public static void start(Activity activity, ArrayList<String> urls, String cur_url) {
        Intent intent = new Intent();
        intent.setClass(activity, LargeImagePagerActivity.class);
        intent.putStringArrayListExtra(KEY_DATA, urls)
                .putExtra(KEY_CUR_URL, cur_url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_image_pager_activty);
        mImagePager = (ViewPager) findViewById(R.id.view_pager);
        initData();
        initPager();
    }

    private void initData() {
        Intent intent = getIntent();
        ArrayList<String> mImageList = intent.getStringArrayListExtra(KEY_DATA);
        mCurUrl = intent.getStringExtra(KEY_CUR_URL);
        // With no list extra, the screen shows just the current URL as a single page.
        if (mImageList == null) {
            mImageList = new ArrayList<String>();
            mImageList.add(mCurUrl);
        }
        // With list [a, b, c] and current b the index is 1; with current d the list becomes [d, a,
        // b, c] and the index is 0, so the current URL is always in the array at mImageIndex.
        if (mImageList.contains(mCurUrl)) {
            mImageIndex = mImageList.indexOf(mCurUrl);
        } else {
            mImageList.add(0, mCurUrl);
            mImageIndex = 0;
        }
        mImageUrls = mImageList.toArray(new String[mImageList.size()]);
    }

    private void initPager() {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // Keeps two pages on each side alive, so neighbours are already loaded when the user
        // swipes to them.
        mImagePager.setOffscreenPageLimit(2);
        mImagePager.setOnPageChangeListener(this);
        mImagePager.setAdapter(adapter);
        // Called after setAdapter so the pager opens directly on the chosen image instead of page
        // 0.
        mImagePager.setCurrentItem(mImageIndex);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Guards against a negative position and against an empty array, where the modulo
            // below would divide by zero.
            if (position < 0 || mImageUrls.length <= 0) return null;
            // Because getCount equals the array length, positions stay in range and the modulo
            // leaves them unchanged.
            int pos = position % mImageUrls.length;
            return ImageFragment.newInstance(mImageUrls[pos]);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the page's bitmap and tap listener before the adapter removes the fragment and
            // saves its state.
            ImageFragment fragment = (ImageFragment)object;
            fragment.clear();
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return mImageUrls.length;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static class ImageFragment extends Fragment implements PhotoViewAttacher.PhotoTapListener {

        private ZoomImageView mImageView;
        /**
         * Built once per fragment: exact scaling to the view, disk caching, clearing the view
         * before each load, RGB_565 bitmaps at half the memory of ARGB_8888, and a placeholder
         * while loading.
         */
        private DisplayImageOptions mOptions;
        private String mUrl;

        public ImageFragment() {
            mOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.crime_my_clue_image_default)
                    .build();
        }

        public static ImageFragment newInstance(String url) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            // The URL travels in the arguments so that a fragment recreated by the framework can
            // still read it in onCreate.
            args.putString("key_url", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mUrl = getArguments().getString("key_url");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.image_cell_zoomable, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mImageView = (ZoomImageView) view.findViewById(R.id.exclusive_image_cell);
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            // Sized to the full screen so the zoom view starts from a frame that fills the screen.
            layoutParams.height = ScreenUtils.getScreenHeight();
            layoutParams.width = ScreenUtils.getScreenWidth();
            mImageView.setLayoutParams(layoutParams);
            mImageView.setOnViewTapListener(this);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Loading starts here, after onViewCreated has already found mImageView.
            ImageUtils.displayImage(mUrl, mImageView, mOptions);
        }

        @Override
        public void onDestroyView() {
            clear();
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        /**
         * Runs from both destroyItem and onDestroyView; the null check makes any second call do
         * nothing.
         */
        public void clear() {
            if (mImageView != null) {
                mImageView.setOnViewTapListener(null);
                mImageView.setImageBitmap(null);
                mImageView = null;
            }
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // A tap on the photo finishes the host activity; the check skips fragments that are no
            // longer attached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
