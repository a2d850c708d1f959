// Stand-in for the mini-program kernel (closed, not served): the host's part of an app start: the screen or fragment that shows the app.
package com.alibaba.ariver.integration.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;

public interface RVClientStarter extends Proxiable {
    Class<? extends Activity> startClient(Context context, RVAppRecord appRecord, Intent intent);

    Fragment createFragment(Context context, RVAppRecord appRecord, Bundle startParams);

    PrepareController createPrepareController(PrepareContext context, PrepareCallback prepareCallback);
}
