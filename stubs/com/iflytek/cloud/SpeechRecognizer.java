// Stand-in for iFlytek dictation: there is no speech engine here, so start-up and listening answer
// ERROR_COMPONENT_NOT_INSTALLED.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED);
                }
            });
        }
        return new SpeechRecognizer();
    }

    public int startListening(RecognizerListener listener) {
        return ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void stopListening() {
    }

    public void cancel() {
    }
}
