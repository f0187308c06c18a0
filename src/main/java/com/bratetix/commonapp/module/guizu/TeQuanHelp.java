/*
 * Static helpers that supply fixed, hard-coded display data for the privilege screen. The six rank
 * labels come from two places: setNames writes them into six TextViews, and getGuiZhuString maps
 * levels 1 to 6 to the same strings in the same order. Changing one place means changing the other
 * to keep them in step. setTeQuan fills a caller-owned list with TeQuan records whose level field
 * uses the same 1 to 6 scale. getVipString maps a separate 1 to 3 scale.
 */
package com.bratetix.commonapp.module.guizu;

import android.widget.TextView;

import com.bratetix.commonapp.R;

import java.util.ArrayList;

/**
 * 特权数据帮助类
 */

public class TeQuanHelp {

    /**
     * Writes the rank labels in ascending order, so txt1 gets the label getGuiZhuString returns
     * for level 1 and txt6 the one for level 6. All six views must be non-null, or the call throws
     * a NullPointerException.
     */
    public static void setNames(TextView txt1, TextView txt2, TextView txt3, TextView txt4, TextView txt5, TextView txt6) {
        txt1.setText("男爵");
        txt2.setText("子爵");
        txt3.setText("伯爵");
        txt4.setText("侯爵");
        txt5.setText("公爵");
        txt6.setText("帝皇");
    }

