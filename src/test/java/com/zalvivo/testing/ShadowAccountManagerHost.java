/*
 * Sends AccountManager's addAccount and getAuthToken to the app's own authenticator service under
 * Robolectric. Each builds a Call and passes it to ask. ask binds the authenticator through
 * authenticator(), runs the call with a response object and returns a Future. The response either
 * starts an intent the authenticator returns on the calling activity, or completes the Future.
 * Errors and thrown exceptions complete it with an exception. The Future posts its callback to the
 * main looper, so callers see the answer only after that looper runs.
 */
package com.zalvivo.testing;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of Android's account service for Robolectric: addAccount and getAuthToken go to
 * the app's own authenticator service (found by its AccountAuthenticator intent filter), and an
 * intent it answers is started on the calling activity, as the system does. The rest (accounts,
 * passwords, tokens) is Robolectric's ShadowAccountManager. Use with
 * {@code @Config(shadows = ShadowAccountManagerHost.class)}.
 */
@Implements(AccountManager.class)
public class ShadowAccountManagerHost extends ShadowAccountManager {

    /**
     * Lets both operations share ask: each lambda makes one authenticator call, and any exception
     * it throws becomes the future's error.
     */
    private interface Call {
        void run(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws Exception;
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
            Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        // A null options bundle is replaced by an empty one, so the authenticator always receives
        // a bundle; callbacks always go to the main looper through Future.
        return ask(activity, callback, (authenticator, response) -> authenticator.addAccount(response, accountType,
                authTokenType, requiredFeatures, options != null ? options : new Bundle()));
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return ask(activity, callback, (authenticator, response) -> authenticator.getAuthToken(response, account,
                authTokenType, options != null ? options : new Bundle()));
    }

    private AccountManagerFuture<Bundle> ask(Activity activity, AccountManagerCallback<Bundle> callback, Call call) {
        Future future = new Future(callback);
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle result) {
                // A KEY_INTENT answer means the authenticator wants a screen shown before it can
                // finish.
                Intent intent = (result == null) ? null : result.getParcelable(AccountManager.KEY_INTENT);
                // With an activity, the intent is started on the main looper and the future is
                // left open; without one, the bundle holding the intent becomes the result.
                if (intent != null && activity != null) {
                    new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(intent));
                } else {
                    future.set(result, null);
                }
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // ERROR_CODE_CANCELED maps to OperationCanceledException and every other code to
                // AuthenticatorException, the two types getResult rethrows.
                future.set(null, errorCode == AccountManager.ERROR_CODE_CANCELED
                        ? new OperationCanceledException(errorMessage) : new AuthenticatorException(errorMessage));
            }
        };
        try {
            // Runs on the caller's thread; the authenticator may answer here at once or later
            // through response.
            call.run(authenticator(), response);
        } catch (Exception e) {
            // A missing service or a throwing call completes the future with the cause wrapped;
            // since set ignores repeats, an answer already given stays.
            future.set(null, new AuthenticatorException(e));
        }
        return future;
    }

    @SuppressWarnings("unchecked")
    private static IAccountAuthenticator authenticator() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AbstractAccountAuthenticator's binder checks that its caller holds ACCOUNT_MANAGER, so
        // the permission is granted before binding.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER);
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        // Takes the first matching service; if none matches, get(0) throws and ask turns that into
        // an AuthenticatorException.
        ResolveInfo info = app.getPackageManager().queryIntentServices(intent, 0).get(0);
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        // A fresh service instance is created for each request.
        Service service = Robolectric.buildService(type, intent).create().get();
        IBinder binder = service.onBind(intent);
        // For an in-process binder, asInterface returns the local authenticator, so calls are
        // direct.
        return IAccountAuthenticator.Stub.asInterface(binder);
    }

    /** Delivers the answer to the callback on the main looper, as AccountManager does. */
    private static class Future implements AccountManagerFuture<Bundle> {
        private final AccountManagerCallback<Bundle> callback;
        private Bundle result;
        private Exception error;
        private boolean done;

        Future(AccountManagerCallback<Bundle> callback) {
            this.callback = callback;
        }

        /**
         * The first set wins; later calls, including a cancel after an answer, change nothing.
         */
        synchronized void set(Bundle result, Exception error) {
            if (done) {
                return;
            }
            this.result = result;
            this.error = error;
            done = true;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.run(this));
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            set(null, new OperationCanceledException());
            // Returns true even when an answer came first, in which case isCancelled stays false.
            return true;
        }

        @Override
        public boolean isCancelled() {
            return error instanceof OperationCanceledException;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized Bundle getResult() throws OperationCanceledException, AuthenticatorException {
            // Never blocks: before an answer it throws, so a caller must let the main looper run
            // first.
            if (!done) {
                throw new AuthenticatorException("no answer yet");
            }
            if (error instanceof OperationCanceledException) {
                throw (OperationCanceledException) error;
            }
            if (error != null) {
                // The cast holds because set only ever receives OperationCanceledException or
                // AuthenticatorException.
                throw (AuthenticatorException) error;
            }
            return result;
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException, AuthenticatorException {
            // The timeout is ignored; this answers exactly as the no-argument form.
            return getResult();
        }
    }
}
