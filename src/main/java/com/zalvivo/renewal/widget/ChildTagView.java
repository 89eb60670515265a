/*
 * Shows one row per Child inside a vertical LinearLayout, each row holding a profile image and a
 * name. Both public setChild overloads first call prepareViews to make the number of child views
 * equal the number of items, reusing rows already inflated. They then fill each row by index
 * through the private setChild, which reads the row's ViewHolder from its tag. Tapping a row's
 * image opens ChildActivity with that Child serialized to JSON.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.child.ChildActivity;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collection;

/**
 * child 태그 목록을 보여주는 View
 */
public class ChildTagView extends LinearLayout {

    private static final String TAG = "ChildTagView";

    /**
     * Created once per view and used for every row's profile thumbnail.
     */
    private ImageDownloader mImageDownloader;
    private LayoutInflater mInflater;
    private Context context;

    @SuppressWarnings("unused")
    public ChildTagView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ChildTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(VERTICAL);
        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageDownloader = new ImageDownloader(context);
    }


    /**
     * A null child clears all rows; otherwise exactly one row is kept and filled.
     */
    public void setChild(Child c) {
        Log.d(TAG, "setChild:" + c);
        if (c == null) {
            removeAllViews();
            return;
        }
        prepareViews(1);
        setChild(0, c);
    }

    /**
     * Rows are filled in the collection's iteration order, so the first element goes to child view
     * 0; a null or empty collection clears the layout.
     */
    public void setChild(Collection<Child> list) {
        if (list == null || list.size() == 0) {
            removeAllViews();
            return;
        }

        prepareViews(list.size());

        int idx = 0;
        for (Child c : list) {
            setChild(idx, c);
            idx++;
        }
    }

    /**
     * Adds or removes rows so that getChildCount equals request, treating a negative request as
     * zero. Existing rows keep their ViewHolder tags and are refilled by the caller, so inflation
     * only happens when the list grows.
     */
    private void prepareViews(int request) {
        Log.d(TAG, "prepareViews request count:" + request);
        int count = request < 0 ? 0 : request;
        int inflateCnt = getChildCount();
        // Shrinking drops rows from the end: with 5 rows and a count of 2, the else branch removes
        // views 2 to 4.
        if (inflateCnt <= count) {

            // The post-increment compares the old value, so with 1 existing row and a count of 3
            // the loop runs for 1 and 2 and inflates two rows.
            while (inflateCnt++ < count) {
                Log.d(TAG, "prepareViews inflate new view");
                // attachToRoot is false, so the row gets this layout's params but is added
                // explicitly below, after its ViewHolder tag is set.
                View v = mInflater.inflate(R.layout.timeline_item_tags_item,
                        this, false);
                ViewHolder vh = new ViewHolder(v);
                v.setTag(vh);
                addView(v);
            }
        } else {
            // remove
            removeViews(count, inflateCnt - count);
        }
        Log.d(TAG, "prepareViews returns view count:" + getChildCount());
    }

    /**
     * Expects prepareViews to have already created a row at index; otherwise getChildAt returns
     * null. The tag set at inflation gives direct access to the row's views without repeated
     * lookups.
     */
    private void setChild(int index, final Child c) {
        ChildTagView.ViewHolder vh = (ChildTagView.ViewHolder) getChildAt(index).getTag();
        Image image = c.profilePhoto;
        DateCounter.PregnancyInfo pregInfo = c.getPregnancyInfo(getContext());

        // Without a profile photo the default baby image is set directly; with one, the thumbnail
        // is loaded with that same image as the placeholder.
        if (image != null) {
            mImageDownloader.downloadByGlide(context, image.thumb, vh.icon, R.drawable.image_default_baby);
            Log.d(TAG, "setChild image:" + image.thumb);
        } else {
            vh.icon.setImageResource(R.drawable.image_default_baby);
        }
        vh.txtName.setText(c.getNameString());
        vh.txtDate.setText(pregInfo.menu1);
        // The listener captures c, so a reused row's click target is replaced every time the row
        // is refilled.
        vh.icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChildActivity.class);
                // The Child travels as a JSON string under the "child" extra, serialized with the
                // application's shared Gson.
                intent.putExtra("child", SaybebeApplication.getGson().toJson(c));
                getContext().startActivity(intent);
            }
        });
    }

    private static class ViewHolder {
        public ImageView icon = null;
        public TextView txtName = null;  // child name
        public TextView txtDate = null;

        public ViewHolder(View v) {
            icon = v.findViewById(R.id.img_user_photo);
            txtName = v.findViewById(R.id.txt_name);
            txtDate = v.findViewById(R.id.txt_date);
            // The date line is hidden when the row is built, so the text set in setChild is not
            // shown unless something makes it visible.
            txtDate.setVisibility(View.GONE);
        }
    }
}
