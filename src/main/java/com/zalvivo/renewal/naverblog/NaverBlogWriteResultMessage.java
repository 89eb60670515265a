/*
 * Gson target for the write response's message object, which wraps the post result.
 */
package com.zalvivo.renewal.naverblog;

public class NaverBlogWriteResultMessage {

	public NaverBlogWriteResult result = null;

}
