package com.alibaba.gov.android.api.usercenter;

public interface IUserCenter {
    IUCFragmentManager getFragmentManager();
}
