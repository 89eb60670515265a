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
        // The scan request is handed on with its extras, and its result goes back to the caller
        // of the SCAN action.
        startActivity(new Intent(getIntent()).setClass(this, CaptureActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        // Finishing right after the launch keeps this relay screen out of the back stack, so Back
        // skips it.
        finish();
    }
}
