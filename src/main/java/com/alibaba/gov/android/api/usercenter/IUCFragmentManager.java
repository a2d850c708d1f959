package com.alibaba.gov.android.api.usercenter;

import androidx.fragment.app.Fragment;

public interface IUCFragmentManager {
    Fragment createFragment();
}
