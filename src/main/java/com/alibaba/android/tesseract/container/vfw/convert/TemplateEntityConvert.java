package com.alibaba.android.tesseract.container.vfw.convert;

import android.text.TextUtils;

import com.alibaba.android.tesseract.sdk.common.model.DynamicTemplate;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the page's templates and DinamicX's template items.
 */
public class TemplateEntityConvert {

    /** A version that is not a number gives 0 (not downloaded). */
    public static DXTemplateItem convertToDXTemplateItem(DynamicTemplate template) {
        DXTemplateItem item = new DXTemplateItem();
        item.name = template.name;
        item.templateUrl = template.url;
        try {
            item.version = TextUtils.isEmpty(template.version) ? 0 : Long.parseLong(template.version);
        } catch (NumberFormatException e) {
            item.version = 0;
        }
        return item;
    }

    public static List<DynamicTemplate> convertToDynamicTemplateList(List<DXTemplateItem> items) {
        List<DynamicTemplate> templates = new ArrayList<>();
        if (items == null) {
            return templates;
        }
        for (DXTemplateItem item : items) {
            DynamicTemplate template = new DynamicTemplate();
            template.containerType = "dinamicx";
            template.name = item.name;
            template.version = String.valueOf(item.version);
            template.url = item.templateUrl;
            templates.add(template);
        }
        return templates;
    }
}
