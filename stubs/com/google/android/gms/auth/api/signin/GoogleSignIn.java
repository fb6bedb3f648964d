/*
 * Stand-in for play-services-auth's GoogleSignIn. Google sign-in needs the Play services app,
 * which these machines lack, so this stand-in signs in locally: SignInStandInActivity asks for
 * the account's email address and grants the requested scopes; the signed-in account is kept in
 * the app's private preferences ("google_sign_in_standin"). Called members only. GoogleAuthUtil
 * (here too) gives tokens for that account, which the local Drive replacement accepts.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignIn {

    static final String PREFERENCES = "google_sign_in_standin";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences preferences = preferences(context);
        String email = preferences.getString("email", null);
        if (email == null) {
            return null;
        }
        Set<Scope> scopes = new LinkedHashSet<>();
        for (String uri : preferences.getString("scopes", "").split(" ")) {
            if (!uri.isEmpty()) {
                scopes.add(new Scope(uri));
            }
        }
        return new GoogleSignInAccount(email, scopes);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    /**
     * Asks the user to grant the scopes to the account; the result arrives in the activity's
     * onActivityResult with the given request code.
     */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, Scope... scopes) {
        Set<Scope> requested = new LinkedHashSet<>(Arrays.asList(scopes));
        if (account != null) {
            requested.addAll(account.getGrantedScopes());
        }
        activity.startActivityForResult(SignInStandInActivity.createIntent(activity, account != null ? account.getEmail() : null, requested), requestCode);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data != null ? data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL) : null;
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_FAILED)));
        }
        Set<Scope> scopes = new LinkedHashSet<>();
        String[] uris = data.getStringArrayExtra(SignInStandInActivity.EXTRA_SCOPES);
        if (uris != null) {
            for (String uri : uris) {
                scopes.add(new Scope(uri));
            }
        }
        return Tasks.forResult(new GoogleSignInAccount(email, scopes));
    }

    static void storeAccount(Context context, GoogleSignInAccount account) {
        preferences(context).edit()
                .putString("email", account.getEmail())
                .putString("scopes", String.join(" ", account.scopeUris()))
                .apply();
    }

    static void clearStoredAccount(Context context) {
        preferences(context).edit().clear().apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
