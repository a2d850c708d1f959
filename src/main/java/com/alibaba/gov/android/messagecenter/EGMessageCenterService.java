/*
 * Gives the message-center service a fragment: each call to getMessageCenterFragment returns a new
 * MessageCenterFragment, and showMessageCenter does nothing.
 */
package com.alibaba.gov.android.messagecenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.gov.android.api.messagecenter.IEGMessageCenterService;

public class EGMessageCenterService implements IEGMessageCenterService {
    @Override
    public void showMessageCenter(Context context) {

    }

    @Override
    public Fragment getMessageCenterFragment(Context context) {
        return new MessageCenterFragment();
    }
}
