// Stand-in for the Kakao SDK's AuthErrorCause (not served by the registry): the reasons the app
// tells apart.
package com.kakao.sdk.common.model;

public enum AuthErrorCause {
    AccessDenied, InvalidClient, InvalidRequest, Unauthorized, InvalidScope, InvalidGrant,
    Misconfigured, ServerError, Unknown
}
