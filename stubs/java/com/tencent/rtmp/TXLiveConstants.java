// Stand-in for Tencent's LiteAV SDK (not served: a native player and renderer; plain stand-in, written
// from the app's calls): the player's constants.
package com.tencent.rtmp;

public class TXLiveConstants {

    /** Render modes: fill the view (cropping), or fit the whole picture into it. */
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    /** Render rotations, in degrees of the picture. */
    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_ROTATION_LANDSCAPE = 270;

    /** Kinds of stream startPlay takes. */
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private TXLiveConstants() {
    }
}
