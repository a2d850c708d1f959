/*
 * Shows the device's location in a banner, offering to switch to it or to open the app's settings
 * page when location is off. updateView either starts a fix or shows the settings prompt. Each fix
 * result arrives in the startLocation callback, which stores the province, city, county and code
 * fields. It then picks a state by comparing the code with the one from setInitialCityCode: same
 * code shows the place as plain text, a different code shows a switch offer, and a failed fix
 * shows a retry tip. setInitialCityCode must run before a result arrives, or the result is treated
 * as a different place.
 */
package com.alibaba.gov.android.sitemid.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.gov.android.sitemid.R;
import com.alibaba.gov.android.sitemid.Tools;
import com.alibaba.gov.android.sitemid.helper.SiteLocationHelper;
import com.alibaba.gov.android.sitemid.helper.VerticalCenterSpan;

public class LocationView extends FrameLayout {
  private TextView mLocateTip;
  private TextView mDescTv;
  private TextView mRightBtn;
  private ImageView mLocationIcon;

  private String mProvinceName;
  private String mCityName;
  private String mCountyName;
  private String mCityCode;

  /**
   * While this is empty, checkCurrentLocation is false for every fix, so the switch offer is
   * shown.
   */
  private String mInitialCityCode;

  private OnChangedBtnClickListener mListener;

  public LocationView(@NonNull Context context) {
    this(context, null);
  }

