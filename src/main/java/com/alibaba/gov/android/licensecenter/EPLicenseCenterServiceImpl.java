package com.alibaba.gov.android.licensecenter;

import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.eppbkit.EPPBBaseServiceImpl;
import com.alibaba.gov.android.eppbkit.EPPBKitPageManager;
import com.alibaba.gov.android.licensecenter.activity.LicenseAddActivity;
import com.alibaba.gov.android.licensecenter.activity.LicenseCenterActivity;
import com.alibaba.gov.android.licensecenter.activity.LicenseMyActivity;

/**
 * The licence centre (module config "EPLicenseCenter"): its main page (the tabs of the user's
 * licences and those authorised to the user), the user's licences, and adding one.
 */
public class EPLicenseCenterServiceImpl extends EPPBBaseServiceImpl implements IEPLicenseCenterService {

    public EPLicenseCenterServiceImpl() {
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://license/main", LicenseCenterActivity.class.getName());
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://license/my", LicenseMyActivity.class.getName());
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://license/add", LicenseAddActivity.class.getName());
    }

    @Override
    public String moduleName() {
        return "EPLicenseCenter";
    }
}
