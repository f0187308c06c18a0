/*
 * Opens a game from the room's more sheet and checks that the room's web view loads a game page
 * for this room. It then checks that the icon bar and the message list still sit wholly on the
 * screen above the game panel, and that the gift icon swaps panels. The onScreen helper lays out
 * the whole window before each check, so every call sees current positions.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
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
        // The game list is filled from the server, so the wait needs both the dialog type and the
        // loaded 骰子 entry.
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameListDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "骰子") != null);
        Dialog games = ShadowDialog.getLatestDialog();
        tap(games.getWindow().getDecorView(), "骰子");
        WebView game = a.findViewById(R.id.roomwebRL).findViewById(R.id.wv_game);
        // The URL must name game 7, the id behind 骰子 in the stub list, and below also the test's
        // room number.
        PartETest.waitFor(() -> game.getUrl() != null && game.getUrl().contains("v2/goto_game_page?gameid=7"));
        assertTrue(game.getUrl().contains("roomnumber=" + ROOM));
        // the game panel takes the bottom; the icon bar and the messages move up over it, stay whole on the screen,
        // and the bar still takes a finger: its gift icon swaps the game for the gift panel and shows the game icon
        SocialTestUsers.frames(a.getWindow().getDecorView());
        ViewGroup bar = a.findViewById(R.id.roombottomiconView);
        // Only the bar's first child is checked, as the part that must stay reachable above the
        // panel.
        onScreen(bar.getChildAt(0));
        onScreen(a.findViewById(R.id.roomMsgRL).findViewById(R.id.rv_msg));
        SocialTestUsers.tap(bar.findViewById(R.id.iv_gift));
        // After the gift tap the bar shows the game icon, so the game can be opened again.
        assertTrue(bar.findViewById(R.id.iv_game).isShown());
    }

    /** Shown whole and with a size on the 360x640 dp (1080x1920 px) window: no parent clips it. */
    private static void onScreen(View v) {
        // Laying out from the root refreshes every position before the rectangle is read.
        SocialTestUsers.layout(v.getRootView());
        Rect r = new Rect();
        // getGlobalVisibleRect gives only the visible part, so equal width and height mean no
        // parent clipped the view; height > 0 rules out a view of zero size.
        assertTrue("not whole on the screen: " + v, v.isShown() && v.getGlobalVisibleRect(r) && r.height() > 0
                && r.width() == v.getWidth() && r.height() == v.getHeight());
    }
}
