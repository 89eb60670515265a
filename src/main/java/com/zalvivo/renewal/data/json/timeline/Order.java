/*
 * Holds one shop order line parsed from JSON, with a toString for logging. Every field except name
 * starts as an empty string or zero, so under Gson's default construction those fields keep these
 * values when absent, while name stays null.
 */
package com.zalvivo.renewal.data.json.timeline;

public class Order {
	public int amount = 0;
	public String banner_url = "";
	public int goodsno = 0;
	public String name;
	public String opt = "";
	public String orddt = "";
	public String ordno = "";
	public String detail_url = "";

	public int price = 0;
	public int specialPrice = 0;
	public String unit = "";
	public String orderStatus = "";  // 주문상태 str_member_order_status 코드배열
	@Override
	public String toString() {
		return "Order [amount=" + amount + ", banner_url=" + banner_url + ", goodsno=" + goodsno + ", name=" + name
				+ ", opt=" + opt + ", orddt=" + orddt + ", ordno=" + ordno + ", detail_url=" + detail_url
				+ ", price=" + price + ", specialPrice=" + specialPrice + ", unit=" + unit 
				+ ", orderStatus = " + orderStatus + "]";
	}
	
	
}
