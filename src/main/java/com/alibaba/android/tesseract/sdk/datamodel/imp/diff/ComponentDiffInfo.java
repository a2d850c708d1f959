package com.alibaba.android.tesseract.sdk.datamodel.imp.diff;

/**
 * One change of a page's components that a partial update applies.
 */
public abstract class ComponentDiffInfo {
}
