package com.alibaba.gov.android.zwmonitor;

import com.alibaba.gov.android.api.zwmonitor.IUserOperationApi;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.Map;

/** For the tests: the monitor service, its user-operation api's click traces handed to a listener. */
public final class Clicks {
    public interface Listener {
        void click(String pageName, String controlName, Map<String, String> args);
    }

    private Clicks() {
    }

    public static void hear(Listener listener) {
        ServiceManager.getInstance().registerService(IZWMonitor.class.getName(), new ZWMonitorService() {
            @Override
            public IUserOperationApi getUserOperationApi() {
                IUserOperationApi api = super.getUserOperationApi();
                return new IUserOperationApi() {
                    public void pageIn(String pageName, Map<String, String> args) {
                    }

                    public void pageOut(String pageName, Map<String, String> args) {
                    }

                    public void click(String pageName, String controlName, Map<String, String> args) {
                        listener.click(pageName, controlName, args);
                    }

                    public void exposure(String pageName, String controlName, Map<String, String> args) {
                        api.exposure(pageName, controlName, args);
                    }
                };
            }
        });
    }
}
