/*
 * Joins a DinamicX error's info entries into one string by concatenating each entry's toString
 * with no separator, or returns a fixed message when the error itself is null.
 */
package com.alibaba.android.tesseract.container.vfw.util;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.DXError;

import java.util.List;

public class DinamicUtil {

  @NonNull
  public static String dealDxError(DXError dxError) {
    StringBuilder sbError = new StringBuilder();
    if (dxError == null) {
      sbError.append("dxError is null");
    } else {
      List<DXError.DXErrorInfo> list = dxError.dxErrorInfoList;
      for (DXError.DXErrorInfo item : list) {
        sbError.append(item.toString());
      }
    }
    return sbError.toString();

  }


}
