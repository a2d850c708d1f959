/*
 * Shows one wanted-person record passed in through the fragment arguments and fills an avatar, a
 * rank badge and a set of text views with its fields. newInstance stores the record, onCreate
 * reads it back, onViewCreated looks up the views and onActivityCreated calls bindData, so binding
 * runs only once the views have been found. The start button opens CrimeSubmitActivity for the
 * record's id.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.CrimeSubmitActivity;
import com.pelnora.ningbo110.model.CrimeItem;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CrimeDetailFragment extends Fragment implements View.OnClickListener {

    private CrimeItem item;
    private ImageView avatar;
    private TextView wantedNum, name,
            reward, sex, birthday, height,
            birthplaceDate, wantedDate, feature, markFeature, desc;
    private ImageView level;

    /**
     * Images load through the shared image loader, cached on disk and in memory. The default
     * avatar is shown both when loading fails and when the URI is empty.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.crime_detail_default_avatar)
            .showImageForEmptyUri(R.drawable.crime_detail_default_avatar)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * The record travels as a Serializable under "key_data", the same key onCreate reads. It
     * therefore has to be a serializable CrimeItem.
     */
    public static CrimeDetailFragment newInstance(CrimeItem data) {
        CrimeDetailFragment fragment = new CrimeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance, so the arguments exist and hold a
        // CrimeItem under "key_data".
        item = (CrimeItem) getArguments().getSerializable("key_data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.crime_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle state) {
        super.onViewCreated(root, state);
        avatar = (ImageView) root.findViewById(R.id.crime_detail_avatar);
        wantedNum = (TextView) root.findViewById(R.id.crime_detail_wanted_num);
        level = (ImageView) root.findViewById(R.id.crime_detail_level);
        name = (TextView) root.findViewById(R.id.crime_detail_name);
        reward = (TextView) root.findViewById(R.id.crime_detail_reward);
        sex = (TextView) root.findViewById(R.id.crime_detail_sex);
        birthday = (TextView) root.findViewById(R.id.crime_detail_birthday);
        height = (TextView) root.findViewById(R.id.crime_detail_height);
        birthplaceDate = (TextView) root.findViewById(R.id.crime_detail_birthplace_date);
        wantedDate = (TextView) root.findViewById(R.id.crime_detail_wanted_date);
        feature = (TextView) root.findViewById(R.id.crime_detail_feature);
        markFeature = (TextView) root.findViewById(R.id.crime_detail_mark_feature);
        desc = (TextView) root.findViewById(R.id.crime_detail_desc);
        // Only this button gets a click listener. onClick acts on its id alone.
        root.findViewById(R.id.choose_destination_start_btn).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle state) {
        super.onActivityCreated(state);
        bindData();
    }

    /**
     * Fills every view from item. wantedDate still being null is taken as the sign that
     * onViewCreated has not looked the views up, and nothing is bound then.
     */
    private void bindData() {
        if (wantedDate == null) {
            return;
        }

        // 案件编号
        wantedNum.setText(String.format("案件编号:%s", item.case_no));

        // 姓名
        name.setText(item.target_name);

        // 头像
        if (!StringUtils.isNullString(item.head_img)) {
            ImageUtils.displayImage(item.head_img, avatar, imageOptions);
        } else {
            avatar.setImageResource(R.drawable.crime_detail_default_avatar);
        }

        // 级别
        int levelDrawableId = -1;
        // Ranks 1 to 4 each pick their own badge drawable. Any other value, for example 0 or 5,
        // leaves -1 and hides the badge with GONE, so it takes no space.
        switch (item.rank) {
            case 1:
                levelDrawableId = R.drawable.crime_detail_rank_1;
                break;
            case 2:
                levelDrawableId = R.drawable.crime_detail_rank_2;
                break;
            case 3:
                levelDrawableId = R.drawable.crime_detail_rank_3;
                break;
            case 4:
                levelDrawableId = R.drawable.crime_detail_rank_4;
                break;
        }
        if (levelDrawableId != -1) {
            level.setImageDrawable(getResources().getDrawable(levelDrawableId));
            level.setVisibility(View.VISIBLE);
        } else {
            level.setVisibility(View.GONE);
        }

        // 奖励
        reward.setText(String.format("奖金 %s", CommonUtil.formatNumber(item.bounty)));

        // 性别
        sex.setText(item.gender);

        // 出生年月日
        birthday.setText(item.birth_date_hr);

        // 身高
        height.setText(item.height);

        // 发布时间
        wantedDate.setText(item.issued_date_hr);

        // 体貌特征
        feature.setText(item.phsy_character);

        // 特殊标记
        markFeature.setText(item.special_marker);

        // 出生地
        birthplaceDate.setText(item.birth_addr);

        // 罪行描述
        String descStr = "罪行描述:  " + item.case_desc;
        // The prefix "罪行描述:  " is seven characters: four characters, a colon and two spaces.
        SpannableStringBuilder builder = new SpannableStringBuilder(descStr);
        ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.content_text_color_light));
        // Characters 0 to 5 cover the four characters and the colon, which are drawn in the light
        // colour. The first space, at index 5, gets no span.
        builder.setSpan(titleColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.content_text_color_dark));
        // The dark span starts at index 6, the second space, and runs to the end. With case_desc
        // "abc" the string is 10 long, so the dark span covers 6 to 10. A null case_desc is shown
        // as the text "null".
        builder.setSpan(contentColorSpan, 6, descStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc.setText(builder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_destination_start_btn:
                // getActivity is null once the fragment is detached. The click is ignored then.
                if (getActivity() != null) {
                    CrimeSubmitActivity.start(getActivity(), item.id);
                }
                break;
        }
    }
}
