/*
 * Creates CheckBackupWorker instances under the ChildWorkerFactory contract. Each worker gets the
 * BackupMetadataStore given at construction and a trips mapper looked up from MapperRegistry with
 * that worker's context. Only the metadata store is held; the trips mapper is resolved again on
 * every create call.
 */
package app.backup;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import ee.dalnorix.drararex.data.database.backup.CheckBackupWorker;

import app.di2.ChildWorkerFactory;
import app.storage.MapperRegistry;
import app.storage.TripRepository2;

import kotlin.jvm.internal.Intrinsics;

public final class CheckBackupWorkerFactory implements ChildWorkerFactory {

    public final BackupMetadataStore backupMetadataRepository;

    public CheckBackupWorkerFactory(BackupMetadataStore backupMetadataRepository) {
        Intrinsics.checkNotNullParameter(backupMetadataRepository, "backupMetadataRepository");
        this.backupMetadataRepository = backupMetadataRepository;
    }

    @Override
    public ListenableWorker create(Context appContext, WorkerParameters params) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(params, "params");
        // Looked up per call from the worker's context instead of being kept in a field; a null
        // result throws here, before any worker is built.
        TripRepository2 tripsMapper = MapperRegistry.getTripsMapper(appContext);
        Intrinsics.checkNotNullExpressionValue(tripsMapper, "getTripsMapper(...)");
        BackupMetadataStore backupMetadataRepository = this.backupMetadataRepository;
        // The constructor takes the metadata store first and the context and parameters last,
        // unlike AutoBackupWorker.
        return new CheckBackupWorker(backupMetadataRepository, tripsMapper, appContext, params);
    }
}
