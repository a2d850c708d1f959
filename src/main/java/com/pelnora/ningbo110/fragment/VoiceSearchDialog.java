/*
 * Bottom dialog for push-to-talk voice dictation through the iFlytek SpeechRecognizer. Pressing
 * the talk image starts listening; lifting the finger or dragging above the image closes the
 * dialog. Each partial result is stored by its "sn" field. On the last result the joined text goes
 * to the OnKeywordListener given through setListener, and the dialog closes. onStop stops the wave
 * animation and stops and cancels recognition.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.WhewView;
import com.pelnora.util.ResultParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchDialog extends BaseBottomDialogFragment implements View.OnTouchListener {

    private static String TAG = VoiceSearchDialog.class.getSimpleName();
    /**
     * One Toast is reused by showToast, which swaps its text each time.
     */
    private Toast toast;
    private SpeechRecognizer recognizer;
    private boolean isTranslate = false;// 是否为语音翻译
    /**
     * A LinkedHashMap keeps insertion order, so joining follows the order in which segments
     * arrived. A repeated sn replaces its text but keeps its first position.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<String, String>();
    private WhewView waveView;
    private TextView hintView;
    private OnKeywordListener listener;

    public interface OnKeywordListener {
        /**
         * Receives the complete dictated text once per dictation.
         */
        void OnSpeechKeyWord(String keyword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_voice_search;
    }

    @Override
    public void bindContent(View root) {
        ImageView ivTalk = (ImageView) root.findViewById(R.id.iv_talk);
        waveView = (WhewView) root.findViewById(R.id.wv);
        hintView = (TextView) root.findViewById(R.id.tv_voice_hint);
        ivTalk.setOnTouchListener(this);

        // 初始化弹出框
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        // 初始化识别对象
        recognizer = SpeechRecognizer.createRecognizer(getActivity(), initListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch coordinates are relative to the talk image, so a negative y means the finger moved
        // above its top edge. Returning false leaves the view's own touch handling in place.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startListening();
                break;
            case MotionEvent.ACTION_MOVE:
                float pointY = event.getY();
                if (pointY < 0) {
                    dismiss();
                }
                break;
            case MotionEvent.ACTION_UP:
                dismiss();
                break;
            default:
                break;
        }
        return false;
    }

    private void startListening() {
        waveView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
        // 启动录音    
        if (null == recognizer) {
            // The wave is already visible and the hint hidden before this check, so a failed
            // creation still shows the listening state until the dialog closes.
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        // 启动监听
        waveView.start();
        // The screen shows this same dialog for each dictation: a new one starts without the
        // segments of the one before.
        resultMap.clear();
        // The return code is kept in startResult and checked after the silence timeouts are set.
        startResult = recognizer.startListening(recognizerListener);
        recognizer.setParameter(SpeechConstant.VAD_BOS, "10000"); //设置静音时长 10 秒
        recognizer.setParameter(SpeechConstant.VAD_EOS, "10000"); //设置静音时长 10 秒
        if (startResult != ErrorCode.SUCCESS) {
            showToast("听写失败,错误码：" + startResult);
        } else {
            showToast("开始");
        }
    }

    /**
     * 用户语音回调接口
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Every error shows its description and then closes the dialog. Only in translation
            // mode does code 14002 add the extra line.
            if (isTranslate && error.getErrorCode() == 14002) {
                showToast(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showToast(error.getPlainDescription(true));
            }
            dismiss();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入    
            showToast("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Translation results never reach handleResult, so the keyword listener is not called
            // in that mode.
            if (isTranslate) {
                // 解析语音翻译结果    
                handleTranslationResult(results);
                return;
            }

            // 解析听写结果    
            handleResult(results, isLast);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
        }

        @Override
        public void onEvent(int eventType, int i1, int i2, Bundle obj) {
        }
    };

    /**
     * 初始化监听。
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A failing init code closes the dialog at once.
            if (code != ErrorCode.SUCCESS) {
                showToast("初始化失败，错误码：" + code);
                dismiss();
            }
        }
    };

    /**
     * 显示提示。
     */
    private void showToast(String str) {
        toast.setText(str);
        toast.show();
    }

    /**
     * 语音翻译结果处理。
     */
    private void handleTranslationResult(RecognizerResult results) {
        // 翻译结果解析    
        String trans = ResultParser.parseField(results.getResultString(), "dst");
        String ori = ResultParser.parseField(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(ori)) {
            // 解析结果失败，请确认是否已开通翻译功能    
            showToast("解析结果失败，请确认是否已开通翻译功能。");
        }
    }

    /**
     * Holds the code from the latest startListening call.
     */
    int startResult = 0;

    /**
     * 听写结果处理。
     */
    private void handleResult(RecognizerResult results, boolean isLast) {
        // 解析返回结果
        String text = ResultParser.parseText(results.getResultString());

        // If the result string is not valid JSON, sn stays null, and such results share the null
        // key, each overwriting the one before.
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, segments with sn "1" and "2" and texts "宁波" and "110" join to "宁波110".
        resultMap.put(sn, text);

        // Joins every segment of this dictation, in sn arrival order. The map is cleared when
        // listening starts.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        // setListener must have been called before the last result arrives. The joined text is
        // reported and the dialog closes only on the last result callback.
        if (isLast) {
            listener.OnSpeechKeyWord(resultBuffer.toString());
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener. Only the last one set receives the keyword.
     */
    public void setListener(OnKeywordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null checks cover a stop before bindContent ran and a recognizer whose creation
        // failed.
        if (waveView != null) {
            waveView.stop();
        }
        if (recognizer != null) {
            recognizer.stopListening();
            recognizer.cancel();
        }
    }
}
