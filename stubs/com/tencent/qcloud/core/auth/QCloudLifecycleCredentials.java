// Stand-in for the Tencent Cloud core SDK (used by COS): credentials valid between two times.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    boolean isValid();
}
