package com.alibaba.gov.android.api.jupiter.provider;

/**
 * Marker of the container's providers, grouped by the name of the interface they serve.
 */
public interface IJupiterProvider {
}
