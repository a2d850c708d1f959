// Stand-in for AMap location's options: the stand-in takes every fix from the device, whatever the mode.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum b_2 {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public AMapLocationClientOption a(b_2 mode) {
        return this;
    }

    /** once (only one fix) */
    public AMapLocationClientOption c(boolean once) {
        return this;
    }

    /** with the address */
    public AMapLocationClientOption b(boolean needAddress) {
        return this;
    }
}
