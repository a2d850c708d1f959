/*
 * Shows a warning dialog in one of two variants, each passing a title and a content string
 * resource id under the "title" and "content" arguments to a BaseDialogFragment2 built from
 * fragment_warning, WarningViewModel and its binding.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.FragmentWarningBinding;
import com.pelnora.ningbo110.viewmodel.WarningViewModel;

import app.ui.base.BaseDialogFragment2;

@LayoutId(R.layout.fragment_warning)
public class WarningFragment extends BaseDialogFragment2<WarningViewModel, FragmentWarningBinding> {

    /**
     * Shows through the activity's platform FragmentManager with no tag; the second variant
     * differs only in its string ids.
     */
    public static void showFirstWarning(Activity activity) {
        WarningFragment fragment = new WarningFragment();
        Bundle data = new Bundle();
        data.putInt("title", R.string.warning_title1);
        data.putInt("content", R.string.warning_content1);
        fragment.setArguments(data);
        fragment.showDialog(activity.getFragmentManager(), null);
    }

    public static void showSecondWarning(Activity activity) {
        WarningFragment fragment = new WarningFragment();
        Bundle data = new Bundle();
        data.putInt("title", R.string.warning_title2);
        data.putInt("content", R.string.warning_content2);
        fragment.setArguments(data);
        fragment.showDialog(activity.getFragmentManager(), null);
    }
}
