/*
 * Holds the Drive backup screen's state as LiveData: the signed-in account, the backup file found
 * on Drive, and the progress flags. updateAccount must succeed first, because it builds the Drive
 * client and looks up the existing backup, and backup and restore then use both through non-null
 * assertions. backup passes the found file's id, or null, to upload, while restore needs a found
 * file.
 */
package app.backup.drive

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.api.client.googleapis.media.MediaHttpUploader
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import app.backup.DatabaseBackup
import app.backup.DriveBackupHelper
import app.usecase.BackupService
import kotlinx.coroutines.launch

class BackupViewModel(
    private val updateLastBackupTime: BackupService,
    private val driveBackupHelper: DriveBackupHelper
) : ViewModel() {

    private var drive: Drive? = null
    /**
     * This listener is set by the UI and receives the Task result after a backup or restore
     * succeeds.
     */
    var successListener: OnSuccessListener<Any?>? = null
    var failureListener: OnFailureListener? = null

    val account = MutableLiveData<GoogleSignInAccount?>()
    val lastBackupFile = MutableLiveData<File?>()
    /**
     * inProgress is set true before each transfer. Only the success paths below set it back to
     * false.
     */
    val inProgress = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Int>()

    fun backup(activity: Activity) {
        inProgress.value = true
        viewModelScope.launch {
            // drive stays null until updateAccount has seen an account holding both scopes.
            val drive = drive!!
            // This id is null when no earlier backup was found, and upload then creates a new
            // file.
            val fileId = lastBackupFile.value?.id
            val appDb = DatabaseBackup.getAppDb(activity.applicationContext)
            driveBackupHelper.uploadTask(
                drive, fileId, appDb,
                DriveTransferProgressListener(activity, this@BackupViewModel)
            ).addOnSuccessListener {
                storeLastBackupTime(activity)
                inProgress.value = false
                successListener?.onSuccess(it)
            }
                .addOnFailureListener(BackupCompleteListener(this@BackupViewModel, 1))
        }
    }

    // Records the current time as the moment of the last successful backup
    private fun storeLastBackupTime(context: Context) {
        // The completion callback is empty, so the outcome of storing the time is not observed.
        updateLastBackupTime.executeAsync(context, System.currentTimeMillis()) {}
    }

    /**
     * When the account is missing or lacks a scope, this returns false and also starts the
     * permission request with code 11. The grant arrives through the activity's result handling,
     * not through this return value.
     */
    fun hasAppfolderPermission(activity: Activity, account: GoogleSignInAccount?) =
        if (account == null ||
            !GoogleSignIn.hasPermissions(
                account, DriveBackupHelper.driveAppDataScope,
                DriveBackupHelper.driveFileScope
            )
        ) {
            GoogleSignIn.requestPermissions(
                activity,
                11,
                account,
                DriveBackupHelper.driveAppDataScope,
                DriveBackupHelper.driveFileScope
            )
            false
        } else {
            true
        }

    fun initSignInClient(activity: Activity) {
        // This runs only while no account is held, so repeated calls don't rebuild the Drive
        // client.
        if (account.value == null)
            updateAccount(
                activity,
                GoogleSignIn.getLastSignedInAccount(activity.applicationContext)
            )
    }

    fun lastBackupFileExists() = lastBackupFile.value != null

    fun restore(activity: Activity) {
        inProgress.value = true
        viewModelScope.launch {
            val drive = drive!!
            // Precondition: lastBackupFileExists() is true. Otherwise this assertion throws.
            val fileId = lastBackupFile.value!!.id
            val appDb = DatabaseBackup.getAppDb(activity.applicationContext)
            driveBackupHelper.downloadTask(drive, fileId, appDb, DriveTransferProgressListener(activity, this@BackupViewModel))
                .addOnSuccessListener {
                    inProgress.value = false
                    successListener?.onSuccess(it)
                }
                .addOnFailureListener(BackupCompleteListener(this@BackupViewModel, 2))
        }
    }

    fun signIn(appContext: Context, signInResultLauncher: ActivityResultLauncher<Intent>) {
        val signInClient = driveBackupHelper.getSignInClient(appContext)
        // This only launches the sign-in UI. The launcher's callback receives the result.
        signInResultLauncher.launch(signInClient.signInIntent)
    }

    fun signOut(activity: Activity) {
        // Because the listener is registered with the activity, it is dropped once that activity
        // stops.
        driveBackupHelper.getSignInClient(activity.applicationContext).signOut()
            .addOnCompleteListener(activity, BackupCompleteListener(this, 0))
    }

    fun updateAccount(activity: Activity, account: GoogleSignInAccount?) {
        if (account == null)
            // A null account clears the LiveData but leaves drive and lastBackupFile unchanged.
            this.account.value = null
        else {
            // Without both scopes the account is not stored. The started permission request must
            // finish and this method be called again.
            if (hasAppfolderPermission(activity, account)) {
                this.account.value = account
                drive = driveBackupHelper.createService(
                    activity.applicationContext,
                    account.account!!.name, account.account!!.type
                )
                viewModelScope.launch {
                    // Lookup failures go to the progress listener object. Success stores the found
                    // file or null, which later decides between create and update in backup.
                    driveBackupHelper.findLastBackupFileTask(drive!!)
                        .addOnFailureListener(DriveTransferProgressListener(activity, this@BackupViewModel))
                        .addOnSuccessListener { lastBackupFile.value = it }
                }
            }
        }
    }
}
