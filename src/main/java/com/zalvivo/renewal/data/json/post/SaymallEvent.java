/*
 * Holds one sale event's name, type, progress flag, end time, banner, pricing, stock and coupon
 * values.
 */
package com.zalvivo.renewal.data.json.post;

public class SaymallEvent {

    public String name = "";
    public String sale_type = "";

    public boolean is_progress = false;
    /**
     * endDate has no initializer, so unlike the other strings here it is null until assigned.
     */
    public String endDate; // 끝나는 시간
    public String banner_url = "";
    /**
     * The numeric fields default to -1 rather than 0, which keeps an unassigned value apart from a
     * real zero such as zero stock.
     */
    public long remainingSeconds = -1;
    public int amount = -1;
    public int saleCnt = -1;  // 실제 구매 카운팅
    public String unit = "";
    public int price = -1;
    public int specialPrice = -1;
    public int stocks = -1;
    public String replace_text = "";
    public boolean existsCoupon = false;
    public String isAddPrice = ""; // 가격에 추가금액 붙는 여부


    @Override
    public String toString() {
        return "SaymallEvent [name=" + name + ", sale_type=" + sale_type + ", is_progress=" + is_progress
                + ", endDate=" + endDate + ", banner_url=" + banner_url + ", remainingSeconds=" + remainingSeconds + "," +
                "saleCnt = " + saleCnt + ", amount=" + amount + ", unit=" + unit + ", price=" + price + ", specialPrice="
                + specialPrice + ", stocks=" + stocks + "]";
    }

}
