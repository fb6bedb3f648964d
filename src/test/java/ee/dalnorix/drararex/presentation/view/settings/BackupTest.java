/*
 * Tests backup from the backup settings screen. It uploads the database to a local Drive server
 * and restores it, turns automatic backup on through a sign-in and runs its worker, runs the
 * backup reminder worker, and follows the file backup code behind rows that are hidden. The Drive
 * server is started by the tests that use it and stopped after every test. signIn fills in and
 * answers the sign-in activity, then passes its result back to the activity that started it.
 * runWorker takes the work that WorkManager has stored under a unique name and runs it once
 * through the app's WorkerFactory. Backup metadata is read and seeded through one
 * BackupMetadataStore.
 */
package ee.dalnorix.drararex.presentation.view.settings;

import static ee.dalnorix.drararex.presentation.view.settings.SettingsTest.findView;
import static ee.dalnorix.drararex.presentation.view.settings.SettingsTest.fragment;
import static ee.dalnorix.drararex.presentation.view.settings.SettingsTest.openSettingsRow;
import static ee.dalnorix.drararex.presentation.view.settings.SettingsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.auth.api.signin.SignInStandInActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.backup.BackupMetadataStore;
import app.backup.BackupStatus;
import app.backup.DatabaseBackup;
import app.data.Car;
import app.data.Trip;
import app.data.TripTemplate;
import app.model.DistanceUnit;
import app.model.TripType;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.DraraRexApp;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.data.database.backup.CheckBackupWorker;
import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveBackup;
import ee.dalnorix.drararex.presentation.view.settings.backup.DriveRestore;
import standin.drive.LocalDriveServer;

/**
 * Backup from the backup settings row: to Drive (the local Drive server stands for it) and back, automatic backup
 * and the backup reminder, whose workers run through the app's own WorkerFactory, and the file backup path.
 */
public class BackupTest extends AppTestCase {

    /**
     * The account entered at sign-in. Files on the Drive server are listed under it.
     */
    private static final String EMAIL = "jane@example.com";
    private final LocalDriveServer drive = new LocalDriveServer();
    private final BackupMetadataStore metadata = new BackupMetadataStore();

    @After
    public void stopDrive() {
        drive.stop();
    }

    @Test
    public void driveBackupUploadsTheDatabaseAndDriveRestoreBringsItBack() throws Exception {
        drive.start(0);
        insertCar("Volvo");
        ActivityController<TopActivity> top = startApp();
        ActivityController<SubActivity> sub = openSettingsRow(top, R.id.id_settings_backup_la);
        BackupSettingsFragment backup = fragment(sub, "backup_settings_fragment");

        // Clicking contentView starts the DriveBackup dialog activity.
        backup.backupViews.contentView.performClick();
        ActivityController<DriveBackup> backupDialog = startNext(sub, DriveBackup.class);
        signIn(backupDialog, android.R.string.ok);
        // The positive button is enabled only after the sign-in has completed.
        waitUntil(() -> backupDialog.get().getBinding().positiveButton.isEnabled());
        assertEquals(EMAIL, backupDialog.get().getBinding().backupAccountValue.getText().toString());
        backupDialog.get().getBinding().positiveButton.performClick();
        waitUntil(() -> backupDialog.get().isFinishing());
        finish(backupDialog, sub);
        // The first file stored for the account must be as long as the app database file.
        LocalDriveServer.StoredFile stored = drive.files(EMAIL).values().iterator().next();
        assertEquals(DatabaseBackup.getAppDb(context).length(), stored.content.length);
        // The last backup time is written in the background, so the test waits for it.
        waitUntil(() -> BackupMetadataStore.getPreferences(context).getLong("last_backup_time", 0) > 0);

        // Added after the backup, so a restore must remove this car and keep the one added before.
        insertCar("Saab");
        // Clicking marginView starts the DriveRestore dialog activity.
        backup.backupViews.marginView.performClick();
        ActivityController<DriveRestore> restoreDialog = startNext(sub, DriveRestore.class);
        waitUntil(() -> restoreDialog.get().getBinding().positiveButton.isEnabled());
        // Left for the home screen and back, the dialog still shows the backup found and can restore it.
        restoreDialog.pause().stop().restart().start().resume();
        // The progress bar for the backup date is hidden again after the dialog resumes.
        assertEquals(View.GONE, restoreDialog.get().getBinding().backupLastDateProgressBar.getVisibility());
        assertTrue(restoreDialog.get().getBinding().positiveButton.isEnabled());
        restoreDialog.get().getBinding().positiveButton.performClick();
        waitUntil(() -> restoreDialog.get().isFinishing());
        finish(restoreDialog, sub);
        assertTrue(hasCar("Volvo"));
        assertFalse(hasCar("Saab"));
    }

