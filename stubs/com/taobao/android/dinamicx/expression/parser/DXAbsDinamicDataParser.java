// Stand-in for DinamicX (closed renderer): base of the project's expression functions.
package com.taobao.android.dinamicx.expression.parser;

public abstract class DXAbsDinamicDataParser implements IDXDataParser {
}
