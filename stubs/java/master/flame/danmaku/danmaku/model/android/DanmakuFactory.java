// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Makes bullet comments of a type. */
public class DanmakuFactory {
    DanmakuFactory() {
    }

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
