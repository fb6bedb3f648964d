/*
 * Backup helpers: locating the app database file and showing a short toast for a string resource
 * id.
 */
package app.backup.drive;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BackupUtils {

    /**
     * The marker argument is not used.
     */
    public BackupUtils(DefaultConstructorMarker marker) {
    }

    /**
     * Returns the path of the database named "drararex". getDatabasePath does not check that the
     * file exists.
     */
    public final File getAppDb(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File databasePath = context.getDatabasePath("drararex");
        Intrinsics.checkNotNullExpressionValue(databasePath, "getDatabasePath(...)");
        return databasePath;
    }

    /**
     * The resource id is resolved to text before the toast is built. An id with no string resource
     * makes getString throw Resources.NotFoundException. Length 0 is the short duration.
     */
    public final void showToast(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Toast.makeText(context, string, 0).show();
    }

}
