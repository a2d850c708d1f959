/*
 * Concrete binding that connects the move-car suggestion layout's eleven views to a
 * MoveCarSuggestionViewModel. Setting the model, a change to its extra text field, or a change to
 * its imagePaths list sets bits in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and refreshes only the views whose inputs changed. Three photo slots show
 * the first three image paths, the add button hides once three are present, and the commit button
 * dims while the list is empty. Typed text flows back into extra through an inverse listener, and
 * four small listener stubs forward clicks to the model's handlers.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.viewmodel.MoveCarSuggestionViewModel;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FragmentMovecarSuggestionBindingImpl extends FragmentMovecarSuggestionBinding {

  /**
   * Both tables are null because the layout has no included layouts and no id-only views, so
   * mapBindings fills the bindings array solely from the views the layout marks for binding.
   */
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
  /**
   * Each mboundViewN holds entry N of the bindings array. From the bindings below: 1 is close, 3
   * to 5 are photo slots, 6 is add photo, 7 is the tag flow, 8 is the text entry, 9 is the length
   * counter and 10 is commit.
   */
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final TextView mboundView10;
  @NonNull
  private final LinearLayout mboundView2;
  @NonNull
  private final ImageView mboundView3;
  @NonNull
  private final ImageView mboundView4;
  @NonNull
  private final ImageView mboundView5;
  @NonNull
  private final ImageView mboundView6;
  @NonNull
  private final TagFlowLayout mboundView7;
  @NonNull
  private final EditText mboundView8;
  @NonNull
  private final TextView mboundView9;
  // variables
  private OnClickListenerImpl mViewModelOnCommitAndroidViewViewOnClickListener;
  /**
   * Each stub is created the first time a non-null model is bound and afterwards only re-pointed
   * through setValue, so later rebinds reuse the same listener objects.
   */
  private OnClickListenerImpl1 mViewModelOnAddPhotoAndroidViewViewOnClickListener;
  private OnClickListenerImpl2 mViewModelOnDeletePhotoAndroidViewViewOnClickListener;
  private OnClickListenerImpl3 mViewModelOnCloseAndroidViewViewOnClickListener;
  // Inverse Binding Event Handlers
  private InverseBindingListener editTextAttrChanged = new InverseBindingListener() {
    // Runs when the text of mboundView8 changes and copies that text into viewModel.extra. It does
    // nothing when no model is bound or when the model's extra field is null.
    @Override
    public void onChange() {
      // Inverse of viewModel.extra.get()
      //         is viewModel.extra.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView8);
      // viewModel.extra != null
      boolean viewModelExtraJavaLangObjectNull = false;
      // viewModel.extra
      androidx.databinding.ObservableField<java.lang.String> viewModelExtra = null;
      // viewModel
      MoveCarSuggestionViewModel viewModel = mViewModel;



      // One boolean is reused for two checks: first whether a model is bound, then whether its
      // extra field exists.
      viewModelExtraJavaLangObjectNull = (viewModel) != (null);
      if (viewModelExtraJavaLangObjectNull) {




        viewModelExtra = viewModel.extra;

        viewModelExtraJavaLangObjectNull = (viewModelExtra) != (null);
        if (viewModelExtraJavaLangObjectNull) {




          // Setting extra reaches onChangeViewModelExtra through observation slot 0, which marks
          // bit 0x1 and schedules a refresh of the text and counter.
          viewModelExtra.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  // Constructor
  public FragmentMovecarSuggestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven is the number of bound views, so mapBindings returns an array indexed 0 through 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentMovecarSuggestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed local fields are declared here: slot 0 for extra and slot 1 for imagePaths,
    // which match the cases in onFieldChange.
    super(bindingComponent, root, 2
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The views have already been located, so their tags are reset to null.
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (TextView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (ImageView) bindings[3];
    // Unlike the other views, the three photo slots keep the tags "0", "1" and "2". They share one
    // delete listener, so the tag is what tells the slots apart on the view itself.
    this.mboundView3.setTag("0");
    this.mboundView4 = (ImageView) bindings[4];
    this.mboundView4.setTag("1");
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag("2");
    this.mboundView6 = (ImageView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TagFlowLayout) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (EditText) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    // Attaches this binding to the root view so that a later bind on the same view can find it.
    setRootTag(root);
    // Sets the full-rebind bit, so the first executeBindings pass fills every view and installs
    // the text watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x8 drops any other pending bits, and no information is lost. Each mask tested
        // in executeBindings (0xc, 0xd, 0xe and 0x8) contains 0x8, so every view is refreshed.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the initial all-ones value before the first invalidateAll, counts
        // as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 1, the view model, is accepted. Any other id leaves the binding untouched
    // and returns false.
    if (1 == variableId) {
      setViewModel((MoveCarSuggestionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MoveCarSuggestionViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 means the model itself was replaced. Because the masks 0xc, 0xd and 0xe all
      // contain it, listeners, text and photos are all rebound.
      mDirtyFlags |= 0x4L;
    }
    // Notifies observers of this binding that property 1, the view model, changed; the request for
    // a rebind follows.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 for extra and 1 for imagePaths. An
    // unknown slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelExtra((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelImagePaths((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * The change is acted on only when the observable reports fieldId 0. In that case bit 0x1 is set
   * and true is returned so that a rebind is requested.
   */
  private boolean onChangeViewModelExtra(androidx.databinding.ObservableField<java.lang.String> ViewModelExtra, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule as for extra: a list change reported with fieldId 0 sets bit 0x2.
   */
  private boolean onChangeViewModelImagePaths(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelImagePaths, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Recomputes the values that depend on the taken dirty bits, then writes them to the views. Each
   * group of views is written only if its mask overlaps the bits that were taken.
   */
  @Override
  protected void executeBindings() {
    // The flags are read and cleared together under the lock. A change that arrives during this
    // pass then sets fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // viewModel.extra
    androidx.databinding.ObservableField<java.lang.String> viewModelExtra = null;
    // viewModel.imagePaths.size()
    int viewModelImagePathsSize = 0;
    // viewModel.imagePaths.size() < 2
    boolean viewModelImagePathsSizeLessThan2 = false;
    // viewModel.imagePaths.size() < 3
    boolean viewModelImagePathsSizeLessThan3 = false;
    // viewModel.imagePaths.size() < 3 ? View.VISIBLE : View.GONE
    int viewModelImagePathsSizeLessThan3ViewVISIBLEViewGONE = 0;
    // viewModel.imagePaths.size() < 3 ? View.GONE : View.VISIBLE
    int viewModelImagePathsSizeLessThan3ViewGONEViewVISIBLE = 0;
    // viewModel.imagePaths.size() > 0
    boolean viewModelImagePathsSizeGreaterThan0 = false;
    // viewModel.imagePaths.get(2)
    java.lang.String viewModelImagePathsGet2 = null;
    // viewModel
    MoveCarSuggestionViewModel viewModel = mViewModel;
    // viewModel.imagePaths
    androidx.databinding.ObservableArrayList<java.lang.String> viewModelImagePaths = null;
    // viewModel.imagePaths.size() < 1
    boolean viewModelImagePathsSizeLessThan1 = false;
    // viewModel.imagePaths.size() < 1 ? View.GONE : View.VISIBLE
    int viewModelImagePathsSizeLessThan1ViewGONEViewVISIBLE = 0;
    // viewModel.imagePaths.size() > 0 ? viewModel.imagePaths.get(0) : null
    java.lang.String viewModelImagePathsSizeGreaterThan0ViewModelImagePathsGet0JavaLangObjectNull = null;
    // viewModel.imagePaths.size() > 2 ? viewModel.imagePaths.get(2) : null
    java.lang.String viewModelImagePathsSizeGreaterThan2ViewModelImagePathsGet2JavaLangObjectNull = null;
    // viewModel.imagePaths.size() > 1 ? viewModel.imagePaths.get(1) : null
    java.lang.String viewModelImagePathsSizeGreaterThan1ViewModelImagePathsGet1JavaLangObjectNull = null;
    // viewModel.imagePaths.size() < 2 ? View.GONE : View.VISIBLE
    int viewModelImagePathsSizeLessThan2ViewGONEViewVISIBLE = 0;
    // viewModel.extra.get()
    java.lang.String viewModelExtraGet = null;
    // viewModel.imagePaths.size() > 2
    boolean viewModelImagePathsSizeGreaterThan2 = false;
    // viewModel.imagePaths.size() > 1
    boolean viewModelImagePathsSizeGreaterThan1 = false;
    // viewModel.imagePaths.get(0)
    java.lang.String viewModelImagePathsGet0 = null;
    // viewModel.imagePaths.get(1)
    java.lang.String viewModelImagePathsGet1 = null;
    // viewModel.extra.get().length()
    int viewModelExtraGetLength = 0;
    // viewModel.extra.get().length() + "/100"
    java.lang.String viewModelExtraGetLengthViewModelExtraGetLength100 = null;
    // viewModel.clickListener
    TagFlowLayout.OnTagClickListener viewModelClickListener = null;
    // viewModel.selectListener
    TagFlowLayout.OnSelectListener viewModelSelectListener = null;
    // viewModel.tagAdapter
    TagAdapter<String> viewModelTagAdapter = null;
    // viewModel.imagePaths.size() > 0 ? 1.0f : 0.5f
    float viewModelImagePathsSizeGreaterThan0Float10fFloat05f = 0.0f;
    // viewModel.onCommit(view)
    android.view.View.OnClickListener viewModelOnCommitAndroidViewViewOnClickListener = null;
    // viewModel.onAddPhoto(view)
    android.view.View.OnClickListener viewModelOnAddPhotoAndroidViewViewOnClickListener = null;
    // viewModel.onDeletePhoto(view)
    android.view.View.OnClickListener viewModelOnDeletePhotoAndroidViewViewOnClickListener = null;
    // viewModel.onClose(view)
    android.view.View.OnClickListener viewModelOnCloseAndroidViewViewOnClickListener = null;

    // Mask 0xf covers the four low bits. If none is set, every derived value stays at its default.
    if ((dirtyFlags & 0xfL) != 0) {



        // Mask 0xc means the model was replaced or a full rebind is due. With a null model, all
        // listeners, the adapter and the stubs stay null, and the views receive null.
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.clickListener
                    viewModelClickListener = viewModel.clickListener;
                    // read viewModel.selectListener
                    viewModelSelectListener = viewModel.selectListener;
                    // read viewModel.tagAdapter
                    viewModelTagAdapter = viewModel.tagAdapter;
                }


                // setValue returns the stub only for a non-null model, and this block runs only
                // when the model is non-null, so each local ends up holding its stub.
                if (viewModel != null) {
                    // read viewModel::onCommit
                    viewModelOnCommitAndroidViewViewOnClickListener = (((mViewModelOnCommitAndroidViewViewOnClickListener == null) ? (mViewModelOnCommitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCommitAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onAddPhoto
                    viewModelOnAddPhotoAndroidViewViewOnClickListener = (((mViewModelOnAddPhotoAndroidViewViewOnClickListener == null) ? (mViewModelOnAddPhotoAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnAddPhotoAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onDeletePhoto
                    viewModelOnDeletePhotoAndroidViewViewOnClickListener = (((mViewModelOnDeletePhotoAndroidViewViewOnClickListener == null) ? (mViewModelOnDeletePhotoAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnDeletePhotoAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClose
                    viewModelOnCloseAndroidViewViewOnClickListener = (((mViewModelOnCloseAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnCloseAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // Mask 0xd covers a change to extra, a new model or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.extra
                    viewModelExtra = viewModel.extra;
                }
                // Moves observation slot 0 to the current extra field, or clears the slot when
                // there is none, so that later edits to extra reach onChangeViewModelExtra.
                updateRegistration(0, viewModelExtra);


                if (viewModelExtra != null) {
                    // read viewModel.extra.get()
                    viewModelExtraGet = viewModelExtra.get();
                }


                // Null text counts as length 0. Missing text therefore shows "0/100", while "abc"
                // shows "3/100".
                if (viewModelExtraGet != null) {
                    // read viewModel.extra.get().length()
                    viewModelExtraGetLength = viewModelExtraGet.length();
                }


                // read viewModel.extra.get().length() + "/100"
                viewModelExtraGetLengthViewModelExtraGetLength100 = (viewModelExtraGetLength) + ("/100");
        }
        // Mask 0xe covers a list change, a new model or a full rebind.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.imagePaths
                    viewModelImagePaths = viewModel.imagePaths;
                }
                // Moves observation slot 1 to the current list, so that additions and removals
                // reach onChangeViewModelImagePaths.
                updateRegistration(1, viewModelImagePaths);


                // Size stays 0 when either the model or the list is null. All photo slots are then
                // hidden, the add button is visible, and commit is drawn at alpha 0.5.
                if (viewModelImagePaths != null) {
                    // read viewModel.imagePaths.size()
                    viewModelImagePathsSize = viewModelImagePaths.size();
                }


                // read viewModel.imagePaths.size() < 1
                viewModelImagePathsSizeLessThan1 = (viewModelImagePathsSize) < (1);
                // read viewModel.imagePaths.size() > 0 ? 1.0f : 0.5f
                viewModelImagePathsSizeGreaterThan0Float10fFloat05f = (((viewModelImagePathsSize) > (0)) ? (1.0f) : (0.5f));
                // read viewModel.imagePaths.size() < 3
                viewModelImagePathsSizeLessThan3 = (viewModelImagePathsSize) < (3);
                // read viewModel.imagePaths.size() < 3 ? View.VISIBLE : View.GONE
                viewModelImagePathsSizeLessThan3ViewVISIBLEViewGONE = ((viewModelImagePathsSizeLessThan3) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.imagePaths.size() < 3 ? View.GONE : View.VISIBLE
                viewModelImagePathsSizeLessThan3ViewGONEViewVISIBLE = ((viewModelImagePathsSizeLessThan3) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.imagePaths.size() > 1
                viewModelImagePathsSizeGreaterThan1 = (viewModelImagePathsSize) > (1);
                // read viewModel.imagePaths.size() < 2
                viewModelImagePathsSizeLessThan2 = (viewModelImagePathsSize) < (2);
                // read viewModel.imagePaths.size() > 0
                viewModelImagePathsSizeGreaterThan0 = (viewModelImagePathsSize) > (0);
                // read viewModel.imagePaths.size() > 2
                viewModelImagePathsSizeGreaterThan2 = (viewModelImagePathsSize) > (2);
                // The high bits set here are written only into the local copy. Of them, only 0x80,
                // 0x8000 and 0x2000 are tested below, and each guards get(0), get(1) or get(2).
                // Example with size 2: 0x80 and 0x8000 are set but 0x2000 is not, so indexes 0 and
                // 1 are read and index 2 is never read.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelImagePathsSizeLessThan1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelImagePathsSizeLessThan3) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelImagePathsSizeGreaterThan1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelImagePathsSizeLessThan2) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelImagePathsSizeGreaterThan0) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelImagePathsSizeGreaterThan2) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.imagePaths.size() < 1 ? View.GONE : View.VISIBLE
                viewModelImagePathsSizeLessThan1ViewGONEViewVISIBLE = ((viewModelImagePathsSizeLessThan1) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.imagePaths.size() < 2 ? View.GONE : View.VISIBLE
                viewModelImagePathsSizeLessThan2ViewGONEViewVISIBLE = ((viewModelImagePathsSizeLessThan2) ? (View.GONE) : (View.VISIBLE));
        }
        // Bit 0x2000 is set only when the size is above 2, so get(2) runs only when index 2
        // exists.
        if ((dirtyFlags & 0x2000L) != 0) {


                if (viewModelImagePaths != null) {
                    // read viewModel.imagePaths.get(2)
                    viewModelImagePathsGet2 = viewModelImagePaths.get(2);
                }
        }
        // Bit 0x8000 is set only when the size is above 1, so get(1) runs only when index 1
        // exists.
        if ((dirtyFlags & 0x8000L) != 0) {


                if (viewModelImagePaths != null) {
                    // read viewModel.imagePaths.get(1)
                    viewModelImagePathsGet1 = viewModelImagePaths.get(1);
                }
        }
        // Bit 0x80 is set only when the size is above 0, so get(0) runs only on a non-empty list.
        if ((dirtyFlags & 0x80L) != 0) {


                if (viewModelImagePaths != null) {
                    // read viewModel.imagePaths.get(0)
                    viewModelImagePathsGet0 = viewModelImagePaths.get(0);
                }
        }
        // If a read was skipped, its size test is false, so that slot's path becomes null.
        if ((dirtyFlags & 0xeL) != 0) {



                // read viewModel.imagePaths.size() > 0 ? viewModel.imagePaths.get(0) : null
                viewModelImagePathsSizeGreaterThan0ViewModelImagePathsGet0JavaLangObjectNull = ((viewModelImagePathsSizeGreaterThan0) ? (viewModelImagePathsGet0) : (null));
                // read viewModel.imagePaths.size() > 1 ? viewModel.imagePaths.get(1) : null
                viewModelImagePathsSizeGreaterThan1ViewModelImagePathsGet1JavaLangObjectNull = ((viewModelImagePathsSizeGreaterThan1) ? (viewModelImagePathsGet1) : (null));
                // read viewModel.imagePaths.size() > 2 ? viewModel.imagePaths.get(2) : null
                viewModelImagePathsSizeGreaterThan2ViewModelImagePathsGet2JavaLangObjectNull = ((viewModelImagePathsSizeGreaterThan2) ? (viewModelImagePathsGet2) : (null));
        }
    }
    // The three photo slots share the delete listener. The tag adapter and both listeners for the
    // tag flow are passed to the app's binding adapters.
    if ((dirtyFlags & 0xcL) != 0) {

        this.mboundView1.setOnClickListener(viewModelOnCloseAndroidViewViewOnClickListener);
        this.mboundView10.setOnClickListener(viewModelOnCommitAndroidViewViewOnClickListener);
        this.mboundView3.setOnClickListener(viewModelOnDeletePhotoAndroidViewViewOnClickListener);
        this.mboundView4.setOnClickListener(viewModelOnDeletePhotoAndroidViewViewOnClickListener);
        this.mboundView5.setOnClickListener(viewModelOnDeletePhotoAndroidViewViewOnClickListener);
        this.mboundView6.setOnClickListener(viewModelOnAddPhotoAndroidViewViewOnClickListener);
        com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setTagAdapter(this.mboundView7, viewModelTagAdapter);
        com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setTagClickListener(this.mboundView7, viewModelClickListener);
        com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.setTagSelectListener(this.mboundView7, viewModelSelectListener);
    }
    // Example with size 1: slot 3 is visible and loads path 0, slots 4 and 5 are gone and receive
    // null, add stays visible, and commit is at alpha 1.0. With size 3, all three slots show and
    // the add button is gone.
    if ((dirtyFlags & 0xeL) != 0) {

        // View.setAlpha exists from API level 11, hence the build-SDK check.
        if(getBuildSdkInt() >= 11) {
            this.mboundView10.setAlpha(viewModelImagePathsSizeGreaterThan0Float10fFloat05f);
        }
        this.mboundView3.setVisibility(viewModelImagePathsSizeLessThan1ViewGONEViewVISIBLE);
        com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.loadImage(this.mboundView3, viewModelImagePathsSizeGreaterThan0ViewModelImagePathsGet0JavaLangObjectNull);
        this.mboundView4.setVisibility(viewModelImagePathsSizeLessThan2ViewGONEViewVISIBLE);
        com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.loadImage(this.mboundView4, viewModelImagePathsSizeGreaterThan1ViewModelImagePathsGet1JavaLangObjectNull);
        this.mboundView5.setVisibility(viewModelImagePathsSizeLessThan3ViewGONEViewVISIBLE);
        com.pelnora.ningbo110.viewmodel.ViewBindingAdapters.loadImage(this.mboundView5, viewModelImagePathsSizeGreaterThan2ViewModelImagePathsGet2JavaLangObjectNull);
        this.mboundView6.setVisibility(viewModelImagePathsSizeLessThan3ViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // TextViewBindingAdapter.setText leaves the view untouched when its content already
        // matches, so writing back text the user just typed does not reset the field.
        TextViewBindingAdapter.setText(this.mboundView8, viewModelExtraGet);
        TextViewBindingAdapter.setText(this.mboundView9, viewModelExtraGetLengthViewModelExtraGetLength100);
    }
    // Runs only when a full rebind is pending, as after construction. It installs the watcher that
    // sends edits to editTextAttrChanged.
    if ((dirtyFlags & 0x8L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, editTextAttrChanged);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl3 implements View.OnClickListener {
    private MoveCarSuggestionViewModel value;

    /**
     * Returns null for a null model, so the bound view receives no listener instead of one that
     * would call into an absent model.
     */
    public OnClickListenerImpl3 setValue(MoveCarSuggestionViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // Forwards the click, along with the clicked view, to the model's onClose.
      this.value.onClose(arg0);
    }
  }
  public static class OnClickListenerImpl2 implements View.OnClickListener {
    private MoveCarSuggestionViewModel value;

    /**
     * Same null rule as the other stubs; used for all three photo slots.
     */
    public OnClickListenerImpl2 setValue(MoveCarSuggestionViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // The clicked view is passed on, so the model receives whichever photo slot was tapped.
      this.value.onDeletePhoto(arg0);
    }
  }
  public static class OnClickListenerImpl1 implements View.OnClickListener {
    private MoveCarSuggestionViewModel value;

    /**
     * Same null rule as the other stubs; used for the add-photo view.
     */
    public OnClickListenerImpl1 setValue(MoveCarSuggestionViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onAddPhoto(arg0);
    }
  }
  public static class OnClickListenerImpl implements View.OnClickListener {
    private MoveCarSuggestionViewModel value;

    /**
     * Same null rule as the other stubs; used for the commit view.
     */
    public OnClickListenerImpl setValue(MoveCarSuggestionViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // Commit clicks always reach onCommit, even when the view is dimmed to alpha 0.5, because
      // the alpha only changes how the view looks.
      this.value.onCommit(arg0);
    }
  }
  // dirty flag
  // 0x1: viewModel.extra, 0x2: viewModel.imagePaths, 0x4: viewModel, 0x8: full rebind;
  // higher bits record which branch of each imagePaths size check was taken
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
