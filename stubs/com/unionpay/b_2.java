// Stand-in for UnionPay's secure-element query callback (UPQuerySEPayInfoCallback).
package com.unionpay;

import android.os.Bundle;

public interface b_2 {
    void onResult(String seName, String seType, int cardNumbers, Bundle userData);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
