package com.alibaba.gov.android.messagecenter;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.gov.android.foundation.ApplicationAgent;

import java.util.List;

/**
 * The message centre's tabs: the fragments of the list it is given (personal messages, then
 * announcements), titled in that order (or by the titles given).
 */
public class MessageCenterTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final int mTitles;

    public MessageCenterTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, R.array.message_center_tabs);
    }

    protected MessageCenterTabAdapter(FragmentManager fm, List<Fragment> fragments, @ArrayRes int titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ApplicationAgent.getApplication().getResources().getStringArray(mTitles)[position];
    }
}
