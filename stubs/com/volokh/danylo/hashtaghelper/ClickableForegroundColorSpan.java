// Stand-in for the hash-tag helper's ClickableForegroundColorSpan (not served by the registry): a
// span drawn in its colour that, when tapped, hands the tag it covers in the TextView, without
// the leading '#', to its listener (as CustomHashTagHelper.getAllHashTags reads tags back).
package com.volokh.danylo.hashtaghelper;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ClickableForegroundColorSpan extends ClickableSpan {

    public interface OnHashTagClickListener {
        void onHashTagClicked(String hashTag);
    }

    private final int mColor;
    private final OnHashTagClickListener mOnHashTagClickListener;

    public ClickableForegroundColorSpan(int color, OnHashTagClickListener listener) {
        mColor = color;
        mOnHashTagClickListener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
    }

    @Override
    public void onClick(View widget) {
        CharSequence text = ((TextView) widget).getText();
        Spanned spanned = (Spanned) text;
        int start = spanned.getSpanStart(this);
        int end = spanned.getSpanEnd(this);
        if (start < 0 || end <= start) {
            return;
        }
        if (text.charAt(start) == '#') {
            start++;
        }
        mOnHashTagClickListener.onHashTagClicked(text.subSequence(start, end).toString());
    }
}
