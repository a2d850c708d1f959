/*
 * Single-method callback interface delivering a Date to implementers through onSure.
 */
package com.pelnora.ningbo110.widget.datepicker;

import java.util.Date;

public interface OnSureLisener {
	public void onSure(Date date);
}
