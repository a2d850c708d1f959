// Stand-in for the CTID (network identity) SDK: this app is not authorised with the service here, so every call
// answers a non-zero code with the reason as its value.
package cn.anicert.verification.lib_identify.identification;

import android.content.Context;

public class CtidAuthService implements IctidAuthService {
    private static final Result NOT_AUTHORISED = new Result(-1, "CTID service not authorised");

    public CtidAuthService(Context context) {
    }

    public static Result getCtidNum(String ctidInfo) {
        return NOT_AUTHORISED;
    }

    @Override
    public Result getApplyData(ApplyData data) {
        return NOT_AUTHORISED;
    }

    @Override
    public Result getReqQRCodeData(String randomNumber, ReqCodeData data) {
        return NOT_AUTHORISED;
    }

    @Override
    public Result getAuthIDCardData(String randomNumber, IdCardData data) {
        return NOT_AUTHORISED;
    }

    @Override
    public Result createQRCodeImage(String imageData, float size, int version) {
        return NOT_AUTHORISED;
    }
}
