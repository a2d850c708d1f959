/*
 * Feeds the top news headlines to a scrolling MarqueeView and sends a tap on one to that item's
 * link through UrlRouter, using the holder's activity. Titles are copied from top_news in list
 * order before the marquee starts.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.TopNewsBean;
import com.pelnora.ningbo110.widget.MarqueeView;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;
import app.link.UrlRouter;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.viewholder_top_news)
public final class TopNewsViewHolder extends BaseHolder<TopNewsBean> {

  public TopNewsViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  protected void bindView(TopNewsBean data) {

    List<String> titles = new ArrayList<>();
    for (TopNewsBean.Item item : data.top_news) {
      titles.add(item.title);

    }
    ((MarqueeView) itemView.findViewById(ResourceIds.marquee_view)).startWithList(titles);

    ((MarqueeView) itemView.findViewById(ResourceIds.marquee_view)).setOnItemClickListener(new MarqueeView.OnItemClickListener() {
      @Override
      public void onItemClick(int position, TextView view) {
        // This lookup works because the titles were built one per item in the same order, so the
        // marquee position indexes top_news directly.
        UrlRouter.handleUrl(activity,data.top_news.get(position).visit_url);
      }
    });
  }
}
