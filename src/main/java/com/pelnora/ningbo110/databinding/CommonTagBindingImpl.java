/*
 * Drives the public tag TextView from a CommonTagViewModel: its text comes from viewModel.text,
 * and its text color and background come from viewModel.selected. setViewModel, invalidateAll and
 * the two observable callbacks OR bits into mDirtyFlags (0x1 text, 0x2 selected, 0x4 new view
 * model, 0x8 full refresh) and then request a rebind. executeBindings swaps the bits out under the
 * lock, re-reads and re-registers only the observables those bits touch, and applies the results
 * to the tag.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.CommonTagViewModel;

public class CommonTagBindingImpl extends CommonTagBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // dirty flag
  private  long mDirtyFlags = -1L;

  public CommonTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One view is collected from the layout, the TextView at the root, and it is passed on as
    // bindings[0].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private CommonTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two listener slots are reserved: 0 for viewModel.text and 1 for viewModel.selected, matching
    // the cases in onFieldChange.
    super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[0]);
    this.tag.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 lies in both the 0xd and 0xe masks, so a full refresh rewrites the text, color and
        // background.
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
      // Only variable id 1 is accepted. For any other id nothing changes and false is returned.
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
      // Bit 0x4 also passes both masks, so a new or null view model triggers a complete re-read
      // and moves the listeners off the old model.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each cast matches its slot: slot 0 was registered with the text field and slot 1 with the
    // selected flag.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelText((androidx.databinding.ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelText(androidx.databinding.ObservableField<String> ViewModelText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
    // Only field id 0, the id a set on the observable reports, marks the styling dirty. Returning
    // true makes the base class schedule executeBindings.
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
      // The read and clear happen under the same lock the setters use, so bits set while this pass
      // runs survive for the next one.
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
        // Passing null when the model or its field is missing unregisters whatever slot 1 watched
        // before.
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


        // Example: selected true gives tag_green_bg2 with theme-colored text. Selected false, or a
        // missing model or field (viewModelSelectedGet stays false), gives tag_gray_bg with gray6
        // text.
        selectedBackground = getDrawableFromResource(tag, viewModelSelectedGet ? R.drawable.tag_green_bg2 : R.drawable.tag_gray_bg);
        selectedTextColor = getColorFromResource(tag, viewModelSelectedGet ? R.color.theme : R.color.gray6);
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.tag, viewModelTextGet);
    }
    // Color and background are written only when 0x2, 0x4 or 0x8 is set, so a text-only change
    // (flags 0x1) leaves them alone.
    if ((dirtyFlags & 0xeL) != 0) {
      this.tag.setTextColor(selectedTextColor);
      ViewBindingAdapter.setBackground(this.tag, selectedBackground);
    }
  }
}
