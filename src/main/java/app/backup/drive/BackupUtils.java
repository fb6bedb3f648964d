package app.backup.drive;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import oe.i_2;
import oe.o_2;

public final class BackupUtils {

    /**
     * The argument is ignored; the constructor keeps no state.
     */
    public BackupUtils(i_2 marker) {
    }

    /**
     * Returns the path of the database named "drararex". getDatabasePath does not check that the
     * file exists.
     */
    public final File getAppDb(Context context) {
        o_2.checkNotNullParameter(context, "context");
        File databasePath = context.getDatabasePath("drararex");
        o_2.checkNotNullExpressionValue(databasePath, "getDatabasePath(...)");
        return databasePath;
    }

    public final void showToast(Context context, int i) {
        o_2.checkNotNullParameter(context, "context");
        String string = context.getString(i);
        o_2.checkNotNullExpressionValue(string, "getString(...)");
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, string, 0).show();
    }

}