    @Test
    public void automaticBackupIsScheduledAndItsWorkerUploadsTheDatabase() throws Exception {
        drive.start(0);
        // Granted up front because the automatic backup flow may post a notification.
        shadowOf((Application) context).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ActivityController<TopActivity> top = startApp();
        ActivityController<SubActivity> sub = openSettingsRow(top, R.id.id_settings_backup_la);
        BackupSettingsFragment backup = fragment(sub, "backup_settings_fragment");
        ((View) backup.backupViews.panel).performClick();
        ActivityController<SubActivity> autoSub = startNext(sub, SubActivity.class);
        AutoBackupSettingsFragment auto = fragment(autoSub, "auto_backup_settings_fragment");

        // A cancelled sign-in leaves auto backup off.
        auto.binding.frequencySwitch.performClick();
        signIn(autoSub, android.R.string.cancel);
        settle();
        assertFalse(MapperRegistry.getSettingsMapper(context).loadSettings(context).isAutoBackupEnabled());
        assertFalse(auto.binding.frequencySwitch.isChecked());

        auto.binding.frequencySwitch.performClick();
        signIn(autoSub, android.R.string.ok);
        // The work is enqueued in the background, so the test waits until it is listed.
        waitUntil(() -> workInfo("db_backup_work") != null);
        assertEquals(WorkInfo.State.ENQUEUED, workInfo("db_backup_work").getState());
        waitUntil(() -> EMAIL.equals(auto.binding.backupToggleLabel.getText().toString()));
        assertTrue(auto.binding.frequencySwitch.isChecked());

        // runWorker does not mark the work as done, so the same stored work can run twice. After
        // two runs there is still just one file on the server.
        assertEquals(ListenableWorker.Result.success(), runWorker("db_backup_work"));
        // The next backup replaces the file that the first one made.
        assertEquals(ListenableWorker.Result.success(), runWorker("db_backup_work"));
        assertEquals(1, drive.files(EMAIL).size());
        assertEquals(DatabaseBackup.getAppDb(context).length(), drive.files(EMAIL).values().iterator().next().content.length);
        assertEquals(BackupStatus.SUCCESS, metadata.loadAutoBackupResult(context).getStatus());
    }

