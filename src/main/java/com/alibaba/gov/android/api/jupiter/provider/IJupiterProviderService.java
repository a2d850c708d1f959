package com.alibaba.gov.android.api.jupiter.provider;

import java.util.List;

public interface IJupiterProviderService {
    List<IJupiterProvider> getProvider(String providerName);
}
