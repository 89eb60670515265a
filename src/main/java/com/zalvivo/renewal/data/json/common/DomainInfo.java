/*
 * Wraps an optional Mall block that holds a new flag, a domain and four URL strings, all
 * defaulting to empty or false.
 */
package com.zalvivo.renewal.data.json.common;

public class DomainInfo {
	public static class Mall {
		public boolean isNew = false;
		
		public String mallDomain = "";
		
		public String goodsUrl = "";
		
		public String cartUrl = "";
		
		public String myCouponUrl = "";
		
		public String orderUrl = "";
		
		@Override
		public String toString() {
			return "Mall{" +
					"isNew=" + isNew +
					", mallDomain='" + mallDomain + '\'' +
					", goodsUrl='" + goodsUrl + '\'' +
					", cartUrl='" + cartUrl + '\'' +
					", myCouponUrl='" + myCouponUrl + '\'' +
					", orderUrl='" + orderUrl + '\'' +
					'}';
		}
	}
	
	/**
	 * Stays null until it is set, so readers must check it, as toString does before calling
	 * Mall.toString.
	 */
	public Mall mall = null;

	@Override
	public String toString() {
		return "DomainInfo{" +
				"mall=" + (mall != null ? mall.toString() : null) +
				'}';
	}
}
