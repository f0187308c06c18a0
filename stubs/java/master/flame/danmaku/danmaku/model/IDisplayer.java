// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central).
package master.flame.danmaku.danmaku.model;

/** Display constants. */
public interface IDisplayer {
    int DANMAKU_STYLE_STROKEN = 2;
}
