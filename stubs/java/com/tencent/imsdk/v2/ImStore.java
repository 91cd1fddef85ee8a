// Stand-in for Tencent's IM SDK (not served: native code and a cloud service): a small in-process IM.
// The one JVM-wide store: every user's one-to-one conversations (owner -> peer -> messages, oldest
// first), the logged-in user, and the listeners, which hear what concerns the logged-in user only.
// Callbacks and listeners are posted to the main looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds every message in this process's memory only, so all conversations vanish when the process
 * ends, unlike Tencent's IM SDK, whose messages go through its cloud service. deliver numbers each
 * message from one shared counter (seq, an id of "msg-" plus seq, a timestamp in seconds). It
 * appends the sender's copy and, unless sender and receiver are equal, a receiver copy, then posts
 * the listener calls after leaving the lock. Conversations, unread counts and history are rebuilt
 * from the stored lists on each call, under the class lock, and the listener lists are
 * copy-on-write so the posted loops tolerate concurrent adds.
 */
final class ImStore {

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_USER_SIG_INVALID = 70003;

    private static final Map<String, Map<String, List<V2TIMMessage>>> BOXES = new HashMap<>();
    private static final List<V2TIMAdvancedMsgListener> MSG_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<V2TIMConversationListener> CONV_LISTENERS = new CopyOnWriteArrayList<>();
    private static long lastSeq;
    private static String loginUser;

