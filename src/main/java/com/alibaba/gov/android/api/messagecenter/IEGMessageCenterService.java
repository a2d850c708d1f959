package com.alibaba.gov.android.api.messagecenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface IEGMessageCenterService {
    void showMessageCenter(Context context);

    Fragment getMessageCenterFragment(Context context);
}
