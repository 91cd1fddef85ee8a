// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

/** One answered call as the server keeps it: made by ADD_CALL_RECORD, closed and charged by END_CALL. */
final class CallRecord {
    final String id;
    /** The caller, who pays. */
    final String callerId;
    final String calleeId;
    /** 1 voice, 2 video. */
    final int type;
    final String roomId;
    /** Coins a minute, the callee's fee when the call was answered. */
    final int fee;
    final long startedAt = System.currentTimeMillis();
    /** 0 while the call goes on. */
    long endedAt;
    /** Seconds talked and coins charged, set when the call ends. */
    long seconds;
    long charged;

    CallRecord(String id, String callerId, String calleeId, int type, String roomId, int fee) {
        this.id = id;
        this.callerId = callerId;
        this.calleeId = calleeId;
        this.type = type;
        this.roomId = roomId;
        this.fee = fee;
    }
}
