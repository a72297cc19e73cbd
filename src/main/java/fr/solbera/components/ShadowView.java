/*
 * Draws a shadow-like scrim: a view whose background is a shape with rounded top corners, filled
 * with a linear gradient whose alpha rises along a cubic curve toward the edge chosen by the
 * android:gravity attribute. Every constructor reads that attribute in initialize, which builds or
 * reuses a background through makeCubicGradientScrimDrawable. Backgrounds go into a static LRU
 * cache keyed by color, stop count and gravity, so views with equal settings share one Drawable
 * instance. The nested shader factory stores the gradient ends as fractions and scales them to
 * pixels each time the shape is resized.
 */
package fr.solbera.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

public class ShadowView extends View {
    /**
     * Static, so it is shared by every ShadowView in the process; it holds at most ten entries and
     * drops the least recently used one.
     */
    private static final LruCache<Integer, Drawable> cubicGradientScrimCache =
            new LruCache<>(10);

    public ShadowView(Context context) {
        super(context);
        initialize(context, null, 0, 0);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0, 0);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr, 0);
    }

    /**
     * Clamps amount into [low, high]; for example, constrain(0, 1, 1.3f) gives 1.
     */
    private float constrain(float low, float high, float amount) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    /**
     * defStyleRes is 0 from every constructor, so only the attributes and the default style
     * attribute feed the lookup.
     */
    private void initialize(Context context,  AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int gravity = Gravity.TOP;
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ShadowView,
                defStyleAttr,
                defStyleRes);
        try {
            // If the attribute is absent, gravity stays TOP.
            if (a != null) {
                gravity = a.getInt(R.styleable.ShadowView_android_gravity, Gravity.TOP);
            }
        } finally {
            if (a != null) {
                // Recycled in finally, so the TypedArray is released even if reading it throws.
                a.recycle();
            }
        }
        // Base color and stop count are fixed, so views differ only by gravity and the cache holds
        // one entry per distinct gravity.
        final Drawable d = makeCubicGradientScrimDrawable(0x70000000, 8, gravity);
        setBackground(d);
    }

    private Drawable makeCubicGradientScrimDrawable(
            int baseColor, int numStops, int gravity) {
        // Key is 31*(31*baseColor+numStops)+gravity, and int overflow simply wraps. The lookup
        // uses numStops as passed, before it is clamped below.
        int cacheKey = baseColor;
        cacheKey = 31 * cacheKey + numStops;
        cacheKey = 31 * cacheKey + gravity;
        Drawable cachedBg = cubicGradientScrimCache.get(cacheKey);
        if (cachedBg != null) {
            return cachedBg;
        }
        // At least two stops, so the divisor numStops - 1 below is never zero.
        numStops = Math.max(numStops, 2);
        ShapeDrawable shapeDrawable = new PaintDrawable();
        // Rounded top corners, square bottom corners
        float[] radii = new float[]{100, 100, 100, 100, 0, 0, 0, 0};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        shapeDrawable.setShape(roundRectShape);
        int[] stopColors = new int[numStops];
        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int alpha = Color.alpha(baseColor);
        for (int i = 0; i < numStops; i++) {
            // With 8 stops, i=4 gives x=4/7≈0.571 and x³≈0.187, so that stop gets about 18.7% of
            // the base alpha; i=0 is fully transparent and i=7 gets the full base alpha.
            float x = i * 1f / (numStops - 1);
            float opacity = constrain(0, 1, (float) Math.pow(x, 3.0f));
            // The int cast truncates toward zero, so stops close to the start can round to alpha
            // 0.
            stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
        }
        // Gradient end points as fractions of the shape's width and height
        float x0;
        float x1;
        // LEFT starts the gradient, which is transparent, at the right edge and ends it at full
        // alpha on the left, so the shadow is darkest on the left. Other horizontal values keep x
        // at 0 and add no horizontal change.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x0 = 1.0f;
                x1 = 0.0f;
                break;
            case Gravity.RIGHT:
                x0 = 0.0f;
                x1 = 1.0f;
                break;
            default:
                x0 = 0.0f;
                x1 = 0.0f;
                break;
        }
        float y0;
        float y1;
        // TOP runs from the bottom edge, transparent, up to the top edge at full alpha; a vertical
        // value such as CENTER_VERTICAL keeps y at 0.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                y0 = 1.0f;
                y1 = 0.0f;
                break;
            case Gravity.BOTTOM:
                y0 = 0.0f;
                y1 = 1.0f;
                break;
            default:
                y0 = 0.0f;
                y1 = 0.0f;
                break;
        }
        // A factory is used because the pixel size is unknown until the shape gets its bounds.
        shapeDrawable.setShaderFactory(
                new ShadowShaderFactory(x0, y0, x1, y1, stopColors));
        // The cached drawable is the same object later returned to other views with equal
        // settings.
        cubicGradientScrimCache.put(cacheKey, shapeDrawable);
        return shapeDrawable;
    }

    static class ShadowShaderFactory extends ShapeDrawable.ShaderFactory {
        /**
         * Despite the Px suffix, these hold fractions (0 or 1) until resize scales them.
         */
        float x0Px, y0Px, x1Px, y1Px;
        int[] stopColors;

        public ShadowShaderFactory(
                float x0, float y0, float x1, float y1,
                int[] stopColors) {
            this.x0Px = x0;
            this.y0Px = y0;
            this.x1Px = x1;
            this.y1Px = y1;
            this.stopColors = stopColors;
        }

        @Override
        public Shader resize(int width, int height) {
            // For width 200 and height 40 with TOP, the gradient runs from (0,40) to (0,0). A null
            // positions array spaces the colors evenly, and CLAMP extends the end colors past the
            // ends.
            return new LinearGradient(
                    width * x0Px,
                    height * y0Px,
                    width * x1Px,
                    height * y1Px,
                    stopColors,
                    null,
                    Shader.TileMode.CLAMP);
        }
    }
}
