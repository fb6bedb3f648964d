/*
 * Builds the pause, play and stop launcher shortcuts, each opening ShortcutActivity with its own
 * action string, and publishes two of them chosen by recording state. Pause always owns id_1 and
 * stop always owns id_2, while play takes whichever id the other shortcut in the pair leaves free.
 */
package app.drararex.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.shortcuts.ShortcutActivity;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.Arrays;

public abstract class RecordingShortcuts {

    public static ShortcutInfoCompat createStopShortcut(Context context, int recordingState) {
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "id_2").setIcon(IconCompat.createWithResource(context, 2131231030)).setShortLabel(context.getString(R.string.str_trip_content_stop));
        Intent intent = new Intent(context, ShortcutActivity.class);
        intent.setFlags(268468224);
        // States above 1 choose the stop action that also starts the app, so state 2 and a default
        // state such as 3 get it, while states 0 and 1 get the plain stop action.
        return builder.setIntent(intent.setAction(recordingState > 1 ? "ee.dalnorix.drararex.STOP_RECORDING_AND_START_APP" : "ee.dalnorix.drararex.STOP_RECORDING")).build();
    }

    /**
     * Does nothing below API 25. Each list uses both ids, id_1 and id_2, and is published as the
     * app's dynamic shortcuts, so the first call adds the two slots and later calls rewrite them. State 2 gives pause and stop, state 4 gives pause and play, and every
     * other state gives play and stop.
     */
    public static void resetShortcuts(Context context, int recordingState) {
        if (Build.VERSION.SDK_INT >= 25) {
            switch (recordingState) {
                case 2:
                    ShortcutManagerCompat.setDynamicShortcuts(context, Arrays.asList(RecordingShortcuts.createPauseShortcut(context), RecordingShortcuts.createStopShortcut(context, recordingState)));
                    return;
                case 4:
                    // Play is given id_2 here so it fills the slot stop would hold, beside pause
                    // in id_1.
                    ShortcutManagerCompat.setDynamicShortcuts(context, Arrays.asList(RecordingShortcuts.createPauseShortcut(context), RecordingShortcuts.createPlayShortcut(context, "id_2")));
                    return;
                default:
                    // Here play takes id_1, the slot pause uses in the other two cases.
                    ShortcutManagerCompat.setDynamicShortcuts(context, Arrays.asList(RecordingShortcuts.createPlayShortcut(context, "id_1"), RecordingShortcuts.createStopShortcut(context, recordingState)));
            }
        }
    }

    public static ShortcutInfoCompat createPauseShortcut(Context context) {
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "id_1").setIcon(IconCompat.createWithResource(context, 2131231028)).setShortLabel(context.getString(R.string.str_trip_content_pause));
        Intent intent = new Intent(context, ShortcutActivity.class);
        intent.setFlags(268468224);
        return builder.setIntent(intent.setAction("ee.dalnorix.drararex.PAUSE_RECORDING")).build();
    }

    /**
     * The caller supplies the id so one builder can serve either slot; the action is the same
     * start action whatever the id.
     */
    public static ShortcutInfoCompat createPlayShortcut(Context context, String str) {
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, str).setIcon(IconCompat.createWithResource(context, 2131231029)).setShortLabel(context.getString(R.string.str_trip_content_play));
        Intent intent = new Intent(context, ShortcutActivity.class);
        intent.setFlags(268468224);
        return builder.setIntent(intent.setAction("ee.dalnorix.drararex.START_RECORDING")).build();
    }
}
