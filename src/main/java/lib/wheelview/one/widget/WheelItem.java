/*
 * Builds one wheel row: a FrameLayout whose single-line, centred 16sp TextView in grey TEXT_COLOR
 * fills its bounds. WheelView, in the same package, recolours textView directly to mark the
 * selected row.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One row of a wheel: a centred line of text.
 */
public class WheelItem extends FrameLayout {
    final TextView textView;

    public WheelItem(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(WheelView.TEXT_COLOR);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
