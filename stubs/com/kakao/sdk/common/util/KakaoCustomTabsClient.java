// Stand-in for the Kakao SDK's KakaoCustomTabsClient (not served by the registry): opens a web
// page. openWithDefault needs a browser that takes the address and otherwise throws
// UnsupportedOperationException; open just starts the view intent.
package com.kakao.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class KakaoCustomTabsClient {

    public static final KakaoCustomTabsClient INSTANCE = new KakaoCustomTabsClient();

    private KakaoCustomTabsClient() {
    }

    public void openWithDefault(Context context, Uri uri) {
        Intent intent = viewIntent(context, uri);
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            throw new UnsupportedOperationException("No browser for " + uri);
        }
        context.startActivity(intent);
    }

    public void open(Context context, Uri uri) {
        context.startActivity(viewIntent(context, uri));
    }

    private static Intent viewIntent(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
