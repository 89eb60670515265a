// Stand-in for Firebase Auth's FirebaseUser (not served by the registry): the signed-in user, with
// a Firebase uid and two provider entries, "firebase" and "google.com" (the Google account).
// getIdToken answers, later on the main looper, with a fresh random token while this user is
// signed in, and fails once signed out.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final List<UserInfo> providerData;
    private String idToken;

    FirebaseUser(String uid, String googleId, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.providerData = Arrays.asList(
                new ProviderInfo("firebase", uid, displayName, email, photoUrl),
                new ProviderInfo("google.com", googleId, displayName, email, photoUrl));
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public List<UserInfo> getProviderData() {
        return providerData;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.later(() -> {
            if (FirebaseAuth.getInstance().getCurrentUser() != this) {
                throw new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "This user is signed out"));
            }
            if (forceRefresh || idToken == null) {
                // The token is two random UUIDs without dashes, 32 + 32 = 64 hex characters, not a
                // JWT as Firebase gives, and it is reused until forceRefresh and never expires.
                idToken = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            }
            return new GetTokenResult(idToken);
        });
    }

    private static final class ProviderInfo implements UserInfo {
        private final String providerId;
        private final String uid;
        private final String displayName;
        private final String email;
        private final Uri photoUrl;

        ProviderInfo(String providerId, String uid, String displayName, String email, Uri photoUrl) {
            this.providerId = providerId;
            this.uid = uid;
            this.displayName = displayName;
            this.email = email;
            this.photoUrl = photoUrl;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getPhoneNumber() {
            return null;
        }

        @Override
        public Uri getPhotoUrl() {
            return photoUrl;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }
    }
}
