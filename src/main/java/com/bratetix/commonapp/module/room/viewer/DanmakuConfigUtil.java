/*
 * Static helpers for a bullet-comment view built on the danmaku library. One method builds the
 * display context. Another gives a parser that loads nothing, so items only appear when added one
 * at a time. The getOneDanmu overloads create single scrolling items from a context's own factory,
 * so callers should pass the same context the view was prepared with.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuConfigUtil {

    /**
     * Returns a new context on each call. It uses stroked text with stroke width 3 and turns
     * duplicate merging off. Scroll speed and text size are both scaled by 1.2, and items are
     * spaced with a margin of 40.
     */
    public static DanmakuContext getDanmakuContext() {
        // Only right-to-left scrolling items get a row cap; types absent from this map get no cap
        // from it.
        Map<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
// 设置是否禁止重叠
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // This map goes to preventOverlapping below, so right-to-left scrolling and fixed-top
        // items are the two types kept apart.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        DanmakuContext danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), new BaseCacheStuffer.Proxy() {
                    // Both proxy hooks are empty, so nothing per item is prepared before drawing
                    // or released afterwards.
                    @Override
                    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

                    }

                    @Override
                    public void releaseResource(BaseDanmaku danmaku) {

                    }
                }) // 图文混排使用SpannedCacheStuffer
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);
        return danmakuContext;
    }

    /**
     * 创建默认Parser，不进行数据解析
     */
    public static BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * Builds one live right-to-left scrolling item showing the text in 18sp red with a green
     * border and padding 5. It returns null when the context's factory yields no item, so callers
     * must check.
     */
    public static BaseDanmaku getOneDanmu(Context context, DanmakuContext danmakuContext, long time, String text) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return null;
        }
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = true;
        // Scheduled one second after the given time; for example, time 5000 becomes 6000 on the
        // danmaku timeline.
        danmaku.setTime(time + 1000);
        danmaku.textSize = sp2px(context, 18);
        danmaku.textColor = Color.RED;
        danmaku.borderColor = Color.GREEN;
        return danmaku;
    }

    /**
     * Produces an item identical to the other overload, with the same type, styling, priority and
     * one-second delay.
     */
    public static BaseDanmaku getOneDanmu(Context context, DanmakuContext danmakuContext, long time, String entity, String text) {

        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return null;
        }
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = true;

        danmaku.setTime(time + 1000);
        danmaku.textSize = sp2px(context, 18);
        danmaku.textColor = Color.RED;
        danmaku.borderColor = Color.GREEN;
        return danmaku;

    }

    /**
     * Converts sp to whole pixels by scaledDensity, adding 0.5 before the int cast to round. For
     * example, 18sp at scaledDensity 3.0 gives 54.5, stored as 54.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
