package com.zalvivo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

import java.util.UUID;

/**
 * Play services' part of Google sign-in for Robolectric, which has no Play services: the
 * SignInClient that Identity.getSignInClient gives answers getSignInIntent at once with a
 * PendingIntent for the account picker, and {@link #chooseAccount} plays the user picking the
 * Google account there (stub.google.email / stub.google.name, as the Firebase stand-in signs in):
 * the activity gets the picker's result, a signed-in credential with a fresh Google ID token, which
 * the client's own getSignInCredentialFromIntent reads. Use with
 * {@code @Config(shadows = ShadowGoogleSignInClient.class)}; add {@link Client} where the app signs
 * out of Google or revokes its access.
 */
@Implements(className = "com.google.android.gms.internal.auth-api.zbbg", isInAndroidSdk = false)
public class ShadowGoogleSignInClient {

    @Implementation
    protected Task<PendingIntent> getSignInIntent(GetSignInIntentRequest request) {
        Intent picker = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
        return Tasks.forResult(PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, picker, PendingIntent.FLAG_IMMUTABLE));
    }

    /** The user picks the Google account on the picker that the activity launched. */
    public static void chooseAccount(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        if (request == null) {
            throw new AssertionError("no Google sign-in was launched");
        }
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, System.getProperty("stub.google.email", "google.user@example.com"), false);
        SafeParcelWriter.writeString(parcel, 2, System.getProperty("stub.google.name", "Google User"), false);
        SafeParcelWriter.writeString(parcel, 7, UUID.randomUUID().toString(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        SignInCredential credential = SignInCredential.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Intent data = new Intent();
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, data, "status");
        SafeParcelableSerializer.serializeToIntentExtra(credential, data, "sign_in_credential");
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, data);
    }

    /**
     * GoogleSignInClient's sign-out and revocation, which go to Play services: each answers at once
     * with success and is counted, for {@link #signOuts} and {@link #revokes}.
     */
    @Implements(value = GoogleSignInClient.class, isInAndroidSdk = false)
    public static class Client {
        private static int signOuts;
        private static int revokes;

        @Implementation
        protected Task<Void> signOut() {
            signOuts++;
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> revokeAccess() {
            revokes++;
            return Tasks.forResult(null);
        }

        @Resetter
        public static void reset() {
            signOuts = 0;
            revokes = 0;
        }
    }

    public static int signOuts() {
        return Client.signOuts;
    }

    public static int revokes() {
        return Client.revokes;
    }
}
