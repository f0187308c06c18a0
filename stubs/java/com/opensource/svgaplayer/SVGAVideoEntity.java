// Stand-in for the SVGA animation player's parsed movie (com.opensource.svgaplayer, not served by Maven Central).
package com.opensource.svgaplayer;

/** A parsed animation. The stand-in parser never produces one (it cannot decode SVGA files). */
public class SVGAVideoEntity {
}
