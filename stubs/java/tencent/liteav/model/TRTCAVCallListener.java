// Missing part of the app's copy of Tencent's call demo (tencent.liteav), written from its callers:
// what the call object (TRTCAVCallImpl) tells the call screens. Called on the main thread.
package tencent.liteav.model;

import java.util.List;
import java.util.Map;

public interface TRTCAVCallListener {

    /** Something failed (e.g. the invitation could not be sent); the call is over. */
    void onError(int code, String msg);

    /** sponsor invites the logged-in user (userIdList: everyone invited) to a call of callType. */
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    /** The invited users still ringing changed. */
    void onGroupCallInviteeListUpdate(List<String> userIdList);

    /** userId joined the call (answered it, or, for the one who answered, the caller is there). */
    void onUserEnter(String userId);

    /** userId left a call in progress. */
    void onUserLeave(String userId);

    /** The invited userId refused. */
    void onReject(String userId);

    /** The invited userId did not answer in time. */
    void onNoResp(String userId);

    /** The invited userId is in another call. */
    void onLineBusy(String userId);

    /** The caller cancelled the call before it was answered. */
    void onCallingCancel();

    /** Nobody answered the call to the logged-in user in time. */
    void onCallingTimeout();

    /** The call is over: everyone else left, refused or did not answer. */
    void onCallEnd();

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    void onUserVoiceVolume(Map<String, Integer> volumeMap);
}
