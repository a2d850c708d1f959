/*
 * Collects an unblock request: platforms from one tag list whose last tag is a free-text entry,
 * one car number from a second list, the numbers text and photos, then onCommit uploads the photos
 * and calls unlockCar. Platform choices flow from platformSelectListener into selectedPlatforms,
 * then through makeAllPlatforms into allPlatforms, which also appends the free text held by
 * editViewModel. Each tag view carries its CommonTagViewModel or EditTagViewModel as its view tag,
 * so the click listeners can flip that view model's selected state.
 */
package com.pelnora.ningbo110.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.ChooseImageActivity;
import com.pelnora.ningbo110.activity.DeblockingActivity;
import com.pelnora.ningbo110.databinding.CarNumberTagBinding;
import com.pelnora.ningbo110.databinding.CommonTagBinding;
import com.pelnora.ningbo110.databinding.EditTagBinding;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ImageUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask3;
import app.api.PelnoRaApi;

import java.util.ArrayList;
import java.util.List;

public class DeblockingViewModel extends ActivityViewModel<DeblockingActivity> {

    public ObservableField<String> numbers = new ObservableField<>();

    public ObservableField<String> allPlatforms = new ObservableField<>();

    public ObservableField<String> selectedPlatforms = new ObservableField<>();

    public ObservableField<String> selectedCarNumber = new ObservableField<>();

    public ObservableArrayList<String> imagePaths = new ObservableArrayList<>();

    public ObservableBoolean loading = new ObservableBoolean();

    public TagAdapter<String> platformAdapter;

    public TagAdapter<String> carNumberAdapter;

    /**
     * Rebuilds selectedPlatforms from scratch on each selection change, joining the chosen tag
     * texts with "|" in the set's iteration order and skipping the last, free-text position. For
     * tags {A, B, C, Other} with positions 0 and 2 chosen, the builder holds "A|C|" and the
     * trailing bar is removed, giving "A|C".
     */
    public TagFlowLayout.OnSelectListener platformSelectListener = selectPosSet -> {
        StringBuilder builder = new StringBuilder();
        for (int pos : selectPosSet) {
            if (pos == this.platformTags.length - 1)
                continue;
            builder.append(this.platformTags[pos]).append("|");
        }
        // Drops the trailing separator; with nothing selected the builder is empty and
        // selectedPlatforms becomes "".
        if (builder.length() > 1)
            builder.deleteCharAt(builder.length() - 1);
        selectedPlatforms.set(builder.toString());
        makeAllPlatforms();
    };

    /**
     * The last, free-text tag returns false with its state untouched; every other tag toggles the
     * view's selected flag and mirrors it into its view model.
     */
    public TagFlowLayout.OnTagClickListener platformClickListener = (view, position, parent) -> {
        if (position == this.platformTags.length - 1) {
            return false;
        }
        CommonTagViewModel viewModel = (CommonTagViewModel) view.getTag();
        view.setSelected(!view.isSelected());
        viewModel.setSelect(view.isSelected());
        return true;
    };

    public TagFlowLayout.OnTagClickListener numberClickListener = (view, position, parent) -> {
        // Earlier selections are cleared through the activity first so only one car number shows
        // as selected, then the tapped tag's text is taken from numberTags by position.
        activity.clearNumberSelect();
        CommonTagViewModel viewModel = (CommonTagViewModel) view.getTag();
        view.setSelected(!view.isSelected());
        viewModel.setSelect(view.isSelected());
        selectedCarNumber.set(this.numberTags[position]);
        return true;
    };

    private String[] platformTags;

    private String[] numberTags;

    /**
     * Assigned only when the platform adapter builds its last view, so makeAllPlatforms depends on
     * that view having been created.
     */
    private EditTagViewModel editViewModel;

    public DeblockingViewModel(DeblockingActivity activity) {
        super(activity);
        initialize();
    }

