/*
 * Immutable holder for a session id string; the id must be non-null, and equality, hash and text
 * form come from it alone.
 */
package sessions;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        // A null id fails here, so getSessionId, hashCode and equals never see null.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public int hashCode() {
        return this.sessionId.hashCode();
    }

    @Override
    public String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ")";
    }


    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SessionDetails)) {
            return false;
        }
        object = (SessionDetails)object;
        if (!Intrinsics.areEqual(this.sessionId, ((SessionDetails)object).sessionId)) {
            return false;
        }
        return true;
    }
}
