package com.alibaba.gov.android.licensecenter.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.gov.android.licensecenter.R;
import com.alibaba.gov.android.messagecenter.MessageCenterTabAdapter;

import java.util.List;

/**
 * The licence centre's tabs: the user's licences, then those authorised to the user.
 */
public class LicenseCenterFragmentPagerAdapter extends MessageCenterTabAdapter {

    public LicenseCenterFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, R.array.license_center_tabs);
    }
}
