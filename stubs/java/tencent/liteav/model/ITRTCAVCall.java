// Missing part of the app's copy of Tencent's call demo (tencent.liteav), written from its callers:
// the call object the call screens drive (TRTCAVCallImpl.sharedInstance).
package tencent.liteav.model;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public interface ITRTCAVCall {

    int TYPE_UNKNOWN = 0;
    int TYPE_AUDIO_CALL = 1;
    int TYPE_VIDEO_CALL = 2;

    /** Starts listening for calls to the logged-in user. */
    void init();

    /** Stops listening and ends any call. */
    void destroy();

    void addListener(TRTCAVCallListener listener);

    void removeListener(TRTCAVCallListener listener);

    /** Calls one user (type TYPE_AUDIO_CALL or TYPE_VIDEO_CALL). */
    void call(String userId, int type);

    /** Calls every user of userIdList (groupId: none here, one-to-one calls only). */
    void groupCall(List<String> userIdList, int type, String groupId);

    /** Answers the call ringing for the logged-in user. */
    void accept();

    /** Refuses the call ringing for the logged-in user. */
    void reject();

    /** Leaves the call: cancels it while ringing, ends it once answered. */
    void hangup();

    void startRemoteView(String userId, TXCloudVideoView txCloudVideoView);

    void stopRemoteView(String userId);

    void openCamera(boolean isFrontCamera, TXCloudVideoView txCloudVideoView);

    void closeCamera();

    void switchCamera(boolean isFrontCamera);

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);
}
