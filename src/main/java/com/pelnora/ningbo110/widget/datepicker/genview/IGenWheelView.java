/*
 * Contract for producing a row View from a context, an index, a possibly reusable view, a parent
 * and a data object.
 */
package com.pelnora.ningbo110.widget.datepicker.genview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IGenWheelView {
	public View setup(Context context, int index, View view, ViewGroup parent,
					  Object datas);
}
