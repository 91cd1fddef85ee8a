// Stand-in for SVGAPlayer (not served: an animation renderer; plain stand-in, written from the app's
// calls): what an SVGAImageView tells about its animation.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
