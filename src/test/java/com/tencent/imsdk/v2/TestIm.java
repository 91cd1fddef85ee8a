package com.tencent.imsdk.v2;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/** For the tests: what happens on other users' devices, and a fresh IM store. */
public final class TestIm {

    private TestIm() {
    }

    /**
     * Stores msg as if senderID had sent it to receiverID from another device (no login needed), so
     * that the logged-in receiver's listeners hear it.
     */
    public static void sendAs(String senderID, String receiverID, V2TIMMessage msg) {
        ImStore.deliver(senderID, receiverID, msg);
    }

    /** Forgets every user's conversations and messages, all listeners, and logs out. */
    public static void clearAll() throws ReflectiveOperationException {
        synchronized (ImStore.class) {
            for (String name : new String[]{"BOXES", "MSG_LISTENERS", "CONV_LISTENERS"}) {
                Field field = ImStore.class.getDeclaredField(name);
                field.setAccessible(true);
                Object held = field.get(null);
                if (held instanceof Map) {
                    ((Map<?, ?>) held).clear();
                } else {
                    ((Collection<?>) held).clear();
                }
            }
            ImStore.setLoginUser(null);
        }
    }
}
