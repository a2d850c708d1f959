// Stand-in for DinamicX (closed renderer): a render's result and its errors.
package com.taobao.android.dinamicx;

public class DXResult<T> {
    public T result;
    private DXError dxError;

    public DXResult(T result, DXError dxError) {
        this.result = result;
        this.dxError = dxError;
    }

    public boolean hasError() {
        return dxError != null && !dxError.dxErrorInfoList.isEmpty();
    }

    public DXError getDxError() {
        return dxError;
    }
}
