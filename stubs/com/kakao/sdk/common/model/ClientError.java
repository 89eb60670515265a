// Stand-in for the Kakao SDK's ClientError (not served by the registry): an error raised on the
// device (cancel, no token ...), with its reason.
package com.kakao.sdk.common.model;

public class ClientError extends RuntimeException {

    private final ClientErrorCause reason;

    public ClientError(ClientErrorCause reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ClientErrorCause getReason() {
        return reason;
    }
}
