// Stand-in for the KSY live streamer SDK (com.ksyun.media.streamer, not served by Maven Central).
package com.ksyun.media.streamer.util.gles;

/** The streamer's GL renderer; the stand-in renders nothing. */
public class GLRender {
}