    private ImStore() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void fail(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static void succeed(final V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static <T> void fail(final V2TIMValueCallback<T> callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> void succeed(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static synchronized String loginUser() {
        return loginUser;
    }

    static synchronized void setLoginUser(String userID) {
        loginUser = userID;
    }

    static void addMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !MSG_LISTENERS.contains(listener)) {
            MSG_LISTENERS.add(listener);
        }
    }

    static void removeMsgListener(V2TIMAdvancedMsgListener listener) {
        MSG_LISTENERS.remove(listener);
    }

    static void addConvListener(V2TIMConversationListener listener) {
        if (listener != null && !CONV_LISTENERS.contains(listener)) {
            CONV_LISTENERS.add(listener);
        }
    }

    private static List<V2TIMMessage> box(String owner, String peer, boolean create) {
        Map<String, List<V2TIMMessage>> peers = BOXES.get(owner);
        if (peers == null) {
            if (!create) {
                return null;
            }
            peers = new LinkedHashMap<>();
            BOXES.put(owner, peers);
        }
        List<V2TIMMessage> messages = peers.get(peer);
        if (messages == null && create) {
            messages = new ArrayList<>();
            peers.put(peer, messages);
        }
        return messages;
    }

    /**
     * Stores msg as sent by sender to receiver: msg itself becomes the sender's copy, a copy goes to
     * the receiver. Tells the listeners when either side is the logged-in user.
     */
    static void deliver(String sender, String receiver, V2TIMMessage msg) {
        final V2TIMMessage received;
        final boolean ownNew;
        final boolean peerNew;
        final V2TIMConversation ownConv;
        final V2TIMConversation peerConv;
        final long unread;
        synchronized (ImStore.class) {
            lastSeq++;
            msg.seq = lastSeq;
            msg.msgID = "msg-" + lastSeq;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.sender = sender;
            msg.userID = receiver;
            msg.self = true;
            msg.read = true;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            List<V2TIMMessage> own = box(sender, receiver, true);
            ownNew = own.isEmpty();
            own.add(msg);
            if (sender.equals(receiver)) {
                received = null;
                peerNew = false;
            } else {
                received = msg.copyForReceiver(receiver);
                List<V2TIMMessage> peer = box(receiver, sender, true);
                peerNew = peer.isEmpty();
                peer.add(received);
            }
            ownConv = sender.equals(loginUser) ? conversation(sender, receiver) : null;
            peerConv = received != null && receiver.equals(loginUser) ? conversation(receiver, sender) : null;
            unread = peerConv != null ? totalUnread(receiver) : -1;
        }
        if (ownConv != null) {
            notifyConversation(ownConv, ownNew);
        }
        if (peerConv != null) {
            post(() -> {
                for (V2TIMAdvancedMsgListener listener : MSG_LISTENERS) {
                    listener.onRecvNewMessage(received);
                }
            });
            notifyConversation(peerConv, peerNew);
            notifyUnread(unread);
        }
    }

    private static void notifyConversation(V2TIMConversation conversation, final boolean isNew) {
        final List<V2TIMConversation> list = Collections.singletonList(conversation);
        post(() -> {
            for (V2TIMConversationListener listener : CONV_LISTENERS) {
                if (isNew) {
                    listener.onNewConversation(list);
                } else {
                    listener.onConversationChanged(list);
                }
            }
        });
    }

    private static void notifyUnread(final long unread) {
        post(() -> {
            for (V2TIMConversationListener listener : CONV_LISTENERS) {
                listener.onTotalUnreadMessageCountChanged(unread);
            }
        });
    }

    /** A snapshot of owner's conversation with peer, or null when it holds no message. */
    static synchronized V2TIMConversation conversation(String owner, String peer) {
        List<V2TIMMessage> messages = box(owner, peer, false);
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        int unread = 0;
        for (V2TIMMessage message : messages) {
            if (!message.read) {
                unread++;
            }
        }
        return new V2TIMConversation(peer, unread, messages.get(messages.size() - 1));
    }

    /** Owner's conversations that hold messages, the latest message first. */
    static synchronized List<V2TIMConversation> conversations(String owner) {
        List<V2TIMConversation> list = new ArrayList<>();
        Map<String, List<V2TIMMessage>> peers = BOXES.get(owner);
        if (peers != null) {
            for (String peer : peers.keySet()) {
                V2TIMConversation conversation = conversation(owner, peer);
                if (conversation != null) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().seq, a.getLastMessage().seq));
        return list;
    }

    static synchronized long totalUnread(String owner) {
        long total = 0;
        for (V2TIMConversation conversation : conversations(owner)) {
            total += conversation.getUnreadCount();
        }
        return total;
    }

    /** Up to count of owner's messages with peer sent before lastMsg (all when null), newest first. */
    static synchronized List<V2TIMMessage> history(String owner, String peer, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> result = new ArrayList<>();
        List<V2TIMMessage> messages = box(owner, peer, false);
        if (messages != null) {
            for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                V2TIMMessage message = messages.get(i);
                if (lastMsg == null || lastMsg.seq == 0 || message.seq < lastMsg.seq) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    /** Marks owner's messages from peer read, and peer's copies of them read by the peer. */
    static void markRead(String owner, String peer) {
        V2TIMConversation changed = null;
        long unread = 0;
        synchronized (ImStore.class) {
            List<V2TIMMessage> messages = box(owner, peer, false);
            boolean any = false;
            if (messages != null) {
                for (V2TIMMessage message : messages) {
                    if (!message.read) {
                        message.read = true;
                        any = true;
                    }
                }
            }
            List<V2TIMMessage> peerMessages = box(peer, owner, false);
            if (peerMessages != null) {
                for (V2TIMMessage message : peerMessages) {
                    if (message.self) {
                        message.peerRead = true;
                    }
                }
            }
            if (any && owner.equals(loginUser)) {
                changed = conversation(owner, peer);
                unread = totalUnread(owner);
            }
        }
        if (changed != null) {
            notifyConversation(changed, false);
            notifyUnread(unread);
        }
    }

    /** Removes owner's conversation with peer and its messages; the peer keeps theirs. */
    static void deleteConversation(String owner, String peer) {
        long unread = -1;
        synchronized (ImStore.class) {
            Map<String, List<V2TIMMessage>> peers = BOXES.get(owner);
            if (peers != null) {
                List<V2TIMMessage> removed = peers.remove(peer);
                if (removed != null && owner.equals(loginUser)) {
                    for (V2TIMMessage message : removed) {
                        if (!message.read) {
                            unread = totalUnread(owner);
                            break;
                        }
                    }
                }
            }
        }
        if (unread >= 0) {
            notifyUnread(unread);
        }
    }
}
