// Stand-in for the CTID (network identity) SDK's local part: it packs the data the CTID server checks (JSON with the
// server's random number and the user's CTID) and draws a code image with zxing. Result code 0 is success; a
// missing input answers -1 with the reason as its value. The CTID itself is the server's to vouch for.
package cn.anicert.verification.lib_identify.identification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.anicert.verification.lib_identify.third.CtidNum;

import org.json.JSONException;
import org.json.JSONObject;

public class CtidAuthService implements IctidAuthService {

    public CtidAuthService(Context context) {
    }

    /** The CTID's number; the CTID text carries no validity here, so that stays empty. */
    public static Result getCtidNum(String ctidInfo) {
        if (ctidInfo == null || ctidInfo.isEmpty()) return new Result(-1, "no CTID");
        CtidNum num = new CtidNum();
        num.ctidNum = ctidInfo;
        num.validDate = "";
        return new Result(0, num);
    }

    @Override
    public Result getApplyData(ApplyData data) {
        return pack(null, "apply", String.valueOf(data.type));
    }

    @Override
    public Result getReqQRCodeData(String randomNumber, ReqCodeData data) {
        return pack(randomNumber, "ctidInfo", data.ctidInfo);
    }

    @Override
    public Result getAuthIDCardData(String randomNumber, IdCardData data) {
        return pack(randomNumber, "ctidInfo", data.ctidInfo);
    }

    @Override
    public Result createQRCodeImage(String imageData, float size, int version) {
        if (imageData == null || imageData.isEmpty()) return new Result(-1, "no code data");
        int side = Math.round(size);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(imageData, BarcodeFormat.QR_CODE, side, side);
            int[] pixels = new int[side * side];
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) pixels[y * side + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            return new Result(0, Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            return new Result(-1, e.getMessage());
        }
    }

    private static Result pack(String randomNumber, String key, String value) {
        try {
            JSONObject o = new JSONObject();
            if (randomNumber != null) o.put("random", randomNumber);
            o.put(key, value == null ? "" : value);
            return new Result(0, o.toString());
        } catch (JSONException e) {
            return new Result(-1, e.getMessage());
        }
    }
}
