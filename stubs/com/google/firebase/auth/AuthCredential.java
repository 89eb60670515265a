// Stand-in for Firebase Auth's AuthCredential (not served by the registry): the provider tokens
// that FirebaseAuth.signInWithCredential takes.
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
