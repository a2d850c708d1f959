package com.pelnora.ningbo110.entity.event;

/**
 * 刷新H5Fragment里面的WebView
 */

public final class RefreshWebViewEvent {
}
