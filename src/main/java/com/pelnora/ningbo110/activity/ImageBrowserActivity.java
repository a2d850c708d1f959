/*
 * Shows a list of image URLs as swipeable pages, one ZoomImageFragment each, opening at a given
 * index. start() sends the URL list and index through the Intent but keeps the drawable in a
 * static field, which onDestroy clears. Only the page at the start index also receives that
 * drawable.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.ZoomImageFragment;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity {

    private ArrayList<String> mUrlList = new ArrayList<String>();
    private int mCurImagePosition;
    private ViewPager mViewPager;
    /**
     * Static because it is not put into the Intent. A later start call overwrites it, and
     * onDestroy nulls it.
     */
    private static Drawable mDrawable;

    public static void start(Context context, ArrayList<String> urlList, int currentIndex, Drawable drawable) {
        mDrawable = drawable;
        Bundle bundle = new Bundle();
        bundle.putSerializable("urlList", urlList);
        bundle.putInt("currentIndex", currentIndex);
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lost_children_image_browser);
        mViewPager = findViewById(R.id.viewpager);

        // Null if the extra is missing; the adapter then reports zero pages.
        mUrlList = (ArrayList<String>) getIntent().getSerializableExtra("urlList");
        mCurImagePosition = getIntent().getIntExtra("currentIndex", 0);
        loadFragments();

    }

    @Override
    protected void onDestroy() {
        mDrawable = null;
        super.onDestroy();

    }

    private void loadFragments() {
        try {
            FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), mUrlList);

            mViewPager.setAdapter(mAdapter);
            // A negative index keeps the pager on its first page.
            if (mCurImagePosition >= 0) {
                mViewPager.setCurrentItem(mCurImagePosition);
            }
        } catch (Exception ignored) {
        }
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        private ArrayList<String> mList;

        public FragmentAdapter(FragmentManager fm, ArrayList<String> fls) {
            super(fm);
            mList = fls;
        }


        @Override
        public Fragment getItem(int position) {
            // Positions outside the list, or a null list, return null instead of a fragment.
            if (mList != null && position >= 0 && position < mList.size()) {
                ZoomImageFragment mFragment = new ZoomImageFragment();

                mFragment.setImageUrl(mList.get(position));
                // Only the page opened first gets the drawable. For example, with a start index of
                // 2 only the third page receives it, and the rest load from their URLs alone.
                if (position == mCurImagePosition) {
                    mFragment.setDrawable(mDrawable);
                }
                return mFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            if (mList != null) {
                return mList.size();
            }

            return 0;
        }

    }
}
