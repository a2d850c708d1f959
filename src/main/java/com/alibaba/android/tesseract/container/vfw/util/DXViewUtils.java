/*
 * Helpers for DinamicX views. They wrap a rendered view in a FrameLayout that shows its template's
 * name, version and kind, either as a faint label or in a dialog opened by a long press. They tag
 * the wrapped view so findDXRootView can find it again inside the wrapper, and they classify a
 * template as DX 3.0 or 2.0 from its file version or URL.
 */
package com.alibaba.android.tesseract.container.vfw.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXViewUtils {
  /**
   * File-version markers that isV3Template checks before looking at the URL.
   */
  private static final int V2_TEMPLATE = 20000;
  private static final int V3_TEMPLATE = 30000;
  /**
   * Tag set on the wrapped view by both watermark methods; findDXRootView searches for it.
   */
  public static final String TAG_DXROOT_VIEW = "DXRootView";

  public static DXRootView findDXRootView(View currentView) {

    DXRootView dxRootView;
    if (currentView instanceof DXRootView) {
      dxRootView = (DXRootView) currentView;
    } else {
      // Searches this view and its descendants for the tag, giving null when none carries it.
      dxRootView = currentView.findViewWithTag(TAG_DXROOT_VIEW);
    }

    return dxRootView;
  }

  public static View addWatermark(View source, DXTemplateItem dxTemplateItem) {

    View itemView = new FrameLayout(source.getContext());

    String templateName;
    String templateVersion;
    templateName = "";
    templateVersion = "";

    if (dxTemplateItem != null) {
      templateName = dxTemplateItem.name;
      templateVersion = String.valueOf(dxTemplateItem.version);
    }
    TextView watermark = new TextView(source.getContext());
    String msg = "d: " + templateName + " : " + templateVersion;
    // A null item counts as DX 2.0 and gets no suffix below, so its label reads "d:  :  dx2".
    if (isV3Template(dxTemplateItem)) {
      msg = msg + " dx3";
    } else {
      msg = msg + " dx2";
    }

    // The preset suffix applies when the item is flagged as preset or, if not flagged, has a
    // negative version; for example, an unflagged item foo with version 12 and file version 30000
    // is labelled "d: foo : 12 dx3" plus the non-preset suffix.
    if (dxTemplateItem != null) {
      if (dxTemplateItem.isPreset) {
        msg = msg + "预置模版";
      } else {
        if (dxTemplateItem.version >= 0) {
          msg = msg + "非预置模版";
        } else {
          msg = msg + "预置模版";
        }
      }
    }

    watermark.setText(msg);
    watermark.setTextColor(0x33333333);
    watermark.setLayoutParams(new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.TOP
    ));
    // A view can have only one parent, so the source is detached first; addView would throw
    // otherwise.
    if (source.getParent() != null) {
      ((ViewGroup) source.getParent()).removeView(source);
    }
    source.setTag(TAG_DXROOT_VIEW);
    ((ViewGroup) itemView).addView(source);
    ((ViewGroup) itemView).addView(watermark);
    return itemView;
  }

  public static View addDialogWatermark(final View source, DXTemplateItem dxTemplateItem) {

    View itemView = new FrameLayout(source.getContext());

    String templateName = "";
    String templateVersion = "";
    String templateUrl = "";
    if (dxTemplateItem != null) {
      templateName = dxTemplateItem.name;
      templateVersion = String.valueOf(dxTemplateItem.version);
      templateUrl = dxTemplateItem.templateUrl;
    }
    final String copyUrl = templateUrl;

    // Built once here and shown again on every long press.
    final Dialog dialog = new AlertDialog.Builder(source.getContext())
        .setTitle(templateName)
        .setMessage("version: " + templateVersion + "\n" + "url: " + templateUrl)
        .setPositiveButton("复制URL", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ClipboardManager clipboardManager =
                (ClipboardManager) source.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip;
            // Copies the URL captured at wrap time, which is empty when no item was given.
            myClip = ClipData.newPlainText("url", copyUrl);
            clipboardManager.setPrimaryClip(myClip);
            Toast.makeText(source.getContext(), "URL已复制成功！", Toast.LENGTH_SHORT).show();
          }
        })
        .create();

    itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        dialog.show();
        // Returning true consumes the long press, so no other long-click handling follows.
        return true;
      }
    });
    source.setTag(TAG_DXROOT_VIEW);
    ((ViewGroup) itemView).addView(source);
    return itemView;
  }

  /**
   * 判断模版是否为 DX 3.0 模版
   *
   * @return true dx 3.0 , false dx 2.0
   */
  public static boolean isV3Template(DXTemplateItem templateItem) {
    if (templateItem == null) {
      return false;
    }
    // Decided in order: file version 30000 means 3.0 and 20000 means 2.0; otherwise a URL ending
    // in .zip means 3.0, and with no URL only a non-negative version means 3.0. For example, file
    // version 0 with URL a.zip gives true, while any other non-empty URL gives false.
    if (templateItem.getFileVersion() == V3_TEMPLATE) {
      return true;
    }
    if (templateItem.getFileVersion() == V2_TEMPLATE) {
      return false;
    }
    if (!TextUtils.isEmpty(templateItem.templateUrl) && templateItem.templateUrl.endsWith(".zip")) {
      return true;
    }
    return TextUtils.isEmpty(templateItem.templateUrl) && templateItem.version >= 0;
  }
}
