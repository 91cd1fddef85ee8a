package com.ixvera.koreansocial.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description EventBus注册工具: registering twice or unregistering a stranger is a no-op instead of
 * an error
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
