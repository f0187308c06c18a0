/*
 * TextView that breaks long lines by hand at the last character that fits the width, instead of
 * leaving the wrap to TextView. onMeasure runs the split only after the view already has a real
 * size, rebuilds the text with autoSplitText, and then lets TextView measure the result. The split
 * is measured per character with the view's own Paint, so it follows the current font and text
 * size.
 */
package com.bratetix.commonapp.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {

    private boolean mEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置自动拆分的开关，拆分时与TextView的Layout有关，请在设置完Layout后进行开关的设置
     *
     * @param enabled
     */
    public void setAutoSplitEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // All three must hold: exact specs on both axes, a nonzero laid-out size, and the switch
        // on. Until the first layout gives getWidth() a value, the text is left unsplit, since
        // autoSplitText needs the real available width.
        if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY && getWidth() > 0 && getHeight() > 0 && mEnabled) {
            String newString = autoSplitText(this);
            // Empty text becomes an empty result, so setText is skipped and the view is not
            // touched.
            if (!TextUtils.isEmpty(newString)) {
                setText(newString);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 自动分割文本
     *
     * @param tv
     * @return 分割完的文本
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // Example with a width of 100 and 30-pixel characters, for "ABCD": the running
                // widths are 30, 60 and 90, so A, B and C are appended. D brings the total to 120,
                // so a newline is added, the width is reset, and --cnt makes the loop retry D on
                // the new line, giving "ABC\nD".
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float chWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    // The lineWidth == chWidth test lets a single character wider than the whole
                    // view sit alone on a line. Without it, the newline and --cnt would repeat
                    // forever on that character.
                    if (lineWidth <= tvWidth || lineWidth == chWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // A newline follows every source line, and also every wrapped tail, to restore the
            // breaks that split removed.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

}
