/*
 * The banner is a RelativeLayout holding a BannerViewPager that fills it and a row of indicator
 * dots over its bottom centre. Automatic turning is a runnable on the main handler that moves one
 * page and posts itself again after turningTime. turning is the flag that keeps this chain alive;
 * the chain is suspended on detach and posted again on attach. The pager's own page listener keeps
 * the dots in step and forwards every event to one outside listener.
 */
package lib.viewpager.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;

/**
 * A pager with page indicators that can turn its pages by itself. startTurning(ms) moves on one
 * page every ms; with canLoop the last page is followed by the first, without it turning stops
 * at the last. The pager can page vertically and can be kept from swiping.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        /**
         * Each value holds the RelativeLayout rule it adds to the indicator row.
         */
        BOTTOM(ALIGN_PARENT_BOTTOM), CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

        final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    public enum PageIndicatorOrientation {
        /**
         * The only choice; the indicator row is always horizontal.
         */
        HORIZONTAL
    }

    private final BannerViewPager viewPager;
    private final LinearLayout indicators;
    /**
     * Holds two drawable ids, [0] for other pages and [1] for the page shown. It is null until
     * setPageIndicator, and while null no dot is updated.
     */
    private int[] indicatorIds;
    /**
     * Only one outside listener is kept; setting another replaces it.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean canLoop = true;
    private long turningTime;
    /**
     * Cleared by stopTurning, and by the runnable itself at the last page when looping is off;
     * attach and detach leave it alone.
     */
    private boolean turning;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // A queued run after stopTurning, or with no pages, ends the chain without posting
            // again.
            if (!turning || adapter == null || adapter.getCount() == 0) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // With 3 pages and page 2 shown, next is 3. Looping goes to 0; otherwise turning stops
            // there.
            if (next >= adapter.getCount()) {
                if (!canLoop) {
                    turning = false;
                    return;
                }
                next = 0;
            }
            // The jump back to 0 is not animated, so it does not sweep back across every page;
            // ordinary steps scroll.
            viewPager.setCurrentItem(next, next != 0);
            // Posts again only after a move, so one chain turns one page per turningTime.
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        // Gives the pager an id, which view state saving needs.
        viewPager.setId(R.id.banner_pager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        indicators.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Default place of the dots is bottom centre; setPageIndicatorAlign replaces these rules.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(indicators, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots follow the selected page before the outside listener hears of it.
                updateIndicators(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setCanScroll(boolean canScroll) {
        // false makes the pager ignore swipes; setCurrentItem and turning still move it.
        viewPager.canScroll = canScroll;
    }

    /** LinearLayout.VERTICAL makes the pages move up and down. */
    public void setViewPagerOrientation(int orientation) {
        viewPager.setVertical(orientation == LinearLayout.VERTICAL);
    }

    public void startTurning(long ms) {
        turningTime = ms;
        turning = true;
        // Drops a queued turn, so calling this twice does not start two chains. The first move
        // comes after ms, not at once.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, ms);
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    /** ids[0] marks the other pages, ids[1] the page shown. */
    public void setPageIndicator(int[] ids, int count) {
        indicatorIds = ids;
        indicators.removeAllViews();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        // Dots are made for count alone; a page index at or past count lights none of them.
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            indicators.addView(dot, lp);
        }
        // Lights the dot of the page already shown.
        updateIndicators(viewPager.getCurrentItem());
    }

    private void updateIndicators(int position) {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    public void setPageIndicatorVisible(boolean visible) {
        indicators.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPageIndicatorAlign(PageIndicatorAlign... aligns) {
        // Fresh params, so the default bottom and centre rules are dropped unless they are passed
        // again.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for (PageIndicatorAlign align : aligns) {
            lp.addRule(align.rule);
        }
        indicators.setLayoutParams(lp);
    }

    public void setPageIndicatorOrientation(PageIndicatorOrientation orientation) {
        // Always horizontal, whatever value is passed.
        indicators.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setPageIndicatorBacground(int resId) {
        indicators.setBackgroundResource(resId);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops queued turns while off screen; turning stays set, so attach resumes them.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turn);
            // Resumes with a full delay, not the time that was left before detach.
            handler.postDelayed(turn, turningTime);
        }
    }

    /** A ViewPager that can page vertically and can be kept from swiping. */
    private static class BannerViewPager extends ViewPager {
        boolean canScroll = true;
        private boolean vertical;

        BannerViewPager(Context context) {
            super(context);
        }

        /**
         * Vertical mode keeps the ViewPager's horizontal paging but draws each page shifted and
         * feeds it touches with x and y swapped.
         */
        void setVertical(boolean vertical) {
            this.vertical = vertical;
            // Edge glow is turned off, since it would still show at the left and right edges.
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(true, vertical ? new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Cancels the pager's sideways placement: a page at position 1 sits one width
                    // to the right, and -width moves it back.
                    page.setTranslationX(page.getWidth() * -position);
                    // Then moves the page one height down per position, so the next page comes
                    // from below.
                    page.setTranslationY(position * page.getHeight());
                }
            } : null);
        }

        private MotionEvent swap(MotionEvent ev) {
            float w = getWidth();
            float h = getHeight();
            // Swaps x and y and rescales each to the other side: in a 1000 by 500 pager, (200,
            // 250) becomes (500, 100). Applying it twice gives the original point back. It changes
            // the event itself.
            ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
            return ev;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With scrolling off, the pager neither takes the gesture nor handles it, while its
            // pages still get the touches.
            if (!canScroll) {
                return false;
            }
            if (!vertical) {
                return super.onInterceptTouchEvent(ev);
            }
            boolean intercepted = super.onInterceptTouchEvent(swap(ev));
            // Swaps back, because the same event object is then passed on to the pages.
            swap(ev);
            return intercepted;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!canScroll) {
                return false;
            }
            // In vertical mode, vertical drags reach the paging code as horizontal ones.
            return super.onTouchEvent(vertical ? swap(ev) : ev);
        }
    }
}
