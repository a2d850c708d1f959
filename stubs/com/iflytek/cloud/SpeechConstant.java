// Stand-in for iFlytek speech's parameter names.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
}
