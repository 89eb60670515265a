/*
 * Reply input that keeps reply markup out of the clipboard and avoids adding the same mention
 * twice. After a cut or copy it reads back the clipboard text, strips the markers that
 * SpannedReplyTextBuilder inserts, and writes plain text back. The append overloads add a
 * builder-made mention for a user or reply, followed by a space, and skip it if that text is
 * already present. A back key arriving before the IME is reported to an optional listener.
 */
package com.zalvivo.renewal.widget;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.CReply;
import com.zalvivo.renewal.util.SpannedReplyTextBuilder;
import com.zalvivo.renewal.util.log.Log;

import java.util.regex.Matcher;

/**
 * input box for reply in community
 */
public class CommunityReplyEditText extends AppCompatEditText {

    final private static String TAG = "CommunityReplyEditText";
    /**
     * Called when the back key is released while this field receives it ahead of the keyboard.
     */
    public interface OnBackPressListener {
        void onBackPress();
    }

    public CommunityReplyEditText(Context context) {
        super(context);
    }
    public CommunityReplyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CommunityReplyEditText(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The superclass runs first, so the clipboard already holds the selected text when it is
        // cleaned below; its return value is passed through unchanged.
        boolean res = super.onTextContextMenuItem(id);

        switch (id) {
        case android.R.id.cut:
        case android.R.id.copy:
            /**
             * 복사/잘라내기가 된 텍스트에 MarkString를 삭제해야 함.
             * SDK 버전에 따라서 처리하는 방식이 다름.
             */
            try {
                Context context = getContext();
                // Below Honeycomb only the text-based clipboard exists, so its text is read and
                // replaced directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
                    android.text.ClipboardManager clipBoard =
                            (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    CharSequence strCopy = clipBoard.getText();
                    clipBoard.setText(removeAllMarkup(strCopy));
                } else {
                    android.content.ClipboardManager clipBoard =
                            (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Only the first clip item is cleaned, and the clip is replaced by a single
                    // plain-text item with an empty label; a missing or empty clip is left alone.
                    ClipData clipData = clipBoard.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        CharSequence strCopy = clipData.getItemAt(0).coerceToText(context);
                        ClipData cpData = ClipData.newPlainText("", removeAllMarkup(strCopy));
                        clipBoard.setPrimaryClip(cpData);
                    }
                }
            } catch (NullPointerException e) {
                // A null clipboard service or clip text ends up here; the cut or copy itself has
                // already happened.
                Log.d(TAG, "onTextContextMenuItem exception:" + e);
            }
            break;
        }

        return res;
    }


    /**
     * Built from SEPERATOR as a regular expression, so any regex metacharacters in SEPERATOR take
     * effect; the reluctant group stops at the first word boundary after it.
     */
    private static String PATTERN_PARTIAL = SpannedReplyTextBuilder.SEPERATOR + "(.+?)\\b";
    /**
     * {@link SpannedReplyTextBuilder#PATTERN_REPLY_AUTHOR}를 찾아서 replace시킴.
     * @param original copied text
     * @return marked string removed one.
     */
    private CharSequence removeAllMarkup(CharSequence original) {
        // Null or empty input is returned as is. Cleaning runs in three passes: each reply-author
        // match is replaced by its first group, then any remaining SEPERATOR plus the text up to
        // the next word boundary is deleted, then leftover DEL_START, SEPERATOR and DEL_END are
        // removed. replaceAll applies each of these markers as a regular expression, not as a
        // literal.
        CharSequence res = original;
        Log.d(TAG, "cut & copy : " + original);
        if (original != null && original.length() != 0) {
            // Capacity matches the input length, since each match is replaced by part of itself
            // and the text can only shrink.
            StringBuffer sb = new StringBuffer(original.length());
            Matcher matcher = SpannedReplyTextBuilder.PATTERN_REPLY_AUTHOR.matcher(original);
            while(matcher.find()) {
                // The captured text is quoted before it is given to appendReplacement, so any
                // "$" or "\" inside it is appended literally.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(1)));
            }
            matcher.appendTail(sb);

            Log.d(TAG, " replaced 1:" + sb.toString());
            // SEPERATOR로 시작하는 부분 제거
            String str = sb.toString().replaceAll(PATTERN_PARTIAL, "");
            Log.d(TAG, " replaced 2:" + str);
            // 삭제정보 제거
            str = str.replaceAll(SpannedReplyTextBuilder.DEL_START, "").replaceAll(SpannedReplyTextBuilder.SEPERATOR, "").replaceAll(SpannedReplyTextBuilder.DEL_END, "");
            res = str;
            Log.d(TAG, " replaced 3:" + res );
        }
        return res;
    }


    /**
     * The duplicate check compares characters only, because String.contains ignores spans, so an
     * identical mention with different styling is still skipped.
     */
    public void append(Profile user) {
        String txt = null;
        Editable edit = getText();
        if (edit != null) {
            txt = edit.toString();
        }

        CharSequence appendee = SpannedReplyTextBuilder.getSpannedString(this, user);
        if ( txt != null && txt.contains(appendee) ) {
            // ignore same one...
            return;
        }

        // The trailing space separates the mention from whatever the user types next.
        append(appendee);
        append(" ");
    }
    /**
     * Same as the Profile overload, but the mention is built from a reply.
     */
    public void append(CReply reply) {
        String txt = null;
        Editable edit = getText();
        if (edit != null) {
            txt = edit.toString();
        }

        CharSequence appendee = SpannedReplyTextBuilder.getSpannedString(this, reply);
        if ( txt != null && txt.contains(appendee) ) {
            // ignore same one...
            return;
        }

        append(appendee);
        append(" ");
    }

    /**
     * Passes max to the builder along with the reply; the duplicate check and the trailing space
     * behave as in the other overloads.
     */
    public void append(CReply reply, int max) {
        String txt = null;
        Editable edit = getText();
        if (edit != null) {
            txt = edit.toString();
        }
        CharSequence appendee = SpannedReplyTextBuilder.getSpannedString(this, reply, max);
        if ( txt != null && txt.contains(appendee) ) {
            // ignore same one...
            return;
        }

        append(appendee);
        append(" ");
    }

    @Override
    public boolean onKeyPreIme (int keyCode, KeyEvent event) {
        // With a listener set, both the press and the release of back return false without calling
        // super, and the callback fires only on ACTION_UP so it runs once per press. Without a
        // listener the superclass handles the key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (_listener != null) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    _listener.onBackPress();
                }
                return false;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }


    // For backpress...
    private OnBackPressListener _listener = null;
    /**
     * Passing null restores the default back handling.
     */
    public void setOnBackPressListener(OnBackPressListener listener) {
        _listener = listener;
    }

}
