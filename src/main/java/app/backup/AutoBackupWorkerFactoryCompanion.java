/*
 * Stateless holder whose constructor ignores its marker argument.
 */
package app.backup;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AutoBackupWorkerFactoryCompanion {

    public AutoBackupWorkerFactoryCompanion(DefaultConstructorMarker marker) {}
}
