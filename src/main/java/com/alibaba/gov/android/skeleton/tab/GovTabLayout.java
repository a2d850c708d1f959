/*
 * Tab bar that draws each tab with an inflated custom view whose text, color and icon switch
 * between an entry's selected and unselected settings. updateTabData attaches each TabItemData as
 * a tab's tag and builds its view; the listener then restyles tabs as they gain or lose selection.
 * Touches on a tab are first offered to the static adapter's onTabClicked, which can stop the tab
 * from reacting.
 */
package com.alibaba.gov.android.skeleton.tab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.foundation.utils.DrawableUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.R;
import com.alibaba.gov.android.skeleton.data.TabItemData;
import com.alibaba.gov.android.skeleton.entry.launch.TabLaunchHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * tab 布局
 */
public class GovTabLayout extends TabLayout{
  
  private static final String TAG = "GovTabLayout";

  public GovTabLayout(Context context) {
    this(context, null);
  }

  public GovTabLayout(Context context,
      AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GovTabLayout(Context context,
      AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setListener();
  }

  private void setListener() {
    // Registered in the constructor, so it also fires for selections made before tabs have custom
    // views; those calls return early in onItemSelectStatusChanged.
    addOnTabSelectedListener(new OnTabSelectedListener() {
      @Override
      public void onTabSelected(Tab tab) {
        onItemSelectStatusChanged(tab, true);
      }

      @Override
      public void onTabUnselected(Tab tab) {
        onItemSelectStatusChanged(tab, false);
      }

      @Override
      public void onTabReselected(Tab tab) {
        GLog.i(TAG, "tab: " + tab.getText() + "reselected");
      }
    });
  }

  public void updateTabData(List<TabItemData> list, int selectedPos) {
    // Selection happens before tags and views exist, so the listener does nothing here and the
    // loop styles each tab directly. An out-of-range position gives null and selects nothing.
    Tab tab = getTabAt(selectedPos);
    if (tab != null) {
      tab.select();
    }
    // Walks the tabs the layout already has, so the list must hold at least that many entries or
    // get throws.
    for (int i = 0; i < getTabCount(); i++) {
      // Per-iteration copy so the touch listener captures its own tab's index.
      int position = i;
      TabItemData itemData = list.get(position);
      Tab t = getTabAt(position);
      if (t != null) {
        t.setTag(itemData);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gov_skeleton_tab_item_layout, this, false);
        t.setCustomView(view);
        // Sets the initial look directly, e.g. with selectedPos 1, tab 1 gets the selected style
        // and tabs 0 and 2 the unselected one.
        onItemSelectStatusChanged(t, selectedPos == position);
        View tabView = t.view;
        // 不会覆盖 customView 的 Touch 事件
        tabView.setOnTouchListener(new OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
              case MotionEvent.ACTION_DOWN: {
                // Returning true consumes the down event, so the tab view never sees the touch and
                // is not selected; false lets normal tab handling continue.
                if (TabLaunchHelper.sTabAdapter != null
                    && TabLaunchHelper.sTabAdapter.onTabClicked(position)) {
                  return true;
                } else {
                  return false;
                }
              }
              case MotionEvent.ACTION_MOVE:break;
              case MotionEvent.ACTION_UP:break;
              case MotionEvent.ACTION_CANCEL:break;
            }
            return false;
          }
        });
      }
    }
  }
  
  @Override
  public void setupWithViewPager(@Nullable ViewPager viewPager) {
    super.setupWithViewPager(viewPager);
  }

  private void onItemSelectStatusChanged(Tab tab, boolean isSelected) {
    View customView = tab.getCustomView();
    // Tabs not yet set up by updateTabData lack a custom view or tag and stay unchanged.
    if (customView == null) {
      return;
    }
    TabItemData tabItemData = (TabItemData) tab.getTag();
    if (tabItemData == null) {
      return;
    }
    TextView tvText = customView.findViewById(R.id.tv_text);
    ImageView ivIcon = customView.findViewById(R.id.iv_icon);
    if (isSelected) {
      updateItemStatusAfterTabSelected(tvText, ivIcon, tabItemData);
    } else {
      updateItemStatusAfterTabUnSelected(tvText, ivIcon, tabItemData);
    }
  }

  private void updateItemStatusAfterTabSelected(TextView tvText, ImageView ivIcon, TabItemData tabItemData) {
    // A color string takes precedence over the resource id; Color.parseColor throws on a malformed
    // string, and without a string the resource id must be valid.
    if (!TextUtils.isEmpty(tabItemData.getSelectedTextColorStr())) {
      tvText.setTextColor(Color.parseColor(tabItemData.getSelectedTextColorStr()));
    } else {
      tvText.setTextColor(getResources().getColor(tabItemData.getSelectedTextColor()));
    }
    tvText.setText(tabItemData.getSelectedText());
    // Icon priority is URL, then drawable name, then resource id; an empty URL with a non-empty
    // name loads the named drawable.
    if (!TextUtils.isEmpty(tabItemData.getSelectedIconUrl())) {
      loadPicture(tabItemData.getSelectedIconUrl(), ivIcon);
    } else if (!TextUtils.isEmpty(tabItemData.getSelectedDrawableName())) {
      ivIcon.setImageDrawable(DrawableUtil.getDrawableByName(tabItemData.getSelectedDrawableName()));
    } else {
      ivIcon.setImageResource(tabItemData.getSelectedDrawableResId());
    }
  }

  private void updateItemStatusAfterTabUnSelected(TextView tvText, ImageView ivIcon, TabItemData tabItemData) {
    // Same precedence as the selected case, using the unselected fields.
    if (!TextUtils.isEmpty(tabItemData.getUnSelectedTextColorStr())) {
      tvText.setTextColor(Color.parseColor(tabItemData.getUnSelectedTextColorStr()));
    } else {
      tvText.setTextColor(getResources().getColor(tabItemData.getUnSelectedTextColor()));
    }
    tvText.setText(tabItemData.getUnSelectedText());
    if (!TextUtils.isEmpty(tabItemData.getUnSelectedIconUrl())) {
      loadPicture(tabItemData.getUnSelectedIconUrl(), ivIcon);
    } else if (!TextUtils.isEmpty(tabItemData.getUnSelectedDrawableName())) {
      ivIcon.setImageDrawable(DrawableUtil.getDrawableByName(tabItemData.getUnSelectedDrawableName()));
    } else {
      ivIcon.setImageResource(tabItemData.getUnSelectedDrawableResId());
    }
  }

  private void loadPicture(String pictureUrl, ImageView ivIcon) {
    IPictureLoaderService service = (IPictureLoaderService) ServiceManager.getInstance()
        .getService(IPictureLoaderService.class.getName());
    // With no picture loader registered the icon keeps its previous image.
    if (service != null) {
      service.load(getContext(), pictureUrl).into(ivIcon);
    }
  }
}
