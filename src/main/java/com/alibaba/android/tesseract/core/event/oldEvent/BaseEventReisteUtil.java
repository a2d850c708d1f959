/*
 * Registers a fixed set of view widget nodes and expression data parsers on a given instance, each
 * under a long identifier. registCommonViewAndEvent is the only public entry point: it registers
 * the views first, then the parsers, and does nothing for a null instance.
 */
package com.alibaba.android.tesseract.core.event.oldEvent;

import com.alibaba.android.tesseract.core.dx.parser.DXDataParserArray_init;
import com.alibaba.android.tesseract.core.dx.parser.DXDataParserArray_secondary_spliting;
import com.alibaba.android.tesseract.core.dx.parser.DXDataParserLocalLanguage;
import com.alibaba.android.tesseract.core.dx.parser.DXDataParserMap_init;
import com.alibaba.android.tesseract.core.dx.parser.DXDataParserNpToApUnit;
import com.alibaba.android.tesseract.core.dx.view.DXZWFlowLayoutWidgetNode;
import com.alibaba.android.tesseract.core.dx.view.DXZWHtmlViewWidgetNode;
import com.alibaba.android.tesseract.core.dx.view.DXZWRichTextViewWidgetNode;
import com.alibaba.android.tesseract.core.dx.view.web.DXZWWebViewWidgetNode;
import com.alibaba.android.tesseract.core.instance.ITesseractInstance;

public class BaseEventReisteUtil {

    public static void registCommonViewAndEvent(ITesseractInstance instance) {
        // Guarding here once is what lets both private helpers call the instance without their own
        // null checks.
        if(null == instance){
            return;
        }

        registCommonView(instance);
        registExpressionParser(instance);
    }


    private static void registCommonView(ITesseractInstance instance){

        // Each node or builder goes in under its own long id. Per the interface docs, the node's
        // type is later mapped to a view class that a ViewHolder holds, so changing an id changes
        // which view type the node answers to.
        instance.registDXView(3879792784384267653L, new DXZWRichTextViewWidgetNode());
        instance.registDXView(-1188902355284709517L, new DXZWWebViewWidgetNode());
        instance.registDXView(7570251888573247443L, new DXZWFlowLayoutWidgetNode.Builder());
        instance.registDXView(-7568189513668251669L, new DXZWHtmlViewWidgetNode.Builder());
    }

    private static void registExpressionParser(ITesseractInstance instance){
        // Parsers are keyed by long identifiers as registDXDataParser requires. Altering a value
        // changes the key the instance stores that parser under.
        instance.registDXDataParser(4966918349976204583L, new DXDataParserArray_secondary_spliting());
        instance.registDXDataParser(-5697987310838460868L, new DXDataParserLocalLanguage());
        instance.registDXDataParser(-1423751547462873540L, new DXDataParserArray_init());
        instance.registDXDataParser(4685023849446574425L, new DXDataParserMap_init());

        instance.registDXDataParser(-4617967178847886084L, new DXDataParserNpToApUnit());

    }
}
