/*
 * Shows one image full screen and lets the user pinch-zoom, double-tap zoom, pan and tap to close.
 * Arguments from the newInstance factories are read in onCreate, and onCreateView loads the image
 * through ImageDownloader, whose listeners record the image's intrinsic size for later bounds
 * checks. Touches on the image view feed a gesture detector and a scale detector. Their callbacks
 * change only mSuppMatrix, apply the composed matrix to the view, and every gesture that moves the
 * image ends in center(). When the container is a CustomViewPager, paging is switched off while
 * zoomed in, so drags pan the image instead of changing pages.
 */
package com.zalvivo.renewal.util.image;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.util.CustomViewPager;
import com.zalvivo.renewal.util.log.Log;

public class ImageFragment extends Fragment implements View.OnTouchListener
{
    private static final String TAG = "ImageFragment";

    /**
     * The screen size, not the view size, serves as the viewport for centring and for zoom pivots;
     * both stay 0 if onCreate ran without an activity.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * Intrinsic size of the loaded image; these stay 0 until it loads, so center() then measures
     * an empty rectangle.
     */
    private float mBitmapWidth, mBitmapHeight;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mDetector;
    private CustomViewPager mPager;

    public static final String SINGLETAPCLOSE = "SINGLETAPCLOSE";
    public static final String CAPTION = "caption";
    public static final String SAMPLE_SIZE = "sample_size";

    private String mImageUrl;
    private String mCaption;

    private int mSampleSize = -1;
    private boolean mSingleTapClose;
    private ImageView mDetailView = null;
    private ProgressBar mProgressBar = null;


    /**
     * Scratch buffer that getScale refills on every call.
     */
    private final float[] mMatrixValues = new float[9];
    /**
     * mBaseMatrix is never changed here and stays identity, so the displayed transform equals
     * mSuppMatrix, which holds all zoom and pan.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private OnFragmentImageClickListener listener;

    public static ImageFragment newInstance(String url)
    {
        return newInstance(url, null, true);
    }
    public static ImageFragment newInstance(String url, String caption)
    {
        return newInstance(url, caption, true);
    }
    /**
     * This form always enables single-tap close and is the only factory that stores SAMPLE_SIZE.
     */
    public static ImageFragment newInstance(String url, int sampleSize, String caption)
    {
        final ImageFragment f = new ImageFragment();

        final Bundle args = new Bundle();
        args.putString("image", url);
        args.putInt(SAMPLE_SIZE,  sampleSize);
        args.putString(CAPTION, caption);
        args.putBoolean(SINGLETAPCLOSE, true);
        f.setArguments(args);

        return f;
    }


    /**
     * No sample size is stored here, so SAMPLE_SIZE is absent from these arguments.
     */
    public static ImageFragment newInstance(String url, String caption, final boolean singleTapClose)
    {
        final ImageFragment f = new ImageFragment();

        final Bundle args = new Bundle();
        args.putString("image", url);
        args.putString(CAPTION, caption);
        args.putBoolean(SINGLETAPCLOSE, singleTapClose);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // Get arguments like the parameters
        mImageUrl = (this.getArguments() != null) ? this.getArguments().getString("image") : null;
        // The value is -1 only when there are no arguments at all; factories that omit SAMPLE_SIZE
        // yield 0, the Bundle default.
        mSampleSize  = (this.getArguments() != null) ? this.getArguments().getInt(SAMPLE_SIZE): -1;
        mCaption = (this.getArguments() != null) ? this.getArguments().getString(CAPTION) : null;
        // Single-tap close is off when there are no arguments.
        mSingleTapClose = this.getArguments() != null && this.getArguments().getBoolean(SINGLETAPCLOSE);

        if(getActivity() != null) {
            mScreenWidth = SaybebeApplication.getScreenWidth(getActivity());
            mScreenHeight = SaybebeApplication.getScreenHeight(getActivity());
        }

    }

