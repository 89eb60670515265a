package com.zalvivo.renewal.data.json.post;

public class CInsuranceMain {
	public int menuLocation = 0;
	public String title = "";
	public String imageUrl = "";
	public String linkValue = "";
	/**
	 * 0 no link, 1 URL, 2 board, 3 share.
	 */
	public int linkCd = 0; // 0이면 연결없음 1이면 URL 2면 게시판 3이면 공유하기
	/**
	 * Read only when the link opens a URL; 0 opens an external browser, 1 a WebView.
	 */
	public int actionCd = 0; // 0이면 외부웹브라우저 1이면 WebView로 열기 (actionCd =  0 일때만 사용)
	public Board board; // 게시판
	public CEvent insurance; // 점화보 이벤트(보험판매형)
}
