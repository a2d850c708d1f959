/*
 * Fills the weather card with the bean's temperature, weather description and PM2.5 reading, one
 * value per TextView.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.WeatherBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_weather)
public final class WeatherViewHolder extends BaseHolder<WeatherBean> {

  public WeatherViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  protected void bindView(WeatherBean data) {
    // Views are found through this.view here rather than itemView as in the other holders. All
    // three values are set as given, with no formatting or units added.
    TextView temperatureText = (TextView) this.view.findViewById(ResourceIds.weather_txt1);
    temperatureText.setText(data.temperature);
    TextView weatherText = (TextView) this.view.findViewById(ResourceIds.weather_txt2);
    weatherText.setText(data.weather);
    TextView pm25Text = (TextView) this.view.findViewById(ResourceIds.weather_txt3);
    pm25Text.setText(data.pm25);
  }
}