    @Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.image_detail_view, container, false);

        Log.d(TAG, "onCreate container:"+container);
        Log.d(TAG, "onCreate screen wxh:"+mScreenWidth+"x"+mScreenHeight);
        Log.d(TAG, " onCreate mImagePath:"+mImageUrl);

        // View pager set for mPaging enabled
        if(container instanceof CustomViewPager) {
            mPager = (CustomViewPager) container;
            setPagingEnabled(true);
        }

        // Gesture detection
        mScaleDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());
        mDetector = new GestureDetector(getActivity(), new GestureListener());

        mDetailView = v.findViewById(R.id.detailview);
        mDetailView.setOnTouchListener(this);
        mProgressBar = v.findViewById(R.id.progressbar);

        // Caption
        TextView caption = v.findViewById(R.id.caption);
        if(mCaption != null)
            caption.setText(mCaption);
        else
            caption.setText(null);

        // Image
        mProgressBar.setVisibility(View.VISIBLE);
        // This overload turns fit-centering on, so these two listeners replace ImageDownloader's
        // defaults; which one runs depends on whether the url contains ".gif".
        ImageDownloader imageDownloader = new ImageDownloader(getActivity());
        imageDownloader.downloadByGlide(getActivity(), mImageUrl, mDetailView, R.drawable.image_error, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mProgressBar.setVisibility(View.GONE);
                mDetailView.setImageResource(R.drawable.image_error);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.d(TAG, "onImageLoaded ");
                // Returning false afterwards lets Glide still set the image into mDetailView after
                // this bookkeeping.
                mBitmapWidth = resource.getIntrinsicWidth();
                mBitmapHeight = resource.getIntrinsicHeight();
                mProgressBar.setVisibility(View.GONE);
                mDetailView.setBackgroundDrawable(null);
                return false;
            }
        }, new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                mProgressBar.setVisibility(View.GONE);
                mDetailView.setImageResource(R.drawable.image_error);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                mBitmapWidth = resource.getIntrinsicWidth();
                mBitmapHeight = resource.getIntrinsicHeight();
                mProgressBar.setVisibility(View.GONE);
                mDetailView.setBackgroundDrawable(null);
                return false;
            }
        });
        return v;
    }

    public void setPagingEnabled(final boolean enabled)
    {
        if ( mPager != null )
        {
            mPager.setPagingEnabled( enabled );
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Every touch goes to both detectors and is consumed, so the image view passes none of
        // them on.
        mDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);

        return true;
    }




    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // The new scale builds on the current zoom and is clamped to 1..10; at 2.0 with factor
            // 1.1 it becomes 2.2, and at 9.5 with factor 1.2 it becomes 11.4, clamped to 10.
            float scale = getScale() * detector.getScaleFactor();
            if(scale > 10.0f) scale = 10.0f;
            if ( scale < 1.0f ) scale = 1.0f;

            final float px = detector.getFocusX();
            final float py = detector.getFocusY();

            Log.d(TAG, "onScale x y :"+px+" "+py);

            zoomTo(scale, px, py);
            // The pager may page again only when the image is fully zoomed out.
            setPagingEnabled( scale == 1.0f );
            return true;
        }
    }


    private final class GestureListener extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // With single-tap close off, the tap is not consumed and the listener is not called.
            if(!mSingleTapClose)
                return false;
            
            // The activity is finished only when the fragment is hosted in a pager; the listener
            // is notified either way, even after finish().
            if ( mPager != null )
            {
                final Activity a = getActivity();
                if(a != null)
                    a.finish();
            }
            if(listener != null) {
                listener.OnFragmentItemClick();
            }

            return true;
        }


        @Override
        public boolean onDoubleTap( final MotionEvent e )
        {
            Log.d(TAG, "onDoubleTap");
            // Above 2x a double tap resets to 1x about the screen centre; at or below 2x it zooms
            // to 3x about the tapped point, so 1.5x goes to 3x.
            if (getScale() > 2.0F) {
                zoomTo(1.0f);
                setPagingEnabled( true );
            } else {
                zoomToPoint(3f, e.getX(), e.getY());
                setPagingEnabled( false );
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            Log.d(TAG, "onScroll "+(int)distanceX+" "+(int)distanceY);

            // Panning happens only when zoomed in. distanceX and distanceY are the previous
            // position minus the current one, so they are negated to move the image with the
            // finger: a 30 px drag to the right gives distanceX -30 and a +30 translation.
            if ( getScale() > 1.0f )
            {

                // Scroll the mDetailView
                mSuppMatrix.postTranslate(-distanceX, -distanceY);

                // Keep the image within the screen bounds
                center(true, true);
            }
            return true;
        }

    }



    /**
     * Translates without re-centring; its one caller, zoomToPoint, re-centres through zoomTo right
     * after.
     */
    private void panBy(float dx, float dy)
    {
        mSuppMatrix.postTranslate(dx, dy);
        mDetailView.setImageMatrix(getImageViewMatrix());
    }

    private void zoomTo( float scale )
    {
        // The pivot is the screen centre, for example (540, 960) on a 1080x1920 screen.
        zoomTo(scale, mScreenWidth/2.0f, mScreenHeight/2.0f);
    }

    /**
     * Moves the tapped point to the screen centre, then scales about that centre. On a 1080x1920
     * screen, a tap at (200, 400) pans by (340, 560) and then scales about (540, 960).
     */
    private void zoomToPoint(float scale, final float x, final float y)
    {
        final float clickX = x;
        final float clickY = y;

        final float centerX =  mScreenWidth/2.0f;
        final float centerY =  mScreenHeight/2.0f;

        panBy(centerX - clickX, centerY - clickY);
        zoomTo(scale, centerX, centerY);
    }

    private void zoomTo(float scale, float centerX, float centerY)
    {
        final float oldScale = getScale();
        // postScale multiplies onto the current scale, so the factor is the ratio of new to old:
        // going from 2x to 3x uses 1.5.
        final float deltaScale = scale / oldScale;
        mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        mDetailView  .setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    /**
     * Maps the image bounds through the display matrix and shifts each axis. A side smaller than
     * the screen is centred; otherwise a gap at the top or left edge is closed first, then one at
     * the bottom or right. With a screen height of 1920, a 1000 px tall image whose top is at 100
     * moves by (1920 - 1000) / 2 - 100 = 360, and a 3000 px one whose top is at 50 moves by -50.
     */
    private void center(boolean horizontal, boolean vertical)
    {
        final Matrix m = getImageViewMatrix();
        float deltaX = 0, deltaY = 0;

        final RectF rect = new RectF(0, 0, mBitmapWidth, mBitmapHeight);
        m.mapRect(rect);

        final float height = rect.height();
        final float width = rect.width();

        if ( vertical )
        {
            // Check the height
            int viewHeight = mScreenHeight;

            if ( height < viewHeight )
            {
                deltaY = (viewHeight - height) / 2 - rect.top;

            }
            else
            if (rect.top > 0)
            {
                deltaY = -rect.top;
            }
            else
            if (rect.bottom < viewHeight)
            {
                deltaY = viewHeight - rect.bottom;
            }
        }

        if ( horizontal )
        {
            int viewWidth = mScreenWidth;

            if ( width < viewWidth )
            {
                deltaX = (viewWidth - width) / 2 - rect.left;

            }
            else
            if ( rect.left > 0 )
            {
                deltaX = -rect.left;
            }
            else
            if ( rect.right < viewWidth )
            {
                deltaX = viewWidth - rect.right;
            }
        }

        // The correction goes into mSuppMatrix, so it adds up with the existing zoom and pan.
        mSuppMatrix.postTranslate(deltaX, deltaY);
        mDetailView.setImageMatrix(getImageViewMatrix());
    }

    /**
     * Reads only the X scale; nothing here rotates, skews or scales the axes unevenly, so this
     * equals the zoom on both axes.
     */
    private float getScale(Matrix matrix)
    {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[ Matrix.MSCALE_X ];
    }

    private float getScale()
    {
        return getScale(mSuppMatrix);
    }

    /**
     * Returns the same mDisplayMatrix on every call, rebuilt as base followed by supp; a caller
     * must use it before the next call overwrites it.
     */
    protected Matrix getImageViewMatrix()
    {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    /**
     * Notified on a confirmed single tap when single-tap close is on.
     */
    public interface OnFragmentImageClickListener{
        public void OnFragmentItemClick();
    }

    public void setOnFragmentImageClickListener(OnFragmentImageClickListener listener){
        this.listener = listener;
    }
}
