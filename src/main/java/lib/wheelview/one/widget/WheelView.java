/*
 * Wraps the caller's ArrayWheelAdapter in a padded adapter that adds wheelSize/2 blank rows at
 * each end, so the first and last real rows can reach the middle. The height is fixed at wheelSize
 * rows of 40dp. When a scroll stops, the wheel snaps to the nearest row through setSelection,
 * which stores the index, recolours the rows, tells the listener and, for a joined wheel, swaps
 * that wheel's list. Data changes in the inner adapter and every setter re-notify padded, so the
 * rows are rebuilt.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import lib.wheelview.one.adapter.ArrayWheelAdapter;

/**
 * A picker wheel: wheelSize rows are shown and the middle one is the selection. After a scroll the
 * wheel settles on the nearest row and tells the listener; a joined wheel then shows the list that
 * joinDatas maps the selected item to.
 */
public class WheelView<T> extends ListView {
    static final int TEXT_COLOR = 0xff999999;

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int selectedTextColor = Color.BLACK;
    }

    private final int itemHeight;
    private int wheelSize = 3;
    private int selection;
    private ArrayWheelAdapter<T> wheelAdapter;
    private OnWheelItemSelectedListener<T> listener;
    private WheelViewStyle style = new WheelViewStyle();
    /**
     * Only setSelection uses this field: it replaces the joined wheel's data with joinDatas' list
     * for the newly selected item.
     */
    private WheelView<Object> joined;
    private Map<?, ? extends List<?>> joinDatas;

    private final BaseAdapter padded = new BaseAdapter() {
        @Override
        public int getCount() {
            // There are wheelSize/2 blanks before and after the real rows; with an odd size that
            // totals wheelSize - 1. For example, size 5 with 10 items gives 14 rows. With no
            // adapter there are 0 rows.
            return wheelAdapter == null ? 0 : wheelAdapter.getCount() + wheelSize - 1;
        }

        @Override
        public Object getItem(int position) {
            // Padded rows carry no data; items are always read from wheelAdapter.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Separate view types keep the ListView from recycling a blank spacer into a real row,
            // or a real row into a spacer.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // For example, with wheelSize 5, positions 0 and 1 are blanks, position 2 is real row
            // 0, and with 10 items positions 12 and 13 are blanks.
            int real = position - wheelSize / 2;
            return real < 0 || real >= wheelAdapter.getCount() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int real = position - wheelSize / 2;
            // Spacers are plain Views; real rows come from the inner adapter, which gets the real
            // index.
            View v = getItemViewType(position) == 0
                    ? (convertView != null ? convertView : new View(getContext()))
                    : wheelAdapter.getView(real, convertView, parent);
            // Every row gets the same fixed height, which the snap and measure arithmetic relies
            // on.
            v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            // The selected text colour goes only to the real row whose index equals selection; the
            // others are reset to grey because rows are recycled.
            if (v instanceof WheelItem) {
                ((WheelItem) v).textView.setTextColor(real == selection ? style.selectedTextColor : TEXT_COLOR);
            }
            return v;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp in pixels, for example 80px at density 2.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The ListView always shows padded; callers give data only through setWheelAdapter or
        // setWheelData.
        super.setAdapter(padded);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View first = getChildAt(0);
                    // If the top row is more than half scrolled off (for example top -50 with
                    // itemHeight 80), the next row is chosen. Because of the leading blanks, the
                    // padded row at the top is the real row at the middle, so this index is the
                    // real index.
                    int index = getFirstVisiblePosition() + (first.getTop() < -itemHeight / 2 ? 1 : 0);
                    setSelection(index);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored: the height is exactly wheelSize rows, for example 5
        // × 80px = 400px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    /** The number of rows shown; an even number is made odd so that there is a middle row. */
    public void setWheelSize(int size) {
        // For example, 4 becomes 5 and 5 stays 5.
        wheelSize = size % 2 == 0 ? size + 1 : size;
        requestLayout();
        padded.notifyDataSetChanged();
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        // Changes in the inner adapter, such as setList, are forwarded to padded so the visible
        // rows are rebuilt.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                padded.notifyDataSetChanged();
            }
        });
        padded.notifyDataSetChanged();
    }

    public void setWheelData(List<T> data) {
        if (wheelAdapter == null) {
            // A default adapter is made on first use, so setWheelData works without
            // setWheelAdapter.
            setWheelAdapter(new ArrayWheelAdapter<T>(getContext()));
        }
        wheelAdapter.setList(data);
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        padded.notifyDataSetChanged();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Puts row position in the middle and reports it. */
    @Override
    public void setSelection(int position) {
        // With no rows, nothing is stored or reported.
        if (wheelAdapter == null || wheelAdapter.getCount() == 0) {
            return;
        }
        // Out-of-range positions are pinned: with 10 items, 12 becomes 9 and -1 becomes 0.
        selection = Math.max(0, Math.min(position, wheelAdapter.getCount() - 1));
        // Scrolling padded row selection to the top puts real row selection in the middle, because
        // of the wheelSize/2 leading blanks.
        super.setSelection(selection);
        // Redraws the rows so the text colours follow the new selection.
        padded.notifyDataSetChanged();
        T item = wheelAdapter.getItem(selection);
        if (listener != null) {
            // The listener fires on every call, including calls made in code, not only on user
            // scrolls.
            listener.onItemSelected(selection, item);
        }
        // The item is looked up as a key in joinDatas. Setting the joined wheel to row 0 fires its
        // own listener and any wheel joined to it in turn.
        if (joined != null && joinDatas != null && joinDatas.get(item) != null) {
            joined.setWheelData((List<Object>) joinDatas.get(item));
            joined.setSelection(0);
        }
    }

    public int getSelection() {
        return selection;
    }

    /** A wheel whose list follows this wheel's selection through joinDatas. */
    public void join(WheelView wheelView) {
        joined = wheelView;
    }

    public void joinDatas(Map<?, ? extends List<?>> datas) {
        joinDatas = datas;
    }
}
