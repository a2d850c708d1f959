package com.pelnora.ningbo110.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.ChooseImageActivity;
import com.pelnora.ningbo110.databinding.CommonTagBinding;
import com.pelnora.ningbo110.fragment.MoveCarSuggestionFragment;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ImageUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import app.async.AsyncExecutor;
import app.async.AsyncTask3;
import app.api.ApiClient;

import java.util.ArrayList;

public class MoveCarSuggestionViewModel extends FragmentViewModel<MoveCarSuggestionFragment> {
    /**
     * Rebuilds comment from scratch on each change, joining tag texts with "|" in the order of the
     * given set. For example, positions {0, 2} give "tagA|tagC".
     */
    public TagFlowLayout.OnSelectListener selectListener = selectPosSet -> {
        StringBuilder sb = new StringBuilder();
        for (Integer pos : selectPosSet) {
            sb.append(this.tags[pos]);
            sb.append("|");
        }
        // Drops the trailing separator. With nothing selected the builder is empty and comment
        // becomes "".
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        comment = sb.toString();
    };
    public TagFlowLayout.OnTagClickListener clickListener = (view, position, parent) -> {
        CommonTagViewModel commonTagViewModel = (CommonTagViewModel) view.getTag();
        // Flips the view's selected state and mirrors it into the tag's view model. Returning true
        // marks the click as handled.
        view.setSelected(!view.isSelected());
        commonTagViewModel.setSelect(view.isSelected());
        return true;
    };
    private String[] tags;
    private String sid;
    private String comment;
    public TagAdapter<String> tagAdapter;
    public ObservableField<String> extra;
    public ObservableArrayList<String> imagePaths;

    public MoveCarSuggestionViewModel(MoveCarSuggestionFragment fragment, String sid) {
        super(fragment);
        this.sid = sid;
        initialize(fragment);
    }

    public void initialize(MoveCarSuggestionFragment fragment) {
        // tags must be loaded before any selection arrives, because selectListener indexes this
        // array by position.
        tags = resources.getStringArray(R.array.move_car_suggestion);
        tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View v = inflater.inflate(R.layout.common_tag, parent, false);
                CommonTagBinding binding = (CommonTagBinding) DataBindingUtil.bind(v);
                CommonTagViewModel viewModel = new CommonTagViewModel(parent.getContext());
                binding.setViewModel(viewModel);
                viewModel.setText(s);
                // clickListener reads this view model back from the view's tag.
                v.setTag(viewModel);
                return v;
            }
        };
        extra = new ObservableField<>();
        imagePaths = new ObservableArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 102, the one onAddPhoto starts, replaces the photo list. A null path list
        // leaves the list empty.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            ArrayList<String> paths = data.getStringArrayListExtra("key_data");
            imagePaths.clear();
            if (paths != null) {
                imagePaths.addAll(paths);
            }
        }
    }

    public void onClose(View v) {
        fragment.dismiss();
    }

    public void onAddPhoto(View v) {
        // The current paths are passed along, and the result comes back through onActivityResult
        // under request 102.
        ChooseImageActivity.startForResult(fragment, imagePaths, 3, 102);
    }

    public void onDeletePhoto(View v) {
        // The view's tag must be the photo index as a String. Converting it to an int makes remove
        // delete by position, not by value.
        DialogUtils.showConfirmDialog(activity,
                activity.getResources().getString(R.string.delete_photos),
                (dialog, which) -> imagePaths.remove(Integer.valueOf((String) v.getTag()).intValue()));
    }

    public void onCommit(View v) {
        // Nothing is sent without at least one photo.
        if (imagePaths.size() <= 0) return;
        AsyncExecutor.execute(new AsyncTask3() {
            @Override
            public Object run(Object params) {
                // Compression and upload run off the main thread, and the success toast shows only
                // from the callback.
                ApiClient.getInstance().commitMoveCarSuggestion(sid, extra.get(), comment,
                        ImageUtils.compressImages(imagePaths),
                        result -> ToastUtils.getInstance().showToastRes(R.string.move_car_suggestion_commit_success));
                return null;
            }
        });
        // The fragment closes right away, without waiting for the upload.
        fragment.dismiss();
    }
}
