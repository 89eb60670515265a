package com.zalvivo.renewal.share.facebook;

/**
 * Facebook settings of the share functions.
 */
public class FacebookConfig {
	/** Asked for before a post is published to the member's timeline. */
	public static final String[] PUBLISH_PERMISSIONS = {"publish_actions"};
}
