/*
 * Binds one list row to a LostChildrenMyCarmeraItemViewModel by filling three text views with
 * string resources formatted around the model's time, address and content values. Each of the
 * three ObservableField values gets a listener slot (0 content, 1 time, 2 address). Their change
 * handlers only set a bit in mDirtyFlags, as do setViewModel and invalidateAll. executeBindings
 * later takes and clears those bits under the lock, then recomputes and writes only the texts
 * whose bits are set, so a change to one field touches one view.
 */
package com.pelnora.ningbo110.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LostChildrenMyCarmeraItemViewModel;

public class ViewholderLostChildrenMyCarmeraItemBindingImpl extends ViewholderLostChildrenMyCarmeraItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 4 of the mapBindings array holds the view with this id; indexes 0 to 3 hold the
        // tagged views, which is why five slots are mapped.
        sViewsWithIds.put(R.id.imageView18, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Bit set of pending work: 0x1 content, 0x2 time, 0x4 address, 0x8 view model replaced, 0x10
     * full refresh; every access goes through synchronized (this).
     */
    private long mDirtyFlags;

    public ViewholderLostChildrenMyCarmeraItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewholderLostChildrenMyCarmeraItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable listener slots, one for each field that
        // executeBindings watches.
        super(bindingComponent, root, 3
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Starts with every bit set, but invalidateAll at the end narrows it to the full-refresh
        // bit, which still matches every mask in executeBindings.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.textView43.setTag(null);
        this.textView45.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the texts are filled even before a view model is set; with
        // no model, each format argument is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because the 0x10 bit alone is part of every mask (0x19,
            // 0x1a, 0x1c) in executeBindings, so finer bits would add nothing.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the viewModel variable; any other id is refused by returning false,
        // telling the caller this layout has no such variable.
        if (1 == variableId) {
            setViewModel((LostChildrenMyCarmeraItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LostChildrenMyCarmeraItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is part of all three masks, so a new model refreshes all three texts and
            // re-registers listeners on its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, so each
        // case maps to the field registered in that slot; unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelContent((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelAddress((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(ObservableField<String> ViewModelContent, int fieldId) {
        // Field id 0 is the whole-value change an ObservableField sends from set(); returning true
        // marks the binding dirty so a rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(ObservableField<String> ViewModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a field change that arrives
            // while binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringLostChildrenAddressTipViewModelAddress = null;
        java.lang.String viewModelAddressGet = null;
        java.lang.String androidStringLostChildrenCotentTipViewModelContent = null;
        java.lang.String viewModelContentGet = null;
        ObservableField<String> ViewModelTime = null;
        ObservableField<String> ViewModelAddress = null;
        com.pelnora.ningbo110.viewmodel.LostChildrenMyCarmeraItemViewModel ViewModel = mViewModel;
        java.lang.String viewModelTimeGet = null;
        java.lang.String androidStringLostChildrenTimeTipViewModelTime = null;
        ObservableField<String> ViewModelContent = null;

        // 0x1f is the union of all five bits; with nothing pending, the method writes nothing.
        if ((dirtyFlags & 0x1fL) != 0) {

                // Example: after ViewModel.content.set(...) only 0x1 is pending; 0x1 & 0x19 is
                // nonzero here, while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only textView45 is
                // rewritten.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.content
                            ViewModelContent = ViewModel.content;
                        }
                        // Points listener slot 0 at the current content field, so after
                        // setViewModel swaps models the old model's field no longer marks this
                        // binding dirty; a null field leaves the slot empty.
                        updateRegistration(0, ViewModelContent);

                        if (ViewModelContent != null) {
                            // read ViewModel.content.get()
                            viewModelContentGet = ViewModelContent.get();
                        }


                        // read @string/lost_children_cotent_tip
                        androidStringLostChildrenCotentTipViewModelContent = textView45.getResources().getString(R.string.lost_children_cotent_tip, viewModelContentGet);
                }
                // Same steps as the content branch, but for time: registered in slot 1 and
                // formatted with lost_children_time_tip.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.time
                            ViewModelTime = ViewModel.time;
                        }
                        updateRegistration(1, ViewModelTime);

                        if (ViewModelTime != null) {
                            // read ViewModel.time.get()
                            viewModelTimeGet = ViewModelTime.get();
                        }


                        // read @string/lost_children_time_tip
                        androidStringLostChildrenTimeTipViewModelTime = mboundView1.getResources().getString(R.string.lost_children_time_tip, viewModelTimeGet);
                }
                // Same again for address: registered in slot 2 and formatted with
                // lost_children_address_tip.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.address
                            ViewModelAddress = ViewModel.address;
                        }
                        updateRegistration(2, ViewModelAddress);

                        if (ViewModelAddress != null) {
                            // read ViewModel.address.get()
                            viewModelAddressGet = ViewModelAddress.get();
                        }


                        // read @string/lost_children_address_tip
                        androidStringLostChildrenAddressTipViewModelAddress = textView43.getResources().getString(R.string.lost_children_address_tip, viewModelAddressGet);
                }
        }
        // View writes come after all values are computed and use the same masks, so a text is set
        // only when its value was recomputed above.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, androidStringLostChildrenTimeTipViewModelTime);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.textView43, androidStringLostChildrenAddressTipViewModelAddress);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.textView45, androidStringLostChildrenCotentTipViewModelContent);
        }
    }
}
