// Stand-in for the Kakao SDK's AuthError (not served by the registry): an error from the
// authorization server, with its reason.
package com.kakao.sdk.common.model;

public class AuthError extends RuntimeException {

    private final AuthErrorCause reason;

    public AuthError(AuthErrorCause reason, String message) {
        super(message);
        this.reason = reason;
    }

    public AuthErrorCause getReason() {
        return reason;
    }
}
