/*
 * Shows a swipeable full-screen viewer over a list of image URLs passed in the launching intent,
 * opening at a given index. onCreate reads the extras and finishes at once if the URL list is
 * absent. Otherwise it wires the close button and the pager, then calls addIndicator, which builds
 * one indicator dot per URL, installs ImagePagerAdapter and jumps to the start page. Each page is
 * an ImageFragment that reports taps back here, and a tap fades the top bar and the dot row out or
 * in together. Page changes re-mark the dots so only the one at the current index is selected.
 */
package com.zalvivo.renewal.util.image;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;

import java.util.ArrayList;

/**
 * 이미지 다중 보기 페이져
 *
 */
public class ImageMultiPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageFragment.OnFragmentImageClickListener {

    private int position;
    private ArrayList<String> arrImgUrl;

    private ViewPager vpPager;

    private ArrayList<ImageView> arrImageIndicator;
    private LinearLayout llIndicatorBase;
    private LinearLayout llTopArea;

    /**
     * Starts at -1 and is passed unchanged to every ImageFragment the adapter creates.
     */
    private int SampleSize = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_multi_page_layout);

        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            actBar.hide();
        }

        mContext = this;

        if (getIntent().getStringArrayListExtra("image_url_list") != null) {
            arrImgUrl = getIntent().getStringArrayListExtra("image_url_list");
            position = getIntent().getIntExtra("image_position", 0);
            // Read under the key spelled exactly as here; -1 when the extra is absent.
            SampleSize = getIntent().getIntExtra("imgae_sample_size", -1);
        } else {
            finish();
            return;
        }

        ImageButton btnClose = findViewById(R.id.btn_image_multi_page_close);
        btnClose.setOnClickListener(v -> finish());

        vpPager = findViewById(R.id.pager_image_multi_page);
        vpPager.addOnPageChangeListener(this);

        llTopArea = findViewById(R.id.ll_image_multi_page_top_area);
        llIndicatorBase = findViewById(R.id.image_multi_page_indicator);
        // Without an "image_url_list" extra, onCreate returns right after finish(), so
        // arrImgUrl is always set by the time execution reaches this line.
        addIndicator(arrImgUrl.size());
    }

    private void addIndicator(int size) {
        arrImageIndicator = new ArrayList<ImageView>();
        int margin = getResources().getDimensionPixelSize(R.dimen.saybebe__front_popup_indicator_margin);
        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgParams.setMargins(0, 0, margin, 0);
            img.setLayoutParams(imgParams);
            // The background is a selector drawable, so setSelected alone switches a dot between
            // its two looks.
            img.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_image_multi_page_indicator));

            // This first-dot default only holds when position is 0; the loop below re-marks every
            // dot from the real start index.
            if (i == 0)
                img.setSelected(true);

            arrImageIndicator.add(img);
            llIndicatorBase.addView(img);
        }
		
		// The dots are built before the adapter is set and the page is moved, because the
		// page-change listener registered in onCreate indexes arrImageIndicator.
		vpPager.setAdapter(new ImagePagerAdapter(this, arrImgUrl, getSupportFragmentManager()));
        vpPager.setCurrentItem(position);

        // With position 2 and four URLs, dot 2 becomes selected and dots 0, 1 and 3 are cleared,
        // overriding the default set on dot 0.
        for (int i = 0; i < arrImageIndicator.size(); i++) {
            arrImageIndicator.get(i).setSelected(position == (i) ? true : false);
        }
    }


    @Override
    public String getScreenNameForEventLog() {
        return getString(R.string.google_log_view_multi_photo);
    }

    /**
     * Builds one ImageFragment per URL on demand, and getCount follows the list size. The stored
     * context is cast to ImageMultiPageActivity in getItem, so it must be that activity.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<String> arrImgUrl;
        private final Context mContext;

        public ImagePagerAdapter(Context context, ArrayList<String> mImageUrl, FragmentManager fm) {
            super(fm);
            mContext = context;
            arrImgUrl = mImageUrl;
        }

        @Override
        public int getCount() {
            return arrImgUrl.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Uses the outer activity's SampleSize and passes null as the third argument.
            ImageFragment fragment = ImageFragment.newInstance(arrImgUrl.get(position), SampleSize, null);
            fragment.setOnFragmentImageClickListener((ImageMultiPageActivity) mContext);
            return fragment;
        }
    }

    /**
     * Toggles on the top bar's visibility alone, and the indicator row follows it. One loaded
     * Animation instance is started on both views so they fade in step.
     */
    @Override
    public void OnFragmentItemClick() {
        if (llTopArea.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
            llTopArea.startAnimation(anim);
            llIndicatorBase.startAnimation(anim);
            llTopArea.setVisibility(View.GONE);
            llIndicatorBase.setVisibility(View.GONE);
        } else {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
            llTopArea.startAnimation(anim);
            llIndicatorBase.startAnimation(anim);
            llTopArea.setVisibility(View.VISIBLE);
            llIndicatorBase.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * Runs the same re-marking as addIndicator, so the selected dot always tracks the page the
     * pager reports.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < arrImageIndicator.size(); i++) {
            arrImageIndicator.get(i).setSelected(position == (i) ? true : false);
        }

    }

}
