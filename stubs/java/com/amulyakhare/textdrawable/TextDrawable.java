// Stand-in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable), which the Maven registry does not serve.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * A rectangle or circle filled with one color, with a text centred on it.
 */
public class TextDrawable extends ShapeDrawable {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final int mWidth;
    private final int mHeight;
    private final int mFontSize;

    private TextDrawable(Builder builder, Shape shape, String text, int color) {
        super(shape);
        getPaint().setColor(color);
        mText = text;
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
        mFontSize = builder.mFontSize;
        mTextPaint.setColor(builder.mTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(builder.mBold
                ? Typeface.create(builder.mFont, Typeface.BOLD) : builder.mFont);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The font size, when not given, is half the smaller side. */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        mTextPaint.setTextSize(mFontSize < 0 ? Math.min(r.width(), r.height()) / 2f : mFontSize);
        canvas.drawText(mText, r.centerX(), r.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2f,
                mTextPaint);
    }

    /** -1 (no intrinsic size) unless a width was given. */
    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    public static class Builder {
        private int mWidth = -1;
        private int mHeight = -1;
        /**
         * This stub's default font is Typeface.DEFAULT, whereas the library's builder defaults to
         * a light sans-serif typeface.
         */
        private Typeface mFont = Typeface.DEFAULT;
        private int mFontSize = -1;
        private int mTextColor = Color.WHITE;
        private boolean mBold = false;

        public Builder beginConfig() {
            return this;
        }

        /** In pixels. */
        public Builder width(int width) {
            mWidth = width;
            return this;
        }

        public Builder height(int height) {
            mHeight = height;
            return this;
        }

        public Builder useFont(Typeface font) {
            mFont = font;
            return this;
        }

        /** In pixels. */
        public Builder fontSize(int size) {
            mFontSize = size;
            return this;
        }

        public Builder textColor(int color) {
            mTextColor = color;
            return this;
        }

        public Builder bold() {
            mBold = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(this, new RectShape(), text, color);
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, new OvalShape(), text, color);
        }
    }
}
