/*
 * Forwards two scope lookups to DriveBackupHelper.Companion, one for the Drive app-data scope and
 * one for the Drive file scope; it holds no state and its constructor ignores its marker.
 */
package app.backup;

import com.google.android.gms.common.api.Scope;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DriveScopes {

    public DriveScopes(DefaultConstructorMarker marker) {}

    public final Scope getDriveAppDataScope() {
        return DriveBackupHelper.Companion.getDriveAppDataScope();
    }

    public final Scope getDriveFileScope() {
        return DriveBackupHelper.Companion.getDriveFileScope();
    }
}
