package com.alibaba.android.tesseract.container.vfw.core;

import com.alibaba.android.tesseract.sdk.common.model.DynamicTemplate;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * What the view engine shows: the components of each area of the page and the templates they need.
 */
public class DataSource {
    private List<IDMComponent> mHeaderList = new ArrayList<>();
    private List<IDMComponent> mBodyList = new ArrayList<>();
    private List<IDMComponent> mFooterList = new ArrayList<>();
    private List<IDMComponent> mStickyTopList = new ArrayList<>();
    private List<IDMComponent> mStickyBottomList = new ArrayList<>();
    private List<DynamicTemplate> mDynamicTemplateList = new ArrayList<>();

    public List<IDMComponent> getHeaderList() {
        return mHeaderList;
    }

    public void setHeaderList(List<IDMComponent> headerList) {
        mHeaderList = headerList;
    }

    public List<IDMComponent> getBodyList() {
        return mBodyList;
    }

    public void setBodyList(List<IDMComponent> bodyList) {
        mBodyList = bodyList;
    }

    public List<IDMComponent> getFooterList() {
        return mFooterList;
    }

    public void setFooterList(List<IDMComponent> footerList) {
        mFooterList = footerList;
    }

    public List<IDMComponent> getStickyTopList() {
        return mStickyTopList;
    }

    public void setStickyTopList(List<IDMComponent> stickyTopList) {
        mStickyTopList = stickyTopList;
    }

    public List<IDMComponent> getStickyBottomList() {
        return mStickyBottomList;
    }

    public void setStickyBottomList(List<IDMComponent> stickyBottomList) {
        mStickyBottomList = stickyBottomList;
    }

    public List<DynamicTemplate> getDynamicTemplateList() {
        return mDynamicTemplateList;
    }

    public void setDynamicTemplateList(List<DynamicTemplate> dynamicTemplateList) {
        mDynamicTemplateList = dynamicTemplateList;
    }

    /** Every component: header, sticky top, body, sticky bottom, footer. */
    public List<IDMComponent> getAllList() {
        List<IDMComponent> all = new ArrayList<>(mHeaderList);
        all.addAll(mStickyTopList);
        all.addAll(mBodyList);
        all.addAll(mStickyBottomList);
        all.addAll(mFooterList);
        return all;
    }
}
