// Stand-in for Tencent XG push's notification click result.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
