/*
 * Dialog for move-car suggestions on one request. start stores the request sid in the arguments
 * under "movecar_sid", and createViewModel reads it back to build the view model. The layout comes
 * from the @LayoutId annotation.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentMovecarSuggestionBinding;
import com.pelnora.ningbo110.viewmodel.MoveCarSuggestionViewModel;

import app.ui.base.BaseDialogFragment2;

@LayoutId(R.layout.fragment_movecar_suggestion)
public class MoveCarSuggestionFragment extends BaseDialogFragment2<MoveCarSuggestionViewModel,FragmentMovecarSuggestionBinding> {

  @Override
  public MoveCarSuggestionViewModel createViewModel() {
    return new MoveCarSuggestionViewModel(this,getArguments().getString("movecar_sid"));
  }

  public static void start(Activity activity, String sid) {
    MoveCarSuggestionFragment fragment = new MoveCarSuggestionFragment();
    Bundle args = new Bundle();
    args.putString("movecar_sid", sid);
    fragment.setArguments(args);
    // Shown with a null tag.
    fragment.showDialog(activity.getFragmentManager(),null);
  }

}
