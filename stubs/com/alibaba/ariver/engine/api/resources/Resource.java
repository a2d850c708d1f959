// Stand-in for the mini-program kernel (closed, not served): a resource served to the web view from the app's package.
package com.alibaba.ariver.engine.api.resources;

import java.io.InputStream;

public interface Resource {
    String getMimeType();

    String getEncoding();

    InputStream getStream();
}
