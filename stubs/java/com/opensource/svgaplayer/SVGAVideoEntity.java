// Stand-in for SVGAPlayer (not served: an animation renderer; plain stand-in, written from the app's
// calls): a decoded animation. Nothing is decoded here: it holds nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
