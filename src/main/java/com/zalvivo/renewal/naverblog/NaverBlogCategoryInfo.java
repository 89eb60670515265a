/*
 * Gson target for the category response's message object, whose result array holds the categories.
 */
package com.zalvivo.renewal.naverblog;

import java.util.ArrayList;

public class NaverBlogCategoryInfo {

	public ArrayList<NaverBlogCategory> result = null;

}
