package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Part D job 9: the viewer picks a game from the room's game list and it opens in the room's web layer (RoomWebRL). */
public class RoomGameTest extends RoomExtrasBase {

    @Test
    public void playAGameInTheRoom() {
        FullScreenPullActivity a = enter("3114", "0");
        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_more));
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.gameLL));
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameListDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "骰子") != null);
        Dialog games = ShadowDialog.getLatestDialog();
        tap(games.getWindow().getDecorView(), "骰子");
        WebView game = a.findViewById(R.id.roomwebRL).findViewById(R.id.wv_game);
        PartETest.waitFor(() -> game.getUrl() != null && game.getUrl().contains("v2/goto_game_page?gameid=7"));
        assertTrue(game.getUrl().contains("roomnumber=" + ROOM));
    }
}
