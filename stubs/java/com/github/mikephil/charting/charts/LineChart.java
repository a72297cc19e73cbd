// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Lines through the entries of each data set, in entry order. */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        for (LineDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            float[] pts = new float[n * 2];
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                pts[2 * i] = e.getX();
                pts[2 * i + 1] = e.getY();
            }
            // The animator's phase is never read here, so the points are placed at their full
            // values, whereas the library's line renderer scales each y by the animator's phase.
            mTransformer.pointValuesToPixel(pts);
            Path line = new Path();
            line.moveTo(pts[0], pts[1]);
            for (int i = 1; i < n; i++) {
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float cx = (pts[2 * i - 2] + pts[2 * i]) / 2f;
                    line.cubicTo(cx, pts[2 * i - 1], cx, pts[2 * i + 1], pts[2 * i], pts[2 * i + 1]);
                } else {
                    line.lineTo(pts[2 * i], pts[2 * i + 1]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                // The fill reaches down to the pixel of y = 0, clamped into the content area,
                // whereas the library takes the fill line from the data set's fill formatter.
                float zero = Math.max(content.top, Math.min(content.bottom, yPixel(mAxisLeft, 0f)));
                Path fill = new Path(line);
                fill.lineTo(pts[2 * n - 2], zero);
                fill.lineTo(pts[0], zero);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right,
                            (int) content.bottom);
                    drawable.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    mLinePaint.setPathEffect(null);
                    mLinePaint.setStyle(Paint.Style.FILL);
                    mLinePaint.setColor(set.getColor());
                    mLinePaint.setAlpha(85);
                    canvas.drawPath(fill, mLinePaint);
                }
            }
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mLinePaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(line, mLinePaint);
            mLinePaint.setPathEffect(null);
            mLinePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                if (set.isDrawCirclesEnabled()) {
                    mLinePaint.setColor(set.getColor(i));
                    canvas.drawCircle(pts[2 * i], pts[2 * i + 1], Utils.convertDpToPixel(4f), mLinePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mLinePaint.setColor(Color.WHITE);
                        canvas.drawCircle(pts[2 * i], pts[2 * i + 1], Utils.convertDpToPixel(2f), mLinePaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set.getEntryForIndex(i).getY(), pts[2 * i], pts[2 * i + 1], true);
                }
            }
        }
    }
}