  public LocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_site_location_info, this);
    mLocateTip = findViewById(R.id.tv_locate_tip);
    mDescTv = findViewById(R.id.tv_desc);
    mRightBtn = findViewById(R.id.btn_right);
    mLocationIcon = findViewById(R.id.img_location);
    setListener();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  private void setListener() {
    mLocateTip.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tip stays visible with the progress text until the new result replaces the state.
        mLocateTip.setText("定位中...");
        startLocation();
      }
    });
  }

  private boolean checkCurrentLocation() {
    return !TextUtils.isEmpty(mInitialCityCode) && mInitialCityCode.equals(mCityCode);
  }

  /**
   * 更新分中心定位相关内容
   *
   * @param locationGranted 是否开启定位权限
   */
  public void updateView(boolean locationGranted) {
    if (locationGranted) {
      showLocatingView();
      startLocation();
    } else {
      showLocationUnEnableView();
    }
  }

  private void showLocatingView() {
    setViewVisibility(false, true, false);
  }

  /**
   * 显示当前位置
   */
  private void showCurrentLocation() {
    // Builds the place text, e.g. city and county give "city county", while a county alone gives a
    // leading space.
    String desc = "";
    if (!TextUtils.isEmpty(mCityName)) {
      desc += mCityName;
    }
    if (!TextUtils.isEmpty(mCountyName)) {
      desc += " " + mCountyName;
    }
    // When neither name is set, the previous description text is kept and only visibility changes.
    if (!TextUtils.isEmpty(desc)) {
      String newStr = desc + "  GPS当前定位";
      SpannableStringBuilder sb = new SpannableStringBuilder(newStr);
      // The suffix is wrapped in VerticalCenterSpan with a 14dp value, while the place name is
      // bold, coloured and 18dp.
      sb.setSpan(new VerticalCenterSpan(Tools.dp2px(14f)), desc.length(), newStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      getDecorationSpanString(sb, 0, desc.length());
      sb.setSpan(new AbsoluteSizeSpan(18, true), 0, desc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      mDescTv.setText(sb);
    }
    setViewVisibility(true, false, false);
  }

  /**
   * Styles the range [start, end) of the given builder in place and returns the same builder.
   */
  private SpannableStringBuilder getDecorationSpanString(SpannableStringBuilder sb, int start, int end) {
    sb.setSpan(new ForegroundColorSpan(0xff404956), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    return sb;
  }

  private void showUpdateLocationTip() {
    mRightBtn.setText("切换");
    String leftDesc = getLeftDesc();
    String rightDesc = "”，是否切换?";
    String location = getLocationDesc();
    String text = leftDesc + location + rightDesc;
    // Only the place part is styled; e.g. a left text of length 8 and a place of length 5 style
    // characters 8 to 13.
    SpannableStringBuilder sb = getDecorationSpanString(new SpannableStringBuilder(text), leftDesc.length(), leftDesc.length() + location.length());
    mDescTv.setText(sb);
    setViewVisibility(true, false, true);
    mRightBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The target is chosen at tap time from the current fields: when isZJProvince holds, the
        // located place is passed, otherwise a fixed code and name with no city or county.
        if (isZJProvince()) {
          if (mListener != null) {
            mListener.onClicked(mCityCode, mProvinceName, mCityName, mCountyName);
          }
        } else if (mListener != null) {
          mListener.onClicked("339900", "浙江省本级", null, null);
        }

      }
    });
  }

  private String getLeftDesc() {
    return isZJProvince() ? "定位显示您在 “" : "定位显示您不在浙江省，我们为您推荐";
  }

  private String getLocationDesc() {
    if (isZJProvince()) {
      return mCityName + " " + mCountyName;
    }
    return "“浙江省本级";
  }

  private boolean isZJProvince() {
    // The exact province name or a code starting with "33" is enough on its own, so a fix without
    // a province name but with a matching code still counts.
    return "浙江省".equals(mProvinceName)
       || (!TextUtils.isEmpty(mCityCode) && mCityCode.startsWith("33"));
  }

  private void showErrorLocationTip() {
    mLocateTip.setText("定位失败，请点击重试");
    setViewVisibility(false, true, false);
  }

  private void showLocationUnEnableView() {
    mDescTv.setText("您已经关闭定位功能，是否去开启？");
    mRightBtn.setText("开启");
    setViewVisibility(true, false, true);
    // Both prompts reuse the right button, so each sets its own text and click handler before
    // showing.
    mRightBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the system details page for this app's package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        getContext().startActivity(intent);
      }
    });
  }

  /**
   * Every state goes through here; the three flags are applied independently, and the banner
   * itself is always made visible.
   */
  private void setViewVisibility(boolean showDescTv, boolean showLocateErrorTip, boolean showRightBtn) {
    mRightBtn.setVisibility(showRightBtn ? VISIBLE : GONE);
    mDescTv.setVisibility(showDescTv ? VISIBLE : GONE);
    mLocateTip.setVisibility(showLocateErrorTip ? VISIBLE : GONE);
    setVisibility(VISIBLE);
  }

  /**
   * 检查当前定位位置是否是最初定位的地址，
   * 如果是显示当前定位的地址，否则显示切换按钮
   */
  private void updateViewAfterLocation() {
    if (checkCurrentLocation()) {
      showCurrentLocation();
    } else {
      showUpdateLocationTip();
    }
  }

  private void startLocation() {
    // Each delivered result first shows the banner; only a non-null result whose k() is 0 updates
    // the fields, and any other outcome shows the retry tip.
    SiteLocationHelper.getInstance().startLocation((aMapLocation) -> {
      setVisibility(VISIBLE);
      if (aMapLocation != null) {
        if (aMapLocation.k() == 0) {
          mProvinceName = aMapLocation.q();
          mCityName = aMapLocation.e();
          mCountyName = aMapLocation.j();
          // All four fields are overwritten before a state is chosen, so later switch taps use the
          // latest fix.
          mCityCode = aMapLocation.a();
          updateViewAfterLocation();
        } else {
          showErrorLocationTip();
        }
      } else {
        showErrorLocationTip();
      }
    });
  }

  public void setInitialCityCode(String cityCode) {
    mInitialCityCode = cityCode;
  }

  public void setOnChangedBtnClickListener(OnChangedBtnClickListener listener) {
    mListener = listener;
  }

  public interface OnChangedBtnClickListener {
    void onClicked(String cityCode, String provinceName, String cityName, String countyName);
  }

}
