package com.alibaba.tesseract.page.inter;

import android.content.Context;

public interface ITesseractRouter {
    void gotoApaasPage(Context context, String url);
}
