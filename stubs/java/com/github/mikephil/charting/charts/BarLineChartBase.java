// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis at the bottom and y axes on the sides. When the visible x range is
 * narrower than the data, a horizontal drag scrolls it; pinch zoom is not supported.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Transformer mTransformer = new Transformer();
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** The smallest x shown at the left edge of the content area. */
    private float mViewXLow = -Float.MAX_VALUE;
    private float mVisibleXRange = 1f;
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTouchStartX;
    private float mLastTouchX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * This stub only stores the flag and never highlights, unlike MPAndroidChart, which highlights
     * values while dragging.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** The widest x range shown at once; a wider data range scrolls. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Scrolls so that x is at the left edge of the content area. */
    public void moveViewToX(float xValue) {
        mViewXLow = xValue;
        invalidate();
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        // The same transformer serves both axes here, whereas MPAndroidChart keeps one for the
        // left axis and one for the right.
        return mTransformer;
    }

    /** Axes here always grow upwards. */
    public boolean isInverted(YAxis.AxisDependency which) {
        // This stub ignores YAxis inversion, while MPAndroidChart returns the chosen axis's
        // isInverted().
        return false;
    }

    /** Extra x room at both ends of the data, e.g. half a bar. */
    protected float getXPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void calculateOffsets() {
        if (mData == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mXAxis.calculate(mData.getXMin() - getXPadding(), mData.getXMax() + getXPadding());
        // Both y axes span all data sets here, whereas MPAndroidChart computes each axis from the
        // data sets bound to it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        // Margins here are 5 dp, while MPAndroidChart keeps a minimum offset of 15 dp by default.
        float margin = Utils.convertDpToPixel(5f);
        float left = margin + (mAxisLeft.isEnabled() ? maxLabelWidth(mAxisLeft) + margin : 0f);
        float right = getWidth() - margin - (mAxisRight.isEnabled() ? maxLabelWidth(mAxisRight) + margin : 0f);
        float top = margin + (mAxisLeft.isEnabled() || mAxisRight.isEnabled() ? textHeight(mAxisLeft) / 2f : 0f);
        float bottom = getHeight() - margin - (mXAxis.isEnabled() ? textHeight(mXAxis) + margin : 0f);
        RectF content = mViewPortHandler.getContentRect();
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));

        float xMin = mXAxis.getAxisMinimum();
        float xMax = mXAxis.getAxisMaximum();
        mVisibleXRange = Math.min(mVisibleXRangeMaximum, xMax - xMin);
        mViewXLow = Math.max(xMin, Math.min(mViewXLow, xMax - mVisibleXRange));
        mTransformer.prepare(content, mViewXLow, mVisibleXRange, mAxisLeft.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        canvas.restoreToCount(save);
    }

    /** The pixel y of value v on the given y axis. */
    protected float yPixel(YAxis axis, float v) {
        RectF content = mViewPortHandler.getContentRect();
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (v - axis.getAxisMinimum()) / range * content.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        float margin = Utils.convertDpToPixel(5f);
        for (float v : axis.computeLabelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            float y = yPixel(axis, v);
            if (axis.isDrawGridLinesEnabled()) {
                setLinePaint(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, mAxisPaint);
            }
            setTextPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis),
                    left ? content.left - margin : content.right + margin,
                    y - (mAxisPaint.ascent() + mAxisPaint.descent()) / 2f, mAxisPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLinePaint(axis.getTextColor());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, mAxisPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        float[] values = mXAxis.computeLabelValues(mViewXLow, mViewXLow + mVisibleXRange);
        float shift = mXAxis.isCenterAxisLabelsEnabled() ? AxisBase.interval(values) / 2f : 0f;
        float[] point = new float[2];
        for (float v : values) {
            point[0] = v + shift;
            point[1] = 0f;
            mTransformer.pointValuesToPixel(point);
            float x = point[0];
            if (x < content.left - 1f || x > content.right + 1f) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                setLinePaint(mXAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, mAxisPaint);
            }
            setTextPaint(mXAxis, Paint.Align.CENTER);
            canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(v, mXAxis), x,
                    content.bottom + Utils.convertDpToPixel(5f) - mAxisPaint.ascent(), mAxisPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            setLinePaint(mXAxis.getTextColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mAxisPaint);
        }
    }

    private void setLinePaint(int color) {
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mAxisPaint.setColor(color);
    }

    private void setTextPaint(AxisBase axis, Paint.Align align) {
        mAxisPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTypeface(axis.getTypeface());
        mAxisPaint.setTextAlign(align);
    }

    private float textHeight(AxisBase axis) {
        setTextPaint(axis, Paint.Align.LEFT);
        return mAxisPaint.descent() - mAxisPaint.ascent();
    }

    private float maxLabelWidth(YAxis axis) {
        setTextPaint(axis, Paint.Align.LEFT);
        float width = 0f;
        for (float v : axis.computeLabelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            width = Math.max(width, mAxisPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width;
    }

    /** A tap clicks; once the finger has moved past the touch slop, it drags the visible x range. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragEnabled || mData == null
                || mVisibleXRange >= mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mLastTouchX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mTouchStartX)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    mViewXLow -= (event.getX() - mLastTouchX) / mViewPortHandler.getContentRect().width()
                            * mVisibleXRange;
                    invalidate();
                }
                mLastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
