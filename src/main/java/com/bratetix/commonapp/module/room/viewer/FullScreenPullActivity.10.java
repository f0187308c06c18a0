package com.bratetix.commonapp.module.room.viewer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.gson.Gson;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.Touch;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.pojo.room.AdminListResponse;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.ksyun.media.streamer.kit.KSYStreamer;
import java.util.ArrayList;
import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;

// Full-screen pull activity: handles touch gestures on the touch view,
// tracks swipes, decides the swipe direction and animates the room view and the
// game or gift views into place.
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {

    private View touchView;
    private RoomWebRL roomwebRL;
    private RoomGiftRL roomgiftRL;
    private RoomBottomIconView roombottomiconView;
    private RoomMsgRL roomMsgRL;
  // 贴纸图片
  ArrayList<ImageView> imageViews;
  // 贴纸文字
  ArrayList<EditText> imageViews2;

  // 贴纸父布局
  RelativeLayout rl_tiezhi;
  @Override
  protected void onDelTieZhi(String type, String id) {
    // The base class handles the removal first; here the matching sticker view is taken out of the
    // parent and the list. Type "1" means an image sticker, anything else a text sticker.
    super.onDelTieZhi(type,id);
    if(type.equals("1")){
      //删除图片
      for (int i = 0; i < imageViews.size(); i++) {
        ImageView iv = imageViews.get(i);
        if(id.equals(iv.getTag())){
          // Removal stops at the first tag match, so a duplicate id removes only one view; an
          // unknown id changes nothing.
          rl_tiezhi.removeViewInLayout(iv);
          imageViews.remove(i);
          break;
        }
      }
    }else{
      for (int i = 0; i < imageViews2.size(); i++) {
        EditText iv = imageViews2.get(i);
        if(id.equals(iv.getTag())){
          rl_tiezhi.removeViewInLayout(iv);
          imageViews2.remove(i);
          break;
        }
      }
    }
  }

  //守护列表
    private ArrayList<String> mAdminList;

    private void getAdminList() {
        // The list is replaced before the request, so readers see an empty list until the response
        // arrives.
        mAdminList = new ArrayList<>();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("num", "0");
        param.add("page", "1000");

        HttpUtils.getInstance().get(NetConfig.HOST + "v1//live/" + mRoomNumber + "/guard/list?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
            try {
              Gson gson = new Gson();
              AdminListResponse pojo = gson.fromJson(result, AdminListResponse.class);
              // Only code "200" fills the list; other codes, parse errors or a null response leave
              // the list empty without notice.
              if (pojo.getApi_code().equals("200")) {
                ArrayList<Admin> datas = pojo.data;
                mAdminList.clear();
                if(datas == null || datas.size() == 0){
                  return;
                }
                for(Admin info : datas){
                  // Only guard ids are kept, in server order; duplicates are not filtered.
                  mAdminList.add(info.guard.id);
                }
              }

            } catch (Exception e) {
            }
            }

          @Override
          public void onException(Throwable ex) {
            super.onException(ex);
          }
        });
    }

    private ArrayList<Touch> mTouches;
    private boolean lockXY;
    private String mRoomNumber;
    private boolean moveLeft;
    private boolean moveRight;
    private boolean moveUp;
    private boolean moveDown;
    private boolean hasTransViewRight;
    private boolean hasTransViewDown;
    private boolean hasTransGameRight;
    private RoomInfo mRoomInfo;


  /**
   * 触摸事件处理
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (v.getId() == com.bratetix.commonapp.R.id.touchView) {
      // Without room info every touch is swallowed, and no gesture is tracked.
      if (mRoomInfo == null) {
        return true;
      }
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          // A new gesture first lets the keyboard be handled before recording the down point.
          checkKeyBoard();
          addTouch(event);
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          addTouch(event);
          // A tap or a swipe needs at least two recorded touches (down plus up/cancel); a lone up
          // event with no recorded down does nothing but clear the list.
          if (mTouches.size() >= 2) {
            Touch first = mTouches.get(0);
            Touch last = mTouches.get(mTouches.size() - 1);
            if (moveRight) {
              doneTransViewRight(last.x - first.x, last.time - first.time, mTouches);
            } else if (moveLeft) {
              doneTransViewLeft(last.x - first.x, last.time - first.time, mTouches);
            }

            float dx = last.x - first.x;
            float dy = last.y - first.y;
            // Movement under 10 px on both axes counts as a tap and sends a like for the room
            // owner; this runs after the horizontal finish, so a short drag that also locked a
            // direction can both settle the view and like.
            if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
              dianZan(mRoomInfo.userid, mRoomNumber);
            }
          }
          // Clearing here also unlocks the direction, so each gesture decides its own axis.
          clearTouch();
          break;
        case MotionEvent.ACTION_MOVE:
          addTouch(event);
          lockXY();
          if (mTouches.size() >= 2) {
            Touch first = mTouches.get(0);
            Touch last = mTouches.get(mTouches.size() - 1);
            if (moveRight) {
              // Horizontal moves only make the views follow; commits happen on up or cancel.
              transViewRight(last.x - first.x);
            } else if (moveLeft) {
              transViewLeft(last.x - first.x);
            }
          }
          break;
      }
    }
    return true;
  }

    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        // Each sample records view-relative x/y and a millisecond timestamp used for speed.
        Touch touch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        mTouches.add(touch);
    }

    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    private void lockXY() {
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            if (mTouches != null) {
                if (mTouches.size() < 2) {
                    return;
                }
                float dx = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float dy = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
                // Moves under 10 px on both axes leave the lock open, so the direction is decided
                // only once the finger has travelled far enough; every flag stays false until
                // then.
                if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                    return;
                }
                if (dx == 0 && dy != 0) {
                    if (dy < 0) {
                        moveDown = false;
                        moveUp = true;

                        moveLeft = false;
                        moveRight = false;
                    } else {
                        moveDown = true;
                        moveUp = false;

                        moveLeft = false;
                        moveRight = false;
                    }
                } else if (dx != 0 && dy == 0) {
                    if (dx < 0) {
                        moveDown = false;
                        moveUp = false;

                        moveLeft = true;
                        moveRight = false;
                    } else {
                        moveDown = false;
                        moveUp = false;

                        moveLeft = false;
                        moveRight = true;
                    }
                } else if (dx != 0 && dy != 0) {
                    // The dominant axis wins; on a tie (|dx| == |dy|) the vertical branch is
                    // taken. Example: dx = -30, dy = 20 gives moveLeft.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx < 0) {
                            moveDown = false;
                            moveUp = false;

                            moveLeft = true;
                            moveRight = false;
                        } else {
                            moveDown = false;
                            moveUp = false;

                            moveLeft = false;
                            moveRight = true;
                        }

                    } else {
                        if (dy < 0) {

                            moveDown = false;
                            moveUp = true;

                            moveLeft = false;
                            moveRight = false;
                        } else {
                            moveDown = true;
                            moveUp = false;

                            moveLeft = false;
                            moveRight = false;
                        }
                    }
                }
                // Once set, the direction stays fixed for the rest of the gesture; only clearTouch
                // resets it on up or cancel.
                lockXY = true;
            }

        }
    }

    /**
     * 一致跟随滑动
     */
    private void transViewRight(float dx) {
        // Each game mode moves different views; the flags stop following once that stage is
        // already committed.
        if (roomwebRL.isBottomGame()) {
            if (!hasTransViewRight) {
                transRoomViewX(dx);
                roomwebRL.transGameX(dx);
            }
        } else if (roomwebRL.isFullGame()) {
            if (!hasTransGameRight) {
                roomwebRL.transGameX(dx);
            } else {
                if (!hasTransViewRight) {
                    transRoomViewX(dx);
                }
            }
        } else if (roomwebRL.isNoGame()) {
            //noGame
            if (!hasTransViewRight) {
                transRoomViewX(dx);
            }
        }


    }

    /**
     * 一致跟随滑动
     */
    private void transViewLeft(float dx) {
        if (roomwebRL.isBottomGame()) {
            if (hasTransViewRight) {
                // A left drag starts from the shifted position, so the offset is width + dx; dx is
                // negative, moving the view back toward 0.
                transRoomViewX(touchView.getWidth() + dx);
                roomwebRL.transGameX(touchView.getWidth() + dx);
            }
        } else if (roomwebRL.isFullGame()) {
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + dx);
            } else {
                if(hasTransGameRight){
                    roomwebRL.transGameX(touchView.getWidth() + dx);
                }
            }
        } else if (roomwebRL.isNoGame()) {
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + dx);
            }
        }

    }

    /**
     * 一致跟随滑动
     */
    private void transViewDown(float dy) {
        if (roomwebRL.isBottomGame()) {
            if (!hasTransViewDown) {
                if (roombottomiconView.isGiftIcon()) {
                    // While dragging down, icons and messages follow from their lifted position
                    // (dy minus panel height), while the panel itself moves by dy alone.
                    roombottomiconView.transIconsY(dy - roomwebRL.getGameHeight());
                    roomMsgRL.transRVY(dy - roomwebRL.getGameHeight());
                    roomwebRL.transGameY(dy);
                } else if (roombottomiconView.isGameIcon()) {
                    roombottomiconView.transIconsY(dy - roomgiftRL.getViewHeight());
                    roomMsgRL.transRVY(dy - roomgiftRL.getViewHeight());
                    roomgiftRL.transGiftY(dy);
                }
            }
        } else if (roomwebRL.isFullGame()) {
            if (!hasTransViewDown) {
                roombottomiconView.transIconsY(dy - roomgiftRL.getViewHeight());
                roomMsgRL.transRVY(dy - roomgiftRL.getViewHeight());
                roomgiftRL.transGiftY(dy);
            }
        } else if (roomwebRL.isNoGame()) {
            //noGame
            if (!hasTransViewDown) {
                roombottomiconView.transIconsY(dy - roomgiftRL.getViewHeight());
                roomMsgRL.transRVY(dy - roomgiftRL.getViewHeight());
                roomgiftRL.transGiftY(dy);
            }
        }

    }

    /**
     * 一致跟随滑动
     */
    private void transViewUp(float dy) {
        if (roomwebRL.isBottomGame()) {
            if (hasTransViewDown) {
                if (roombottomiconView.isGiftIcon()) {
                    roombottomiconView.transIconsY(dy);
                    roomMsgRL.transRVY(dy);
                    // Dragging up from the committed-down state offsets the panel by its own
                    // height so it returns from the hidden position.
                    roomwebRL.transGameY(dy + roomwebRL.getGameHeight());
                } else if (roombottomiconView.isGameIcon()) {
                    roombottomiconView.transIconsY(dy);
                    roomMsgRL.transRVY(dy);
                    roomgiftRL.transGiftY(dy + roomgiftRL.getViewHeight());
                }
            }
        } else if (roomwebRL.isFullGame()) {
            if (hasTransViewDown) {
                roombottomiconView.transIconsY(dy);
                roomMsgRL.transRVY(dy);
                roomgiftRL.transGiftY(dy + roomgiftRL.getViewHeight());
            }
        } else if (roomwebRL.isNoGame()) {
            //noGame
            if (hasTransViewDown) {
                roombottomiconView.transIconsY(dy);
                roomMsgRL.transRVY(dy);
                roomgiftRL.transGiftY(dy + roomgiftRL.getViewHeight());
            }
        }

    }

    private long viewAniTime;
    private float OFF_MOVE_X;
    private float OFF_MOVE_Y;
    int i2;

    /**
     * Commits the right swipe when dx reaches OFF_MOVE_X; a shorter swipe commits only if x never
     * decreased between samples and speed beats 4 px per ms, otherwise the views spring back to 0.
     */
    private void doneTransViewRight(float dx, float dtime, ArrayList<Touch> touches) {
        boolean canBack = true;
        if (dx >= OFF_MOVE_X) {
            canBack = false;
        } else {
            // 往回滑过则回弹，否则滑得不够快也回弹
            canBack = false;
            for (int i = 1; i < touches.size(); i++) {
                Touch touch = touches.get(i);
                Touch pre = touches.get(i - 1);
                if (touch.x < pre.x) {
                    canBack = true;
                    break;
                }
            }
            if (!canBack) {
                // dtime is in milliseconds from DateUtil.getCurrentMS. Example: dx = 200 over 40
                // ms gives 5 px/ms, above 4, so the switch happens. A zero dtime gives an infinite
                // speed or NaN and the NaN case falls to spring-back.
                double speed = (double) dx / dtime;
                if (speed > 0.5 * 8) {
                    canBack = false;
                } else {
                    canBack = true;
                }
            }
        }

        if (canBack) {
            if (roomwebRL.isBottomGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomwebRL.animateGameX(0, viewAniTime);
                }
            } else if (roomwebRL.isFullGame()) {
                if (!hasTransGameRight) {
                    roomwebRL.animateGameX(0, viewAniTime);
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(0, viewAniTime);
                    }
                }
            } else if (roomwebRL.isNoGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            }
        } else {
            //切换模式
            if (roomwebRL.isBottomGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    // These flags record the committed state and gate all later follow and finish
                    // calls; they must change only together with the matching animation.
                    hasTransViewRight = true;
                }
            } else if (roomwebRL.isFullGame()) {
                if (!hasTransGameRight) {
                    roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;
                    showRoomView();
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(touchView.getWidth(), viewAniTime);
                        hasTransViewRight = true;
                    }
                }
            } else if (roomwebRL.isNoGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * Mirror of doneTransViewRight: commits on dx <= -OFF_MOVE_X, or on a steady leftward swipe
     * faster than -4 px/ms; any rightward step in between forces spring-back to the width offset.
     */
    private void doneTransViewLeft(float dx, float dtime, ArrayList<Touch> touches) {
        boolean canBack = true;
        if (dx <= -OFF_MOVE_X) {
            canBack = false;
        } else {
            // 往回滑过则回弹，否则滑得不够快也回弹
            canBack = false;
            for (int i = 1; i < touches.size(); i++) {
                Touch touch = touches.get(i);
                Touch pre = touches.get(i - 1);
                if (touch.x > pre.x) {
                    canBack = true;
                    break;
                }
            }
            if (!canBack) {
                double speed = (double) dx / dtime;
                if (speed < -0.5 * 8) {
                    canBack = false;
                } else {
                    canBack = true;
                }
            }
        }

        if (canBack) {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else {
                    if (hasTransGameRight) {
                        roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    }
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }
        } else {
            //切换模式
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomwebRL.animateGameX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else {
                    if (hasTransGameRight) {
                        roomwebRL.animateGameX(0, viewAniTime);
                        hasTransGameRight = false;
                        // Undoing a full game's first stage hides the room view again, matching
                        // showRoomView in the right-swipe commit.
                        hideRoomView();
                    }
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            }
        }
    }

    /**
     * Passing all zeros and null forces the commit branch without reading the touch list.
     */
    private void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    private void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    private void doneTransViewUp(float dy, float dtime, ArrayList<Touch> touches) {
        boolean canAniDown = true;
        // The zero/null sentinel must be checked first; otherwise the loop below would dereference
        // a null list.
        if ((dy==0 && dtime==0 && touches==null )||dy <= -OFF_MOVE_Y) {
            canAniDown = false;
        } else {
            // 往回滑过则回弹，否则滑得不够快也回弹
            canAniDown = false;
            for (int i = 1; i < touches.size(); i++) {
                Touch touch = touches.get(i);
                Touch pre = touches.get(i - 1);
                if (touch.y > pre.y) {
                    canAniDown = true;
                    break;
                }
            }
            if (!canAniDown) {
                double speed = (double) dy / dtime;
                // Upward threshold is 3 px/ms (0.5 * 6), looser than the 4 px/ms used
                // horizontally; dy is negative for upward moves.
                if (speed < -0.5 * 6) {
                    canAniDown = false;
                } else {
                    canAniDown = true;
                }
            }
        }

        if (canAniDown) {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        // Spring-back in bottom-game mode restores whichever panel was hidden: the
                        // game when the gift icon shows, the gift panel when the game icon shows.
                        roomwebRL.animateGameY(roomwebRL.getGameHeight(), viewAniTime);
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    }
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        // Icons and messages lift by the revealed panel's height so they sit above
                        // it as it animates to 0.
                        roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomwebRL.animateGameY(0, viewAniTime);
                        hasTransViewDown = false;
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomgiftRL.animateGiftY(0, viewAniTime);
                        hasTransViewDown = false;
                    }
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    // In no-game mode the message list is lifted 200 px less than the icons.
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight() + 200, viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }
    }

}
