// Stand-in for Firebase Auth's UserInfo (not served by the registry): one sign-in provider's view
// of the user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();

    String getEmail();

    String getDisplayName();

    String getPhoneNumber();

    Uri getPhotoUrl();

    String getProviderId();
}
