/*
 * Relays an incoming intent's data URI and its "isNotice" flag to ExternalLinkActivity in a fresh
 * intent, then finishes itself right after starting it.
 */
package com.zalvivo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalvivo.renewal.ExternalLinkActivity;

/**
 * 외부앱에 의해서 호출되는 ExternalLinkActivity를 실행하기 위한 코드
 */
public class DummyExternalLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // A missing "isNotice" extra reads as false, so a plain link is forwarded as not a notice.
        boolean isWebNotice = getIntent().getBooleanExtra("isNotice", false);
        Intent intent = new Intent(this, ExternalLinkActivity.class);
        intent.setData(uri);
        intent.putExtra("isNotice", isWebNotice);

        startActivity(intent);
        finish();
    }
}
