package cn.com.norronix.zjessc.fingerprint;

import android.content.Context;

/**
 * What the fingerprint prompt shows (title, description, cancel text), who hears how it ended,
 * and what takes over when the fingerprint can't be used (the fallback).
 */
public class PromptConfig {
    private Context context;
    private String title = "指纹验证";
    private String description = "请验证已有指纹";
    private String negativeText = "取消";
    private AuthStatusListener statusListener;
    private FallbackHandler fallbackHandler;

    public Context getContext() {
        return context;
    }

    public PromptConfig setContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PromptConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public PromptConfig setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public PromptConfig setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public AuthStatusListener getStatusListener() {
        return statusListener;
    }

    public PromptConfig setStatusListener(AuthStatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public FallbackHandler getFallbackHandler() {
        return fallbackHandler;
    }

    public PromptConfig setFallbackHandler(FallbackHandler fallbackHandler) {
        this.fallbackHandler = fallbackHandler;
        return this;
    }
}
