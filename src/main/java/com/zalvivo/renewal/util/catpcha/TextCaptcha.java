package com.zalvivo.renewal.util.catpcha;

import java.security.SecureRandom;

/**
 * A text captcha shown in a TextView: each call to {@link #getCaptchaString()} makes a new
 * string of the given length, and {@link #checkAnswer(String)} compares an answer with the last one.
 */
public class TextCaptcha {

	public enum TextOptions {
		NUMBERS_ONLY("0123456789"),
		LETTERS_ONLY("ABCDEFGHJKLMNPQRSTUVWXYZ"),
		NUMBERS_AND_LETTERS("ABCDEFGHJKLMNPQRSTUVWXYZ23456789");

		private final String chars;

		TextOptions(String chars) {
			this.chars = chars;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final int length;
	private final TextOptions options;
	private String answer;

	public TextCaptcha(int length, TextOptions options) {
		this.length = length;
		this.options = options;
	}

	public String getCaptchaString() {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(options.chars.charAt(random.nextInt(options.chars.length())));
		}
		answer = sb.toString();
		return answer;
	}

	public boolean checkAnswer(String text) {
		return answer != null && text != null && answer.equalsIgnoreCase(text.trim());
	}
}
