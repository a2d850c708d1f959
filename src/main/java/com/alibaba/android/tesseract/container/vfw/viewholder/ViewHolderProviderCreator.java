package com.alibaba.android.tesseract.container.vfw.viewholder;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;

/** Makes a view holder provider for an engine. */
public interface ViewHolderProviderCreator {
    IViewHolderProvider create(ViewEngine engine);
}
