/*
 * Runs the recording command named by the launching intent's action and then closes at once
 * without showing a screen. The last action also reopens TopActivity.
 */
package ee.dalnorix.drararex.presentation.view.shortcuts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ee.dalnorix.drararex.presentation.view.TopActivity;

import app.drararex.control.RecordingActions;

/**
 * Shortcut activities
 */
public class ShortcutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String action = getIntent().getAction();

        if (action != null) {
            switch (action) {
                case "ee.dalnorix.drararex.PAUSE_RECORDING":
                    RecordingActions.pauseRecording(this);
                    break;
                case "ee.dalnorix.drararex.STOP_RECORDING":
                    RecordingActions.stopRecording(this);
                    break;
                case "ee.dalnorix.drararex.START_RECORDING":
                    RecordingActions.startRecording(this, 0);
                    break;
                case "ee.dalnorix.drararex.STOP_RECORDING_AND_START_APP":
                    // Recording is stopped before the app is opened.
                    RecordingActions.stopRecording(this);
                    Intent shortcutIntent = new Intent(this, TopActivity.class);
                    // NEW_TASK is needed to start from this activity's context, and CLEAR_TOP
                    // brings an existing TopActivity forward by removing the activities above it.
                    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    startActivity(shortcutIntent);
                    break;
            }
        }
        // Reached for every action, null or unknown ones included.
        finish();
    }

}
