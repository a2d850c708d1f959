/*
 * Binds a MoveCarBindViewModel to a fixed set of views and routes their input back to it. Five
 * observable view-model fields (bind, person, number, selected, car) drive text colours,
 * backgrounds, left drawables, visibilities, an alpha and the EditText's text. A change to one of
 * them arrives in onFieldChange and sets one bit in mDirtyFlags, while setViewModel and
 * invalidateAll set bits 32 and 64; requestRebind then leads to executeBindings. executeBindings
 * snapshots and clears the flags, reads only the fields whose masks are hit, re-registers the
 * observables and writes the views. Six InternalClickListener instances call
 * _internalCallbackOnClick by id, and an InverseBindingListener copies typed text into number.
 */
package com.pelnora.ningbo110.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.ui.listener.InternalClickListener;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.MoveCarBindViewModel;

/**
 * Implements ClickCallback so each InternalClickListener created below can hand its click back
 * here with its id.
 */
public class FragmentMovecarBindBindingImpl extends FragmentMovecarBindBinding implements InternalClickListener.ClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	private final TextView mboundView1;
	@NonNull
	private final TextView mboundView10;
	@NonNull
	private final TextView mboundView11;
	@NonNull
	private final TextView mboundView2;
	@NonNull
	private final FrameLayout mboundView3;
	@NonNull
	private final TextView mboundView4;
	@NonNull
	private final RelativeLayout mboundView5;
	@NonNull
	private final TextView mboundView6;
	@NonNull
	private final TextView mboundView7;
	@NonNull
	private final EditText mboundView8;
	@NonNull
	private final LinearLayout mboundView9;
	/**
	 * Click listeners built in the constructor with ids 1–6: mCallback29 is id 1, 30 is 2, 31 is
	 * 3, 32 is 4, 33 is 5 and 34 is 6.
	 */
	@Nullable
	private final View.OnClickListener mCallback30;
	@Nullable
	private final View.OnClickListener mCallback32;
	@Nullable
	private final View.OnClickListener mCallback31;
	@Nullable
	private final View.OnClickListener mCallback33;
	@Nullable
	private final View.OnClickListener mCallback29;
	@Nullable
	private final View.OnClickListener mCallback34;
	/**
	 * Two-way half of the EditText binding, attached once in executeBindings under bit 64.
	 */
	private InverseBindingListener mboundView8androidTextAttrChanged;
	/**
	 * Bit layout: 1 bind, 2 person, 4 number, 8 selected, 16 car, 32 view model replaced, 64 full
	 * rebind; higher bits are set only inside executeBindings on its local copy.
	 */
	private long mDirtyFlags;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.movecar_bind_img, 12);
		sViewsWithIds.put(R.id.movecar_bind_title, 13);
		sViewsWithIds.put(R.id.movecar_tryout_content, 14);
	}

	private FragmentMovecarBindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 5 is the count of observable slots, ids 0–4, used by updateRegistration and
		// onFieldChange.
		super(bindingComponent, root, 5, (ImageView) bindings[12], (TextView) bindings[13], (TextView) bindings[14]);
		this.mboundView8androidTextAttrChanged = new InverseBindingListener() {
			@Override
			public void onChange() {
				// Copies the typed text into number; nothing is written when the view model or its
				// number field is null, so the edit stays only in the view.
				String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView8);
				MoveCarBindViewModel viewModel = mViewModel;
				boolean viewModelNotNull = viewModel != null;
				if(viewModelNotNull) {
					ObservableField<String> viewModelNumber = viewModel.number;
					boolean numberNotNull = viewModelNumber == null ? false : true;
					if(numberNotNull) {
						viewModelNumber.set(callbackArg_0);
					}
				}

			}
		};
		// Overwritten with 64 by invalidateAll at the end of the constructor.
		this.mDirtyFlags = -1;
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (TextView) bindings[1];
		this.mboundView1.setTag(null);
		this.mboundView10 = (TextView) bindings[10];
		this.mboundView10.setTag(null);
		this.mboundView11 = (TextView) bindings[11];
		this.mboundView11.setTag(null);
		this.mboundView2 = (TextView) bindings[2];
		this.mboundView2.setTag(null);
		this.mboundView3 = (FrameLayout) bindings[3];
		this.mboundView3.setTag(null);
		this.mboundView4 = (TextView) bindings[4];
		this.mboundView4.setTag(null);
		this.mboundView5 = (RelativeLayout) bindings[5];
		this.mboundView5.setTag(null);
		this.mboundView6 = (TextView) bindings[6];
		this.mboundView6.setTag(null);
		this.mboundView7 = (TextView) bindings[7];
		this.mboundView7.setTag(null);
		this.mboundView8 = (EditText) bindings[8];
		this.mboundView8.setTag(null);
		this.mboundView9 = (LinearLayout) bindings[9];
		this.mboundView9.setTag(null);
		this.setRootTag(root);
		this.mCallback30 = new InternalClickListener(this, 2);
		this.mCallback32 = new InternalClickListener(this, 4);
		this.mCallback31 = new InternalClickListener(this, 3);
		this.mCallback33 = new InternalClickListener(this, 5);
		this.mCallback29 = new InternalClickListener(this, 1);
		this.mCallback34 = new InternalClickListener(this, 6);
		// Forces the first executeBindings to run every block, because bit 64 is in every mask it
		// tests.
		this.invalidateAll();
	}

	public FragmentMovecarBindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 15 is the size of the bindings array, slots 0 to 14.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs, since bit 64 alone already selects every block in
			// executeBindings.
			this.mDirtyFlags = 64;
		}

		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(this.mDirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only variable id 1, the view model, is accepted; any other id returns false, and a
		// non-MoveCarBindViewModel value fails the cast.
		if(1 == variableId) {
			this.setViewModel((MoveCarBindViewModel) variable);
		} else {
			variableSet = false;
		}

		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable MoveCarBindViewModel viewModel) {
		// Sets only bit 32; the old observables stay registered until executeBindings calls
		// updateRegistration with the new model's fields.
		this.mViewModel = viewModel;
		synchronized(this) {
			this.mDirtyFlags |= 32;
		}

		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
		// localFieldId is the slot passed to updateRegistration: 0 bind, 1 person, 2 number, 3
		// selected, 4 car; each handler marks the matching dirty bit.
		switch(localFieldId) {
		case 0:
			return this.onChangeViewModelBind((ObservableBoolean) observable, fieldId);
		case 1:
			return this.onChangeViewModelPerson((ObservableBoolean) observable, fieldId);
		case 2:
			return this.onChangeViewModelNumber((ObservableField<String>) observable, fieldId);
		case 3:
			return this.onChangeViewModelSelected((ObservableBoolean) observable, fieldId);
		case 4:
			return this.onChangeViewModelCar((ObservableField<String>) observable, fieldId);
		default:
			return false;
		}
	}

	private boolean onChangeViewModelBind(ObservableBoolean bind, int fieldId) {
		// Only fieldId 0 marks the field dirty and returns true; any other id returns false and
		// asks for no rebind.
		if(fieldId == 0) {
			synchronized(this) {
				this.mDirtyFlags |= 1;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onChangeViewModelPerson(ObservableBoolean person, int fieldId) {
		if(fieldId == 0) {
			synchronized(this) {
				this.mDirtyFlags |= 2;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onChangeViewModelNumber(ObservableField<String> number, int fieldId) {
		if(fieldId == 0) {
			synchronized(this) {
				this.mDirtyFlags |= 4;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onChangeViewModelSelected(ObservableBoolean selected, int fieldId) {
		if(fieldId == 0) {
			synchronized(this) {
				this.mDirtyFlags |= 8;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onChangeViewModelCar(ObservableField<String> car, int fieldId) {
		if(fieldId == 0) {
			synchronized(this) {
				this.mDirtyFlags |= 16;
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// Clearing under the lock means a change that lands while bindings run sets fresh bits
			// and is handled on the next pass.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}

		Drawable personDrawable7 = null;
		ObservableBoolean viewModelBind = null;
		ObservableBoolean viewModelPerson = null;
		int bindVisibility = 0;
		boolean selectedValue = false;
		boolean bindValue = false;
		boolean bindNotValue = false;
		String numberValue = null;
		int bindColor2 = 0;
		String carValue = null;
		boolean personValue = false;
		Drawable personDrawable6 = null;
		ObservableField<String> viewModelNumber = null;
		ObservableBoolean viewModelSelected = null;
		int bindSelectedColor1 = 0;
		Drawable bindSelectedDrawable1 = null;
		Drawable bindDrawable2 = null;
		String tipText = null;
		int bindVisibilityInverse = 0;
		int selectedVisibility = 0;
		ObservableField<String> viewModelCar = null;
		boolean numberEmpty = false;
		MoveCarBindViewModel viewModel = this.mViewModel;
		float numberAlpha = 0.0F;
		// 127 is the OR of all seven low bits; each sub-mask below is one field's bit plus 32 and
		// 64.
		if((dirtyFlags & 127L) != 0L) {
			int goneVisibility = 8;
			// 105 is 64|32|8|1: bind is read when it, selected, the view model or everything
			// changed, because the first text view's style needs bind as well as selected.
			if((dirtyFlags & 105L) != 0L) {
				if(viewModel != null) {
					viewModelBind = viewModel.bind;
				}

				// Registering again on each read moves the listener to the current model's field,
				// or removes it when the field is null.
				this.updateRegistration(0, viewModelBind);
				if(viewModelBind != null) {
					bindValue = viewModelBind.get();
				}

				if((dirtyFlags & 97L) != 0L) {
					if(bindValue) {
						dirtyFlags |= 1024L | 65536L | 16777216L;
					} else {
						dirtyFlags |= 512L | 32768L | 8388608L;
					}
				}

				if((dirtyFlags & 97L) != 0L) {
					// While bound, the fifth view shows and the fourth hides, and the reverse holds
					// when not bound.
					bindVisibility = bindValue ? View.VISIBLE : View.GONE;
					int colorRes1;
					TextView mboundView2;
					if(bindValue) {
						mboundView2 = this.mboundView2;
						colorRes1 = R.color.white;
					} else {
						mboundView2 = this.mboundView2;
						colorRes1 = R.color.theme;
					}

					// Bound shows the second view in white on tag_green_bg2; unbound shows theme
					// colour on tag_green_bg.
					bindColor2 = getColorFromResource(mboundView2, colorRes1);
					bindDrawable2 = getDrawableFromResource(this.mboundView2, bindValue ? R.drawable.tag_green_bg2 : R.drawable.tag_green_bg);
				}

				bindNotValue = !bindValue;
				// 16384 records that bind is false, so selected must be read even when only bind
				// changed. Example: flags 1 skip the 104 block, bind false sets 16384, and the
				// block at 462 then loads selected.
				if((dirtyFlags & 105L) != 0L) {
					if(bindNotValue) {
						dirtyFlags |= 16384L;
					} else {
						dirtyFlags |= 8192L;
					}
				}

				if((dirtyFlags & 97L) != 0L) {
					if(bindNotValue) {
						dirtyFlags |= 67108864L;
					} else {
						dirtyFlags |= 33554432L;
					}
				}

				if((dirtyFlags & 97L) != 0L) {
					bindVisibilityInverse = bindNotValue ? View.VISIBLE : View.GONE;
				}
			}

			// 98 is 64|32|2: person decides which of the two choice views gets the selected icon.
			if((dirtyFlags & 98L) != 0L) {
				if(viewModel != null) {
					viewModelPerson = viewModel.person;
				}

				this.updateRegistration(1, viewModelPerson);
				if(viewModelPerson != null) {
					personValue = viewModelPerson.get();
				}

				if((dirtyFlags & 98L) != 0L) {
					if(personValue) {
						dirtyFlags |= 262144L;
					} else {
						dirtyFlags |= 131072L;
					}
				}

				// The two views always show opposite icons: person true gives the sixth view the
				// selected icon, and false gives it to the seventh.
				boolean personNotValue = !personValue;
				if(personValue) {
					personDrawable6 = getDrawableFromResource(this.mboundView6, R.drawable.common_icon_sty_selected);
				} else {
					personDrawable6 = getDrawableFromResource(this.mboundView6, R.drawable.icon_unchecked);
				}

				if((dirtyFlags & 98L) != 0L) {
					if(personNotValue) {
						dirtyFlags |= 256L;
					} else {
						dirtyFlags |= 128L;
					}
				}

				if(personNotValue) {
					personDrawable7 = getDrawableFromResource(this.mboundView7, R.drawable.common_icon_sty_selected);
				} else {
					personDrawable7 = getDrawableFromResource(this.mboundView7, R.drawable.icon_unchecked);
				}
			}

			// 101 is 64|32|4|1, so number is also read when only bind changed, because the last
			// view's alpha needs both.
			if((dirtyFlags & 101L) != 0L) {
				if(viewModel != null) {
					viewModelNumber = viewModel.number;
				}

				this.updateRegistration(2, viewModelNumber);
				if(viewModelNumber != null) {
					numberValue = viewModelNumber.get();
				}

				// Null and "" both count as empty.
				numberEmpty = TextUtils.isEmpty(numberValue);
				if((dirtyFlags & 101L) != 0L) {
					if(numberEmpty) {
						// 4096 asks the block at 443 to load bind when only number changed.
						// Example: flags 4 skip the 105 block, an empty number sets 4096, and bind
						// is read there.
						dirtyFlags |= 4096L;
					} else {
						dirtyFlags |= 2048L;
					}
				}
			}

			if((dirtyFlags & 104L) != 0L) {
				if(viewModel != null) {
					viewModelSelected = viewModel.selected;
				}

				this.updateRegistration(3, viewModelSelected);
				if(viewModelSelected != null) {
					selectedValue = viewModelSelected.get();
				}

				if((dirtyFlags & 104L) != 0L) {
					if(selectedValue) {
						dirtyFlags |= 268435456L;
					} else {
						dirtyFlags |= 134217728L;
					}
				}

				// 0 is View.VISIBLE; unselected hides the two panels with GONE.
				selectedVisibility = selectedValue ? 0 : goneVisibility;
			}

			// 112 is 64|32|16.
			if((dirtyFlags & 112L) != 0L) {
				if(viewModel != null) {
					viewModelCar = viewModel.car;
				}

				this.updateRegistration(4, viewModelCar);
				if(viewModelCar != null) {
					carValue = viewModelCar.get();
				}

				// Formats the tip string with car as its argument; a null model or field passes
				// null.
				tipText = this.mboundView4.getResources().getString(R.string.move_car_bind_tip2, carValue);
			}
		}

		if((dirtyFlags & 4096L) != 0L) {
			if(viewModel != null) {
				viewModelBind = viewModel.bind;
			}

			this.updateRegistration(0, viewModelBind);
			if(viewModelBind != null) {
				bindValue = viewModelBind.get();
			}

			if((dirtyFlags & 97L) != 0L) {
				if(bindValue) {
					dirtyFlags |= 1024L | 65536L | 16777216L;
				} else {
					dirtyFlags |= 512L | 32768L | 8388608L;
				}
			}
		}

		if((dirtyFlags & 16384L) != 0L) {
			if(viewModel != null) {
				viewModelSelected = viewModel.selected;
			}

			this.updateRegistration(3, viewModelSelected);
			if(viewModelSelected != null) {
				selectedValue = viewModelSelected.get();
			}

			if((dirtyFlags & 104L) != 0L) {
				if(selectedValue) {
					dirtyFlags |= 268435456L;
				} else {
					dirtyFlags |= 134217728L;
				}
			}
		}

		// numberEmptyAndBind is true only when number is empty and bind is true. Example: number
		// "" and bind true give alpha 0.5; number "A1" gives 1.0 whatever bind is.
		if((dirtyFlags & 101L) != 0L) {
			boolean numberEmptyAndBind;
			if(numberEmpty) {
				numberEmptyAndBind = bindValue;
			} else {
				numberEmptyAndBind = false;
			}

			if((dirtyFlags & 101L) != 0L) {
				if(numberEmptyAndBind) {
					dirtyFlags |= 1073741824L;
				} else {
					dirtyFlags |= 536870912L;
				}
			}

			numberAlpha = numberEmptyAndBind ? 0.5F : 1.0F;
		}

		if((dirtyFlags & 105L) != 0L) {
			// Short-circuit: selected counts only when bind is false, which is why selected is
			// loaded through 16384 in that case.
			boolean bindAndSelected = bindNotValue ? selectedValue : false;
			if((dirtyFlags & 105L) != 0L) {
				if(bindAndSelected) {
					dirtyFlags |= 1048576L | 4194304L;
				} else {
					dirtyFlags |= 524288L | 2097152L;
				}
			}

			int colorRes;
			TextView mboundView1;
			// The first view is highlighted (white on tag_green_bg2) only when unbound and
			// selected, and otherwise uses the theme colour on tag_green_bg.
			if(bindAndSelected) {
				mboundView1 = this.mboundView1;
				colorRes = R.color.white;
			} else {
				mboundView1 = this.mboundView1;
				colorRes = R.color.theme;
			}

			bindSelectedColor1 = getColorFromResource(mboundView1, colorRes);
			bindSelectedDrawable1 = getDrawableFromResource(this.mboundView1, bindAndSelected ? R.drawable.tag_green_bg2 : R.drawable.tag_green_bg);
		}

		if((dirtyFlags & 105L) != 0L) {
			this.mboundView1.setTextColor(bindSelectedColor1);
			ViewBindingAdapter.setBackground(this.mboundView1, bindSelectedDrawable1);
		}

		// Listeners and the text watcher are attached only on a full rebind, because they depend
		// on no field.
		if((dirtyFlags & 64L) != 0L) {
			this.mboundView1.setOnClickListener(this.mCallback29);
			this.mboundView10.setOnClickListener(this.mCallback33);
			this.mboundView11.setOnClickListener(this.mCallback34);
			this.mboundView2.setOnClickListener(this.mCallback30);
			this.mboundView6.setOnClickListener(this.mCallback31);
			this.mboundView7.setOnClickListener(this.mCallback32);
			TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, this.mboundView8androidTextAttrChanged);
		}

		// setAlpha exists only from API 11, hence the SDK check.
		if((dirtyFlags & 101L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
			this.mboundView11.setAlpha(numberAlpha);
		}

		if((dirtyFlags & 97L) != 0L) {
			this.mboundView2.setTextColor(bindColor2);
			ViewBindingAdapter.setBackground(this.mboundView2, bindDrawable2);
			// Uses the visibility values worked out under mask 97 in the block beginning at 290.
			this.mboundView4.setVisibility(bindVisibilityInverse);
			this.mboundView5.setVisibility(bindVisibility);
		}

		// Both panels follow selected together.
		if((dirtyFlags & 104L) != 0L) {
			this.mboundView3.setVisibility(selectedVisibility);
			this.mboundView9.setVisibility(selectedVisibility);
		}

		if((dirtyFlags & 112L) != 0L) {
			TextViewBindingAdapter.setText(this.mboundView4, tipText);
		}

		if((dirtyFlags & 98L) != 0L) {
			TextViewBindingAdapter.setDrawableLeft(this.mboundView6, personDrawable6);
			TextViewBindingAdapter.setDrawableLeft(this.mboundView7, personDrawable7);
		}

		// 100 is 64|32|4; writing number back into the EditText after the inverse listener set it
		// relies on the adapter skipping text that has not changed, which keeps typing from
		// looping.
		if((dirtyFlags & 100L) != 0L) {
			TextViewBindingAdapter.setText(this.mboundView8, numberValue);
		}

	}

	// sourceId identifies which view's click listener fired
	@Override
	public final void _internalCallbackOnClick(int sourceId, View view) {
		boolean viewModelNotNull = true;
		boolean viewModelNotNull1 = false;
		MoveCarBindViewModel viewModel;
		// Ids 1 and 2 are the unbind and bind tags (onBind false/true), 3 and 4 the two person
		// choices (onCheck true/false), 5 cancel and 6 continue; a null view model turns each
		// click into a no-op.
		switch(sourceId) {
		case 1:
			viewModel = this.mViewModel;
			if(viewModel == null) {
				viewModelNotNull = false;
			}

			if(viewModelNotNull) {
				viewModel.onBind(false);
			}
			break;
		case 2:
			viewModel = this.mViewModel;
			if(viewModel != null) {
				viewModelNotNull1 = true;
			}

			if(viewModelNotNull1) {
				viewModel.onBind(true);
			}
			break;
		case 3:
			viewModel = this.mViewModel;
			if(viewModel != null) {
				viewModelNotNull1 = true;
			}

			if(viewModelNotNull1) {
				viewModel.onCheck(true);
			}
			break;
		case 4:
			viewModel = this.mViewModel;
			if(viewModel == null) {
				viewModelNotNull = false;
			}

			if(viewModelNotNull) {
				viewModel.onCheck(false);
			}
			break;
		case 5:
			viewModel = this.mViewModel;
			if(viewModel == null) {
				viewModelNotNull = false;
			}

			if(viewModelNotNull) {
				viewModel.onCancel();
			}
			break;
		case 6:
			viewModel = this.mViewModel;
			if(viewModel == null) {
				viewModelNotNull = false;
			}

			if(viewModelNotNull) {
				viewModel.onContinue();
			}
		}

	}
}
