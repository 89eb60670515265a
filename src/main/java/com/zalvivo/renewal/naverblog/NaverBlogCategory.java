/*
 * Holds one blog category parsed from the category list response, or, when only errorMessage and
 * errorCode are filled, a failure entry that RequestGetBlogCategoryTask returns in place of
 * categories.
 */
package com.zalvivo.renewal.naverblog;

import java.util.ArrayList;

public class NaverBlogCategory {

	public String name = "";
	public String categoryNo = "";
	/**
	 * 열린 카테고리 처리
	 */
	public boolean isOpen = true;
	/**
	 * 하위 카테고리 유무
	 */
	public boolean isGroup = false;
	/**
	 * 에러 메시지
	 */
	public String errorMessage = "";
	/**
	 * 에러 코드
	 */
	public String errorCode = "";

	/**
	 * 하위 카테고리가 있다면, 비어 있지 않음
	 */
	public ArrayList<NaverBlogCategory> subCategories = null;

	public NaverBlogCategory() {}
	public NaverBlogCategory(String _categoryNo, String _name) {
		categoryNo = _categoryNo;
		name = _name;
	}

}
