package com.alibaba.gov.android.messagecenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.gov.android.foundation.ApplicationAgent;

import java.util.List;

/**
 * The message centre's tabs: the fragments of the list it is given (personal messages, then
 * announcements), titled in that order.
 */
public class MessageCenterTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MessageCenterTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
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
        return ApplicationAgent.getApplication().getResources().getStringArray(R.array.message_center_tabs)[position];
    }
}
