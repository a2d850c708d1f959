/*
 * A non-cancelable base dialog that routes every way of closing through onDismiss to a single
 * DismissListener. The ways of closing are the back or home key, the subclasses' dismiss calls and
 * state saving. It also declares the display hooks the authenticator drives.
 */
package cn.com.norronix.zjessc.fingerprint;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

public abstract class PromptDialog extends DialogFragment {

  private DismissListener dismissListener;

  public final void setDismissListener(DismissListener listener) {
    dismissListener = listener;
  }

  public PromptDialog() {
    // This turns off the framework's own cancel on back or outside touch. The key listener below
    // handles back itself, so that close still reaches onDismiss.
    setCancelable(false);
  }

  public abstract void dismissPrompt();

  public abstract void showError(String error);

  public abstract void showFailedState();

  public abstract void dismissOnError();

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    //处理返回键事件
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
          //按下Home键或返回键时关闭弹窗
          dismiss();
          return true;
        } else {
          return false;
        }
      }
    });
    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // The listener is optional; without one a dismissal only closes the dialog.
    if (dismissListener != null) {
      dismissListener.onDismissed();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Closing on state save means a recreated activity never restores a half-finished prompt. The
    // resulting onDismiss lets the listener cancel the sensor session.
    super.onSaveInstanceState(outState);
    //保存状态时关闭弹窗
    dismissAllowingStateLoss();
  }

  public interface DismissListener {
    void onDismissed();
  }
}
