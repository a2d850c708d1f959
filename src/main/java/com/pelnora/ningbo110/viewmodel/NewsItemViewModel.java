/*
 * Binds one news card bean to a list row through four observables exposed by getters. refresh
 * copies the title, share description, image URL and count into them, so each rebind of a recycled
 * row overwrites the previous card's values.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.entity.bean.NewsCardBean;

public final class NewsItemViewModel extends ViewHolderViewModel<NewsCardBean> {
    private final ObservableField<String> title = new ObservableField<>();
    private final ObservableField<String> subTitle = new ObservableField<>();
    private final ObservableField<String> imageUrl = new ObservableField<>();
    private final ObservableInt count = new ObservableInt();

    public NewsItemViewModel(Context context) {
        super(context);
    }

    public final ObservableField<String> getTitle() {
        return title;
    }

    public final ObservableField<String> getSubTitle() {
        return subTitle;
    }

    public final ObservableField<String> getImageUrl() {
        return imageUrl;
    }

    public final ObservableInt getCount() {
        return count;
    }

    @Override
    public void refresh(NewsCardBean data) {
        title.set(data.title);
        // subTitle is filled from share_desc.
        subTitle.set(data.share_desc);
        imageUrl.set(data.image_url);
        count.set(data.count);
    }
}
