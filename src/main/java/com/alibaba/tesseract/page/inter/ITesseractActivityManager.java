package com.alibaba.tesseract.page.inter;

import android.content.Context;
import android.os.Bundle;

public interface ITesseractActivityManager {
    void startTesseractActivity(Context context, Bundle bundle, String url);
}
