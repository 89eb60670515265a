// Stand-in for Firebase Auth's FirebaseAuth (not served by the registry): a sign-in with a Google
// credential that can be driven by system properties.
//   stub.google.result  success (default) | cancel | error
//   stub.google.id      the Google account id (default 100000000000000000001)
//   stub.google.email   default google.user@example.com
//   stub.google.name    default Google User
//   stub.google.photo   photo URL (default none)
// A sign-in needs the credential's ID or access token, gives a user with a new random Firebase
// uid and becomes the current user until signOut. Its Task completes later on the main looper;
// failures carry an ApiException.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;
import java.util.concurrent.Callable;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String result = System.getProperty("stub.google.result", "success");
        return later(() -> {
            if ("cancel".equals(result)) {
                throw new ApiException(new Status(CommonStatusCodes.CANCELED, "The Google sign-in was cancelled"));
            }
            if ("error".equals(result)) {
                throw new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, "The Google sign-in failed"));
            }
            if (credential.idToken == null && credential.accessToken == null) {
                throw new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "The credential has no Google token"));
            }
            String photo = System.getProperty("stub.google.photo");
            FirebaseUser user = new FirebaseUser(
                    UUID.randomUUID().toString().replace("-", "").substring(0, 28),
                    System.getProperty("stub.google.id", "100000000000000000001"),
                    System.getProperty("stub.google.name", "Google User"),
                    System.getProperty("stub.google.email", "google.user@example.com"),
                    photo == null ? null : Uri.parse(photo));
            currentUser = user;
            return (AuthResult) () -> user;
        });
    }

    public void signOut() {
        currentUser = null;
    }

    /** Completes a Task later on the main looper with the work's result or its exception. */
    static <T> Task<T> later(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
