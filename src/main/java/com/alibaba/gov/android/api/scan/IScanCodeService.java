package com.alibaba.gov.android.api.scan;

import android.content.Context;

public interface IScanCodeService {
    void start(Context context, IScanCodeListener listener);
}
