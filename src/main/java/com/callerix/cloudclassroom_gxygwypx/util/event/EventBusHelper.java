/*
 * Wraps the process-wide default EventBus so that registering an object twice, or unregistering
 * one that is not registered, is skipped instead of reaching the bus.
 */
package com.callerix.cloudclassroom_gxygwypx.util.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static final EventBus bus = EventBus.getDefault();

    // 重复注册会抛异常，已注册的跳过
    public static void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
