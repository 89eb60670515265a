/*
 * Draws an image as a square photo with rounded corners, a colored border ring and an optional
 * caption band along the bottom. The drawable is rendered once into a bitmap whose side is the
 * shorter of the view's width and height. When no drawable is set, the placeholder from XML is
 * used instead. That bitmap is cached in framedPhoto, and every setter and image setter clears the
 * cache and invalidates. The next onDraw then rebuilds it with the current border, ratio, color
 * and text. If building or drawing fails, a default profile image is drawn instead.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalvivo.R;
import com.zalvivo.renewal.util.log.Log;

public class FramedImageView extends AppCompatImageView {

    // =============================================================================================
    //
    // Constants
    //
    // =============================================================================================

    private static final String TAG = "FramedImageView";

    // =============================================================================================
    //
    // Fields
    //
    // =============================================================================================

    private Drawable mDrawable;

    private float borderSize = 0f;
    /**
     * Divisor for the corner radius: radius = diameter / ratio, so a 200 px side with the default
     * of 10 gives 20 px corners.
     */
    private float ratio = 10.0f;
    /**
     * Color of the border ring, opaque white by default.
     */
    private int outerColor = Color.argb(255, 255, 255, 255);

    private Drawable placeHolder;
    private CharSequence mText;

    /**
     * Cached composite drawn by onDraw; null means it must be rebuilt before the next draw.
     */
    private Bitmap framedPhoto;

    // =============================================================================================
    //
    // Constructors
    //
    // =============================================================================================

    public FramedImageView(Context context) {
        super(context);
    }

    public FramedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs = context.obtainStyledAttributes(
                attrs, R.styleable.FramedImageView, 0, 0);

        // Indexes 0 and 1 follow the attribute order of the FramedImageView styleable: the
        // placeholder drawable, then the caption text. The one-argument constructor leaves both
        // null.
        placeHolder = styledAttrs.getDrawable(0);
        mText = styledAttrs.getString(1);
        styledAttrs.recycle();
    }


    // =============================================================================================
    //
    // Settings
    //
    // =============================================================================================

    public void setBorder(float width) {
        // Clears the cached bitmap so the next onDraw rebuilds framedPhoto; the text, ratio and
        // color setters clear it as well.
        borderSize = width;
        framedPhoto = null;
        invalidate();
    }

    public void setText(CharSequence text) { mText = text; framedPhoto = null; invalidate(); }

    public void setCornerDivideRatio(float ratio) { this.ratio = ratio; framedPhoto = null; invalidate(); }

    public void setOuterColor(int outerColor ){ this.outerColor = outerColor; framedPhoto = null; invalidate(); }


    // =============================================================================================
    //
    // Methods
    //
    // =============================================================================================

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "onDraw");

        try {

            // With neither an image nor a placeholder, nothing is drawn at all.
            if (placeHolder != null || mDrawable != null) {

                if (framedPhoto == null) {
                    // Before layout the size is 0, and creating a 0-by-0 bitmap throws, which
                    // lands in the catch below.
                    createFramedPhoto(Math.min(getWidth(), getHeight()));
                }

                // Drawn at the top-left corner, so on a non-square view the unused strip lies to
                // the right or below.
                canvas.drawBitmap(framedPhoto, 0, 0, null);
            }
        } catch (Exception e) {

            // The default image is cached as framedPhoto, so later frames reuse it until a setter
            // clears the cache.
            framedPhoto = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_profiledefault)).getBitmap();
            canvas.drawBitmap(framedPhoto, 0, 0, null);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        Log.d(TAG, "setAlpha");
        super.setAlpha(alpha);
    }

    /**
     * Reads textSize, in pixels, from the style the theme names as textAppearanceSmall. It falls
     * back to 25 px if the attribute is absent or resolution throws.
     */
    private float getTextSize(){
        float txtSize = 25;
        try {
            Context context = getContext();
            TypedValue t = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textAppearanceSmall, t, true);
            int[] attribute = new int[]{android.R.attr.textSize};
            TypedArray array = context.obtainStyledAttributes(t.data, attribute);
            txtSize = array.getDimension(0, 25);
            array.recycle();
        } catch (Exception e){

        }

        return txtSize;
    }

    private void createFramedPhoto(int diameter) {
        Drawable drawable = mDrawable;
        if (drawable == null) {
            drawable = placeHolder;
        }

        float textSize = getTextSize();
        // The caption footer is one and a half lines of text high
        float footerHeight = (float) (textSize * 1.5);

        float s = borderSize;

        // The negated test also catches NaN, so a negative or NaN border becomes 3 px; 0 is kept
        // and leaves no visible ring.
        if (!(s >= 0)) {
            s = 3;
        }

        RectF frame = new RectF(0, 0, diameter, diameter);
        float r = diameter / ratio;

        //// Bitmap
        Bitmap center = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(center);
        drawable.setBounds(0, 0, diameter, diameter);
        // The drawable is stretched to fill the whole square, whatever its own aspect ratio.
        drawable.draw(canvas);

        if (mText != null) {
            Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            footerPaint.setColor(Color.argb(127, 0, 0, 0));
            // Semi-transparent black band footerHeight tall; for example, a 28 px text size gives
            // a 42 px band.
            RectF footer = new RectF(0, diameter - footerHeight, diameter, diameter);

            canvas.drawRect(footer, footerPaint);
        }

        if (mText != null) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.argb(235, 255, 255, 255));
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.argb(255, 0, 0, 0));
            // Centered at x = diameter / 2 (integer division), with the baseline three border
            // widths above the bottom. With a 0 border the baseline sits on the bottom edge.
            canvas.drawText(mText.toString(), diameter / 2, diameter - (s * 3), textPaint);
        }

        Bitmap caro = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas cvCaro = new Canvas(caro);
        Paint pnCaro = new Paint(Paint.ANTI_ALIAS_FLAG);
        pnCaro.setColor(Color.BLUE);
        // Only the alpha of this rounded rectangle matters: it becomes the mask, and the blue is
        // replaced by the photo.
        cvCaro.drawRoundRect(frame, r, r, pnCaro);

        // 라운드 처리
        pnCaro.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // On restore the layer is composited back using this paint's SRC_IN mode, which keeps
        // photo pixels only inside the rounded rectangle already drawn.
        cvCaro.saveLayer(frame, pnCaro, Canvas.ALL_SAVE_FLAG);

        cvCaro.drawBitmap(center, 0, 0, null);
        cvCaro.restore();

        //// Create circle edge
        Bitmap edge = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas cvEdge = new Canvas(edge);
        RectF innerFrame = new RectF(s, s, diameter - s, diameter - s);
        Paint pnEdge = new Paint(Paint.ANTI_ALIAS_FLAG);
        pnEdge.setColor(Color.RED);
        // The red inner shape marks the area the ring must not cover; its corners reuse the outer
        // radius r.
        cvEdge.drawRoundRect(innerFrame, r, r, pnEdge);

        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        ringPaint.setColor(outerColor);
        // SRC_OUT paints outerColor only where the red shape is absent and clears the red itself.
        // This leaves a ring s pixels wide between the outer and inner rounded rectangles.
        cvEdge.drawRoundRect(frame, r, r, ringPaint);



        // Drawn over the masked photo with normal blending, so the ring covers the photo's edge.
        cvCaro.drawBitmap(edge, 0, 0, null);

        framedPhoto = caro;
    }

    //
    // Override setImage functions
    //

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap clears the image, so the placeholder is shown instead.
        setImageDrawable(bm == null ? null : new BitmapDrawable(getResources(), bm));
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(getResources().getDrawable(resId));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Kept only in this field and not passed to the superclass. Because onDraw never calls
        // super, the image appears solely through framedPhoto.
        mDrawable = drawable;
        framedPhoto = null;
        invalidate();
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Backgrounds are ignored
    }

}
