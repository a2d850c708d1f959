package com.pelnora.ningbo110.widget.dialog;

/**
 * Fills in a NiceDialog's content once its layout is inflated.
 */
public abstract class ViewConvertListener {

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
