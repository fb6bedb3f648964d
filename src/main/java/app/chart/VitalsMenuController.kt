/*
 * Drives a warning icon in the options menu and a popup listing three device conditions: battery
 * optimization, background location permission and notifications. createMenuProvider must run
 * while the fragment can still register activity-result launchers, and initVitalItemsMenu builds
 * the popup. Until each has run, the matching fields stay null and the methods that use them
 * silently skip. toggleVitalsMenuIcons reads the current state on every call and sets which menu
 * and popup items are visible. The launcher callbacks call it again, so the icons follow whatever
 * the user changed.
 */
package app.chart

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import ee.dalnorix.drararex.R
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment
import app.mapping.PermissionUtils
import app.drararex.control.TaskDispatcher

class VitalsMenuController {

    @JvmField var vitalsMenuItem: MenuItem? = null
    @JvmField var locationMenuItem: MenuItem? = null
    @JvmField var notificationsMenuItem: MenuItem? = null

    var vitalsPopupMenu: PopupMenu? = null
    @JvmField var vitalsPopupHelper: MenuPopupHelper? = null

    @JvmField var appSettingsLauncher: ActivityResultLauncher<Intent>? = null
    var fineLocationLauncher: ActivityResultLauncher<String>? = null
    var backgroundLocationLauncher: ActivityResultLauncher<String>? = null

    companion object {
        @JvmStatic
        fun isBatteryOptimizationActive(activity: Activity): Boolean {
            // isIgnoringBatteryOptimizations exists only from API 23, so older devices report
            // optimization as off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                return !powerManager.isIgnoringBatteryOptimizations(activity.packageName)
            }
            return false
        }
    }

    fun initVitalItemsMenu(activity: Activity, fragment: Fragment, view: View) {
        vitalsPopupMenu = PopupMenu(activity, view).apply {
            inflate(R.menu.menu_vital_items_state)
            // Menu item clicks go to a TripDispatcher with kind 0, which receives this controller,
            // the activity and the fragment.
            setOnMenuItemClickListener(TripDispatcher(this@VitalsMenuController, activity, fragment, 0))
        }
        // The popup's menu is a MenuBuilder, which lets the helper force icons to show
        val menuBuilder = vitalsPopupMenu!!.menu as MenuBuilder
        vitalsPopupHelper = MenuPopupHelper(activity, menuBuilder, view)
        vitalsPopupHelper!!.setForceShowIcon(true)
    }

    fun openAppSettings(activity: Activity) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:${activity.packageName}")
        }
        // Nothing launches if createMenuProvider has not yet set appSettingsLauncher.
        appSettingsLauncher?.launch(intent)
    }

    fun requestBackgroundLocation(fragment: Fragment) {
        // Does nothing once background location is granted. Otherwise the request goes through
        // both launchers, which are still null if createMenuProvider has not run.
        if (!PermissionUtils.hasBackgroundLocationPermission(fragment.context)) {
            PermissionUtils.requestBackgroundLocationPermission(
                fragment,
                fineLocationLauncher,
                backgroundLocationLauncher
            )
        }
    }


    @SuppressLint("RestrictedApi")
    fun createMenuProvider(fragment: MainFragment): MenuProvider {
        // The result code is not checked. On return from the settings screen the icons are
        // recomputed with animation, since the user may have changed any permission there.
        appSettingsLauncher = fragment.registerForActivityResult(StartActivityForResult()){
            result ->
            run {
                toggleVitalsMenuIcons(fragment.requireActivity(), true)
            }
        }

        // Permission launchers
        fineLocationLauncher = PermissionUtils.createFineLocationPermissionResultLauncher(
            fragment,
            {
                toggleVitalsMenuIcons(fragment.requireActivity(), true)
                requestBackgroundLocation(fragment)
            },
            {
                openAppSettings(fragment.requireActivity())
            },
            TaskDispatcher(20)
        )

        // The callback passed here does nothing.
        backgroundLocationLauncher = PermissionUtils.createBackgroundLocationPermissionResultLauncher(
            fragment,
            {
            },
            TaskDispatcher(20)
        )

        return VitalsMenuProvider(this, fragment)
    }

    fun toggleVitalsMenuIcons(
        activity: Activity,
        animate: Boolean
    ) {
        val isBatteryOptimizationOn = isBatteryOptimizationActive(activity)
        val hasBgLocation = PermissionUtils.hasBackgroundLocationPermission(activity)
        val locationPowerSaveModeOn = !hasBgLocation
        val hasNotification = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        val hasNotPermission = !hasNotification
        // For example, optimization on, background location granted and notifications enabled give
        // showRedVital true, so only vitalsMenuItem is shown. With optimization off and the same
        // grants, only notificationsMenuItem is shown. The two smaller items are never visible
        // alongside vitalsMenuItem, or alongside each other.
        val showRedVital = isBatteryOptimizationOn || !hasBgLocation

        notificationsMenuItem?.isVisible = hasNotification && !showRedVital
        locationMenuItem?.isVisible = hasNotPermission && !showRedVital
        vitalsMenuItem?.isVisible = showRedVital

        // The cast below assumes the warning icon is an animated drawable. Animation runs only
        // when the warning is shown and the caller asked for it.
        if (showRedVital && animate) {
            val item = vitalsMenuItem
            if (item != null) {
                (item.icon as Animatable).start()
            }
        }

        // Each condition has an on and an off popup item, and exactly one of each pair is made
        // visible.
        vitalsPopupMenu?.menu?.findItem(R.id.menu_vital_item_battery_alert_on)?.isVisible = isBatteryOptimizationOn
        vitalsPopupMenu?.menu?.findItem(R.id.menu_vital_item_battery_alert_off)?.isVisible = !isBatteryOptimizationOn

        vitalsPopupMenu?.menu?.findItem(R.id.menu_vital_item_location_alert_on)?.isVisible = locationPowerSaveModeOn
        vitalsPopupMenu?.menu?.findItem(R.id.menu_vital_item_location_alert_off)?.isVisible = hasBgLocation

        vitalsPopupMenu?.menu?.findItem(R.id.menu_vital_item_notifications_alert_on)?.isVisible = hasNotPermission
        vitalsPopupMenu?.menu?.findItem(R.id.menu_vital_item_notifications_alert_off)?.isVisible = hasNotification
    }

}
