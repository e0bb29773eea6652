// Stand-in for the Baidu location SDK (com.baidu.location): BDAbstractLocationListener, extended by the app's location
// listeners. The stand-in reports only locations; it has no diagnostics or Wi-Fi hotspot to report.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
