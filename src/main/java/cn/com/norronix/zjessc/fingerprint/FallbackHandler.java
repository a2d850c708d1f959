/*
 * Base for the caller's fallback path: startFallback stores the fallback flag, then runs
 * onFallback.
 */
package cn.com.norronix.zjessc.fingerprint;

import android.content.Context;

public abstract class FallbackHandler {

  protected abstract void onFallback();

  final void startFallback(Context context) {
    //降级后置位标志位
    PromptSettings.save(context, PromptSettings.FALLBACK_FLAG, "1");
    onFallback();
  }
}
