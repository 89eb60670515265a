// Stand-in for Firebase Auth's AuthResult (not served by the registry): the user a sign-in gave.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
