/*
 * The bar keeps its letters in the key order of the map given to setLetters and draws each one
 * centred in an equal slice of its height. A touch is turned into a slice index by its height and
 * looked up in the same map. Every sibling RecyclerView laid out by a LinearLayoutManager is then
 * scrolled so that the mapped item sits at its top. Until letters are set, touches go to the
 * default handling and nothing is drawn.
 */
package lib.recyclerview.quickguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The letter index at the side of a list: shows the letters top to bottom, evenly spaced, and
 * touching a letter scrolls the list beside it (the RecyclerView in the same parent) to the
 * position that the letter maps to.
 */
public class QuickSideBarView extends View {
    private final List<String> letters = new ArrayList<>();
    /**
     * Holds the caller's map itself, so later changes to that map change the positions scrolled
     * to, while letters keeps the keys as they were at setLetters.
     */
    private LinkedHashMap<String, Integer> positions = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(LinkedHashMap<String, Integer> letters) {
        positions = letters;
        this.letters.clear();
        this.letters.addAll(letters.keySet());
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || !(getParent() instanceof ViewGroup)) {
            return super.onTouchEvent(event);
        }
        // Slice index from the touch height: with a height of 520 and 26 letters, y = 100 gives
        // 100 / 520 * 26 = 5, the sixth letter.
        int i = (int) (event.getY() / getHeight() * letters.size());
        // A drag can leave the view and give a negative y or one past the height; clamping keeps
        // the index inside the list.
        i = Math.max(0, Math.min(i, letters.size() - 1));
        ViewGroup parent = (ViewGroup) getParent();
        // Runs for every action (down, move and up), so dragging along the bar keeps scrolling the
        // list.
        for (int c = 0; c < parent.getChildCount(); c++) {
            View child = parent.getChildAt(c);
            if (child instanceof RecyclerView && ((RecyclerView) child).getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) ((RecyclerView) child).getLayoutManager())
                        .scrollToPositionWithOffset(positions.get(letters.get(i)), 0);
            }
        }
        // Consuming the down is what makes the following moves come to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            // Baseline that centres the glyphs in slice i. Ascent is negative, so with a slice
            // height of 20, ascent -11 and descent 3, the first baseline is 10 + 4 = 14.
            float y = itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }
}
