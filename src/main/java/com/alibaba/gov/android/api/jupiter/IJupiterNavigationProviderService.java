package com.alibaba.gov.android.api.jupiter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.jupiter.provider.IJupiterMenuProvider;

public interface IJupiterNavigationProviderService {
    IJupiterMenuProvider createJupiterMenuProvider(Context context, String url, Bundle bundle);
}
