/*
 * Keeps one TextView in step with a CommonTagViewModel: its text comes from viewModel.text, and
 * its text color and background come from viewModel.selected. setViewModel, invalidateAll and the
 * observable callbacks record changes as bits in mDirtyFlags (0x1 text changed, 0x2 selected
 * changed, 0x4 view model replaced, 0x8 full refresh), and each of them asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and re-reads only the parts
 * they cover. It then re-registers listeners on whichever observables the current model holds and
 * writes the results to the view.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.CommonTagViewModel;

public class CarNumberTagBindingImpl extends CarNumberTagBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final TextView mboundView0;
  // dirty flag
  private  long mDirtyFlags = -1L;

  public CarNumberTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the number of views collected from the layout: only the root TextView, which lands
    // in bindings[0].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private CarNumberTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves the two observable slots used by updateRegistration: slot 0 for
    // viewModel.text and slot 1 for viewModel.selected.
    super(bindingComponent, root, 2);
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. 0x8 alone falls inside both the 0xd and 0xe masks, so the
        // next pass redoes the text and the selection styling.
        mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Id 1 is the only variable this layout takes. Any other id leaves the binding untouched and
      // returns false, so the caller knows the value was not applied.
      if (1 == variableId) {
        setViewModel((com.pelnora.ningbo110.viewmodel.CommonTagViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CommonTagViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is in both masks, so replacing the view model refreshes the text and styling and moves
      // the listeners to the new model's observables.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The slot numbers match the updateRegistration calls in executeBindings. Returning true
        // tells the base class to schedule a rebind.
        return onChangeViewModelText((androidx.databinding.ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelText(androidx.databinding.ObservableField<String> ViewModelText, int fieldId) {
    // Field id 0 is the whole-value change an observable reports on set. Other ids are ignored and
    // cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a change that arrives during this
      // pass sets fresh bits and gets its own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
    java.lang.String viewModelTextGet = null;
    boolean viewModelSelectedGet = false;
    android.graphics.drawable.Drawable selectedBackground = null;
    int selectedTextColor = 0;
    androidx.databinding.ObservableBoolean viewModelSelected = null;
    com.pelnora.ningbo110.viewmodel.CommonTagViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {
      // read viewModel.text
      if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          // read viewModel.text
          viewModelText = viewModel.text;
        }
        // This is called even with null, which drops any listener left on the previous model's
        // text field.
        updateRegistration(0, viewModelText);
        if (viewModelText != null) {
          // read viewModel.text.get()
          viewModelTextGet = viewModelText.get();
        }
      }
      // read viewModel.selected
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          // read viewModel.selected
          viewModelSelected = viewModel.selected;
        }
        updateRegistration(1, viewModelSelected);
        if (viewModelSelected != null) {
          // read viewModel.selected.get()
          viewModelSelectedGet = viewModelSelected.get();
        }
        if ((dirtyFlags & 0xeL) != 0) {
          if(viewModelSelectedGet) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
          }
          else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
          }
        }


        // With selected true the tag gets tag_green_bg2 and white text. With selected false, or
        // with no model or no selected field (viewModelSelectedGet stays false), it gets
        // tag_green_bg and the theme color.
        selectedBackground = getDrawableFromResource(mboundView0, viewModelSelectedGet ? R.drawable.tag_green_bg2 : R.drawable.tag_green_bg);
        selectedTextColor = getColorFromResource(mboundView0, viewModelSelectedGet ? R.color.white : R.color.theme);
      }
    }
    // Example: after only the text field changes, the flags are 0x1. That passes 0xd but not 0xe,
    // so only setText runs and the color and background stay as they were.
    if ((dirtyFlags & 0xdL) != 0) {
      // With a null view model the text passed here is null.
      TextViewBindingAdapter.setText(this.mboundView0, viewModelTextGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.mboundView0.setTextColor(selectedTextColor);
      ViewBindingAdapter.setBackground(this.mboundView0, selectedBackground);
    }
  }
}
