/*
 * Limits a TimePickWheelView to 2020-01-15 through 2020-03-10 with only the year, month and day
 * wheels shown, selects 2020-01-31 and turns the month wheel to check that the day is clamped.
 */
package lib.wheelview.one;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lib.util.DateUtil;
import lib.wheelview.one.widget.WheelView;

/** The date dialogs rest on this: turning a wheel keeps the date real and inside the range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickWheelViewTest {

    @Test
    public void monthTurnKeepsDayInMonthAndRange() {
        TimePickWheelView tw = new TimePickWheelView(ApplicationProvider.getApplicationContext());
        tw.setStartTime(DateUtil.formatDate("2020-01-15", "yyyy-MM-dd"));
        tw.setEndTime(DateUtil.formatDate("2020-03-10", "yyyy-MM-dd"));
        // The first three flags show year, month and day; with the other wheels hidden, child 1 is
        // the month wheel.
        tw.setVisibleView(true, true, true, false, false, false);
        tw.setSelectedTime(DateUtil.formatDate("2020-01-31", "yyyy-MM-dd"));
        tw.draw();
        WheelView month = (WheelView) tw.getChildAt(1);
        // Month index 1 is February, the second month in the January to March range.
        month.setSelection(1);
        // January 31 moved to February becomes the 29th, the last day of February in 2020.
        assertEquals("2020-02-29", DateUtil.formatDate(tw.getSelectedTimeLong(), "yyyy-MM-dd"));
        month.setSelection(2);
        // Day 29 of March lies past the end date, so it is clamped to 2020-03-10.
        assertEquals("2020-03-10", DateUtil.formatDate(tw.getSelectedTimeLong(), "yyyy-MM-dd"));
    }
}
