/*
 * Generated abstract binding for the move-car layout. It holds typed references to the layout's
 * title bar, back and submit buttons, four text inputs and a loading view, and offers static
 * inflate and bind helpers that return the concrete binding. No data variables are declared, so
 * the views are driven from code that uses these fields.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityMoveCarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnMove;

  @NonNull
  public final EditText carNumText;

  @NonNull
  public final EditText carTransEng;

  @NonNull
  public final EditText carTransId;

  @NonNull
  public final EditText carTransVin;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * The subclass resolves each view from the inflated tree; the fields are final and set only
   * here.
   */
  protected ActivityMoveCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, Button btnMove, EditText carNumText, EditText carTransEng,
      EditText carTransId, EditText carTransVin, IndeterminateLoadingView loading,
      RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnMove = btnMove;
    this.carNumText = carNumText;
    this.carTransEng = carTransEng;
    this.carTransId = carTransId;
    this.carTransVin = carTransVin;
    this.loading = loading;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityMoveCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoveCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_move_car and casts the binding created for that layout id.
    return (ActivityMoveCarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_move_car, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMoveCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMoveCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMoveCarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_move_car, null, false, component);
  }

  public static ActivityMoveCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMoveCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_move_car for the returned binding to match it.
    return (ActivityMoveCarBinding)ViewDataBinding.bind(component, view, R.layout.activity_move_car);
  }
}
