/*
 * One Calendar, selected, holds the picked time. draw builds one WheelView per visible field, and
 * each wheel turn writes one field, pulls selected back between start and end field by field from
 * the year down, and refills every wheel. A wheel's row index is an offset from that field's
 * current minimum, and the minimum depends on whether the fields above equal those of the start or
 * end bound. The updating flag mutes the wheels' own selection callbacks while fill resets them.
 * The setters only store values, so draw must run after them.
 */
package lib.wheelview.one;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.wheelview.one.widget.WheelView;

/**
 * Wheels for year, month, day, hour, minute and second (those set visible by setVisibleView),
 * from the start time to the end time. Each turn of a wheel keeps the time inside that range and
 * calls Listener.onConfirm(); getSelectedTimeLong() is the time picked.
 */
public class TimePickWheelView extends LinearLayout {
    /**
     * The order from coarsest to finest matters: sameAbove compares every field before an index,
     * and setField treats indexes above 2 (hour, minute, second) as plain sets.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public interface Listener {
        void onConfirm();
    }

    /**
     * end is the time of construction and start is moved to epoch 0 in the constructor, so without
     * setters any time up to construction can be picked.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private boolean[] visible = {true, true, true, true, true, true};
    /**
     * This is passed to WheelView.setWheelSize, which turns an even count into the next odd one.
     */
    private int visibleNum = 5;
    private WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
    /**
     * Indexes match FIELDS, and a hidden field's slot is left untouched by draw, so fill skips it
     * through the visible check.
     */
    private final WheelView<String>[] wheels = new WheelView[FIELDS.length];
    private Listener listener;
    /**
     * True only inside fill, whose setSelection calls would otherwise come back into the wheel
     * listeners as user turns.
     */
    private boolean updating;

    public TimePickWheelView(Context context) {
        this(context, null);
    }

    public TimePickWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        start.setTimeInMillis(0);
    }

    public void setStartTime(long ms) {
        start.setTimeInMillis(ms);
    }

    public void setEndTime(long ms) {
        end.setTimeInMillis(ms);
    }

    public void setSelectedTime(long ms) {
        selected.setTimeInMillis(ms);
    }

    public long getSelectedTimeLong() {
        return selected.getTimeInMillis();
    }

    public void setVisibleView(boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second) {
        visible = new boolean[]{year, month, day, hour, minute, second};
    }

    public void setVisibleNum(int num) {
        visibleNum = num;
    }

    public void setWheelStyle(WheelView.WheelViewStyle style) {
        this.style = style;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Builds the wheels after the setters above. */
    public void draw() {
        // Clamping before any wheel is built makes the first fill start from an in-range time.
        removeAllViews();
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!visible[i]) {
                continue;
            }
            final int index = i;
            WheelView<String> wheel = new WheelView<>(getContext());
            wheel.setWheelSize(visibleNum);
            wheel.setStyle(style);
            wheels[i] = wheel;
            // Zero width with weight 1 makes the visible wheels share the row's width equally.
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int position, String item) {
                    // fill calls setSelection on each wheel, and WheelView reports every
                    // setSelection, so this skips those reports.
                    if (updating) {
                        return;
                    }
                    // The position is mapped back to a value. For example, if start is March 2020
                    // and year 2020 is selected, the month minimum is 2, so position 1 sets month
                    // 3 (April, shown as "04").
                    setField(index, min(index) + position);
                    clamp();
                    // Refilling every wheel is needed because a change above can shift the ranges
                    // of all the fields below it.
                    fill();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }
        // Runs once after every wheel exists, so each one gets its list and row.
        fill();
    }

    /**
     * Returns true when every field coarser than index equals the bound's. For index 0 the loop is
     * empty, so the year's range is always start's year to end's year.
     */
    private boolean sameAbove(Calendar bound, int index) {
        for (int i = 0; i < index; i++) {
            if (selected.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, with start 2020-03-15, the day minimum is 15 while March 2020 is selected, and
     * the calendar's own minimum of 1 in any other month.
     */
    private int min(int index) {
        return sameAbove(start, index) ? start.get(FIELDS[index]) : selected.getActualMinimum(FIELDS[index]);
    }

    /**
     * The non-bound maximum comes from selected, so the day range follows the selected month's
     * length, such as 29 for February of a leap year.
     */
    private int max(int index) {
        return sameAbove(end, index) ? end.get(FIELDS[index]) : selected.getActualMaximum(FIELDS[index]);
    }

    /** Sets a field; the day is first set to 1, so that a day past a new month's end does not roll over. */
    private void setField(int index, int value) {
        // The day and the finer fields are set directly; only the year and month go through the
        // day reset below.
        if (FIELDS[index] == Calendar.DAY_OF_MONTH || index > 2) {
            selected.set(FIELDS[index], value);
            return;
        }
        // For example, Jan 31 set to month 1: the day is saved as 31, set to 1, the month becomes
        // February, and the day becomes min(31, 28) = 28, giving Feb 28 rather than a rollover
        // into March.
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(FIELDS[index], value);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Keeps each field, from the year down, within the range that the fields above allow. */
    private void clamp() {
        // The whole-time clamp keeps the year between start's and end's, which is why the field
        // loop below starts at index 1.
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 1; i < FIELDS.length; i++) {
            // Fields are clamped in order, so each finer field's min and max see the
            // already-clamped coarser fields; the value is held in [min(i), max(i)].
            setField(i, Math.max(min(i), Math.min(max(i), selected.get(FIELDS[i]))));
        }
    }

    private void fill() {
        updating = true;
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null || !visible[i]) {
                continue;
            }
            List<String> items = new ArrayList<>();
            // Calendar months count from 0, so only the month label adds 1; "%02d" pads to two
            // digits, for example month 0 shows "01" and minute 5 shows "05".
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            for (int v = min(i); v <= max(i); v++) {
                items.add(String.format("%02d", v + offset));
            }
            wheels[i].setWheelData(items);
            // This is the inverse of the listener's min + position mapping, so the row index is
            // value minus the field's minimum.
            wheels[i].setSelection(selected.get(FIELDS[i]) - min(i));
        }
        updating = false;
    }
}
