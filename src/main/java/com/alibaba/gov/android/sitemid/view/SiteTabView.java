/*
 * Shows a horizontal trail of site tabs, one per level of a chosen path, and tracks the selected
 * tab. initView replaces the trail with a given list. updateView either selects an existing tab
 * or, for a new site, removes every tab after the selected one and appends the new site, like
 * breadcrumbs. Each tab view is tagged with its site code, and the tags, mIds and mSiteInfoData
 * are all keyed by those codes. getSelectedSitePath reads the tabs up to the selected one back as
 * site models.
 */
package com.alibaba.gov.android.sitemid.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.sitemid.R;
import com.alibaba.gov.android.sitemid.Tools;

import java.util.ArrayList;
import java.util.List;

public class SiteTabView extends FrameLayout {
  private OnTabChangeLister mListener;

  private LinearLayout mTabContainer;

  /**
   * Holds the model for every code added since the last initView; removing a tab does not remove
   * its entry.
   */
  private ArrayMap<String, SiteModel> mSiteInfoData;

  /**
   * Set only by updateTabItemStatus, which every add and every tap goes through.
   */
  private String mCurrentSelectedId;

  /**
   * 当前树中的Id路径
   */
  private List<String> mIds;

  public SiteTabView(@NonNull Context context) {
    this(context, null);
  }

  public SiteTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SiteTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.ep_site_view_tab, this);
    mTabContainer = findViewById(R.id.ll_tab_container);
    mSiteInfoData = new ArrayMap<>();
    mIds = new ArrayList<>();
  }

  public void initView(List<SiteModel> parentData) {
    // A null or empty list leaves the current tabs as they are instead of clearing them.
    if (parentData == null || parentData.isEmpty()) {
      return;
    }
    mTabContainer.removeAllViews();
    mIds.clear();
    mSiteInfoData.clear();
    int count = parentData.size();
    for (int i = 0; i < count; i++) {
      SiteModel siteModel = parentData.get(i);
      mIds.add(siteModel.code);
      mSiteInfoData.put(siteModel.code, siteModel);
      // Each add also selects the new tab, so after the loop the last item is selected.
      addTabItemView(siteModel);
    }
  }

  public void updateView(SiteModel data) {
    if (data == null) {
      return;
    }
    // A known code only moves the selection; no tab is added or removed.
    if (mIds.contains(data.code)) {
      updateTabItemStatus(data.code);
    } else {
      removeRightViews();
      mIds.add(data.code);
      mSiteInfoData.put(data.code, data);
      addTabItemView(data);
    }
  }

  private void removeRightViews() {
    // When no tab matches the selected code, this is -1, so the loop starts at 0 and removes every
    // tagged tab.
    int currentSelectedTabPos = getSelectedTabPos();
    // 删除当前选中tab以后的tab
    for (int i = currentSelectedTabPos + 1; i < mTabContainer.getChildCount(); i++) {
      Object tag = mTabContainer.getChildAt(i).getTag();
      if (tag instanceof String) {
        mTabContainer.removeViewAt(i);
        mIds.remove(tag);
        // Removing at i shifts the next child into slot i, so i steps back to revisit it; e.g.
        // tabs A B C D with B selected leave A B.
        i--;
      }
    }
  }

  private int getSelectedTabPos() {
    int tabNum = mTabContainer.getChildCount();
    for (int i = 0; i < tabNum; i++) {
      View view = mTabContainer.getChildAt(i);
      if (view.getTag() instanceof String && view.getTag().equals(mCurrentSelectedId)) {
        return i;
      }
    }
    return -1;
  }

  private void addTabItemView(SiteModel data) {
    // Not attached here, so the item gets the container's params type but is added below by
    // addView.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.ep_site_view_tab_item, mTabContainer, false);
    View indicatorLine = view.findViewById(R.id.view_indicator_line);
    TextView tabName = view.findViewById(R.id.tv_tab_name);
    indicatorLine.setVisibility(View.VISIBLE);
    tabName.setText(data.name);
    view.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          // The listener runs before the selection moves, so the path it reads still ends at the
          // old tab.
          mListener.onTabSelected(data.code);
        }
        updateTabItemStatus(data.code);
      }
    });
    // Every other method finds, selects and removes this tab through this code tag.
    view.setTag(data.code);
    mTabContainer.addView(view);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
    layoutParams.rightMargin = Tools.dp2px(16);
    updateTabItemStatus(data.code);
  }

  /**
   * 更新tab选中状态
   */
  private void updateTabItemStatus(String id) {
    int tabNum = mTabContainer.getChildCount();
    for (int i = 0; i < tabNum; i++) {
      View view = mTabContainer.getChildAt(i);
      View indicatorLine = view.findViewById(R.id.view_indicator_line);
      if (view.getTag() instanceof String) {
        // An empty tag is never selected, even when id is empty; unselected indicators are
        // INVISIBLE, so they keep their space.
        boolean tabChecked = !TextUtils.isEmpty((String) view.getTag()) && view.getTag().equals(id);
        indicatorLine.setVisibility(tabChecked ? VISIBLE : INVISIBLE);
      }
    }
    mCurrentSelectedId = id;
  }

  /**
   * Returns the models from the first tab through the selected one in order; when no tab matches
   * the selected code, every tab is returned.
   */
  public List<SiteModel> getSelectedSitePath() {
    List<SiteModel> siteModelList = new ArrayList<>();
    int tabNum = mTabContainer.getChildCount();
    for (int i = 0; i < tabNum; i++) {
      View view = mTabContainer.getChildAt(i);
      if (view.getTag() instanceof String) {
        siteModelList.add(mSiteInfoData.get(view.getTag()));
        if (view.getTag().equals(mCurrentSelectedId)) {
          break;
        }
      }
    }
    return siteModelList;
  }

  public void setOnTabChangeLister(OnTabChangeLister lister) {
    mListener = lister;
  }

  public interface OnTabChangeLister {
    void onTabSelected(String id);
  }
}
