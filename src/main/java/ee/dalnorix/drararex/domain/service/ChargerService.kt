/*
 * Runs a foreground service with an ongoing notification that is hidden on the lock screen, and
 * listens for power connect and disconnect broadcasts while the service lives. onCreate builds the
 * notification once. Each start command promotes the service to the foreground with that
 * notification, registers a PowerReceiver on the first start only, and asks the system to restart
 * the service if it is killed. onDestroy takes the notification down and unregisters the same
 * receiver.
 */
package ee.dalnorix.drararex.domain.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import ee.dalnorix.drararex.R
import ee.dalnorix.drararex.domain.service.receiver.PowerReceiver
import ee.dalnorix.drararex.presentation.view.SubActivity

import app.recording.NotificationHelper

import app.resources.ColorResources

import com.google.firebase.crashlytics.FirebaseCrashlytics

class ChargerService: Service() {

    /**
     * Built once by initNotificationBuilder and reused by every start command, so each foreground
     * promotion posts the same notification.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    private var powerReceiver: PowerReceiver? = null

    /**
     * Returning null means the service cannot be bound and runs only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        initNotificationBuilder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // STOP_FOREGROUND_REMOVE also removes the notification, so no ongoing notification is left
        // behind.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        // This is null if no start command ever ran, and in that case nothing was registered.
        powerReceiver?.let { unregisterReceiver(it)}
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // onCreate has already built the builder, so this call returns at once, but it ensures the
        // builder is non-null before the !! below.
        initNotificationBuilder()

        try {
            // Any exception from the foreground promotion is only logged and reported, so the
            // method goes on and still registers the receiver.
            ServiceCompat.startForeground(this, 1764,
                notificationBuilder!!.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } catch (e: Exception) {
            Log.i("Drararex", "Unable to start service: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        val actionsFilter = IntentFilter()
        actionsFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        actionsFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)

        // One receiver instance is registered on the first start command only, and onDestroy
        // unregisters that same object.
        if (powerReceiver == null) {
            powerReceiver = PowerReceiver()
            registerReceiver(powerReceiver, actionsFilter)
        }

        // With START_STICKY the system may recreate the service and call this method with a null
        // intent, and the intent is not read here.
        return START_STICKY
    }

    private fun initNotificationBuilder() {
        if (notificationBuilder == null) {
            val channelName = getString(R.string.str_service_charger_notification_channel_name)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationHelper.createChargerChannel(channelName)

            channel.description = getString(R.string.str_service_recording_notification_channel_desc)

            channel.setShowBadge(false)

            NotificationHelper.hideOnLockscreen(channel)

            notificationManager.createNotificationChannel(channel)

            // The builder posts to the channel id "charger_channel".
            notificationBuilder = NotificationCompat
                .Builder(applicationContext, "charger_channel")
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setSmallIcon(R.drawable.ic_baseline_directions_car_24)
                .setContentTitle(getString(R.string.str_service_charger_content_title))
                .setContentText(getString(R.string.str_service_charger_content_text))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColor(ColorResources.getColor(this, R.color.clr_notification_color))
                .setContentIntent(
                    PendingIntent.getActivity(applicationContext, 0,
                        Intent(applicationContext, SubActivity::class.java)
                            .putExtra("fragment_tag", "auto_record_settings_fragment"),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
        }
    }}
