// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDanmakus;

/** A collection of bullet comments (the parser's empty start). */
public class Danmakus implements IDanmakus {
}
