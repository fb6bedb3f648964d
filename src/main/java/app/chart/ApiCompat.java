/*
 * Thin static wrappers that each forward their arguments to a single platform call and keep no
 * state. Most of them configure a StaticLayout.Builder. The rest check a permission, look up
 * UserManager, set an alarm allowed while idle, or set a MediaDescription media URI.
 */
package app.chart;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.UserManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class ApiCompat {

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int hyphenationFrequency) {
        builder.setHyphenationFrequency(hyphenationFrequency);
    }

    public static int checkUpdateDeviceStatsPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling app;
        // nothing is requested from the user.
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence source, int end, TextPaint paint, int width) {
        // The start index is fixed at 0, so the text laid out is source[0, end); end must not
        // exceed source.length().
        return StaticLayout.Builder.obtain(source, 0, end, paint, width);
    }

    public static Object getUserManager(Context context) {
        // Returned as Object, so callers must cast it to UserManager themselves.
        return context.getSystemService(UserManager.class);
    }

    public static void setAlarmAllowWhileIdle(AlarmManager manager, long triggerAtMillis, PendingIntent alarmIntent) {
        // Type 0 is AlarmManager.RTC_WAKEUP, so triggerAtMillis is wall-clock time in epoch
        // milliseconds and the alarm wakes the device, even in Doze.
        manager.setAndAllowWhileIdle(0, triggerAtMillis, alarmIntent);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri mediaUri) {
        builder.setMediaUri(mediaUri);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float add, float mult) {
        // Each line's height becomes height * mult + add; a 20 px line with mult 1.2 and add 0
        // becomes 24 px.
        builder.setLineSpacing(add, mult);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxlines) {
        builder.setMaxLines(maxlines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirection) {
        builder.setTextDirection(textDirection);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt ellipsize) {
        builder.setEllipsize(ellipsize);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }
    
}
