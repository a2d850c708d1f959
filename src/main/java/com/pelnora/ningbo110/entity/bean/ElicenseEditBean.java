/*
 * Adds a hint, a field name and user-edited text to the base item; the Parcel constructor hands
 * the Parcel straight to the base constructor.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ElicenseEditBean extends ElicenseBaseBean implements Parcelable {

    public String hint;
    public String fieldName;



    // 自己填写的文本
    public String editedText;

    public ElicenseEditBean() {
    }

    protected ElicenseEditBean(Parcel in) {
        super(in);
    }
}
