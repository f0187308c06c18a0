// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

/** Reads bullet comments from a source. */
public abstract class BaseDanmakuParser {
    protected abstract IDanmakus parse();
}
