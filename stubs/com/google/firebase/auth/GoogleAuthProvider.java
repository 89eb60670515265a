// Stand-in for Firebase Auth's GoogleAuthProvider (not served by the registry): wraps the Google
// sign-in tokens as a credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, accessToken);
    }
}
