// Stand-in for the Baidu location SDK (com.baidu.location): LocationClient. The device's position comes from the
// system property app.location = "province,city,district,street,number" (for example
// "广东省,深圳市,南山区,科技园路,1号"), read at each start(). After start() every registered listener gets one
// BDLocation on the main looper: the parts of the setting, or, when it is unset or not five comma-separated parts, a
// location with no address. stop() before the delivery cancels it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        final BDLocation location = read(System.getProperty("app.location"));
        handler.post(() -> {
            for (BDAbstractLocationListener listener : listeners) {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation read(String setting) {
        String[] parts = setting == null ? new String[0] : setting.split(",", -1);
        if (parts.length != 5) {
            return new BDLocation();
        }
        return new BDLocation(parts[0].trim(), parts[1].trim(), parts[2].trim(), parts[3].trim(), parts[4].trim());
    }
}
