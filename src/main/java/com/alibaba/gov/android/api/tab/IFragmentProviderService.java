package com.alibaba.gov.android.api.tab;

import androidx.fragment.app.Fragment;

public interface IFragmentProviderService {
    Fragment getFragment();
}
