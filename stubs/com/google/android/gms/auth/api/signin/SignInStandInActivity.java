/*
 * Part of the Google sign-in stand-in (see GoogleSignIn here): the screen that Google's account
 * chooser and consent screen stand for. The user types the account's email address; OK signs that
 * account in with the requested scopes granted and returns it to the caller, Cancel returns
 * nothing. An empty address is refused with a message.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SignInStandInActivity extends Activity {

    public static final String EXTRA_EMAIL = "standin_sign_in_email";
    public static final String EXTRA_SCOPES = "standin_sign_in_scopes";

    public EditText emailInput;

    static Intent createIntent(Context context, String email, Set<Scope> scopes) {
        String[] uris = new String[scopes.size()];
        int i = 0;
        for (Scope scope : scopes) {
            uris[i++] = scope.getScopeUri();
        }
        return new Intent(context, SignInStandInActivity.class)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_SCOPES, uris);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Sign in with a Google account");
        layout.addView(title);

        emailInput = new EditText(this);
        emailInput.setHint("Email address");
        String email = getIntent().getStringExtra(EXTRA_EMAIL);
        GoogleSignInAccount last = GoogleSignIn.getLastSignedInAccount(this);
        emailInput.setText(email != null ? email : last != null ? last.getEmail() : "");
        layout.addView(emailInput);

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(view -> signIn());
        layout.addView(ok);

        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(cancel);
        setContentView(layout);
    }

    /**
     * The trimmed text must match Android's email address pattern, so a malformed address is
     * refused as well as an empty one. The account is stored before the result is set, so
     * getLastSignedInAccount already returns it when the caller handles the result.
     */
    public void signIn() {
        String email = emailInput.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError("Enter the account's email address");
            return;
        }
        Set<Scope> scopes = new LinkedHashSet<>();
        String[] uris = getIntent().getStringArrayExtra(EXTRA_SCOPES);
        if (uris != null) {
            for (String uri : uris) {
                scopes.add(new Scope(uri));
            }
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email, scopes);
        GoogleSignIn.storeAccount(this, account);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_SCOPES, account.scopeUris()));
        finish();
    }
}
