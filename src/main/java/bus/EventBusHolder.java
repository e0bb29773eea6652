/*
 * Holds one Otto Bus shared by the whole app; the private constructor blocks instances.
 */
package bus;

import com.squareup.otto.Bus;

/**
 * 全局唯一的 Otto 事件总线
 */
public final class EventBusHolder {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    private EventBusHolder() {
    }
}
