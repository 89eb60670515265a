/*
 * Loads remote images into ImageViews through Glide, and also configures the shared Universal
 * Image Loader singleton. Building an instance initializes that singleton only if it is not yet
 * initialized, using a bitmap pre-processor, small memory and disk caches and a single
 * low-priority FIFO worker. Each public download entry point checks the URL for ".gif" and hands
 * off to one of two eight-argument worker methods, one building a GIF request and one a Drawable
 * request. Both workers skip finishing activities, add error drawables, attach a listener only
 * when fit-centering is requested, and let overrideWidth decide sizing and memory caching. The
 * nested scroll listener and the byte conversion helper work apart from the Glide path.
 */
package com.zalvivo.renewal.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class ImageDownloader {
	private static final String TAG = "ImageDownloader";
	/**
	 * A weak reference does not keep the context reachable, so download() reads it at call time
	 * and may get null once it has been collected.
	 */
	private final WeakReference<Context> wrContext;

	public ImageDownloader(Context context) {
		wrContext = new WeakReference<Context>(context);

		// Universal Image Loader keeps one process-wide instance; because of the isInited check,
		// only the first configuration applied takes effect and later instances leave it in place.
		ImageLoader imageLoader = ImageLoader.getInstance();

		try {
		    if (!imageLoader.isInited()) {
		        // Downscales bitmaps that exceed the maximum texture size, keeping the aspect ratio
		        BitmapProcessor bitmapProcessor = new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // Both targets start at the texture limit, and only the shorter side is
                        // recomputed below, so the longer side lands exactly on the limit.
                        int h_new = SaybebeApplication.MAX_TEXTURE_SIZE;
                        int w_new = SaybebeApplication.MAX_TEXTURE_SIZE;
                        int w_old = bitmap.getWidth();
                        int h_old = bitmap.getHeight();

                        Log.d(TAG, "BitmapProcessor.process  before wxh" + w_old + "x" + h_old);

                        // A bitmap passes unchanged only when both sides are strictly below the
                        // limit; a side equal to the limit still goes through scaling, which then
                        // produces the same size.
                        if (w_old < w_new && h_old < h_new) {
                            return bitmap;
                        } else {
                            // Example with a limit of 2048: a 4096x3072 bitmap takes this branch
                            // and gets height 2048/4096*3072 = 1536, giving 2048x1536; a 1500x4096
                            // bitmap takes the else branch and gets width 750.
                            if (w_old > h_old)
                                h_new = (int) ((float) w_new / w_old * h_old);
                            else
                                w_new = (int) ((float) h_new / h_old * w_old);
                        }

                        try {
                            Log.d(TAG, "BitmapProcessor.process after wxh" + w_new + "x" + h_new);
                            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, w_new, h_new, true);
                            // The source is recycled only when a different bitmap came back,
                            // because recycling the instance being returned would hand the caller
                            // an unusable bitmap.
                            if (resizedBitmap != bitmap) {
                                Log.d(TAG, "BitmapProcessor.process bitmap.recycle");
                                bitmap.recycle();
                            }
                            return resizedBitmap;
                        } catch (Throwable e) {
                        }
                        // If scaling throws anything, including running out of memory, control
                        // falls through to here and the original bitmap is returned at full size.
                        return bitmap;
                    }
                };

                // The texture limit also serves as the maximum width and height for images decoded
                // into the memory cache, passed to memoryCacheExtraOptions below.
                int memoryCacheSize = SaybebeApplication.MAX_TEXTURE_SIZE;
                // These are the defaults for every display call: clear the view before loading,
                // cache in memory and on disk, and run the downscaling processor before a bitmap
                // is stored in the memory cache.
                DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                        .cacheInMemory(true).cacheOnDisk(true).preProcessor(bitmapProcessor).build();

                // The memory cache is capped at 1 * 1024 * 1024 = 1048576 bytes and the disk cache
                // at 20 MB or 50 files; one worker thread at priority MIN_PRIORITY + 2 = 3 runs
                // tasks in the order they were queued.
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                        wrContext.get().getApplicationContext()).memoryCache(new LruMemoryCache(1 * 1024 * 1024))
                        .tasksProcessingOrder(QueueProcessingType.FIFO).threadPoolSize(1).threadPriority(Thread.MIN_PRIORITY + 2)
                        .defaultDisplayImageOptions(defaultOptions)
                        .diskCacheSize(20 * 1024 * 1024).diskCacheFileCount(50).memoryCacheExtraOptions(memoryCacheSize, memoryCacheSize);

                ImageLoaderConfiguration config = builder.build();
                imageLoader.init(config);
            }
        } catch (Exception e) {
            // Failures here are only printed and the constructor still completes; since init runs
            // last, a failure while building the configuration leaves isInited false, so a later
            // instance tries again.
            e.printStackTrace();
        }
	}

    /**
     * Loads url with the stored context and always turns fit-centering on, so its own listeners
     * are attached. On failure they show defaultResourceId when it is positive; on success they
     * set the drawable and make the view visible. Both return false, so Glide still delivers the
     * result to the view target as well. A null url does nothing.
     */
    public void download(String url, final ImageView imageView, final int defaultResourceId, int overrideWidth) {
        if (url != null) {
            if(url.contains(".gif")) {
                downloadByGlide2(wrContext.get(), url, imageView, defaultResourceId, null, true, new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (defaultResourceId > 0) {
                            imageView.setImageResource(defaultResourceId);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setImageDrawable(resource);
                        imageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                }, overrideWidth);
            } else {
                downloadByGlide(wrContext.get(), url, imageView, defaultResourceId, null, true, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (defaultResourceId > 0) {
                            imageView.setImageResource(defaultResourceId);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setImageDrawable(resource);
                        imageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                }, overrideWidth);
            }
        }
    }

    /**
     * This is the shortest form: no placeholder, no listener because fit-centering is off, and no
     * size override, so memory caching is skipped; a null url is ignored.
     */
    public void downloadByGlide(final Context context, String url, final ImageView imageView,
                                final int defaultResourceId) {
        if (url != null) {
            if(url.contains(".gif")) {
                downloadByGlide2(context, url, imageView, defaultResourceId, null, false, null, -1);
            } else {
                downloadByGlide(context, url, imageView, defaultResourceId, null, false, null, -1);
            }
        }
    }

    /**
     * Same as the four-argument form but with a placeholder drawable. For a GIF the placeholder
     * has no effect here, because the GIF builder never sets one and no listener is attached while
     * fit-centering is off.
     */
    public void downloadByGlide(final Context context, String url, final ImageView imageView,
                                final int defaultResourceId, final Drawable placeholder) {
        if (url != null) {
            if (url.contains(".gif")) {
                downloadByGlide2(context, url, imageView, defaultResourceId, placeholder, false, null, -1);
            } else {
                downloadByGlide(context, url, imageView, defaultResourceId, placeholder, false, null, -1);
            }
        }
    }

    /**
     * Turns fit-centering on and passes the caller's listener for the matching type, which
     * replaces the default one; for a given url only one of the two listeners is ever used.
     */
    public void downloadByGlide(final Context context, String url, final ImageView imageView,
                                final int defaultResourceId, RequestListener<Drawable> listener, RequestListener<GifDrawable> listener2) {
        if (url != null) {
            if(url.contains(".gif")) {
                downloadByGlide2(context, url, imageView, defaultResourceId, null, true, listener2, -1);
            } else {
                downloadByGlide(context, url, imageView, defaultResourceId, null, true, listener, -1);
            }
        }
    }

    /**
     * Lets the caller choose fit-centering, which decides whether the default listener is
     * attached; no size override is applied.
     */
    public void downloadByGlide(final Context context, String url,
                                 final ImageView imageView, final int defaultResourceId, final boolean isFitCenter) {
        if (url != null) {
            if(url.contains(".gif")) {
                downloadByGlide2(context, url, imageView, defaultResourceId, null, isFitCenter, null, -1);
            } else {
                downloadByGlide(context, url, imageView, defaultResourceId, null, isFitCenter, null, -1);
            }
        }
    }

    public void downloadByGlide(final Context context, String url, final ImageView imageView,
                                final int defaultResourceId, final boolean isFitCenter, int overrideWidth) {
        if (url != null) {
            if(url.contains(".gif")) {
                downloadByGlide2(context, url, imageView, defaultResourceId, null, isFitCenter, null, -1);
            } else {
                downloadByGlide(context, url, imageView, defaultResourceId, null, isFitCenter, null, -1);
            }
        }
    }

    /**
     * Builds and starts a GIF request for url into imageView. A finishing Activity context stops
     * the call. A context that is not an Activity fails the cast; that failure is printed and the
     * load goes on. A quarter-size thumbnail is requested alongside the full image.
     */
    public void downloadByGlide2(final Context context, String url, final ImageView imageView,
                                final int defaultResourceId, final Drawable placeholder, final boolean isFitCenter,
                                final RequestListener<GifDrawable> listener, int overrideWidth) {
        try {
            if (((Activity)context).isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            RequestBuilder<GifDrawable> builder = Glide.with(context).asGif().load(url).thumbnail(0.25f);
            if (placeholder != null) {
                // GIF requests get no placeholder; when a placeholder is passed, the error
                // resource is still defaultResourceId, and the placeholder only appears through
                // the default failure listener.
                builder = builder.error(defaultResourceId);
            } else if (defaultResourceId > 0) {
                builder = builder.error(defaultResourceId);
            }

            if (isFitCenter) {
                if (listener == null) {
                    // Fallback listener: on failure it shows the placeholder, or else a positive
                    // defaultResourceId; on success it sets the GIF and makes the view visible.
                    // Both return false, so Glide's own handling, including the error drawable,
                    // still runs.
                    builder = builder.listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            if (placeholder != null) {
                                imageView.setImageDrawable(placeholder);
                            } else {
                                if (defaultResourceId > 0) {
                                    imageView.setImageResource(defaultResourceId);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageView.setImageDrawable(resource);
                            imageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    });
                } else {
                    builder = builder.listener(listener);
                }
            }

            RequestBuilder<GifDrawable> requestBuilder;
            // A positive overrideWidth becomes Glide's single-size override, so a value of 300
            // bounds the image to 300x300, and the memory cache is used. Any other value loads at
            // the target view's size and skips the memory cache.
            if(overrideWidth > 0) {
                requestBuilder = builder.override(overrideWidth).skipMemoryCache(false);
            } else {
                requestBuilder = builder.skipMemoryCache(true);
            }

            // into() replaces any earlier request on this view and starts this one. Exceptions
            // thrown while building or starting, for example by Glide.with on a destroyed
            // activity, are printed and dropped.
            requestBuilder.into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawable counterpart of downloadByGlide2, with the same finishing check, listener rule and
     * sizing rule. Unlike the GIF path it sets a placeholder: the given drawable if there is one,
     * or else a positive defaultResourceId, which also serves as the error resource.
     */
    public void downloadByGlide(final Context context, String url, final ImageView imageView,
                                final int defaultResourceId, final Drawable placeholder, final boolean isFitCenter,
                                final RequestListener<Drawable> listener, int overrideWidth) {
        try {
            if (((Activity)context).isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            RequestBuilder<Drawable> builder = Glide.with(context).load(url).thumbnail(0.25f);
            if (placeholder != null) {
                builder = builder.placeholder(placeholder).error(defaultResourceId);
            } else if (defaultResourceId > 0) {
                builder = builder.placeholder(defaultResourceId).error(defaultResourceId);
            }

            if (isFitCenter) {
                if (listener == null) {
                    builder = builder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (placeholder != null) {
                                imageView.setImageDrawable(placeholder);
                            } else {
                                if (defaultResourceId > 0) {
                                    imageView.setImageResource(defaultResourceId);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageView.setImageDrawable(resource);
                            imageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    });
                } else {
                    builder = builder.listener(listener);
                }
            }

            RequestBuilder<Drawable> requestBuilder;
            if(overrideWidth > 0) {
                requestBuilder = builder.override(overrideWidth).skipMemoryCache(false);
            } else {
                requestBuilder = builder.skipMemoryCache(true);
            }

            // dontAnimate removes Glide's transition, so the placeholder, thumbnail and full image
            // replace each other without fading.
            requestBuilder.dontAnimate().into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Compresses at JPEG quality 100 into memory and returns the bytes; JPEG stores no alpha
	 * channel, so transparency is not kept.
	 */
	public byte[] bitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	/**
	 * Scroll listener that pauses and resumes the Universal Image Loader singleton's work while a
	 * list scrolls or flings, according to the two flags, and forwards scroll events to
	 * customListener when one is given; Glide requests are not governed by it.
	 */
	public static class MyPauseOnScrollListener extends PauseOnScrollListener {
		public MyPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
			super(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling, customListener);
		}

		public MyPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
			super(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
		}
	}

}
