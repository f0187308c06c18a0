/*
 * Puts an anchor live in the push room and works the room's tools, checking each through stub
 * tables or saved app state. A new wan item must reach the stub "wan" table. The song list saved
 * with App.saveYinYue must show in the music panel and survive manage-mode deletes. The beauty
 * seek bar must be saved when the room is destroyed. A start_wish message over the room socket
 * must open XinYuanDanDialog. liveWithSongs is the shared setup for the music tests and leaves the
 * music panel open.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.beauty.FaceUBeautyConfig_5_0;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Job 5: the anchor's tools in the video room: "wan" items, the music list, the beauty options, the wish list. */
@RunWith(RobolectricTestRunner.class)
public class AnchorToolsTest {

    @Test
    public void wanItemsMusicBeautyAndWishes() {
        PartETest.anchor("tool_a");
        ActivityController<FullScreenPushActivity> c = PartETest.goLive(FullScreenPushActivity.class, "tool_a", "Tools");
        FullScreenPushActivity room = c.get();

        // a new "wan" item, saved on the server
        SocialTestUsers.tap(room.findViewById(R.id.iv_play));
        // Panels are added to the room asynchronously, so each step polls until its view exists
        // before tapping it.
        PartETest.waitFor(() -> room.findViewById(R.id.tv_add) != null);
        SocialTestUsers.tap(room.findViewById(R.id.tv_add));
        PartETest.waitFor(() -> room.findViewById(R.id.et_money) != null);
        ((EditText) room.findViewById(R.id.et_name)).setText("Sing a song");
        ((EditText) room.findViewById(R.id.et_money)).setText("50");
        SocialTestUsers.tap(room.findViewById(R.id.tv_submit));
        // The "wan" table starts empty in this test, so its first value is the item just
        // submitted.
        PartETest.waitFor(() -> !StubServer.table("wan").isEmpty());
        Map<String, Object> item = StubServer.table("wan").values().iterator().next();
        assertEquals("Sing a song", item.get("title"));
        // The stub stores the anchor's name as its userid, so the item belongs to the anchor who
        // created it.
        assertEquals("tool_a", item.get("userid"));

        // the tool sheet (the items' panel, open again after the save, is closed first): the music list, and the beauty options, kept when the room closes
        PartETest.waitFor(() -> room.findViewById(R.id.et_money) == null && room.findViewById(R.id.extraFL).findViewById(R.id.iv_back) != null);
        SocialTestUsers.tap(room.findViewById(R.id.extraFL).findViewById(R.id.iv_back));
        SocialTestUsers.tap(room.findViewById(R.id.iv_more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The songs are saved after the sheet opens but before the music entry is tapped, so the
        // panel reads them when it opens.
        App.getApp().saveYinYue(new Gson().fromJson("[{\"songid\":\"101\",\"title\":\"晨光\",\"author\":\"林小雨\"},{\"songid\":\"102\",\"title\":\"河边的歌\",\"author\":\"陈默\"}]",
                new TypeToken<ArrayList<YinYueBean.ApiDataBean>>() { }.getType())); // songs downloaded before
        SocialTestUsers.tap(sheet.findViewById(R.id.giftmusicLL));
        PartETest.waitFor(() -> room.findViewById(R.id.tv_tianjia) != null);
        RecyclerView songs = room.findViewById(R.id.my_rv);
        PartETest.waitFor(() -> SocialTestUsers.rowShows(room, songs, R.id.tv1, "晨光") && SocialTestUsers.rowShows(room, songs, R.id.tv2, "陈默"));
        // Only two songs were saved, so rows 0 and 1 are all the list holds.
        for (int i = 0; i < 2; i++) {
            for (int id : new int[]{R.id.tv1, R.id.tv2}) { // each song's title and singer shown with a size
                TextView t = songs.getChildAt(i).findViewById(id);
                Rect r = new Rect();
                // A positive width and height of the visible rect means each text is laid out with
                // a size and on screen, not just bound.
                assertTrue(t.getText().length() > 0 && t.isShown() && t.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
            }
        }
        SocialTestUsers.tap(sheet.findViewById(R.id.beautyopLL)); // the sheet, whatever progress dialog the music list showed meanwhile
        Dialog beauty = ShadowDialog.getLatestDialog();
        ((SeekBar) beauty.findViewById(R.id.sb_grind)).setProgress(30);

        // a wish list from the room
        RoomSocketApi.toRoom("8tool_a", StubServer.map("action2", "start_wish",
                "data", "[{\"giftid\":\"1\",\"giftname\":\"Rose\",\"giftimage\":\"static_data/gift/1.png\",\"nums\":\"10\",\"recive_nums\":\"2\"}]"));
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof XinYuanDanDialog);

        // Destroying the room is what saves the beauty settings, so the config is read back only
        // after the full pause, stop and destroy sequence.
        c.pause().stop().destroy();
        FaceUBeautyConfig_5_0 saved = new FaceUBeautyConfig_5_0();
        // getBeautyConfig loads the saved values using the destroyed activity as its context.
        saved.getBeautyConfig(room);
        assertEquals(0.3f, saved.mFaceBeautyBlurLevel, 0.001f);
    }

    /** Job 5: in the music list's manage mode, all songs picked and one unpicked again: deleting keeps the unpicked song. */
    @Test
    public void deletingAfterUnpickingOneKeepsIt() {
        ActivityController<FullScreenPushActivity> c = liveWithSongs("tool_m");
        FullScreenPushActivity room = c.get();
        RecyclerView songs = room.findViewById(R.id.my_rv);
        PartETest.waitFor(() -> SocialTestUsers.rowShows(room, songs, R.id.tv1, "晨光"));
        SocialTestUsers.tap(room.findViewById(R.id.tv_guanli));
        // Select-all picks both songs. The tap on row 0 then unpicks 晨光, so delete removes only
        // 河边的歌.
        SocialTestUsers.tap(room.findViewById(R.id.tv_quanxuan));
        SocialTestUsers.tap(songs.getChildAt(0).findViewById(R.id.tv1)); // 晨光 unpicked
        SocialTestUsers.tap(room.findViewById(R.id.tv_shanchu));
        // getYinYue reads the saved list, so the delete has to be stored, not just removed from
        // the adapter.
        assertEquals(1, App.getApp().getYinYue().size());
        assertEquals("晨光", App.getApp().getYinYue().get(0).getTitle());
        c.pause().stop().destroy();
    }

    /** Job 5: the song playing is the last one and is deleted; play/pause then goes on without it. */
    @Test
    public void deletingThePlayingLastSongLeavesPlayPauseWorking() {
        ActivityController<FullScreenPushActivity> c = liveWithSongs("tool_l");
        FullScreenPushActivity room = c.get();
        RecyclerView songs = room.findViewById(R.id.my_rv);
        PartETest.waitFor(() -> SocialTestUsers.rowShows(room, songs, R.id.tv1, "河边的歌"));
        // Outside manage mode a tap on a row plays that song.
        SocialTestUsers.tap(songs.getChildAt(1).findViewById(R.id.tv1)); // 河边的歌 plays
        SocialTestUsers.tap(room.findViewById(R.id.tv_guanli));
        SocialTestUsers.tap(songs.getChildAt(1).findViewById(R.id.tv1)); // and is picked
        SocialTestUsers.tap(room.findViewById(R.id.tv_shanchu));
        // A second tap on the manage button ends manage mode.
        SocialTestUsers.tap(room.findViewById(R.id.tv_guanli)); // 完成
        assertEquals(1, App.getApp().getYinYue().size());
        // Play/pause is tapped with the playing song gone; the list still showing shows the panel
        // stayed open afterward.
        SocialTestUsers.tap(room.findViewById(R.id.control));
        assertTrue(room.findViewById(R.id.my_rv).isShown());
        c.pause().stop().destroy();
    }

    /** An anchor live, with two songs downloaded before, opens the music panel from the tools. */
    static ActivityController<FullScreenPushActivity> liveWithSongs(String name) {
        PartETest.anchor(name);
        ActivityController<FullScreenPushActivity> c = PartETest.goLive(FullScreenPushActivity.class, name, "Songs");
        FullScreenPushActivity room = c.get();
        // The songs are saved before the music entry is tapped, so the panel opens with both of
        // them.
        App.getApp().saveYinYue(new Gson().fromJson("[{\"songid\":\"101\",\"title\":\"晨光\",\"author\":\"林小雨\"},{\"songid\":\"102\",\"title\":\"河边的歌\",\"author\":\"陈默\"}]",
                new TypeToken<ArrayList<YinYueBean.ApiDataBean>>() { }.getType())); // songs downloaded before
        SocialTestUsers.tap(room.findViewById(R.id.iv_more));
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.giftmusicLL));
        // Returns once the music panel's add button exists, so callers can go straight to the song
        // list.
        PartETest.waitFor(() -> room.findViewById(R.id.tv_tianjia) != null);
        return c;
    }
}
