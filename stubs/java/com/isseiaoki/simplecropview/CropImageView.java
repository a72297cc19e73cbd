// Stand-in for SimpleCropView (com.isseiaoki:simplecropview), which the Maven registry does not serve.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image, turned by its EXIF orientation, under a crop frame that the user moves by
 * dragging inside it and resizes by dragging its corners. The frame is kept in pixels of the
 * turned image.
 */
public class CropImageView extends ImageView {
    private static final int NONE = -1;
    private static final int MOVE = 4;

    private Bitmap mBitmap;
    private int mAngle;
    private final RectF mFrame = new RectF();
    private float mScale = 1f;
    private float mOffsetX;
    private float mOffsetY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mHandle = NONE;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(this, uri);
    }

    public CropRequest crop(Uri uri) {
        return new CropRequest(this, uri);
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(this, bitmap);
    }

    /** The loaded image as decoded, before its EXIF rotation; null before loading. */
    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    /** The crop frame in pixels of the image as shown; null before loading. */
    public RectF getActualCropRect() {
        return mBitmap == null ? null : new RectF(mFrame);
    }

    static final class Image {
        final Bitmap bitmap;
        final int angle;

        Image(Bitmap bitmap, int angle) {
            this.bitmap = bitmap;
            this.angle = angle;
        }
    }

    Image decode(Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = open(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        int angle;
        try (InputStream in = open(uri)) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    angle = 0;
            }
        }
        return new Image(bitmap, angle);
    }

    private InputStream open(Uri uri) throws FileNotFoundException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    void setImage(Image image, RectF cropRect) {
        mBitmap = image.bitmap;
        mAngle = image.angle;
        mFrame.set(0f, 0f, shownWidth(), shownHeight());
        if (cropRect != null && !mFrame.intersect(cropRect)) {
            mFrame.set(0f, 0f, shownWidth(), shownHeight());
        }
        setImageBitmap(mBitmap);
        layoutImage();
    }

    /** Decodes the image again, turns it and cuts the frame (scaled to its size) out of it. */
    Bitmap cropImage(Uri uri) throws IOException {
        if (mBitmap == null) {
            throw new IllegalStateException("No image loaded");
        }
        Image image = decode(uri);
        Matrix turn = new Matrix();
        turn.setRotate(image.angle);
        Bitmap turned = Bitmap.createBitmap(image.bitmap, 0, 0, image.bitmap.getWidth(),
                image.bitmap.getHeight(), turn, true);
        float ratio = turned.getWidth() / shownWidth();
        int left = Math.max(0, Math.round(mFrame.left * ratio));
        int top = Math.max(0, Math.round(mFrame.top * ratio));
        int width = Math.min(turned.getWidth() - left, Math.round(mFrame.width() * ratio));
        int height = Math.min(turned.getHeight() - top, Math.round(mFrame.height() * ratio));
        return Bitmap.createBitmap(turned, left, top, Math.max(1, width), Math.max(1, height));
    }

    private float shownWidth() {
        return mAngle % 180 == 0 ? mBitmap.getWidth() : mBitmap.getHeight();
    }

    private float shownHeight() {
        return mAngle % 180 == 0 ? mBitmap.getHeight() : mBitmap.getWidth();
    }

    /** Fits the turned image in the view, centred, with room for the corner handles. */
    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float margin = handleRadius() * 2f;
        mScale = Math.min((getWidth() - 2f * margin) / shownWidth(), (getHeight() - 2f * margin) / shownHeight());
        mOffsetX = (getWidth() - shownWidth() * mScale) / 2f;
        mOffsetY = (getHeight() - shownHeight() * mScale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        matrix.postRotate(mAngle);
        matrix.postScale(mScale, mScale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private float handleRadius() {
        return 12f * getResources().getDisplayMetrics().density;
    }

    private RectF frameOnView() {
        return new RectF(mOffsetX + mFrame.left * mScale, mOffsetY + mFrame.top * mScale,
                mOffsetX + mFrame.right * mScale, mOffsetY + mFrame.bottom * mScale);
    }

    /** Dims the image outside the frame, then draws the frame and its corner handles. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF frame = frameOnView();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(mOffsetX, mOffsetY, mOffsetX + shownWidth() * mScale, mOffsetY + shownHeight() * mScale,
                Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawPath(outside, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(frame, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        float r = handleRadius() / 2f;
        canvas.drawCircle(frame.left, frame.top, r, mPaint);
        canvas.drawCircle(frame.right, frame.top, r, mPaint);
        canvas.drawCircle(frame.right, frame.bottom, r, mPaint);
        canvas.drawCircle(frame.left, frame.bottom, r, mPaint);
    }

    /** Corners 0..3 clockwise from the top left, or MOVE inside the frame, or NONE. */
    private int handleAt(float x, float y) {
        RectF frame = frameOnView();
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= handleRadius() * 2f) {
                return i;
            }
        }
        return frame.contains(x, y) ? MOVE : NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHandle = handleAt(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                if (mHandle != NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mHandle != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mHandle != NONE) {
                    moveFrame((event.getX() - mLastX) / mScale, (event.getY() - mLastY) / mScale);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                mHandle = NONE;
                return true;
        }
    }

    /** Moves the frame, or the dragged corner, by (dx, dy) image pixels, within the image. */
    private void moveFrame(float dx, float dy) {
        float w = shownWidth();
        float h = shownHeight();
        float min = Math.min(Math.min(w, h), handleRadius() * 4f / mScale);
        if (mHandle == MOVE) {
            dx = Math.max(-mFrame.left, Math.min(w - mFrame.right, dx));
            dy = Math.max(-mFrame.top, Math.min(h - mFrame.bottom, dy));
            mFrame.offset(dx, dy);
            return;
        }
        // Corners change width and height independently, so the frame keeps no aspect ratio;
        // SimpleCropView can fix the ratio through its crop modes, which this stub lacks.
        if (mHandle == 0 || mHandle == 3) {
            mFrame.left = Math.max(0f, Math.min(mFrame.right - min, mFrame.left + dx));
        } else {
            mFrame.right = Math.min(w, Math.max(mFrame.left + min, mFrame.right + dx));
        }
        if (mHandle == 0 || mHandle == 1) {
            mFrame.top = Math.max(0f, Math.min(mFrame.bottom - min, mFrame.top + dy));
        } else {
            mFrame.bottom = Math.min(h, Math.max(mFrame.top + min, mFrame.bottom + dy));
        }
    }
}
