// Stand-in for iFlytek speech's engine start-up callback.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
