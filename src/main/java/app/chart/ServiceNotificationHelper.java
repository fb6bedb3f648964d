/*
 * Supplies the parts of the recording service's foreground notification: content text chosen by a
 * state code, an optional large icon, and the call that promotes the service to the foreground.
 * Fields are typed as Object and cast where used; builder must hold a NotificationCompat.Builder
 * before showForegroundNotification runs. Several choices depend on whether the SDK level is below
 * 24.
 */
package app.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.service.RecordService;

public final class ServiceNotificationHelper {
   public Object builder;
   public Object pausedIcon;
   public Object waitingIcon;
   public Object startedIcon;
   public Object warningIcon;
   public Object errorIcon;
   public Object defaultIcon;
   public Object stateIcon;

   public ServiceNotificationHelper() {
   }

   /**
    * State 1 is waiting, 3 is paused, 4 is paused while waiting, and every other code counts as
    * started. For example, state 4 on SDK 23 gives the paused-waiting info string, while on SDK 24
    * or later it gives the shorter waiting title.
    */
   public static String getContentText(RecordService service, int state) {
      if (state != 1) {
         if (state != 3) {
            return state != 4 ? service.getString(R.string.str_service_content_started) : service.getString(Build.VERSION.SDK_INT < 24 ? R.string.str_service_content_paused_waiting_info : R.string.str_service_content_waiting_title);
         } else {
            return service.getString(R.string.str_service_content_paused);
         }
      } else {
         return service.getString(Build.VERSION.SDK_INT < 24 ? R.string.str_service_content_waiting_info : R.string.str_service_content_waiting_title);
      }
   }

   /**
    * Below SDK 24 this always returns the empty-content string, whatever paused is.
    */
   public static int getContentTextResId(boolean paused) {
      int res;
      if (paused) {
         res = R.string.str_service_content_paused_waiting_info;
      } else {
         res = R.string.str_service_content_waiting_info;
      }

      int result = res;
      if (Build.VERSION.SDK_INT < 24) {
         result = R.string.str_empty_content;
      }

      return result;
   }

   /**
    * Large icons are used only below SDK 24, and there callers receive null. The three bitmaps are
    * decoded once, then reused.
    */
   public Bitmap getIcon(RecordService service, int state) {
      if (Build.VERSION.SDK_INT >= 24) {
         return null;
      } else {
         Object icon = this.defaultIcon;
         // This check reloads all three bitmaps if either the default or the paused one is still
         // unset.
         if (icon == null || (Bitmap)this.pausedIcon == null) {
            this.defaultIcon = BitmapFactory.decodeResource(service.getResources(), 2131230992);
            this.pausedIcon = BitmapFactory.decodeResource(service.getResources(), 2131230993);
            this.stateIcon = BitmapFactory.decodeResource(service.getResources(), 2131230994);
         }

         // States 3 and 4 show the paused bitmap, 2 and 7 the state bitmap, and all others the
         // default.
         if (state != 3 && state != 4) {
            return state != 2 && state != 7 ? (Bitmap)this.defaultIcon : (Bitmap)this.stateIcon;
         } else {
            return (Bitmap)this.pausedIcon;
         }
      }
   }

   public void showForegroundNotification(RecordService service) {
      // Any failure, including a null builder throwing inside build, is logged and sent to
      // Crashlytics rather than rethrown, so the caller keeps running without being told.
      try {
         ServiceCompat.startForeground(service, 1763, ((NotificationCompat.Builder)this.builder).build(), 8);
      } catch (Exception e) {
         Log.i("Drararex", "Unable to start service: " + e.getMessage());
         FirebaseCrashlytics.getInstance().recordException(e);
      }
   }
}
