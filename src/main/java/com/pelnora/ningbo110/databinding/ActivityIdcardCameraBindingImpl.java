/*
 * Binds IdCardCameraViewModel state to the ID-card camera layout. Which card side is expected
 * picks the background drawable and the tip text, and whether a picture has been taken picks which
 * controls are shown. setViewModel and the listeners on the two ObservableBoolean fields each OR a
 * bit into mDirtyFlags and schedule a rebind. executeBindings then takes and clears those bits
 * under the lock and updates only the views whose mask matches. The bits are 0x1 when front
 * changes, 0x2 when taked changes, 0x4 when the model is replaced and 0x8 for a full invalidation.
 */
package com.pelnora.ningbo110.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;

public class ActivityIdcardCameraBindingImpl extends ActivityIdcardCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.idcard_textureview, 6);
        sViewsWithIds.put(R.id.btn_back, 7);
        sViewsWithIds.put(R.id.camera_bottom, 8);
        sViewsWithIds.put(R.id.takepic_cancel, 9);
        sViewsWithIds.put(R.id.takepic_ok, 10);
        sViewsWithIds.put(R.id.pic, 11);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shown only after a picture is taken, while mboundView1 holds the tip text and is shown only
     * before that.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public ActivityIdcardCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills the 12-entry array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityIdcardCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: front uses slot 0 and taked uses slot 1. These
        // match the updateRegistration calls and onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.TextureView) bindings[6]
            , (com.pelnora.ningbo110.widget.IndeterminateLoadingView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        // Clears the tags that mapBindings used to find the bound views, once those views are
        // stored.
        this.background.setTag(null);
        this.idcardCameraLayout.setTag(null);
        this.loading.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.takepicBtn.setTag(null);
        // setRootTag lets bind find this instance from root later. invalidateAll then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 is enough, because every mask tested in executeBindings (0xf,
                // 0xd and 0xe) contains it. It also replaces the all-ones starting value.
                mDirtyFlags = 0x8L;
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
        // Id 1 is the id that setViewModel passes to notifyPropertyChanged. Any other id returns
        // false, so the caller knows this layout has no such variable.
        if (1 == variableId) {
            setViewModel((com.pelnora.ningbo110.viewmodel.IdCardCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.IdCardCameraViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new model refreshes the background, the tip text
            // and all three visibilities together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers here match the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFront((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTaked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFront(androidx.databinding.ObservableBoolean ViewModelFront, int fieldId) {
        // An ObservableBoolean reports its own value changes with field id 0. Returning true asks
        // the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaked(androidx.databinding.ObservableBoolean ViewModelTaked, int fieldId) {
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
        // Flags are taken and cleared under the same lock the setters use. A change that lands
        // during this pass therefore sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelFrontGet = false;
        android.graphics.drawable.Drawable viewModelFrontDrawableFrontIdcard_cameraBgDrawableBackIdcard_cameraBg = null;
        java.lang.String viewModelFrontGetBoolean0ViewModelFrontFrontStringIdcardCameraFronTipViewModelFrontGetBoolean1ViewModelFrontBackStringIdcardCameraBackTipViewModelFront = null;
        androidx.databinding.ObservableBoolean viewModelFront = null;
        boolean viewModelTakedGet = false;
        androidx.databinding.ObservableBoolean viewModelTaked = null;
        int viewModelTakedMboundView1AndroidViewViewGONEMboundView2AndroidViewViewVISIBLE = 0;
        int viewModelTakedMboundView1AndroidViewViewGONEViewGONEViewVISIBLE = 0;
        int viewModelTakedVisibility = 0;
        // The model is read once, so both blocks below work on the same model even if setViewModel
        // runs during the pass.
        com.pelnora.ningbo110.viewmodel.IdCardCameraViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd combines a front change (0x1), a new model (0x4) and a full invalidation (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.front
                    viewModelFront = viewModel.getFront();
                }
                // Moves the listener in slot 0 onto the current front observable. With null the
                // old listener is dropped, so a replaced model's changes stop arriving.
                updateRegistration(0, viewModelFront);


                if (viewModelFront != null) {
                    // read viewModel.front.get()
                    viewModelFrontGet = viewModelFront.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelFrontGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
                // With no model or no front observable, viewModelFrontGet stays false, so the back
                // drawable and the back tip are used.
                if (viewModelFrontGet) {
                    viewModelFrontDrawableFrontIdcard_cameraBgDrawableBackIdcard_cameraBg = getDrawableFromResource(background, R.drawable.idcard_camera_front);
                } else {
                    viewModelFrontDrawableFrontIdcard_cameraBgDrawableBackIdcard_cameraBg = getDrawableFromResource(background, R.drawable.idcard_camera_back);
                }

                if (viewModelFrontGet) {
                    viewModelFrontGetBoolean0ViewModelFrontFrontStringIdcardCameraFronTipViewModelFrontGetBoolean1ViewModelFrontBackStringIdcardCameraBackTipViewModelFront = mboundView1.getResources().getString(R.string.idcard_camera_front_tip);
                } else {
                    viewModelFrontGetBoolean0ViewModelFrontFrontStringIdcardCameraFronTipViewModelFrontGetBoolean1ViewModelFrontBackStringIdcardCameraBackTipViewModelFront = mboundView1.getResources().getString(R.string.idcard_camera_back_tip);
                }
            }
        }
        // 0xe combines a taked change (0x2) with 0x4 and 0x8. A front-only change (0x1) skips this
        // block, and the current visibilities stay as they are.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.taked
                    viewModelTaked = viewModel.getTaked();
                }
                // Slot 1 follows the current taked observable in the same way slot 0 follows
                // front.
                updateRegistration(1, viewModelTaked);


                if (viewModelTaked != null) {
                    // read viewModel.taked.get()
                    viewModelTakedGet = viewModelTaked.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelTakedGet) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
            }

                // For example, taked true gives tip GONE, mboundView2 VISIBLE and capture button
                // GONE. Taked false, or no model, reverses all three.
                viewModelTakedMboundView1AndroidViewViewGONEMboundView2AndroidViewViewVISIBLE = viewModelTakedGet ? View.GONE : View.VISIBLE;
                viewModelTakedMboundView1AndroidViewViewGONEViewGONEViewVISIBLE = viewModelTakedGet ? View.VISIBLE : View.GONE;
            if((dirtyFlags & 0xeL) != 0) {
                if(!viewModelTakedGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                viewModelTakedVisibility = !viewModelTakedGet ? View.VISIBLE : View.GONE;
        }
        // Writes only the views whose inputs were computed above. The other views keep what an
        // earlier pass set.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.background, viewModelFrontDrawableFrontIdcard_cameraBgDrawableBackIdcard_cameraBg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelFrontGetBoolean0ViewModelFrontFrontStringIdcardCameraFronTipViewModelFrontGetBoolean1ViewModelFrontBackStringIdcardCameraBackTipViewModelFront);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView1.setVisibility(viewModelTakedMboundView1AndroidViewViewGONEMboundView2AndroidViewViewVISIBLE);
            this.mboundView2.setVisibility(viewModelTakedMboundView1AndroidViewViewGONEViewGONEViewVISIBLE);
            this.takepicBtn.setVisibility(viewModelTakedVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
