// Stand-in for the Naver login SDK's NidOAuthLoginState (not served by the registry).
package com.navercorp.nid.oauth;

public enum NidOAuthLoginState {
    OK, NEED_LOGIN
}