    @Test
    public void theBackupReminderIsScheduledAtTheStartAndItsWorkerRemindsOnceAWeek() throws Exception {
        Car car = insertCar("Volvo");
        TripTemplate reason = MapperRegistry.getReasonsMapper(context).findAll().get(0);
        // Stores MIN_TRIPS_COUNT_CHANGE trips, each an hour after the one before and 10 odometer
        // units long.
        for (int i = 0; i < CheckBackupWorker.MIN_TRIPS_COUNT_CHANGE; i++) {
            long start = 1_700_000_000_000L + i * 3_600_000L;
            MapperRegistry.getTripsMapper(context).insert(new Trip(car, TripType.BUSINESS, start, 1000 + i * 10, reason)
                    .setTimeEnd(start + 600_000L).setOdometerEnd(1010 + i * 10), null, null);
        }
        // With the last backup 8 days old, the reminder text uses the plural form for 8 days.
        metadata.saveLastBackupTime(context, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        startApp();
        waitUntil(() -> workInfo("db_check_backup_work") != null);
        assertEquals(WorkInfo.State.ENQUEUED, workInfo("db_check_backup_work").getState());

        assertEquals(ListenableWorker.Result.success(), runWorker("db_check_backup_work"));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        Notification reminder = shadowOf(notifications).getNotification(CheckBackupWorker.NOTIFICATION_ID);
        assertEquals(context.getString(R.string.str_backup_check_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getResources().getQuantityString(R.plurals.str_backup_check_days, 8, 8),
                reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A reminder was just shown, so the next check stays quiet.
        notifications.cancelAll();
        assertEquals(ListenableWorker.Result.success(), runWorker("db_check_backup_work"));
        assertNull(shadowOf(notifications).getNotification(CheckBackupWorker.NOTIFICATION_ID));
    }

    @Test
    public void theFileBackupRowsAreHiddenFromApi30OnAndTheCodeBehindThemCopiesTheDatabase() {
        insertCar("Volvo");
        ActivityController<TopActivity> top = startApp();
        ActivityController<SubActivity> sub = openSettingsRow(top, R.id.id_settings_backup_la);
        BackupSettingsFragment backup = fragment(sub, "backup_settings_fragment");
        // Both file backup rows are GONE on this screen.
        assertEquals(View.GONE, backup.backupViews.topSpacer.getVisibility());
        assertEquals(View.GONE, backup.backupViews.bottomSpacer.getVisibility());

        // Followed through the code behind the hidden rows: without the storage permission it asks for it.
        backup.backupViews.topSpacer.performClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(sub.get()).getNextStartedActivity().getAction());

        // With the permission granted, one confirmation copies the database to the backup file.
        shadowOf((Application) context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        backup.backupViews.topSpacer.performClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(DatabaseBackup.getAppDb(context).length(), DatabaseBackup.getBackupDb().length());
        insertCar("Saab");
        // The bottom row restores from the backup file, so the car added after the copy
        // disappears.
        backup.backupViews.bottomSpacer.performClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(hasCar("Volvo"));
        assertFalse(hasCar("Saab"));
    }

    /** Signs in (OK) or not (cancel) through the sign-in stand-in that {@code under} has started, and hands the result back to it. */
    private void signIn(ActivityController<? extends Activity> under, int button) {
        ActivityController<SignInStandInActivity> signIn = startNext(under, SignInStandInActivity.class);
        signIn.get().emailInput.setText(EMAIL);
        String label = context.getString(button);
        findView(signIn.get().getWindow().getDecorView(), view -> view instanceof TextView text && label.contentEquals(text.getText())).performClick();
        // The request intent and the result are captured before the sign-in activity is finished,
        // and then passed to the activity that started it.
        Intent request = signIn.get().getIntent();
        int resultCode = shadowOf(signIn.get()).getResultCode();
        Intent result = shadowOf(signIn.get()).getResultIntent();
        finish(signIn, under);
        shadowOf(under.get()).receiveResult(request, resultCode, result);
        idle();
    }

    /**
     * Waits up to 10 seconds for the work listed under the unique name and returns its first
     * entry, or null when none is listed. Any failure becomes an AssertionError so the method can
     * be used inside waitUntil lambdas.
     */
    private WorkInfo workInfo(String name) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS);
            return infos.isEmpty() ? null : infos.get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the work enqueued under {@code name} once, built by the app's WorkerFactory from its stored request. */
    private ListenableWorker.Result runWorker(String name) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        // The work database is queried off the main thread. The spec is the first unfinished work
        // stored under the name.
        WorkSpec spec = CompletableFuture.supplyAsync(() -> workManager.getWorkDatabase().workSpecDao()
                .getWorkSpec(workManager.getWorkDatabase().workSpecDao().getUnfinishedWorkWithName(name).get(0))).get();
        androidx.work.WorkerFactory factory = ((DraraRexApp) context).getWorkManagerConfiguration().getWorkerFactory();
        // Run attempt and generation are both 0, and Runnable::run runs background tasks on the
        // calling thread.
        WorkerParameters parameters = new WorkerParameters(UUID.fromString(spec.id), spec.input, List.of(), new WorkerParameters.RuntimeExtras(),
                0, 0, Runnable::run, workManager.getWorkTaskExecutor(), factory, null, null);
        ListenableWorker worker = factory.createWorkerWithDefaultFallback(context, spec.workerClassName, parameters);
        // The cast allows only workers that extend Worker. doWork runs off the main thread, and
        // its result is returned without WorkManager recording it.
        return CompletableFuture.supplyAsync(() -> ((androidx.work.Worker) worker).doWork()).get();
    }

    private Car insertCar(String name) {
        // Cars are stored as private cars with the default distance unit.
        return MapperRegistry.getCarsMapper(context).insert(new Car(name).setOwnerType(TripType.PRIVATE).setDistanceUnit(DistanceUnit.getDefault()));
    }

    private boolean hasCar(String name) {
        // True when any stored car has exactly this name.
        return MapperRegistry.getCarsMapper(context).findAll().stream().anyMatch(car -> name.equals(car.getName()));
    }
}
