/*
 * Stand-in for play-services-auth-base's GoogleAuthUtil, part of the Google sign-in stand-in (see
 * com.google.android.gms.auth.api.signin.GoogleSignIn here). Called members only. A token is given
 * for the account signed in through the stand-in when it holds every requested scope; it names
 * the account ("standin." + email), which is what the local Drive replacement reads. Otherwise the
 * user is sent to the sign-in screen to grant the scopes.
 */
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GoogleAuthUtil {

    public static final String TOKEN_PREFIX = "standin.";

    private GoogleAuthUtil() {
    }

    /**
     * The scope is given as Google's OAuth2 scope string: "oauth2:" and the scope URIs separated
     * by spaces.
     */
    public static String getToken(Context context, String accountName, String scope) throws IOException, UserRecoverableAuthException, GoogleAuthException {
        List<Scope> scopes = new ArrayList<>();
        for (String uri : scope.replaceFirst("^oauth2:", "").split(" ")) {
            if (!uri.isEmpty()) {
                scopes.add(new Scope(uri));
            }
        }
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || !account.getEmail().equals(accountName)
                || !GoogleSignIn.hasPermissions(account, scopes.toArray(new Scope[0]))) {
            throw new UserRecoverableAuthException("NeedPermission",
                    GoogleSignIn.getClient(context, new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(
                            com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(scopes.get(0), scopes.subList(1, scopes.size()).toArray(new Scope[0])).build()).getSignInIntent());
        }
        return TOKEN_PREFIX + accountName;
    }

    /**
     * Stand-in tokens are not cached, so there is nothing to clear.
     */
    public static void clearToken(Context context, String token) {
    }
}
