// Stand-in for the UC WebView (closed, not served): the UC WebChromeClient; b_2 is its file-chooser parameters.
package com.uc.webview.export;

public class j {
    public abstract static class b_2 {
        public abstract String[] getAcceptTypes();
    }
}
