package com.alibaba.android.tesseract.container.vfw.util;

import java.util.List;

public class StringListUtils {

  /**
   * A null or empty list gives "", and a null divider counts as empty. Null items are skipped. For
   * example, ["a", null, "b"] with "," gives "a,b".
   */
  public static String toString(List<String> list, String diviner) {
    if (list == null || list.isEmpty()) {
      return "";
    }
    if (diviner == null) {
      diviner = "";
    }
    StringBuilder stringBuilder = new StringBuilder();
    for (String item : list) {
      if (item == null) {
        continue;
      }
      stringBuilder.append(item);
      stringBuilder.append(diviner);
    }

    // 去掉末尾多余的分隔符
    if (stringBuilder.length() > 0 && diviner.length() > 0 && stringBuilder.lastIndexOf(diviner) > 0) {
      stringBuilder.delete(stringBuilder.lastIndexOf(diviner), stringBuilder.length());
    }

    return stringBuilder.toString();

  }

}
