package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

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
        // the game panel takes the bottom; the icon bar and the messages move up over it and stay on the screen
        SocialTestUsers.frames(a.getWindow().getDecorView());
        onScreen(((ViewGroup) a.findViewById(R.id.roombottomiconView)).getChildAt(0));
        onScreen(a.findViewById(R.id.roomMsgRL).findViewById(R.id.rv_msg));
    }

    /** Shown with a size, wholly within the 360x640 dp (1080x1920 px) window (where it stands: a parent may still clip it). */
    private static void onScreen(View v) {
        SocialTestUsers.layout(v.getRootView());
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        assertTrue("off the screen at " + at[1] + " (" + v.getHeight() + " high): " + v, v.isShown() && v.getWidth() > 0
                && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= 1080 && at[1] + v.getHeight() <= 1920);
    }
}
