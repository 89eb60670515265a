// Stand-in for the Naver login SDK's NidProfileResponse (not served by the registry): the answer
// to a profile request.
package com.navercorp.nid.profile.data;

public class NidProfileResponse {

    private final String resultCode;
    private final String message;
    private final NidProfile profile;

    public NidProfileResponse(String resultCode, String message, NidProfile profile) {
        this.resultCode = resultCode;
        this.message = message;
        this.profile = profile;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public NidProfile getProfile() {
        return profile;
    }
}
