// Stand-in for the mini-program kernel (closed, not served): the kernel's thread kinds.
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    SYNC, UI, IDLE, URGENT, NORMAL, IO, NETWORK
}
