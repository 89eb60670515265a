// Stand-in for the Naver login SDK's NidOAuthErrorCode (not served by the registry): the codes the
// app tells apart, and the stand-in's own NONE (no error yet), SERVER_ERROR_INVALID_TOKEN (a call
// needs a login) and SERVER_ERROR_SERVER_ERROR (a login set to fail).
package com.navercorp.nid.oauth;

public enum NidOAuthErrorCode {
    NONE, NO_APP_FOR_AUTHENTICATION, SERVER_ERROR_ACCESS_DENIED, CLIENT_USER_CANCEL,
    SERVER_ERROR_INVALID_TOKEN, SERVER_ERROR_SERVER_ERROR
}
