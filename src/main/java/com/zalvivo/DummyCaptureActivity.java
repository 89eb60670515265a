package com.zalvivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvivo.renewal.util.scan.CaptureActivity;

/**
 * QR 코드 탐색기를 호출하는 인텐트를 처리한다.
 */
public class DummyCaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, CaptureActivity.class));
        // Finishing right after the launch keeps this relay screen out of the back stack, so Back
        // skips it.
        finish();
    }
}