    /**
     * Appends 17 entries and never clears the list, so calling it twice on the same list
     * duplicates every entry. A null list throws on the first add. Entries are added in
     * non-decreasing level order: seven at level 1, then two each at levels 2 and 3, one at 4, two
     * at 5 and three at 6. The id field is never set, so it stays 0 for all of them. A "\n" inside
     * txt splits the label over two lines when shown in a TextView.
     */
    public static void setTeQuan(ArrayList<TeQuan> teQuans) {
        TeQuan kaitongtongzhi = new TeQuan();
        kaitongtongzhi.level = 1;
        kaitongtongzhi.name = "开通通知";
        kaitongtongzhi.txt = "开通时\n全站广播";
        kaitongtongzhi.imgResId1 = R.drawable.tongzhi_1;
        kaitongtongzhi.imgResId2 = R.drawable.tongzhi_2;
        teQuans.add(kaitongtongzhi);

        TeQuan xunzhang = new TeQuan();
        xunzhang.level = 1;
        xunzhang.name = "贵族勋章";
        xunzhang.txt = "贵族勋章\n专属身份勋章";
        xunzhang.imgResId1 = R.drawable.xunzhang_1;
        xunzhang.imgResId2 = R.drawable.xunzhang_2;
        teQuans.add(xunzhang);

        TeQuan guizuka = new TeQuan();
        guizuka.level = 1;
        guizuka.name = "贵族卡片";
        guizuka.txt = "尊贵身份\n以卡识人";
        guizuka.imgResId1 = R.drawable.kapian_1;
        guizuka.imgResId2 = R.drawable.kapian_2;
        teQuans.add(guizuka);

        TeQuan jinchang = new TeQuan();
        jinchang.level = 1;
        jinchang.name = "欢迎进场";
        jinchang.txt = "进场显示\n贵族炫酷特效";
        jinchang.imgResId1 = R.drawable.jinchang_1;
        jinchang.imgResId2 = R.drawable.jinchang_2;
        teQuans.add(jinchang);

        TeQuan guibinzuowei = new TeQuan();
        guibinzuowei.level = 1;
        guibinzuowei.name = "贵宾座席";
        guibinzuowei.txt = "尊贵座席\n力压众人";
        guibinzuowei.imgResId1 = R.drawable.guibin_1;
        guibinzuowei.imgResId2 = R.drawable.guibin_2;
        teQuans.add(guibinzuowei);

        TeQuan liaotianpaopao = new TeQuan();
        liaotianpaopao.level = 1;
        liaotianpaopao.name = "聊天气泡";
        liaotianpaopao.txt = "聊天气泡";
        // This entry and the next one use a single drawable for both image fields, so either image
        // id shows the same picture.
        liaotianpaopao.imgResId1 = R.drawable.yongyouqipao;
        liaotianpaopao.imgResId2 = R.drawable.yongyouqipao;
        teQuans.add(liaotianpaopao);

        TeQuan liaotianjilu = new TeQuan();
        liaotianjilu.level = 1;
        liaotianjilu.name = "聊天记录";
        liaotianjilu.txt = "聊天记录";
        liaotianjilu.imgResId1 = R.drawable.xiaoxijilu;
        liaotianjilu.imgResId2 = R.drawable.xiaoxijilu;
        teQuans.add(liaotianjilu);

        // First entry above level 1; the level values below only ever rise, up to 6.
        TeQuan zhuanshujiaju = new TeQuan();
        zhuanshujiaju.level = 2;
        zhuanshujiaju.name = "专属座驾";
        zhuanshujiaju.txt = "专属座驾\n专属身份座驾";
        zhuanshujiaju.imgResId1 = R.drawable.zuojia_1;
        zhuanshujiaju.imgResId2 = R.drawable.zuojia_2;
        teQuans.add(zhuanshujiaju);

        TeQuan jiasushengji = new TeQuan();
        jiasushengji.level = 2;
        jiasushengji.name = "加速升级";
        // The 20% figure is display text only; no code here applies any experience bonus.
        jiasushengji.txt = "消费额外增加\n20%的经验值";
        jiasushengji.imgResId1 = R.drawable.jiasu_1;
        jiasushengji.imgResId2 = R.drawable.jiasu_2;
        teQuans.add(jiasushengji);

        TeQuan guizudanmu = new TeQuan();
        guizudanmu.level = 3;
        guizudanmu.name = "贵族弹幕";
        guizudanmu.txt = "与众不同的贵族\n头像弹幕";
        guizudanmu.imgResId1 = R.drawable.danmu_1;
        guizudanmu.imgResId2 = R.drawable.danmu_2;
        teQuans.add(guizudanmu);


        TeQuan zhuanshulijin = new TeQuan();
        zhuanshulijin.level = 3;
        zhuanshulijin.name = "专属礼物";
        zhuanshulijin.txt = "贵族专属\n豪华特效礼物";
        zhuanshulijin.imgResId1 = R.drawable.zslw_1;
        zhuanshulijin.imgResId2 = R.drawable.zslw_2;
        teQuans.add(zhuanshulijin);

        TeQuan yinshenjinchang = new TeQuan();
        yinshenjinchang.level = 4;
        yinshenjinchang.name = "隐身进场";
        yinshenjinchang.txt = "隐身进房\n低调看直播";
        yinshenjinchang.imgResId1 = R.drawable.yinsheg_1;
        yinshenjinchang.imgResId2 = R.drawable.yinsheg_2;
        teQuans.add(yinshenjinchang);

        TeQuan fangjinyandan = new TeQuan();
        fangjinyandan.level = 5;
        fangjinyandan.name = "防禁言";
        fangjinyandan.txt = "贵族用户将无法\n被房管禁言";
        fangjinyandan.imgResId1 = R.drawable.jinyan_1;
        fangjinyandan.imgResId2 = R.drawable.jinyan_2;
        teQuans.add(fangjinyandan);

        TeQuan chuansongmen = new TeQuan();
        chuansongmen.level = 5;
        chuansongmen.name = "传送门";
        // The monthly counts are part of the text string and are not enforced by anything in this
        // class.
        chuansongmen.txt = "公爵每月2次\n帝皇每月4次";
        chuansongmen.imgResId1 = R.drawable.csm_1;
        chuansongmen.imgResId2 = R.drawable.csm_2;
        teQuans.add(chuansongmen);

        TeQuan tuijian = new TeQuan();
        tuijian.level = 6;
        tuijian.name = "打榜";
        tuijian.txt = "要谁送?\n你做主!";
        tuijian.imgResId1 = R.drawable.tuijian_1;
        tuijian.imgResId2 = R.drawable.tuijian_2;
        teQuans.add(tuijian);

        TeQuan chaodaojiaju = new TeQuan();
        chaodaojiaju.level = 6;
        chaodaojiaju.name = "专属助手";
        chaodaojiaju.txt = "尽享顶级特权\n您的专属超导助手";
        chaodaojiaju.imgResId1 = R.drawable.chaodao_1;
        chaodaojiaju.imgResId2 = R.drawable.chaodao_2;
        teQuans.add(chaodaojiaju);

        TeQuan zhuizong = new TeQuan();
        zhuizong.level = 6;
        zhuizong.name = "追踪";
        zhuizong.txt = "追踪";
        zhuizong.imgResId1 = R.drawable.zhuizong1;
        zhuizong.imgResId2 = R.drawable.zhuizong2;
        teQuans.add(zhuizong);
    }

    /**
     * Maps a rank level to its display label with a switch; for example 4 returns the fourth
     * label, the same one setNames puts in txt4.
     */
    public static String getGuiZhuString(int level) {
        switch (level) {
            case 1:
                return "男爵";
            case 2:
                return "子爵";
            case 3:
                return "伯爵";
            case 4:
                return "侯爵";
            case 5:
                return "公爵";
            case 6:
                return "帝皇";
        }
        // Reached for any level outside 1 to 6, including 0, negatives and 7, so callers always
        // get a non-null string.
        return "--";
    }

    /**
     * Uses a separate three-value scale: 1, 2 and 3 give the three VIP labels. A level of 4 to 6
     * gets a rank title from getGuiZhuString but falls through to the placeholder here.
     */
    public static String getVipString(int level) {
        switch (level) {
            case 1:
                return "黄色VIP";
            case 2:
                return "紫色VIP";
            case 3:
                return "黑色VIP";
        }
        // Same "--" placeholder as getGuiZhuString for any unmatched level.
        return "--";
    }
}
