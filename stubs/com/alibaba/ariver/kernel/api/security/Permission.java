// Stand-in for the mini-program kernel (closed, not served): the permission a bridge extension asks for (null: none).
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
}
