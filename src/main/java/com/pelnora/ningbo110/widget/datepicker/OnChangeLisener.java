/*
 * Callback interface that hands implementers a Date through onChanged.
 */
package com.pelnora.ningbo110.widget.datepicker;

import java.util.Date;

public interface OnChangeLisener {
	public void onChanged(Date date);
}
