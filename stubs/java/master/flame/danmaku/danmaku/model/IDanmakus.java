// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central).
package master.flame.danmaku.danmaku.model;

/** A collection of bullet comments. */
public interface IDanmakus {
}
