/*
 * Builds one image cell of a post. The third constructor inflates the layout and loads
 * images[position] with Glide, using img_picbase as the placeholder. It shows a top margin for
 * every image after the first, and a tap opens ImageMultiPageActivity with the full URL list, the
 * position and a computed sample size. The other two constructors only store the context.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvivo.R;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.image.ImageMultiPageActivity;

import java.util.ArrayList;

public class PostDetailImageView extends LinearLayout {
    private final Context mContext;

    private final int MAX_SIZE = 256;

    public PostDetailImageView(Context context) {
        super(context);

        this.mContext = context;
    }

    public PostDetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
    }

    public PostDetailImageView(Context context, ArrayList<String> images, int position, boolean isImagePreview, int imageSize) {
        super(context);

        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageDownloader imageDownloader = new ImageDownloader(context);

        View view = inflater.inflate(R.layout.post_detail_image_view, this, true);

        ImageView imgPhotoTopMargin = view.findViewById(R.id.img_detail_photo_top_margin);
        ImageView imgPhoto = view.findViewById(R.id.img_detail_photo);

        // Only the first image (position 0) has no top gap, so stacked images are spaced apart.
        if (position > 0) {
            imgPhotoTopMargin.setVisibility(View.VISIBLE);
        } else {
            imgPhotoTopMargin.setVisibility(View.GONE);
        }

        int sampleSize = 1;
        // Halves imageSize and doubles sampleSize until the size is at most MAX_SIZE. For example,
        // 1000 becomes 500 and then 250, giving a sample size of 4, while 256 or less keeps 1.
        while (imageSize > MAX_SIZE) {
            imageSize /= 2;
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        // position must be a valid index into images, or get() throws.
        imageDownloader.downloadByGlide(context, images.get(position), imgPhoto, R.drawable.img_picbase, true);

        // The lambda needs an effectively final copy because sampleSize is reassigned in the loop.
        int finalSampleSize = sampleSize;
        imgPhoto.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ImageMultiPageActivity.class);
            intent.putExtra("image_url_list", images);
            intent.putExtra("image_position", position);
            intent.putExtra("imgae_sample_size", finalSampleSize);
            mContext.startActivity(intent);
        });
    }
}
