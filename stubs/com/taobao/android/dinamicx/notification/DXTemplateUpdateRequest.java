// Stand-in for DinamicX (closed renderer): a template to update, and why (1000: it failed to render).
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXTemplateUpdateRequest {
    public DXTemplateItem item;
    public int reason;

    @Override
    public String toString() {
        return "DXTemplateUpdateRequest{" + item + ", reason=" + reason + "}";
    }
}
