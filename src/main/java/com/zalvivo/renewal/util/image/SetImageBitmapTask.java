/*
 * Builds a thumbnail for a URI on a background thread with ImageUtil.resizeBitmapThumbnail and
 * shows it in an ImageView held through a WeakReference. A null result, or any error including the
 * too-big IllegalArgumentException, shows the error drawable instead.
 */
package com.zalvivo.renewal.util.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;

import java.lang.ref.WeakReference;

public class SetImageBitmapTask extends BaseAsyncTask<Uri, Void, Bitmap> {
    private final WeakReference<ImageView> referenceImageView;


    public SetImageBitmapTask(BaseActivity activity, ImageView imageView) {
        super(activity);
        this.referenceImageView = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The view may have been collected while the thumbnail was loading.
        ImageView imageView = referenceImageView.get();
        if (imageView == null) {
            return;
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.image_error);
        }
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        try {
            // Only the first URI passed to execute is used.
            return ImageUtil.resizeBitmapThumbnail(getActivity(), params[0]);
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
