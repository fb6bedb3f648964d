/*
 * Stand-in for play-services-auth's GoogleSignInAccount: Google sign-in needs the Play services
 * app, which these machines lack (see GoogleSignIn here). Called members only. An account is an
 * email address of the "com.google" account type and the scopes granted to the app.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInAccount implements Parcelable {

    public static final String ACCOUNT_TYPE = "com.google";

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel parcel) {
            String email = parcel.readString();
            Set<Scope> scopes = new LinkedHashSet<>();
            for (String scope : parcel.createStringArray()) {
                scopes.add(new Scope(scope));
            }
            return new GoogleSignInAccount(email, scopes);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    private final String email;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(String email, Set<Scope> grantedScopes) {
        this.email = email;
        this.grantedScopes = grantedScopes;
    }

    /**
     * Always gives the address typed at sign-in, even when the options never called requestEmail;
     * the Play services account returns null here unless email was requested.
     */
    public String getEmail() {
        return email;
    }

    public Account getAccount() {
        return new Account(email, ACCOUNT_TYPE);
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }

    String[] scopeUris() {
        String[] uris = new String[grantedScopes.size()];
        int i = 0;
        for (Scope scope : grantedScopes) {
            uris[i++] = scope.getScopeUri();
        }
        return uris;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(email);
        parcel.writeStringArray(scopeUris());
    }
}
