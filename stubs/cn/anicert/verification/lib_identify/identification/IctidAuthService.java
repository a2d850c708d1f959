// Stand-in for the CTID (network identity) SDK's service interface and request data (kept for CtidAuthService).
package cn.anicert.verification.lib_identify.identification;

public interface IctidAuthService {

    class Result {
        public final int code;
        public final Object value;

        public Result(int code, Object value) {
            this.code = code;
            this.value = value;
        }
    }

    class ApplyData {
        final int type;

        public ApplyData(int type, String organizeId, String appId) {
            this.type = type;
        }
    }

    class ReqCodeData {
        final String ctidInfo;

        public ReqCodeData(String ctidInfo, String organizeId, String appId) {
            this.ctidInfo = ctidInfo;
        }
    }

    class IdCardData {
        final String ctidInfo;

        public IdCardData(String ctidInfo, String organizeId, String appId) {
            this.ctidInfo = ctidInfo;
        }
    }

    Result getApplyData(ApplyData data);

    Result getReqQRCodeData(String randomNumber, ReqCodeData data);

    Result getAuthIDCardData(String randomNumber, IdCardData data);

    Result createQRCodeImage(String imageData, float size, int version);
}
