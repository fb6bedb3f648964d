/*
 * Keeps one database backup in Drive's app-private appDataFolder space. createService builds an
 * authorized client for one account. findLastBackupFile finds the backup by its fixed name, and
 * upload either creates that file or overwrites it by id, so callers look it up first and pass its
 * id, or null, to upload. The Task variants run the blocking calls on Dispatchers.IO and return an
 * already-completed Play Services Task, with any exception stored in the Task.
 */
package app.backup

import android.accounts.Account
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener
import com.google.api.client.http.FileContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import java.io.IOException

class DriveBackupHelper {

    companion object {
        /**
         * A fresh metadata instance is built for each create and update. The fixed name is what
         * findLastBackupFile matches on, so every backup must keep it.
         */
        private val backupMetadata: File
            get() = File().setName("drararex_db_backup")

        /**
         * These scope objects are public so the sign-in options and the permission checks use the
         * same pair that the credential below lists by string.
         */
        val driveAppDataScope = Scope(DriveScopes.DRIVE_APPDATA)
        val driveFileScope = Scope(DriveScopes.DRIVE_FILE)
    }

    fun createService(
        context: Context,
        accountName: String,
        accountType: String
    ): Drive {
        // No token is fetched here. Authorization happens when a request first executes, so
        // sign-in or scope problems surface from execute calls.
        val credential = GoogleAccountCredential.usingOAuth2(
            context, listOf(DriveScopes.DRIVE_APPDATA, DriveScopes.DRIVE_FILE)
        )
        credential.selectedAccount = Account(accountName, accountType)
        return Drive.Builder(NetHttpTransport(), GsonFactory(), credential)
            .setApplicationName("Trip Logbook")
            // Where this machine sets a root URL, the client talks to the local Drive replacement
            // there (stubs/standin/drive/LocalDriveServer) instead of Google's server.
            .apply { System.getProperty("drararex.drive.root_url")?.let { setRootUrl(it) } }
            .build()
    }

    suspend fun downloadTask(
        drive: Drive,
        fileId: String,
        outputFile: java.io.File,
        progressListener: MediaHttpDownloaderProgressListener
    ): Task<Void?> {
        // The returned Task is already complete. Success carries null, and any exception becomes a
        // failed Task instead of being thrown to the caller.
        return withContext(Dispatchers.IO) {
            try {
                val request = drive.files().get(fileId)
                request.mediaHttpDownloader.setProgressListener(progressListener)
                // FileOutputStream empties outputFile on open, so its old contents are gone before
                // any bytes arrive. use closes the stream on success and on failure.
                FileOutputStream(outputFile).use { request.executeMediaAndDownloadTo(it) }
                Tasks.forResult<Void?>(null)
            } catch (e: Exception) {
                Tasks.forException<Void?>(e)
            }
        }
    }

    @Throws(IOException::class)
    fun findLastBackupFile(service: Drive): File? {
        // The query is limited to appDataFolder and the name backupMetadata sets. The "files"
        // field returns whole resources, including the id that upload and downloadTask need.
        val files = service.files().list()
            .setQ("name='drararex_db_backup'")
            .setSpaces("appDataFolder")
            .setFields("files")
            .execute().files
        // Null covers both a missing list and an empty one. With several matches the first listed
        // entry is taken, as no order is requested.
        return if (files.isNullOrEmpty()) null else files[0]
    }

    suspend fun findLastBackupFileTask(drive: Drive): Task<File?> {
        return withContext(Dispatchers.IO) {
            try {
                Tasks.forResult(findLastBackupFile(drive))
            } catch (e: Exception) {
                Tasks.forException<File?>(e)
            }
        }
    }

    fun getSignInClient(appContext: Context): GoogleSignInClient {
        val signInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(
                driveAppDataScope,
                driveFileScope
            ).requestEmail().build()
        return GoogleSignIn.getClient(appContext, signInOptions)
    }

    @Throws(IOException::class)
    fun upload(
        service: Drive, fileId: String?,
        inputFile: java.io.File,
        progressListener: MediaHttpUploaderProgressListener?
    ) {
        // A null id creates a new file. A given id replaces that file's content and keeps the same
        // id.
        if (fileId == null) {
            val fileContent = FileContent("application/x-sqlite3", inputFile)
            // Parents are set only on create. The update request leaves the file where it already
            // is.
            val request = service.files().create(
                backupMetadata.setParents(listOf("appDataFolder")),
                fileContent
            )
            progressListener?.let {
                request.mediaHttpUploader.apply {
                    // With 512 KiB (524288-byte) chunks the listener gets progress per chunk, so a
                    // 2 MiB database is sent in 4 chunks. Without a listener the uploader keeps
                    // its defaults.
                    setChunkSize(512 * 1024)
                    setProgressListener(it)
                }
            }
            request.execute()
        } else {
            val fileContent = FileContent("application/x-sqlite3", inputFile)
            val request = service.files().update(fileId, backupMetadata, fileContent)
            progressListener?.let {
                request.mediaHttpUploader.apply {
                    setChunkSize(512 * 1024)
                    setProgressListener(it)
                }
            }
            request.execute()
        }
    }

    suspend fun uploadTask(
        drive: Drive,
        fileId: String?,
        inputFile: java.io.File,
        progressListener: MediaHttpUploaderProgressListener?
    ): Task<Void?> {
        // The blocking upload runs off the main thread, and its outcome comes back as a completed
        // Task.
        return withContext(Dispatchers.IO) {
            try {
                upload(drive, fileId, inputFile, progressListener)
                Tasks.forResult<Void?>(null)
            } catch (e: Exception) {
                Tasks.forException<Void?>(e)
            }
        }
    }
}
