package com.alibaba.tesseract.page.inter;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Makes one template page fragment. (Only the member the main tab calls; the template-engine
 * branch writes the whole maker.)
 */
public interface ITesseractFragment {
    /** A template page fragment for the url, its request carrying the given headers. */
    Fragment createFragment(String pageName, String url, Map<String, String> headers);
}
