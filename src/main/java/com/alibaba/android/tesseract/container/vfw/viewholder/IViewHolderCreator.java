package com.alibaba.android.tesseract.container.vfw.viewholder;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;

/** Makes the native view holders of one component type. */
public interface IViewHolderCreator {
    AbsViewHolder create(ViewEngine engine);
}
