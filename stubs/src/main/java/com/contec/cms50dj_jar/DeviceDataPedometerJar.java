// Plain stand-in for com.contec.cms50dj_jar.DeviceDataPedometerJar (Contec CMS50D jar, not
// rebuilt): the day and minute pedometer packets DevicePackManager collected.
package com.contec.cms50dj_jar;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataPedometerJar {
    private final List<byte[]> mPedometerDataDayList = new ArrayList<>();
    private final List<byte[]> mPedometerDataMinList = new ArrayList<>();

    public List<byte[]> getmPedometerDataDayList() {
        return mPedometerDataDayList;
    }

    public List<byte[]> getmPedometerDataMinList() {
        return mPedometerDataMinList;
    }
}
