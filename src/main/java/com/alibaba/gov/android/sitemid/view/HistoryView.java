/*
 * Shows a row of recently visited sites as tappable labels and reports label taps and clear taps
 * to a listener. updateView turns each stored path list into one label named after its last site
 * and records that path under the name in mSiteMap. updateViewInternal then adds one text view per
 * label to the container. A label tap looks the path up by name in mSiteMap, so the entry must
 * stay there while the label is shown.
 */
package com.alibaba.gov.android.sitemid.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.sitemid.R;
import com.alibaba.gov.android.sitemid.Tools;
import com.alibaba.gov.android.sitemid.data.HistorySiteInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryView extends LinearLayout {
  private OnHistoryViewEventLister mListener;
  private LinearLayout mSiteContainer;
  private TextView mClearTv;

  /**
   * Maps a label name to the full site path it stands for; entries persist across updateView
   * calls, so a name already stored earlier is skipped later.
   */
  private Map<String, List<SiteModel>> mSiteMap;

  public HistoryView(Context context) {
    this(context, null);
  }

  public HistoryView(Context context,
                     @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HistoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_history_access_site_info, this);
    mSiteContainer = findViewById(R.id.scroll_view_history_site_container);
    mClearTv = findViewById(R.id.tv_clear);
    mSiteMap = new ArrayMap<>();
    setListener();
  }

  private void setListener() {
    mClearTv.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The row is hidden before the listener is told, so it disappears even when no listener is
        // set; mSiteMap is left unchanged.
        setVisibility(GONE);
        if (mListener != null) {
          mListener.clearHistoryData();
        }
      }
    });
  }

  /**
   * 更新历史访问相关信息
   */
  public void updateView(List<List<SiteModel>> historyList) {
    List<HistorySiteInfo> historySiteInfoList = new ArrayList<>();
    if (historyList != null && !historyList.isEmpty()) {
      for (List<SiteModel> siteModelList : historyList) {
        if (siteModelList != null && !siteModelList.isEmpty()) {
          HistorySiteInfo historySiteInfo = new HistorySiteInfo();
          // Only the last site of each path names the label, e.g. a path of sites A, B, C is shown
          // as C.
          SiteModel siteModel = siteModelList.get(siteModelList.size() - 1);
          if (siteModel != null) {
            if (!TextUtils.isEmpty(siteModel.name)) {
              if (TextUtils.isEmpty(historySiteInfo.name)) {
                historySiteInfo.name = siteModel.name;
              } else {
                historySiteInfo.name += " " + siteModel.name;
              }
            }
            // A path whose name is already in the map is dropped, so within one call the first
            // path with a given name wins.
            if (mSiteMap.containsKey(historySiteInfo.name)) {
              continue;
            }
          }
          historySiteInfoList.add(historySiteInfo);
          mSiteMap.put(historySiteInfo.name, siteModelList);
        }
      }
    }
    updateViewInternal(historySiteInfoList);
  }

  /**
   * 更新历史访问信息
   */
  public void updateViewInternal(List<HistorySiteInfo> historyList) {
    boolean isDataEmpty = historyList == null || historyList.isEmpty();
    if (!isDataEmpty) {
      for (int i = 0; i < historyList.size(); i++) {
        HistorySiteInfo siteInfo = historyList.get(i);
        TextView itemView = generateItemView(siteInfo);
        mSiteContainer.addView(itemView);
        // Params are read after addView because the container assigns them then; the first label
        // gets a 16dp left inset and every label gets an 8dp gap on its right.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.rightMargin = Tools.dp2px(8);
        layoutParams.leftMargin = Tools.dp2px((i == 0) ? 16 : 0);
      }
    }
    setVisibility(isDataEmpty ? GONE : VISIBLE);
  }


  private TextView generateItemView(HistorySiteInfo historySiteInfo) {
    TextView tv = new TextView(getContext());
    if (historySiteInfo != null) {
      tv.setText(historySiteInfo.name);
      tv.setGravity(Gravity.CENTER);
      tv.setTextColor(0xff404956);
      tv.setTextSize(14);
      tv.setHeight(Tools.dp2px(32));
      tv.setPadding(Tools.dp2px(8), 0, Tools.dp2px(8), 0);
      tv.setBackgroundResource(R.drawable.ep_site_bg_history_item);
      tv.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mListener != null && mSiteMap != null) {
            // The name is captured, so a tap returns whatever path mSiteMap holds for it at tap
            // time, or null if none.
            mListener.onItemClicked(mSiteMap.get(historySiteInfo.name));
          }
        }
      });
    }
    return tv;
  }

  public void setListener(OnHistoryViewEventLister listener) {
    mListener = listener;
  }

  public interface OnHistoryViewEventLister {
    void onItemClicked(List<SiteModel> siteModelList);

    void clearHistoryData();
  }
}
