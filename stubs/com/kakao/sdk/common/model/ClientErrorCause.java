// Stand-in for the Kakao SDK's ClientErrorCause (not served by the registry): the reasons the app
// tells apart.
package com.kakao.sdk.common.model;

public enum ClientErrorCause {
    Cancelled, BadParameter, IllegalState, NotSupported, TokenNotFound
}
