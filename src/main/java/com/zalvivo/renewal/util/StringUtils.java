package com.zalvivo.renewal.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Returns null when the password passes every check; otherwise it returns the message for the
	 * first check that fails, in the order below.
	 */
	public static String passwordChk(String newPasswordStr, String confirmPasswordStr, String oldPasswordMD5, String id_value) {
		Resources resources = SaybebeApplication.getSaybebeApplicationContext().getResources();
		String returnMessage = null;

		if (TextUtils.isEmpty(newPasswordStr) || TextUtils.isEmpty(confirmPasswordStr)) {
			returnMessage = resources.getString(R.string.password_required);
		} else {
			if (chkIncludeSpace(newPasswordStr)) {
				returnMessage = resources.getString(R.string.invalid_password);
			} else if (newPasswordStr.length() < 8) {
				returnMessage = resources.getString(R.string.password_length);
			} else if (newPasswordStr.length() > 20) {
				returnMessage = resources.getString(R.string.password_length2);
			} else if (continuousPwd2(newPasswordStr)) {
				returnMessage = resources.getString(R.string.password_no_continuous2);
			} else if (!includeThreeCondition(newPasswordStr)) {
				returnMessage = resources.getString(R.string.password_confirm);
			} else if (!newPasswordStr.equals(confirmPasswordStr)) {
				returnMessage = resources.getString(R.string.password_mismatch);
			} else if (!TextUtils.isEmpty(oldPasswordMD5) && newPasswordStr.equals(oldPasswordMD5)) {
				returnMessage = resources.getString(R.string.password_equals_oldpassword);
			}
		}

		return returnMessage;
	}
	
	public static boolean includeTwoCondition1(String password) {
		Pattern p2 = Pattern.compile("^[A-Za-z[0-9]]{8,20}$");
		Matcher m2 = p2.matcher(password);
		return m2.find();
	}
	
	private static final String      PASSWORD_ALPHANUMERIC_PATTERN = "^[A-Za-z[0-9]]{8,20}$";
	/**
	 * The lookaheads require at least one letter, one digit and one listed symbol. Inside the
	 * classes, the hyphen is escaped so it is a single character and not a range.
	 */
	private static final String      PASSWORD_LETTER_DIGIT_SYMBOL_PATTERN = "^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[~`!@#$%^&*()\\-+=<>/?,.;:])[A-Za-z[0-9]~`!@#$%^&*()\\-+=<>/?,.;:]{8,20}$";
	/**
	 * Matches the same word character three times in a row, such as "aaa" or "111".
	 */
	private static final String      REPEATED_CHAR_PATTERN = "(\\w)\\1\\1";
	private static final String      WHITESPACE_PATTERN = ".*\\s.*";
	
	public static boolean includeThreeCondition(String password) {
		Pattern p3 = Pattern.compile(PASSWORD_LETTER_DIGIT_SYMBOL_PATTERN);
		Matcher m3 = p3.matcher(password);
		return m3.find();
	}

	public static boolean samePwd(String password) {
		Pattern p = Pattern.compile("(\\w)\\1\\1");
		Matcher m = p.matcher(password);
		return m.find();
	}

	public static boolean chkIncludeSpace(String password) {
		boolean returnBoolean = false;
		Pattern p = Pattern.compile(".*\\s.*");
		Matcher m = p.matcher(password);

		if (m.find()) {
			returnBoolean = true;
		}

		return returnBoolean;
	}
	
	// 숫자 or 문자(영문) 3자리 연속 비밀번호 체크
	public static boolean continuousPwd(String password) {
		boolean returnBoolean = false;

		char[] ch = password.toCharArray();
		int com = 0;
		int preCom = 0;
		int cnt = 0;
		for (int i = 0; i < ch.length; i++) {
			if (i > 0) {
				com = ch[i - 1] - ch[i];
				if (com > -2) {
					if (com == preCom)
						cnt++;
					else
						cnt = 0;

					if (cnt > 0 && i >= 2) {
						returnBoolean = true;
						break;
					}
				}
			}
			preCom = com;
		}

		return returnBoolean;
	}
	
	// 숫자, 영문(대문자,소문자) 3자리 연속 비밀번호 체크
	public static boolean continuousPwd2(String password) {
		boolean returnBoolean = false;
	
		// The reversed runs are not checked, so "321" and "cba" pass. The keyboard rows are joined
		// as one string, so runs like "mqw" are also caught.
		String[] simpleString = new String[] { "0123456789", "abcdefghijklmnopqrstuvwxyz", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "qwertyuiopasdfghjklzxcvbnm", "QWERTYUIOPASDFGHJKLZXCVBNM" };
		StringBuilder regexString = new StringBuilder();
		
		for (int j = 0; j < simpleString.length; j++) {
			String checkString = simpleString[j];
			// Doubling the string lets the three-char window wrap around, so "890" and "yza" are
			// also treated as consecutive.
			String expandedString = checkString + checkString;
			int length = checkString.length();
			int part = 3;
			for (int i = 0; i < length; i++) {
				String first = checkString.substring(i, i + 1);
				String second = expandedString.substring(i, i + part);
				// For each start char this adds "x{3,}" (three or more of the same char) and the
				// three-char window starting there. Digits and letters need no escaping inside or
				// outside the brackets.
				regexString.append("[" + first + "]").append("{" + part + ",}").append("|").append(second).append("|");
			}
		}
		// drop the trailing "|"
		String regex = regexString.substring(0, regexString.length() - 1);
		
		StringBuilder appendRegexString = new StringBuilder(regex);
		
		Pattern p = Pattern.compile(appendRegexString.toString());
		Matcher m = p.matcher(password);
		if (m.find()) {
			returnBoolean = true;
		}

		return returnBoolean;
	}
	
	// 3자리 연속 3자(숫자, 문자(영문,특수문자)), 동일 문자 4번이상 표현 불가
	public static boolean sameThreeCharatorPwd(String password) {
		boolean returnBoolean = false;

		char[] ch = password.toCharArray();
		int com = 0;
		int preCom = 0;
		int cnt = 0;
		for (int i = 0; i < ch.length; i++) {
			if (i > 0) {
				com = ch[i - 1] - ch[i];
				if (com > -2) {
					if (com == preCom)
						cnt++;
					else
						cnt = 0;

					// As in continuousPwd, the i >= 2 guard keeps two equal first chars, whose gap
					// of 0 equals the initial preCom of 0, from counting as a run.
					if (cnt > 0 && i >= 2) {
						returnBoolean = true;
						break;
					}
				}
			}
			preCom = com;
		}
		return returnBoolean;
	}
	
	// id 3자리이상 같은 문자 있는 check
	public static boolean sameId(String idStr, String password) {
		boolean returnBoolean = false;

		// An id shorter than 3 chars runs no loop and always returns false.
		for (int i = 0; i <= idStr.length() - 3; i++) {
			String first = idStr.substring(i, i + 3);
			if (password.contains(first)) {
				returnBoolean = true;
				break;
			}
		}

		return returnBoolean;
	}

	/**
	 * 문자열의 해쉬태그를 리스트로 변환한다
	 * 
	 * @param inputText
	 * @return 해쉬태그 문자열 리스트
	 */
	public static List<String> getAllHashTags(String inputText) {
		// LinkedHashSet removes repeated tags and keeps the order they first appear in. A null
		// input gives an empty list.
		Set<String> hashTags = new LinkedHashSet<String>();
		if (inputText != null) {
			Pattern pattern = Pattern.compile("(#\\w+)");
			Matcher matcher = pattern.matcher(inputText);
			while (matcher.find()) {
				hashTags.add(matcher.group(1));
			}
		}

		// Set으로 검색되었기 때문에 중복된 hashtag를 제거 -> 태그순서 그대로 list 반환
		return new ArrayList<String>(hashTags);
	}


	/**
	 * 문자열의 해쉬태그를 리스트로 변환한다
	 * 
	 * @param inputText
	 * @return 해쉬태그 문자열 리스트
	 */
	public static ArrayList<String> getAllHashTags2(String inputText) {
		ArrayList<String> hashTags = new ArrayList<>();

		// 정규식 : 해시태그 패턴
		String regex = "#[^\\s#]+";
		// 정규식 패턴 생성
		Pattern pattern = Pattern.compile(regex);

		// 개행문자 " " 으로 바꾼다.
		String targetText = inputText.replaceAll("(\r\n|\r|\n|\n\r)", " ");
		Matcher m = pattern.matcher(targetText);

		while (m.find()) {
			String s = m.group();
			if (s.length() > 0)
				hashTags.add(m.group());
		}

		// Set 으로 하면 중복된걸지워주는데, 이때 순서도 같이 없어져버림.
		// 따라서 순서대로 들어가는 ArrayList 를 사용함.
		return hashTags;
	}

	public static String[] extractLinks(String text) {
		List<String> links = new ArrayList<>();
		Matcher m = Patterns.WEB_URL.matcher(text);
		while (m.find()) {
			links.add(m.group());
		}
		return links.toArray(new String[links.size()]);
	}

	/**
	 * A URLSpan that doesn't show an underline
	 */
	private static class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Strips the underlines from the links in a piece of text by setting each
	 * URLSpan's TextPaint to not show underlines.
	 * 
	 * @param text
	 *            The text to process.
	 * @return The text with no underlines on any links.
	 */
	public static Spannable stripUnderlines(String text) {
		Spannable s = new SpannableString(text);
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);

		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL());
			// Flags of 0 replace the span at the same range. A plain string holds no spans, so the
			// loop runs only if spans are attached.
			s.setSpan(span, start, end, 0);
		}

		return s;
	}

	/***
	 * 이메일 형식이 아니면 true
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isInvalidEmail(CharSequence email) {
		try {
			// A null email throws inside the matcher, and that case is reported as invalid.
			return !(Patterns.EMAIL_ADDRESS.matcher(email).matches());
		} catch (NullPointerException exception) {
			return true;
		}
	}

	/***
	 * 스트링에서 특정 문자열의 포맷을 변경한다.
	 * 
	 * @param rawText
	 * @param mentionText
	 * @return
	 */
	public static SpannableStringBuilder highlightText(String rawText, String mentionText) {
		SpannableStringBuilder highlighted = new SpannableStringBuilder(rawText);

		// Only the first occurrence is highlighted. An empty mentionText matches at 0 and gives an
		// empty span.
		int mentionTextStart = rawText.indexOf(mentionText);
		if (mentionTextStart > -1) {
			int mentionTextEnd = mentionText.length() + mentionTextStart;
			StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB9737"));
			highlighted.setSpan(boldStyle, mentionTextStart, mentionTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			highlighted.setSpan(colorSpan, mentionTextStart, mentionTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return highlighted;
	}
}
