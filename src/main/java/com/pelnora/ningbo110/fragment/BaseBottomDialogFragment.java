/*
 * Shows a full-width dialog anchored to the bottom of the screen and leaves the layout and its
 * wiring to subclasses. onCreateView inflates getLayoutId() and hands the result to bindContent.
 * onStart then sizes, dims and positions the window, so subclasses tune it only through the
 * overridable hooks for height, dim amount and cancelling on an outside touch.
 */
package com.pelnora.ningbo110.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import com.pelnora.ningbo110.R;

public abstract class BaseBottomDialogFragment extends DialogFragment {

  /**
   * Called on each view creation with the freshly inflated root, before that root is returned, so
   * listeners and data are set up here.
   */
  public abstract void bindContent(View view);

  @LayoutRes
  public abstract int getLayoutId();

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The BottomDialog style supplies the look.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // It has to be requested before content is added to the window.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(isCancelableOnTouchOutside());
    // Inflated with attachToRoot false, because the dialog adds the returned view itself.
    View contentView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
    bindContent(contentView);
    return contentView;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.dimAmount = getDimAmount();

    // Full screen width.
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

    // Example: a height of 600 gives a 600-pixel window, while the default -1, or 0, falls back to
    // WRAP_CONTENT.
    if(getDialogHeight() > 0) {
      attributes.height = getDialogHeight();
    } else {
      attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    // Pins the dialog to the bottom edge.
    attributes.gravity = Gravity.BOTTOM;
    window.setAttributes(attributes);
  }

  /**
   * A positive value is a pixel height; any other value means wrap content.
   */
  public int getDialogHeight() {
    return -1;
  }

  public float getDimAmount() {
    return 0.2f;
  }

  public boolean isCancelableOnTouchOutside() {
    return true;
  }

  public String getTagName() {
    return "base_bottom_dialog";
  }

  /**
   * Shows under getTagName(), so subclasses override that method to tell their dialogs apart in
   * the FragmentManager.
   */
  public void showDialog(FragmentManager fragmentManager) {
    show(fragmentManager, getTagName());
  }
}
