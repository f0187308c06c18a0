// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central).
package master.flame.danmaku.danmaku.model.android;

/** The cache stuffer for text with spans (pictures in text). */
public class SpannedCacheStuffer extends BaseCacheStuffer {
}
