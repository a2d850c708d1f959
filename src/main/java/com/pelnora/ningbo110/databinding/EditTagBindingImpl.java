/*
 * Binds an EditTagViewModel to a row holding a TextView label and an EditText. The label shows
 * viewModel.text, the field shows viewModel.extra, and text typed into the field is copied back
 * into viewModel.extra. Updates from model to view use dirty bits (0x1 text, 0x2 extra, 0x4 new
 * view model, 0x8 full refresh) that setViewModel, invalidateAll and the observable callbacks set
 * and executeBindings consumes. The reverse direction runs through
 * mboundView2androidTextAttrChanged, which executeBindings installs on the EditText only during a
 * full refresh. viewModel.textWatcher is handed to ViewBindingAdapters.addTextWatcher whenever the
 * model is replaced or everything is refreshed.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.viewmodel.EditTagViewModel;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

public class EditTagBindingImpl extends EditTagBinding {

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
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final EditText mboundView2;
  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          java.lang.String viewModelExtraGet = TextViewBindingAdapter.getTextString(mboundView2);
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.pelnora.ningbo110.viewmodel.EditTagViewModel viewModel = mViewModel;

          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              // viewModel.extra != null
              boolean viewModelExtraJavaLangObjectNull = false;
              // viewModel.extra
              androidx.databinding.ObservableField<java.lang.String> viewModelExtra = viewModel.extra;

              viewModelExtraJavaLangObjectNull = (viewModelExtra) != (null);
              if (viewModelExtraJavaLangObjectNull) {




                  // Setting extra fires onChangeViewModelExtra, so a rebind writes the same string
                  // back to the EditText. The adapter's setText leaves the view alone when the
                  // content is unchanged, which keeps this from looping.
                  viewModelExtra.set(((java.lang.String) (viewModelExtraGet)));
              }
          }
      }
  };
  // dirty flag
  private  long mDirtyFlags = -1L;

  public EditTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three views are collected: the root LinearLayout, the label and the EditText, at bindings 0,
    // 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private EditTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots are reserved: 0 for viewModel.text and 1 for viewModel.extra.
    super(bindingComponent, root, 2);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only this path sets 0x8, and 0x8 is the one bit that installs the inverse listener at
        // the end of executeBindings.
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
      // Only id 1 is accepted. Other ids return false and change nothing.
      if (1 == variableId) {
        setViewModel((com.pelnora.ningbo110.viewmodel.EditTagViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable EditTagViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is in the 0xd, 0xe and 0xc masks, so a new model refreshes both views, re-registers
      // both slots and re-reads textWatcher.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelText((androidx.databinding.ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelExtra((androidx.databinding.ObservableField<String>) object, fieldId);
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
  private boolean onChangeViewModelExtra(androidx.databinding.ObservableField<String> ViewModelExtra, int fieldId) {
    // Field id 0 is what a set on the ObservableField reports. Returning true makes the base class
    // schedule a rebind.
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
      // The clear happens under the lock so that edits landing during this pass set new bits for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
    java.lang.String viewModelTextGet = null;
    android.text.TextWatcher viewModelTextWatcher = null;
    com.pelnora.ningbo110.viewmodel.EditTagViewModel viewModel = mViewModel;
    androidx.databinding.ObservableField<java.lang.String> viewModelExtra = null;
    java.lang.String viewModelExtraGet = null;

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
      // read viewModel.extra
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          // read viewModel.extra
          viewModelExtra = viewModel.extra;
        }
        // A null here drops the listener on the previous model's extra field.
        updateRegistration(1, viewModelExtra);
        if (viewModelExtra != null) {
          // read viewModel.extra.get()
          viewModelExtraGet = viewModelExtra.get();
        }
      }
        // 0xc covers only model replacement and full refresh, so changes to text or extra never
        // re-read textWatcher.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                // read viewModel.textWatcher
                viewModelTextWatcher = viewModel.textWatcher;
            }
        }
    }
    // Example: typing sets extra, giving flags 0x2. That value misses both 0xd and 0xc, so of the
    // view updates only the EditText's setText runs.
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, viewModelTextGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, viewModelExtraGet);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // Given null when no view model is set.
      ViewBindingAdapters.addTextWatcher(this.mboundView2, viewModelTextWatcher);
    }
    // On the first pass the EditText receives its text before this listener is attached, so the
    // initial value is not written back into extra.
    if ((dirtyFlags & 0x8L) != 0) {
      // two-way binding: push edits of the field back into viewModel.extra
      TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
    }
  }
}
