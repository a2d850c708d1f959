// Stand-in for the mini-program kernel (closed, not served): a service the host hands to the kernel through RVProxy.
package com.alibaba.ariver.kernel.common;

public interface Proxiable {
}
