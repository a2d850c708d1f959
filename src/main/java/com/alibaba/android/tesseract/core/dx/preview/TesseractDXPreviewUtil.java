/*
 * Hook for the DinamicX template preview screen. Once the preview engine is initialized, it
 * registers the array-splitting and local-string data parsers under their parser ids so that
 * previewed templates can call them. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.alibaba.android.tesseract.core.dx.preview;

import androidx.annotation.Keep;

import com.alibaba.android.tesseract.core.dx.parser.DXDataParserArray_secondary_spliting;
import com.alibaba.android.tesseract.core.dx.parser.DXDataParserLocalLanguage;
import com.taobao.android.dinamicx.DinamicXEngineRouter;
import com.taobao.android.preview.DXTemplatePreviewActivity;

/**
 * desc: DX预览工程注册实现类
 *
 */
@Keep
public class TesseractDXPreviewUtil implements DXTemplatePreviewActivity.DXPreviewInterface {

    @Override
    public void previewEngineDidInitialized(DinamicXEngineRouter engine) {

        // 注册数组分组算子
        engine.registerDataParser(DXDataParserArray_secondary_spliting.DX_PARSER_ARRAY_SECONDARY_SPLITING, new DXDataParserArray_secondary_spliting());
        // 注册本地语言算子
        engine.registerDataParser(DXDataParserLocalLanguage.DX_PARSER_LOCALLANGUAGE, new DXDataParserLocalLanguage());
    }

}
