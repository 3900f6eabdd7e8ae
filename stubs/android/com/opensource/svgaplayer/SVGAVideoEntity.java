// Plain stand-in for the SVGA player's SVGAVideoEntity (com.opensource.svgaplayer): the SVGA
// renderer is not rebuilt, so no animation is ever parsed into one.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
