/*
 * Saves a backup time through BackupMetadataStore inside a use case run on the given schedulers.
 * The untyped buildObservable casts its two arguments and passes them to the typed overload, which
 * wraps the save call in BaseUseCase.createSingle.
 */
package app.usecase;

import android.content.Context;

import app.backup.BackupMetadataStore;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

/**
 * Stores the time of the last backup and emits it.
 */
public final class BackupService extends TwoArgUseCase<Context, Long, Long> {
    public final BackupMetadataStore backupStore;

    public BackupService(BackupMetadataStore backupStore, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.backupStore = backupStore;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context, Object backupTime) {
        // The casts throw ClassCastException unless the arguments are a Context and a Long.
        return buildObservable((Context) context, (Long) backupTime);
    }

    public io.reactivex.Observable buildObservable(Context context, Long backupTime) {
        return BaseUseCase.createSingle(() -> backupStore.saveLastBackupTime(context, backupTime));
    }
}
