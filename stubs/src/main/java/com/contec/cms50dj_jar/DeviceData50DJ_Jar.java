// Plain stand-in for com.contec.cms50dj_jar.DeviceData50DJ_Jar (Contec CMS50D jar, not rebuilt):
// the SpO2 packets DevicePackManager collected, byte 6 SpO2 and byte 7 pulse rate.
package com.contec.cms50dj_jar;

import java.util.ArrayList;
import java.util.List;

public class DeviceData50DJ_Jar {
    private final List<byte[]> mSp02DataList = new ArrayList<>();

    public List<byte[]> getmSp02DataList() {
        return mSp02DataList;
    }
}
