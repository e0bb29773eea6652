// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan): OnLightVisibleCallBack, told when the scene gets dark enough
// to offer the torch. The stand-in has no light sensor, so it is never called.
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
