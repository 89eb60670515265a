package com.zalvivo.testing;

import android.Manifest;
import android.app.NotificationManager;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The system's part of full-screen notifications for Robolectric, whose notification service
 * always says no: from Android 14 on, an app may use a full-screen intent while it holds the
 * USE_FULL_SCREEN_INTENT permission, which the user can grant or revoke
 * ({@code shadowOf(application).grantPermissions(...)} in a test).
 * Use with {@code @Config(shadows = ShadowFullScreenIntentHost.class)}.
 */
@Implements(NotificationManager.class)
public class ShadowFullScreenIntentHost extends ShadowNotificationManager {

    @Implementation(minSdk = 34)
    protected boolean canUseFullScreenIntent() {
        return RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.USE_FULL_SCREEN_INTENT)
                == PackageManager.PERMISSION_GRANTED;
    }
}
