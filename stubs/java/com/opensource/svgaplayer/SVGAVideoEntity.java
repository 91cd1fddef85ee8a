// Stand-in for SVGAPlayer (not served: an animation renderer; plain stand-in, written from the app's
// calls): a decoded animation. Nothing is decoded here: it only knows where it came from.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }

    /** The URL or asset name the animation was asked for. */
    public String getSource() {
        return source;
    }

    /** Frames of the animation: none, as no frame is drawn. */
    public int getFrames() {
        return 0;
    }

    public int getFPS() {
        return 0;
    }
}
