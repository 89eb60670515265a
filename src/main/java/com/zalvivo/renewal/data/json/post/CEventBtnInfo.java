package com.zalvivo.renewal.data.json.post;

/**
 * Button settings for an event; all fields are strings and stay null when the key is absent.
 */
public class CEventBtnInfo {

    public String btnType;                  // info, select
    public String btnAction;                // immediately, callback
    public String btnUrl;       
    public String eventBtn;                 // 이벤트. 기본일 경우 빈값. success, fail, already, waited
    public String eventType;                // browser, wicket, web_link
    /**
     * Prefix values such as "y:" or "n:" are kept as received; callers compare the raw text.
     */
    public String isResult;                 // y: or n: 결과모듈
    public String modifyName;               // 최종수정명
    public String name;                     // 한국어명, contents 모듈
    /**
     * Only meaningful for the info type; an empty value means the button shows only the first
     * time.
     */
    public String repeatYn;                 // info타입에서만 사용 y:반복, n:미입력(최초1번만 노출)
    public String useYn;                    // info타입에서만 사용 y: or n: 
    public String contentsBtn;              // contents 모듈 버튼 key값
    public String contentsType;             // contents 모듈 버튼이 눌렸을 때 무엇을 열지 정보
	
    @Override
	public String toString() {
		return "CEventBtnInfo [btnType=" + btnType + ", btnAction=" + btnAction + ", btnUrl=" + btnUrl + ", eventBtn="
				+ eventBtn + ", eventType=" + eventType + ", isResult=" + isResult + ", modifyName=" + modifyName
				+ ", name=" + name + ", repeatYn=" + repeatYn + ", useYn=" + useYn + ", contentsBtn=" + contentsBtn
				+ ", contentsType=" + contentsType + "]";
	}
}
