/*
 * Scales its measured size to the drawable's aspect ratio, taking one side from the measure spec.
 * setGravity selects that side: "gravity_vertical" keeps the height, and any other value,
 * including null, keeps the width.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Drawable 비율에 맞춰 크기를 정하는 ImageView.
 * "gravity_vertical"이면 높이 기준, 그 외에는 너비 기준으로 측정한다.
 */
public class CustomImageView extends AppCompatImageView {

    private String gravity;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Only the size from the spec is used, not its mode.
        if ("gravity_vertical".equals(gravity)) {
            if (drawable != null) {
                int heightSize = 0;
                heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
                // Width follows height: 300 high with a 400 by 200 drawable gives ceil(300 * 400 /
                // 200) = 600 wide.
                setMeasuredDimension((int) Math.ceil((float) heightSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()), heightSize);
            } else {
                // With no drawable there is no ratio, so default measuring is used.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            if (drawable != null) {
                int widthSize = 0;
                widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                // Height follows width: 360 wide with a 1080 by 720 drawable gives ceil(360 * 720
                // / 1080) = 240 high.
                setMeasuredDimension(widthSize, (int) Math.ceil((float) widthSize * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
