// Stand-in for Tencent XG push's notification shown result.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
