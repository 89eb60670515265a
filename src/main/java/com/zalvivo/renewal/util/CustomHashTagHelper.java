/*
 * Colors the hashtags in a single TextView with spans and keeps them current as the text changes.
 * Creator.create builds a helper, and handle binds it to a view, colors the current text and
 * attaches mTextWatcher. That watcher recolors the whole text on every non-empty change. When a
 * click listener is given, the spans are clickable and their clicks reach the listener through
 * onHashTagClicked; getAllHashTags reads the tags back from the spans.
 */
package com.zalvivo.renewal.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.volokh.danylo.hashtaghelper.ClickableForegroundColorSpan;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 해쉬태그 하이라이트 처리를 위한 클래스
 */

@SuppressWarnings("unused")
public class CustomHashTagHelper implements ClickableForegroundColorSpan.OnHashTagClickListener {
    private final int mHashTagWordColor;
    @Nullable
    private final OnHashTagClickListener mOnHashTagClickListener;
    @Nullable
    private TextView mTextView;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With empty text there is nothing to color, so no pass runs.
            if(s.length() > 0){
                eraseAndColorizeAllText(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //do nothing
        }
    };

    private CustomHashTagHelper(int hashTagWordColor, @Nullable OnHashTagClickListener onHashTagClickListener) {
        mHashTagWordColor = hashTagWordColor;
        mOnHashTagClickListener = onHashTagClickListener;
    }

    /**
     * One helper serves one TextView, and a second call throws. Setting the text with
     * BufferType.SPANNABLE makes the later casts of getText() to Spannable hold.
     */
    public void handle(@NonNull TextView textView) {
        if (mTextView != null) {
            throw new RuntimeException("TextView is not null. You need to create a unique CustomHashTagHelper for every TextView");
        }

        mTextView = textView;
        mTextView.setText(textView.getText(), TextView.BufferType.SPANNABLE);

        // LinkMovementMethod is what delivers taps to clickable spans. The transparent highlight
        // color hides the tap highlight over a tag.
        if (mOnHashTagClickListener != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        eraseAndColorizeAllText(mTextView.getText());

        mTextView.addTextChangedListener(mTextWatcher);
    }

    private void eraseAndColorizeAllText(CharSequence text) {
        // Every CharacterStyle span is removed, not only the hashtag ones, so any other styling on
        // the text is lost on each pass.
        final Spannable spannable = (Spannable) mTextView.getText();
        CharacterStyle[] spans = spannable.getSpans(0, text.length(), CharacterStyle.class);
        for (CharacterStyle span : spans) {
            spannable.removeSpan(span);
        }
        final String toStr = String.valueOf(text);
        List<String> allHashTags = StringUtils.getAllHashTags2(toStr);
        int startFromIndex = 0;
        // When the same tag text occurs twice, the second search starts after the first match, so
        // each occurrence gets its own range instead of both coloring the first one.
        for (String allHashTag : allHashTags) {
            final int startIndex = toStr.indexOf(allHashTag, startFromIndex);
            final int hashTagLength = allHashTag.length();
            startFromIndex = startIndex + hashTagLength;
            final int endIndex = startFromIndex;
            setColorForHashTagToTheEnd(startIndex, endIndex);
        }
    }

    private void setColorForHashTagToTheEnd(int startIndex, int endIndex) {
        Spannable spannale = (Spannable) mTextView.getText();

        CharacterStyle colorSpan;

        // With a listener, the span also reports clicks back to this helper.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
        if (mOnHashTagClickListener != null) {
            colorSpan = new ClickableForegroundColorSpan(mHashTagWordColor, this);
        } else {
            colorSpan = new ForegroundColorSpan(mHashTagWordColor);
        }
        spannale.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * handle() must have run first, because mTextView is read directly. Each span's text, minus
     * its first character, becomes an entry, and the LinkedHashSet drops duplicates while keeping
     * first-seen order.
     */
    public List<String> getAllHashTags() {
        final String text = mTextView.getText().toString();
        final Spannable spannable = (Spannable) mTextView.getText();

        Set<String> allHashTags = new LinkedHashSet<>();

        final int length = text.length();
        final CharacterStyle[] spans = spannable.getSpans(0, length, CharacterStyle.class);
        for (CharacterStyle span : spans) {
            final int hashTagStartLocationIndex = spannable.getSpanStart(span);
            final int hashTagEndLocationIndex = spannable.getSpanEnd(span);
            final String hashTag = text.substring(hashTagStartLocationIndex + 1, hashTagEndLocationIndex);
            allHashTags.add(hashTag);
        }

        return new ArrayList<>(allHashTags);
    }

    @Override
    public void onHashTagClicked(String hashTag) {
        mOnHashTagClickListener.onHashTagClicked(hashTag);
    }

    public interface OnHashTagClickListener {
        void onHashTagClicked(String hashTag);
    }

    public static final class Creator {

        private Creator() {

        }

        public static CustomHashTagHelper create(int hashTagWordColor, @Nullable OnHashTagClickListener onHashTagClickListener) {
            return new CustomHashTagHelper(hashTagWordColor, onHashTagClickListener);
        }
    }
}
