/*
 * Turns reply-author tokens into inline images of the author's nickname for a TextView. Each token
 * is stored as DEL_START, nickname, SEPERATOR, uid, DEL_END: the text keeps the uid while the
 * reader sees only the nickname picture. The builders either wrap one freshly built token in a
 * UserSpan, or scan existing text with PATTERN_REPLY_AUTHOR and cover each match with a span.
 * UserSpan draws the nickname in an off-screen TextView styled like the anchor and snapshots it to
 * a bitmap.
 */
package com.zalvivo.renewal.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.CReply;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannedReplyTextBuilder {
	static public String DEL_START = "" + (char) 0x7;
	/**
	 * Start and end use the same character, so the lazy groups stop at the first closing delimiter
	 * after the separator.
	 */
	static public String DEL_END = "" + (char) 0x7;
	static public String SEPERATOR = "" + (char) 0xe; // Delimiter between nickname and uid (Shift Out)

	static public Pattern PATTERN_REPLY_AUTHOR;
	static {
		// Group 1 is the nickname and group 2 the uid; since neither class admits control
		// characters, neither group can swallow a delimiter.
		PATTERN_REPLY_AUTHOR = Pattern.compile(DEL_START + "([^\\p{Cntrl}]+?)" + SEPERATOR + "([^\\p{Cc}]+?)" + DEL_END);
	}

	public static CharSequence getSpannedString(final TextView anchorView, Profile profile) {
		String author_nick = profile.nickname;
		String author_id = profile.uid;
		UserSpan span = UserSpan.newInstance(anchorView, author_nick, R.drawable.reply_edittext_user_profile_shape);
		SpannableStringBuilder new_string = new SpannableStringBuilder();
		new_string.append(DEL_START).append(author_nick).append(SEPERATOR).append(author_id).append(DEL_END);
		// The span covers the whole token, so the uid and delimiters are hidden behind the image;
		// e.g. nickname "abc" and uid "42" give length 1+3+1+2+1 = 8 and a span over 0..8.
		new_string.setSpan(span, 0, new_string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return new_string;
	}
	public static CharSequence getSpannedString(final TextView anchorView, CReply entity) {
		String author_nick = entity.author.nickname;
		String author_id = entity.author.uid;
		UserSpan span = UserSpan.newInstance(anchorView, author_nick, R.drawable.reply_edittext_user_profile_shape);
		SpannableStringBuilder new_string = new SpannableStringBuilder();
		new_string.append(DEL_START).append(author_nick).append(SEPERATOR).append(author_id).append(DEL_END);
		new_string.setSpan(span, 0, new_string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return new_string;
	}
	
	public static CharSequence getSpannedString(final TextView anchorView, CReply entity, int nTextColorID) {
		String author_nick = entity.author.nickname;
		String author_id = entity.author.uid;
		UserSpan span = UserSpan.newInstance(anchorView, author_nick, R.drawable.reply_edittext_user_profile_shape, nTextColorID);
		SpannableStringBuilder new_string = new SpannableStringBuilder();
		new_string.append(DEL_START).append(author_nick).append(SEPERATOR).append(author_id).append(DEL_END);
		new_string.setSpan(span, 0, new_string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return new_string;
	}

	public static CharSequence getSpannedString(final TextView anchorView, CharSequence charSequence) {
		UserSpan span;
		// The anchor gets the raw text first because convertViewToDrawable measures the anchor and
		// compares its width with its parent's.
		anchorView.setText(charSequence);
		SpannableStringBuilder string = new SpannableStringBuilder();
		Matcher matcher = PATTERN_REPLY_AUTHOR.matcher(charSequence);
		int last_end = 0;
		while (matcher.find()) {
			int this_start = matcher.start();
			int this_end = matcher.end();
			span = UserSpan.newInstance(anchorView, matcher.group(1));
			// Appending up to the match end keeps the builder's length equal to the input offset,
			// so match positions can be used as span positions directly; e.g. "hi " before an
			// 8-char token gives a span over 3..11.
			string.append(charSequence.subSequence(last_end, this_end));
			string.setSpan(span, this_start, this_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			last_end = this_end;
		}
		// The tail after the last match is copied unchanged; with no match the whole input is
		// copied.
		string.append(charSequence.subSequence(last_end, charSequence.length()));
		return string;
	}

	public static CharSequence getSpannedString(final TextView anchorView, CharSequence charSequence, int nTextColorID) {
		UserSpan span;
		anchorView.setText(charSequence);
		SpannableStringBuilder string = new SpannableStringBuilder();
		Matcher matcher = PATTERN_REPLY_AUTHOR.matcher(charSequence);
		int last_end = 0;
		while (matcher.find()) {
			int this_start = matcher.start();
			int this_end = matcher.end();
			// Passing 0 as the background gives a plain image with no shape and no padding, only
			// the requested text colour.
			span = UserSpan.newInstance(anchorView, matcher.group(1), 0, nTextColorID);
			string.append(charSequence.subSequence(last_end, this_end));
			string.setSpan(span, this_start, this_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			last_end = this_end;
		}
		string.append(charSequence.subSequence(last_end, charSequence.length()));
		return string;
	}

	/**
	 * A span allowing to display an image of a user's nickname in a
	 * text view.
	 */
	private static class UserSpan extends ImageSpan {
		public static UserSpan newInstance(TextView anchorView, String nickname) {
			return newInstance(anchorView, nickname, 0);
		}

		public static UserSpan newInstance(TextView anchorView, String nickname, int drawBackground) {
			TextView textView = createContactTextView(anchorView, nickname, drawBackground);
			// convert view to image
			Drawable image = convertViewToDrawable(textView, anchorView);
			// set bounds
			image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
			return new UserSpan(image);
		}

		public static UserSpan newInstance(TextView anchorView, String nickname, int drawBackground, int nTextColorID) {
			TextView textView = createContactTextView(anchorView, nickname, drawBackground, nTextColorID);
			// convert view to image
			Drawable image = convertViewToDrawable(textView, anchorView);
			// set bounds
			image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
			return new UserSpan(image);
		}

		private UserSpan(Drawable image) {
			super(image);
		}

		/**
		 * Create a TextView based on the target one with the given text inside
		 * it.
		 * 
		 * @param source
		 *            The model view.
		 * @param text
		 *            The text.
		 * @return The text view.
		 */
		private static TextView createContactTextView(TextView source, String text, int bg) {
			TextView textView = new TextView(source.getContext());
			textView.setText(text);
			// font size
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, source.getTextSize());
			// line spacing
			textView.setLineSpacing(source.getLineSpacingExtra(), source
					.getLineSpacingMultiplier());
			textView.setTextColor(source.getResources().getColor(R.color.text_reply_userid));
			if (bg != 0) {
				textView.setBackgroundResource(bg);
				// Padding is in raw pixels and is added only with a background, so the shape does
				// not hug the text.
				textView.setPadding(3, 2, 3, 2);
			}

			return textView;
		}
		
		/**
		 * Create a TextView based on the target one with the given text inside
		 * it.
		 * 
		 * @param source
		 *            The model view.
		 * @param text
		 *            The text.
		 * @return The text view.
		 */
		private static TextView createContactTextView(TextView source, String text, int bg, int nTextColorID) {
			TextView textView = new TextView(source.getContext());
			textView.setText(text);
			// font size
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, source.getTextSize());
			// line spacing
			textView.setLineSpacing(source.getLineSpacingExtra(), source
					.getLineSpacingMultiplier());
			// nTextColorID must be a colour resource id; it is resolved through the anchor's
			// resources.
			textView.setTextColor(source.getResources().getColor(nTextColorID));
			if (bg != 0) {
				textView.setBackgroundResource(bg);
				textView.setPadding(3, 2, 3, 2);
			}
			
			return textView;
		}

		/**
		 * Convert a view to a drawable.
		 * 
		 * @param view
		 *            The view to convert.
		 * @return The drawable.
		 */
		private static Drawable convertViewToDrawable(TextView view) {
			// A zero-size UNSPECIFIED spec lets the view take its natural width and height.
			int spec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			view.measure(spec, spec);
			// The view needs a layout before its drawing cache can produce a bitmap of that size.
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			
			view.setDrawingCacheEnabled(true);
			return new BitmapDrawable(view.getResources(), view.getDrawingCache());
		}
		
		private static Drawable convertViewToDrawable(TextView view, TextView anchorView) {
			int spec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			view.measure(spec, spec);
			// The anchor is measured with the same unconstrained spec, giving the width its
			// current text would need on a single line.
			anchorView.measure(spec, spec);
			
			int layoutMinus = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					72, anchorView.getContext().getResources().getDisplayMetrics());
			int trueLayoutWidth = anchorView.getMeasuredWidth() - layoutMinus;
			// The anchor must have a View parent. The parent's width comes from its last measure
			// pass and is 0 if it has never been measured, which makes any positive remaining
			// width count as wider.
			boolean bIsLtLayout = trueLayoutWidth > ((View) anchorView.getParent()).getMeasuredWidth();
			
			if (bIsLtLayout) {
				// 드로어블 높이를 늘려준다.
				view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight() + (int) view.getLineSpacingExtra());
			} else {
				view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			}
			
			view.setDrawingCacheEnabled(true);
			return new BitmapDrawable(view.getResources(), view.getDrawingCache());
		}
	}
}
