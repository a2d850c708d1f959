// Stand-in for the CTID (network identity) SDK's service interface and request data.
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
        public ApplyData(int type, String organizeId, String appId) {
        }
    }

    class ReqCodeData {
        public ReqCodeData(String ctidInfo, String organizeId, String appId) {
        }
    }

    class IdCardData {
        public IdCardData(String ctidInfo, String organizeId, String appId) {
        }
    }

    Result getApplyData(ApplyData data);

    Result getReqQRCodeData(String randomNumber, ReqCodeData data);

    Result getAuthIDCardData(String randomNumber, IdCardData data);

    Result createQRCodeImage(String imageData, float size, int version);
}
