/*
 * Renders one search result row: the bean's icon title goes into the search_txt view with the
 * bean's keyword highlighted, the span being built by SpanUtils.highlightKeyword.
 */
package com.pelnora.ningbo110.viewholder;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.SearchIconBean;
import com.pelnora.util.SpanUtils;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_search_item)
public final class SearchItemViewHolder extends BaseHolder<SearchIconBean> {

  public SearchItemViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  protected void bindView(SearchIconBean data) {
    // The span is rebuilt and set on every bind, so a reused row never keeps the previous item's
    // highlight.
    SpannableString spanStr = SpanUtils.highlightKeyword(0xFF0000FF, data.icon_title, data.keyword);
    TextView searchText = (TextView) itemView.findViewById(ResourceIds.search_txt);
    searchText.setText(spanStr);
  }
}
