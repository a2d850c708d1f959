/*
 * Declares a base binding for the move_car_fill_info_fragment_test layout. It holds view
 * references that a subclass constructor hands in once, a bindable MoveCarInfoViewModel slot, and
 * static factories that inflate the layout or bind an existing root. Every view field is final, so
 * each is assigned exactly once, and replacing the view model is left abstract for the subclass.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.MoveCarInfoViewModel;
import com.pelnora.ningbo110.widget.ReSizeScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class MoveCarFillInfoFragmentTestBinding extends ViewDataBinding {
  // views
  @NonNull
  public final RelativeLayout addCarInfo;

  @NonNull
  public final TextView addCarText;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnInfoNext;

  @NonNull
  public final TextView carAddress;

  @NonNull
  public final TextView carGetAddress;

  @NonNull
  public final RelativeLayout carNumColor;

  @NonNull
  public final TextView carNumColorText;

  @NonNull
  public final RelativeLayout carNumPro;

  @NonNull
  public final TextView carNumProText;

  /**
   * carNumText and moveCarWord are the only EditText fields here.
   */
  @NonNull
  public final EditText carNumText;

  @NonNull
  public final RelativeLayout carNumTextBag;

  @NonNull
  public final RelativeLayout carNumberLayout;

  @NonNull
  public final TextView carYellowType;

  @NonNull
  public final RelativeLayout carYellowTypeLayout;

  @NonNull
  public final RelativeLayout helpView;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line7;

  @NonNull
  public final RelativeLayout moveCarInfoContentLayout;

  @NonNull
  public final LinearLayout moveCarInfoLocationLayout;

  @NonNull
  public final LinearLayout moveCarInfoNumberLayout;

  @NonNull
  public final TextView moveCarTips;

  @NonNull
  public final TextView moveCarTryoutBtn;

  @NonNull
  public final EditText moveCarWord;

  @NonNull
  public final TextView moveCarWordNum;

  /**
   * ReSizeScrollView and TagFlowLayout are not platform widgets, so code using these fields
   * depends on those classes.
   */
  @NonNull
  public final ReSizeScrollView scrollView;

  @NonNull
  public final TagFlowLayout tagLayout;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  // variables
  @Bindable
  protected MoveCarInfoViewModel mViewModel;

  protected MoveCarFillInfoFragmentTestBinding(Object bindingComponent, View root,
      int localFieldCount, RelativeLayout addCarInfo, TextView addCarText, ImageButton btnBack,
      Button btnInfoNext, TextView carAddress, TextView carGetAddress,
      RelativeLayout carNumColor, TextView carNumColorText, RelativeLayout carNumPro,
      TextView carNumProText, EditText carNumText, RelativeLayout carNumTextBag,
      RelativeLayout carNumberLayout, TextView carYellowType, RelativeLayout carYellowTypeLayout,
      RelativeLayout helpView, LinearLayout infoLayout, View line7,
      RelativeLayout moveCarInfoContentLayout, LinearLayout moveCarInfoLocationLayout,
      LinearLayout moveCarInfoNumberLayout, TextView moveCarTips, TextView moveCarTryoutBtn,
      EditText moveCarWord, TextView moveCarWordNum, ReSizeScrollView scrollView,
      TagFlowLayout tagLayout, TextView textView37, TextView textView38, RelativeLayout titleBar,
      RelativeLayout titleLayout, TextView titleText) {
    // Each parameter is stored in the field of the same name. A subclass must pass views in
    // exactly this order, since swapping two of the same type would compile but wire the wrong
    // view.
    super(bindingComponent, root, localFieldCount);
    this.addCarInfo = addCarInfo;
    this.addCarText = addCarText;
    this.btnBack = btnBack;
    this.btnInfoNext = btnInfoNext;
    this.carAddress = carAddress;
    this.carGetAddress = carGetAddress;
    this.carNumColor = carNumColor;
    this.carNumColorText = carNumColorText;
    this.carNumPro = carNumPro;
    this.carNumProText = carNumProText;
    this.carNumText = carNumText;
    this.carNumTextBag = carNumTextBag;
    this.carNumberLayout = carNumberLayout;
    this.carYellowType = carYellowType;
    this.carYellowTypeLayout = carYellowTypeLayout;
    this.helpView = helpView;
    this.infoLayout = infoLayout;
    this.line7 = line7;
    this.moveCarInfoContentLayout = moveCarInfoContentLayout;
    this.moveCarInfoLocationLayout = moveCarInfoLocationLayout;
    this.moveCarInfoNumberLayout = moveCarInfoNumberLayout;
    this.moveCarTips = moveCarTips;
    this.moveCarTryoutBtn = moveCarTryoutBtn;
    this.moveCarWord = moveCarWord;
    this.moveCarWordNum = moveCarWordNum;
    this.scrollView = scrollView;
    this.tagLayout = tagLayout;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.titleBar = titleBar;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  /**
   * Abstract, so each concrete binding decides how a new view model is stored and when views are
   * refreshed.
   */
  public abstract void setViewModel(@Nullable MoveCarInfoViewModel viewModel);

  @Nullable
  public MoveCarInfoViewModel getViewModel() {
    // Returns null until a view model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static MoveCarFillInfoFragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forms without a component pass DataBindingUtil.getDefaultComponent(), matching the
    // deprecated overloads called with that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MoveCarFillInfoFragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root when attachToRoot is true; otherwise root only supplies layout
    // parameters, as with LayoutInflater.
    return ViewDataBinding.<MoveCarFillInfoFragmentTestBinding>inflateInternal(inflater, R.layout.move_car_fill_info_fragment_test, root, attachToRoot, component);
  }

  @NonNull
  public static MoveCarFillInfoFragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MoveCarFillInfoFragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and attachToRoot false, so the root is returned detached and
    // without parent layout parameters.
    return ViewDataBinding.<MoveCarFillInfoFragmentTestBinding>inflateInternal(inflater, R.layout.move_car_fill_info_fragment_test, null, false, component);
  }

  public static MoveCarFillInfoFragmentTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoveCarFillInfoFragmentTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of move_car_fill_info_fragment_test, and the result is
    // cast to this type.
    return (MoveCarFillInfoFragmentTestBinding)bind(component, view, R.layout.move_car_fill_info_fragment_test);
  }
}