    public void initialize() {
        // 解封平台标签
        platformTags = resources.getStringArray(R.array.deblocking_platform);
        platformAdapter = new TagAdapter<String>(platformTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view;
                // Every position except the last, getCount() - 1, gets a plain tag; the last
                // becomes the editable tag whose view model is kept in editViewModel.
                if (position < getCount() - 1) {
                    view = inflater.inflate(R.layout.common_tag, parent, false);
                    CommonTagBinding binding = (CommonTagBinding) DataBindingUtil.bind(view);
                    CommonTagViewModel viewModel = new CommonTagViewModel(parent.getContext());
                    binding.setViewModel(viewModel);
                    viewModel.setText(s);
                    view.setTag(viewModel);
                } else {
                    view = inflater.inflate(R.layout.edit_tag, parent, false);
                    EditTagBinding binding = (EditTagBinding) DataBindingUtil.bind(view);
                    editViewModel = new EditTagViewModel(parent.getContext());
                    binding.setViewModel(editViewModel);
                    editViewModel.setText(s);
                    view.setTag(editViewModel);
                }
                return view;
            }
        };

        numberTags = resources.getStringArray(R.array.deblocking_number);
        carNumberAdapter = new TagAdapter<String>(numberTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = inflater.inflate(R.layout.car_number_tag, parent, false);
                CarNumberTagBinding binding = (CarNumberTagBinding) DataBindingUtil.bind(view);
                CommonTagViewModel viewModel = new CommonTagViewModel(parent.getContext());
                binding.setViewModel(viewModel);
                viewModel.setText(s);
                view.setTag(viewModel);
                return view;
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 102 is the request code onAddPhoto passes to ChooseImageActivity; the "key_data" list
        // replaces the current paths, and a result without that extra leaves the list empty.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            ArrayList<String> selectPhotos = intent.getStringArrayListExtra("key_data");
            imagePaths.clear();
            if (selectPhotos != null) {
                imagePaths.addAll(selectPhotos);
            }
        }
    }

    /**
     * Starts from selectedPlatforms and adds the free text after a "|" only when it is non-empty;
     * "A|C" with extra "X" gives "A|C|X".
     */
    public void makeAllPlatforms() {
        //平台
        StringBuilder builder = new StringBuilder();
        builder.append(selectedPlatforms.get());
        //其他平台
        String extra = editViewModel.extra.get();
        if (!TextUtils.isEmpty(extra)) {
            builder.append("|").append(extra);
        }
        allPlatforms.set(builder.toString());
    }

    public void onAddPhoto() {
        // Passes the current paths, 3 and request code 102, which onActivityResult checks.
        ChooseImageActivity.startForResult(activity, imagePaths, 3, 102);
    }

    public void onDeletePhoto(View view) {
        DialogUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.delete_photos),
                (dialog, which) -> {
                    // The view tag holds the photo index as a String; unboxing with intValue()
                    // selects remove(int), so the photo is removed by position rather than by
                    // value.
                    String path = imagePaths.remove(Integer.valueOf((String) view.getTag()).intValue());
                });
    }

    public void onCommit() {
        // Returns silently when the numbers text, a photo, the combined platforms or a car number
        // is missing; loading is never set in that case.
        if (TextUtils.isEmpty(numbers.get()) || imagePaths.size() <= 0
                || TextUtils.isEmpty(allPlatforms.get()) || TextUtils.isEmpty(selectedCarNumber.get())) {
            return;
        }
        loading.set(true);
        // Compression and upload run through AsyncExecutor2 rather than on the calling thread; the
        // upload yields one imageId, which goes to unlockCar with the three text values.
        AsyncExecutor2.execute(new AsyncTask3() {
            @Override
            public Object run(Object param) {
                List<String> compressImages = ImageUtils.compressImages(imagePaths);
                ImageUtils.uploadImages(compressImages, new ImageUtils.UploadCallback() {
                    @Override
                    public void onSuccess(String imageId) {
                        PelnoRaApi.getInstance().unlockCar(
                                numbers.get(),
                                allPlatforms.get(),
                                selectedCarNumber.get(),
                                imageId,
                                lwBean -> {
                                    ((DeblockingActivity) activity).showDialog();
                                    // The activity's dialog is shown first, then loading is
                                    // cleared; the response is not inspected.
                                    loading.set(false);
                                });
                    }

                    @Override
                    public void onFail() {
                        // An upload failure only clears loading; unlockCar is not called.
                        loading.set(false);
                    }
                });
                return null;
            }
        });
    }
}
