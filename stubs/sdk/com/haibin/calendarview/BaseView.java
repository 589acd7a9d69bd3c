// Stand-in for CalendarView's day-grid base (com.haibin.calendarview), not served here: lays out its
// days in rows of seven cells, hands each cell to the subclass's draw hooks with the paints below,
// and reports a tapped day or a sideways swipe to its CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import java.util.Collections;
import java.util.List;

public abstract class BaseView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    /**
     * The paint colours and text sizes here are fixed. The library takes them from the
     * CalendarView's XML attributes.
     */
    protected final Paint mCurMonthTextPaint = paint(0xFF111111, 15);
    protected final Paint mOtherMonthTextPaint = paint(0xFFBBBBBB, 15);
    protected final Paint mCurMonthLunarTextPaint = paint(0xFF999999, 10);
    protected final Paint mOtherMonthLunarTextPaint = paint(0xFFDDDDDD, 10);
    protected final Paint mSchemeTextPaint = paint(0xFF111111, 15);
    protected final Paint mSelectTextPaint = paint(Color.WHITE, 15);
    protected final Paint mSelectedLunarTextPaint = paint(Color.WHITE, 10);
    protected final Paint mSelectedPaint = paint(0xFF6D9FFF, 0);
    protected final Paint mSchemePaint = paint(0xFFEC5F60, 0);
    List<Calendar> mItems = Collections.emptyList();
    CalendarView mParent;
    private float downX;

    public BaseView(Context context) {
        super(context);
        // The row height is always 56dp in this stub. The library reads it from the
        // calendar_height attribute, which defaults to 56dp.
        mItemHeight = Math.round(56 * context.getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
    }

    private Paint paint(int color, int sp) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setStyle(Paint.Style.FILL);
        if (sp > 0) p.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        return p;
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        mItemWidth = width / 7;
        setMeasuredDimension(width, mItemHeight * ((mItems.size() + 6) / 7));
    }

    @Override protected void onDraw(Canvas canvas) {
        Calendar selected = mParent != null ? mParent.getSelectedCalendar() : null;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar cal = mItems.get(i);
            drawCell(canvas, cal, (i % 7) * mItemWidth, (i / 7) * mItemHeight, cal.hasScheme(), cal.equals(selected));
        }
    }

    /** Draws one day through the subclass's hooks. */
    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) { downX = e.getX(); return true; }
        if (e.getActionMasked() != MotionEvent.ACTION_UP || mParent == null || mItemWidth == 0) return true;
        float dx = e.getX() - downX;
        if (Math.abs(dx) > getWidth() / 4f) {
            mParent.page(dx < 0 ? 1 : -1);
        } else {
            int index = (int) (e.getY() / mItemHeight) * 7 + (int) (e.getX() / mItemWidth);
            if (index >= 0 && index < mItems.size()) mParent.select(mItems.get(index), true);
        }
        return true;
    }
}
