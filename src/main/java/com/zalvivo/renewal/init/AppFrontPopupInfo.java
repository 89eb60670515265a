/*
 * Holds one front-popup entry as public mutable fields. Strings default to empty, checkBarcode to
 * false and tab to -1.
 */
package com.zalvivo.renewal.init;

public class AppFrontPopupInfo {

  public String id = "";
  public String title = "";
  public String regdate = "";
  public String type = "";
  public String fromDate = "";
  public String toDate = "";
  public String linkageId = "";
  public String text = "";
  public String sort = "";
  public String showType = "";
  public String categoryNm = "";
  public String searchValue = "";
  public String sortType = "";
  public String categoryKey = "";
  public boolean checkBarcode = false;
  public String btnName = "";
  /**
   * Starts at -1 rather than 0, so an unset tab can be told apart from a tab set to 0.
   */
  public int tab = -1;
  public String isRental = "";
  public String errMsg = "";

  @Override
  public String toString() {
    // Prints every field except title, tab, isRental and errMsg, so those four never appear in
    // logs built from this string.
    return "AppFrontPopupInfo [id=" + id +
        ", regdate=" + regdate +
        ", type=" + type +
        ", fromDate=" + fromDate +
        ", toDate=" + toDate +
        ", linkageId=" + linkageId +
        ", text=" + text +
        ", sort=" + sort +
        ", showType=" + showType +
        ", categoryNm=" + categoryNm +
        ", searchValue=" + searchValue +
        ", sortType=" + sortType +
        ", categoryKey=" + categoryKey +
        ", checkBarcode=" + checkBarcode +
        ", btnName=" + btnName +
        "]";
  }
}
