/*
 * Stand-in for play-services-auth's GoogleSignInClient (see GoogleSignIn here). Called members
 * only: the sign-in intent opens SignInStandInActivity, and signing out forgets the stored
 * account.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        return SignInStandInActivity.createIntent(context, null, options.scopes);
    }

    public Task<Void> signOut() {
        GoogleSignIn.clearStoredAccount(context);
        return Tasks.forResult(null);
    }
}
