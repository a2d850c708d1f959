package com.alibaba.gov.android.api.pbk.licensecenter;

import com.alibaba.gov.android.api.pbk.IEPPBBaseService;

public interface IEPLicenseCenterService extends IEPPBBaseService {
}
