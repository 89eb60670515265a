/*
 * Reply record whose parentid links it to a Timeline or a Post. The matching constructors copy
 * that object's id, and toString emits JSON through Gson.
 */
package com.zalvivo.renewal.data.json.common;

import com.google.gson.Gson;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.timeline.Timeline;

public class Reply {
	public String replyId = null;
	
	public String parentid;

	public String text = null;

	public Profile author;

	public String created;

	public int recommendcnt;
	
	public int mlevel;
	
	public String errMsg = "";
	
	public Reply() {
	}
	
	/**
	 * The timeline must be non-null because its id is read directly.
	 */
	public Reply(Timeline timeline) {
		this.parentid = timeline.id;
	}
	
	public Reply(Post post) {
		this.parentid = post.id;
	}
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
