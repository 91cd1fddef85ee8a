// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the player of voice messages. The chat here carries text and custom messages only,
// so nothing is ever played: stopPlay has nothing to stop.
package tencent.qcloud.tim.uikit.component;

public class AudioPlayer {

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return false;
    }

    public void stopPlay() {
    }
}
