/*
 * Declares the row holder for news list items. It ties the viewholder_news_item layout to
 * NewsItemViewModel and its generated binding for NewsListBean.Item data, and adds no binding code
 * of its own.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderNewsItemBinding;
import com.pelnora.ningbo110.entity.bean.NewsListBean;
import com.pelnora.ningbo110.viewmodel.NewsItemViewModel;

import app.adapter.BindingViewHolder;

@LayoutId(R.layout.viewholder_news_item)
public final class HomeNewsItemViewHolder extends BindingViewHolder<NewsItemViewModel, ViewholderNewsItemBinding, NewsListBean.Item> {
    public HomeNewsItemViewHolder(View itemView) {
        super(itemView);
    }
}
