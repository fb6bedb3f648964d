/*
 * Builds BeginSignInRequest$PasskeyJsonRequestOptions from a single supported flag, which starts
 * false, and passes null for the constructor's second argument.
 */
package app.auth.identity;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasskeyJsonRequestOptions;

public final class PasskeyJsonRequestOptionsBuilder {
    public boolean supported = false;

    public PasskeyJsonRequestOptionsBuilder() {
    }

    /**
     * Each call creates a new options object from the current flag, so the builder can be reused
     * after build.
     */
    public BeginSignInRequest$PasskeyJsonRequestOptions build() {
        return new BeginSignInRequest$PasskeyJsonRequestOptions(this.supported, null);
    }

    /**
     * Returns this builder so calls can be chained before build.
     */
    public PasskeyJsonRequestOptionsBuilder setSupported(boolean z) {
        this.supported = z;
        return this;
    }
}
