/*
 * Outcome of a blog post: post identifiers and URL on success, or an error message and code on
 * failure.
 */
package com.zalvivo.renewal.naverblog;

public class NaverBlogWriteResult {

	public String blogId = "";
	public String logNo = "";
	public String postUrl = "";
	/**
	 * 에러 메시지
	 */
	public String errorMessage = "";
	/**
	 * 에러 코드
	 */
	public String errorCode = "";

}
