/*
 * Shows one attached photo as a tile with a delete icon and an optional warning overlay. The
 * five-argument constructor inflates the tile and loads the image: http(s) URIs go through Glide,
 * and other URIs go through SetImageBitmapTask. position identifies the tile to the delete
 * listener and can be changed with setPosition when tiles shift.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.FileManager;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.image.SetImageBitmapTask;
import com.zalvivo.renewal.widget.CustomImageView;

import java.io.File;

public class PostWriteImageView extends LinearLayout {
    private final Context mContext;
    private Uri url;
    private PostImageDeleteClickListener imgDeleteListener;
    private int position;
    private FrameLayout fl_post_write_photo_frame;
    private boolean isWarning;

    public PostWriteImageView(Context context) {
        super(context);
        mContext = context;
    }

    public PostWriteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * blen is the tile count and aPosition this tile's index; for non-http URIs the context must
     * be a BaseActivity because of the cast below.
     */
    public PostWriteImageView(Context context, Uri aUrl, boolean aIsWarning, int aPosition, int blen) {
        super(context);
        mContext = context;
        this.url = aUrl;
        LayoutInflater uInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isWarning = aIsWarning;
        position = aPosition;
        ImageDownloader downloader = new ImageDownloader(context);
        View view = uInflater.inflate(R.layout.post_write_image_view, this, true);
        ImageView rightMargin = view.findViewById(R.id.img_post_write_image_right_margin);
        fl_post_write_photo_frame = view.findViewById(R.id.fl_post_write_photo_frame);
        CustomImageView imgPhote = view.findViewById(R.id.img_post_wirte_photo);
        imgPhote.setGravity("gravity_vertical");
        ImageView img_post_list_phote_delete = view.findViewById(R.id.img_post_write_phote_delete);
        // The listener is called without a null check, so setOnImageDeleteClickListener must be
        // set before the icon can be tapped.
        img_post_list_phote_delete.setOnClickListener(v -> {
            // Reads the current position field, so a later setPosition changes what the listener
            // receives.
            imgDeleteListener.PostImageDelete(position);
        });

        // Only the last tile shows the right margin; for example, with blen 3 only position 2
        // shows it.
        if (blen - 1 == aPosition) {
            rightMargin.setVisibility(View.VISIBLE);
        }

        if (aIsWarning) {
            fl_post_write_photo_frame.setForeground(getResources().getDrawable(R.drawable.image_default_warning_mask));
        } else {
            fl_post_write_photo_frame.setForeground(null);
        }


        // The "http" prefix matches both http and https.
        if (aUrl.getScheme().startsWith("http")) {
            downloader.downloadByGlide(context, aUrl.toString(), imgPhote, R.drawable.image_background_default);
        } else {
            // A URI ending in "_" has its file renamed without the underscore before loading (for
            // example, .../a.jpg_ becomes .../a.jpg), and the task loads the new path.
            if ("_".equals(aUrl.toString().substring(aUrl.toString().length() - 1))) {
                Uri uri = Uri.parse(aUrl.toString().substring(0, aUrl.toString().length() - 1));
                File from = new File(aUrl.getPath());
                File to = new File(uri.getPath());

                FileManager.reNameFile(from, to);
                SetImageBitmapTask task = new SetImageBitmapTask((BaseActivity) context, imgPhote);
                // The stored url field keeps the original URI, underscore included.
                task.execute(new Uri[]{uri});
            } else {
                SetImageBitmapTask task = new SetImageBitmapTask((BaseActivity) context, imgPhote);
                task.execute(new Uri[]{aUrl});
            }
        }
    }


    public Uri getUrl() {
        return url;
    }

    public void setPosition(int sPosition) {
        position = sPosition;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Updates the flag and the overlay together, so getIsWarning matches what is drawn.
     */
    public void setIsWarning(boolean swarning) {
        isWarning = swarning;
        if (swarning) {
            fl_post_write_photo_frame.setForeground(getResources().getDrawable(R.drawable.image_default_warning_mask));
        } else {
            fl_post_write_photo_frame.setForeground(null);
        }
    }

    public boolean getIsWarning() {
        return isWarning;
    }

    public void setOnImageDeleteClickListener(PostImageDeleteClickListener postImageDeleteClickListener) {
        this.imgDeleteListener = postImageDeleteClickListener;
    }

    public interface PostImageDeleteClickListener {
        void PostImageDelete(int position);
    }
}
