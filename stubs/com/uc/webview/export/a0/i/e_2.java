// Stand-in for the UC WebView (closed, not served): the core's network delegate (sees each request and response).
package com.uc.webview.export.a0.i;

public interface e_2 {
    h_2 onSendRequest(h_2 requestData);

    i_2 onReceiveResponse(i_2 responseData);
}
