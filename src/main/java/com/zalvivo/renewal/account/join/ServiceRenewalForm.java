package com.zalvivo.renewal.account.join;

import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.data.json.timeline.Child;

import java.util.ArrayList;

/**
 * 서비스 재동의 입력 폼
 */
class ServiceRenewalForm {
	public String babyName;
	public String mobile;
	public boolean mobileVerified;
	public String post;
	public String addr1;
	public String addr2;
	public ArrayList<Term> terms;		
	/**
	 * child is the baby entered on the renewal form; lastChild holds the previous state, used to
	 * decide whether child must be inserted.
	 */
	public Child  child;		// 새로 생성된 아기
	public Child  lastChild;	// 생성되기 전 아기의 마지막 정보
}
