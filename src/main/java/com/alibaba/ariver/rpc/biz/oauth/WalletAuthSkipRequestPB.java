/*
 * Holds the fields of a wallet auth-skip request as a Wire protobuf message, with one public field
 * per tag from 1 to 9. A decoder can fill an instance tag by tag through fillTagValue, while the
 * copy constructor clones another instance field by field. Equality compares all nine fields, and
 * hashCode folds the same nine fields in tag order and caches the result in the inherited hashCode
 * field.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

public final class WalletAuthSkipRequestPB extends Message {

    /**
     * Per-field default values and tag numbers; each TAG constant matches the case number that
     * fillTagValue uses for that field.
     */
    public static final String DEFAULT_FROMSYSTEM = "";
    public static final int TAG_AUTHREQUESTCONTEXT = 2;
    public static final int TAG_FROMSYSTEM = 1;
    public static final int TAG_APPID = 3;
    public static final int TAG_SCOPENICKS = 4;
    public static final int TAG_STATE = 5;
    public static final int TAG_CURRENTPAGEURL = 6;
    public static final int TAG_ISVAPPID = 7;
    public static final int TAG_EXTINFO = 8;
    public static final int TAG_APPEXTINFO = 9;
    public static final List<String> DEFAULT_SCOPENICKS = Collections.emptyList();
    public static final String DEFAULT_STATE = "";
    public static final String DEFAULT_CURRENTPAGEURL = "";
    public static final String DEFAULT_ISVAPPID = "";
    public static final String DEFAULT_APPID = "";
    public String fromSystem;
    public AuthRequestContextPB authRequestContext;
    public String appId;
    public List<String> scopeNicks;
    public String state;
    public String currentPageUrl;
    public String isvAppId;
    public MapStringString extInfo;
    public MapStringString appExtInfo;

    public WalletAuthSkipRequestPB() {
    }

    /**
     * After super(builder), a null builder leaves every field null; otherwise scopeNicks goes
     * through copyOf while every other field is assigned by reference.
     */
    public WalletAuthSkipRequestPB(WalletAuthSkipRequestPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.fromSystem = builder.fromSystem;
        this.authRequestContext = builder.authRequestContext;
        this.appId = builder.appId;
        this.scopeNicks = copyOf(builder.scopeNicks);
        this.state = builder.state;
        this.currentPageUrl = builder.currentPageUrl;
        this.isvAppId = builder.isvAppId;
        this.extInfo = builder.extInfo;
        this.appExtInfo = builder.appExtInfo;
    }

    /**
     * Stores value in the field for the given tag and returns this, so calls can be chained; an
     * unknown tag changes nothing, and a value of the wrong type fails the cast with a
     * ClassCastException.
     */
    public WalletAuthSkipRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.fromSystem = (String) value;
                break;
            case 2:
                this.authRequestContext = (AuthRequestContextPB) value;
                break;
            case 3:
                this.appId = (String) value;
                break;
            case 4:
                // The raw List is passed through immutableCopyOf instead of being stored directly,
                // unlike the other fields.
                this.scopeNicks = immutableCopyOf((List) value);
                break;
            case 5:
                this.state = (String) value;
                break;
            case 6:
                this.currentPageUrl = (String) value;
                break;
            case 7:
                this.isvAppId = (String) value;
                break;
            case 8:
                this.extInfo = (MapStringString) value;
                break;
            case 9:
                this.appExtInfo = (MapStringString) value;
                break;
            default:
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WalletAuthSkipRequestPB)) {
            return false;
        }
        WalletAuthSkipRequestPB walletAuthSkipRequestPB = (WalletAuthSkipRequestPB) other;
        // Fields are compared with the base class's equals helper, in tag order, and the
        // comparison stops at the first field that differs.
        return equals(this.fromSystem, walletAuthSkipRequestPB.fromSystem) && equals(this.authRequestContext, walletAuthSkipRequestPB.authRequestContext) && equals(this.appId, walletAuthSkipRequestPB.appId) && equals(this.scopeNicks, walletAuthSkipRequestPB.scopeNicks) && equals(this.state, walletAuthSkipRequestPB.state) && equals(this.currentPageUrl, walletAuthSkipRequestPB.currentPageUrl) && equals(this.isvAppId, walletAuthSkipRequestPB.isvAppId) && equals(this.extInfo, walletAuthSkipRequestPB.extInfo) && equals(this.appExtInfo, walletAuthSkipRequestPB.appExtInfo);
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed", so a hash that really works out to 0 is recomputed on
        // every call.
        int result = this.hashCode;
        if (result == 0) {
            String fromSystem = this.fromSystem;
            int computed = 0;

            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // int overflow wrapping silently; a null field adds 0, except scopeNicks, which adds
            // 1.
            int result1 = fromSystem != null ? fromSystem.hashCode() : 0;

            AuthRequestContextPB authRequestContext = this.authRequestContext;

            int result2 = (result1 * 37) + (authRequestContext != null ? authRequestContext.hashCode() : 0);

            String appId = this.appId;


            int result3 = (result2 * 37) + (appId != null ? appId.hashCode() : 0);
            List<String> scopeNicks = this.scopeNicks;


            // With every field null the steps run 0, 0, 0, 1, 37, 1369, 50653, 1874161 and finally
            // 69343957.
            int result4 = (result3 * 37) + (scopeNicks != null ? scopeNicks.hashCode() : 1);
            String state = this.state;
            int result5 = (result4 * 37) + (state != null ? state.hashCode() : 0);
            String currentPageUrl = this.currentPageUrl;
            int result6 = (result5 * 37) + (currentPageUrl != null ? currentPageUrl.hashCode() : 0);
            String isvAppId = this.isvAppId;
            int result7 = (result6 * 37) + (isvAppId != null ? isvAppId.hashCode() : 0);
            MapStringString extInfo = this.extInfo;
            int result8 = (result7 * 37) + (extInfo != null ? extInfo.hashCode() : 0);
            MapStringString appExtInfo = this.appExtInfo;

            int result9 = (result8 * 37) + (appExtInfo != null ? appExtInfo.hashCode() : 0);

            computed = result9;

            // The result is cached, so a field changed after the first call does not change the
            // returned hash.
            this.hashCode = computed;
            return computed;
        }
        return result;
    }
}
