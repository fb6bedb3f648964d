/*
 * Stateless holder whose constructor ignores its marker; AutoBackupScheduler creates one and
 * discards it.
 */
package app.backup;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AutoBackupSchedulerCompanion {

    public AutoBackupSchedulerCompanion(DefaultConstructorMarker marker) {}
}
