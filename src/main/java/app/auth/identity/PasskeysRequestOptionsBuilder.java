/*
 * Builds BeginSignInRequest$PasskeysRequestOptions from a single supported flag, which starts
 * false, and passes null for the constructor's other two arguments.
 */
package app.auth.identity;

import com.google.android.gms.auth.api.identity.BeginSignInRequest$PasskeysRequestOptions;

public final class PasskeysRequestOptionsBuilder {
    public boolean supported = false;

    public PasskeysRequestOptionsBuilder() {
    }

    /**
     * Each call creates a new options object from the current flag, so the builder can be reused.
     */
    public BeginSignInRequest$PasskeysRequestOptions build() {
        return new BeginSignInRequest$PasskeysRequestOptions(this.supported, null, null);
    }

    /**
     * Returns this builder for chaining.
     */
    public PasskeysRequestOptionsBuilder setSupported(boolean z) {
        this.supported = z;
        return this;
    }
}
