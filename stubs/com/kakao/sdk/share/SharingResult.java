// Stand-in for the Kakao SDK's SharingResult (not served by the registry): the intent that hands a
// message to KakaoTalk, with the (here always empty) warnings about the template.
package com.kakao.sdk.share;

import android.content.Intent;

import java.util.Map;

public class SharingResult {

    private final Intent intent;
    private final Map<String, String> warningMsg;
    private final Map<String, String> argumentMsg;

    public SharingResult(Intent intent, Map<String, String> warningMsg, Map<String, String> argumentMsg) {
        this.intent = intent;
        this.warningMsg = warningMsg;
        this.argumentMsg = argumentMsg;
    }

    public Intent getIntent() {
        return intent;
    }

    public Map<String, String> getWarningMsg() {
        return warningMsg;
    }

    public Map<String, String> getArgumentMsg() {
        return argumentMsg;
    }
}
