/*
 * Gathers the app's shared helpers for turning numbers, distances, durations and timestamps into
 * locale-aware text, for truncating timestamps to the start of a minute, day, week, month or year,
 * and for reading numbers back from user input. The helpers also cover screen sizing, text
 * highlighting, files and intents. Every helper is static and works on one set of shared
 * formatters, a shared Calendar and a reused Date. The methods that change that shared state and
 * then read it are synchronized on the class, so one call's set-then-read steps cannot interleave
 * with another's. resetFormatters rebuilds all of this from the current default locale, and it is
 * the only place compactFormat gets a value.
 */
package app.format;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.icu.text.CompactDecimalFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;


import ee.dalnorix.drararex.R;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import text.TextFormat;

import app.model.DistanceUnit;
import app.model.TripType;

public abstract class FormatUtils {
    /**
     * Has no initializer and within this class is assigned only by resetFormatters on API 24+, so
     * formatCompactNumber needs resetFormatters to have run first.
     */
    public static CompactDecimalFormat compactFormat;
    /**
     * Scratch calendar shared by the date-truncation methods; each of them sets it from a
     * timestamp and then reads it back inside a synchronized method.
     */
    public static Calendar calendar = Calendar.getInstance();
    /**
     * formatDouble overwrites its fraction-digit settings on every call, so any other use of this
     * formatter sees whatever digit count the last call left.
     */
    public static DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance();
    /**
     * Groups thousands and keeps at most one fraction digit, dropping it when zero: 1234.56 gives
     * "1,234.6" and 12.0 gives "12" in US English.
     */
    public static DecimalFormat distanceFormat = new DecimalFormat("#,##0.#");
    public static SimpleDateFormat timeFormat = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT);
    public static SimpleDateFormat timeWithSecondsFormat = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM);
    /**
     * Locale.US keeps the digits and field layout fixed whatever the device locale is.
     */
    public static SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
    /**
     * Takes the locale's short date pattern and widens a two-digit year to four, e.g. "M/d/yy"
     * becomes "M/d/yyyy".
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern().replace("yy", "yyyy"), Locale.getDefault());
    public static SimpleDateFormat dateWithWeekdayFormat = buildDateWithWeekdayFormat();
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)).toPattern().replace("yy", "yyyy"), Locale.getDefault());

    static {
        new SimpleDateFormat(((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)).toPattern().replace("yy", "yyyy"), Locale.getDefault());
    }

    public static SimpleDateFormat dateTimeWithWeekdayFormat = buildDateTimeWithWeekdayFormat();
    public static Date currentDate = new Date();

    /**
     * Joins the four-digit-year date pattern, a weekday, a space and the short time pattern, e.g.
     * "M/d/yyyy EEE h:mm a".
     */
    public static SimpleDateFormat buildDateTimeWithWeekdayFormat() {
        return new SimpleDateFormat(buildDateWithWeekdayFormat().toPattern() + " " + ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT)).toPattern(), Locale.getDefault());
    }

    /**
     * Appends the abbreviated weekday to the widened short date pattern, e.g. "M/d/yyyy EEE".
     */
    public static SimpleDateFormat buildDateWithWeekdayFormat() {
        return new SimpleDateFormat(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern().replace("yy", "yyyy") + " EEE", Locale.getDefault());
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the cast truncates, so 10 dp at density 2.625 gives
     * 26.25 and then 26 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Values below 1000, and any value before API 24, get exactly two decimals (999.5 gives
     * "999.50"). Larger values get the short compact form, such as "1.5K" for 1500 in US English.
     */
    public static String formatCompactNumber(double value) {
        if (Build.VERSION.SDK_INT >= 24 && value >= 1000)
            return compactFormat.format(value);
        else
            return formatDouble(value, 2);
    }

    /**
     * Like the other timestamp formatters here, it loads the shared currentDate and formats it
     * while holding the class lock.
     */
    public static synchronized String formatDateInstance(long timestamp) {
        currentDate.setTime(timestamp);
        return dateFormat.format(currentDate);
    }

    public static synchronized String formatDateTimeInstance(long timestamp) {
        currentDate.setTime(timestamp);
        return dateTimeFormat.format(currentDate);
    }

    public static synchronized String formatDateTimeWithWeekday(long timestamp) {
        currentDate.setTime(timestamp);
        return dateTimeWithWeekdayFormat.format(currentDate);
    }

    public static synchronized String formatDateWithWeekday(long timestamp) {
        currentDate.setTime(timestamp);
        // SimpleDateFormat also accepts a Number as epoch milliseconds, so this gives the same
        // text as formatting currentDate.
        return dateWithWeekdayFormat.format(Long.valueOf(timestamp));
    }

    public static synchronized String formatDateWithoutYear(long value) {
        currentDate.setTime(value);
        // A fresh formatter is built on each call, so applyPattern does not change any shared
        // formatter.
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
        // Removes the year letters together with the separators around them: "M/d/yy" becomes
        // "M/d" and "dd.MM.yy" becomes "dd.MM".
        simpleDateFormat.applyPattern(simpleDateFormat.toPattern()
                .replaceAll("[^\\p{Alpha}]*y+[^\\p{Alpha}]*", ""));
        return simpleDateFormat.format(currentDate);
    }

    /**
     * Not synchronized; it shares distanceFormat with formatOdometer, and neither changes the
     * formatter's settings.
     */
    public static String formatDistance(double distance) {
        return distanceFormat.format(distance);
    }

    /**
     * Setting the minimum and maximum to the same value fixes the digit count: (3.14159, 2) gives
     * "3.14" and (2, 2) gives "2.00".
     */
    public static synchronized String formatDouble(double value, int fractionDigits) {
        numberFormat.setMaximumFractionDigits(fractionDigits);
        numberFormat.setMinimumFractionDigits(fractionDigits);
        return numberFormat.format(value);
    }

    public static String formatOdometer(double floatValue) {
        return distanceFormat.format(floatValue);
    }

    public static synchronized String formatTimeInstance(long timestamp) {
        currentDate.setTime(timestamp);
        return timeFormat.format(currentDate);
    }

    public static synchronized String formatTimeWithSecondsInstance(long timestamp) {
        currentDate.setTime(timestamp);
        return timeWithSecondsFormat.format(currentDate);
    }

    public static synchronized String formatTimeWithSecondsIsoInstance(long timestamp) {
        currentDate.setTime(timestamp);
        return isoDateTimeFormat.format(currentDate);
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Shifts by whole days first and then clears the time of day. For example, (any time on 10
     * March, -1) gives 00:00 on 9 March in the calendar's time zone.
     */
    public static synchronized long getDatePart(long currentTime, int dayShift) {
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.DATE, dayShift);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return dateTimeFormat;
    }

    /**
     * The value is truncated to the start of its minute.
     */
    public static synchronized long getDateTimePart(long timestamp) {
        calendar.setTimeInMillis(timestamp);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    public static SimpleDateFormat getDateTimeWithWeekdayFormat() {
        return dateTimeWithWeekdayFormat;
    }

    public static SimpleDateFormat getDateWithWeekdayFormat() {
        return dateWithWeekdayFormat;
    }

    /**
     * Returns a Calendar constant from 1 (SUNDAY) to 7 (SATURDAY).
     */
    public static synchronized int getDayOfWeek(long timestamp) {
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Reads the separator from numberFormat, which resetFormatters replaces, so the value follows
     * the locale of the last rebuild.
     */
    public static String getDecimalSeparator() {
        DecimalFormatSymbols decimalFormatSymbols = numberFormat.getDecimalFormatSymbols();
        return String.valueOf(decimalFormatSymbols.getDecimalSeparator());
    }

    /**
     * Shrinks the unit suffix to 70% and the decimal part to 82%. For "123.4" and " km", the
     * number ends at 5, so the suffix span covers 5 to 8 and the separator span covers ".4" (3 to
     * 5).
     */
    public static SpannableString getDistanceSpannable(Context context, double distance, DistanceUnit distanceUnit) {
        String unitSuffix = " " + context.getString(distanceUnit.getAbbrStringResourceId());
        String formatOdometer = formatOdometer(distance);
        int indexOf = formatOdometer.indexOf(getDecimalSeparator());
        int length = formatOdometer.length();
        SpannableString spannableString = new SpannableString(TextFormat.join(formatOdometer, unitSuffix));

        // The span starts at the number's length, so it covers exactly the unit suffix that
        // follows the number.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), length, spannableString.length(), 0);

        // A whole value is printed with no separator (12.0 gives "12"), so indexOf returns -1 and
        // only the suffix is scaled. The +2 covers the separator and the single fraction digit
        // that distanceFormat allows.
        if (indexOf > 0)
            spannableString.setSpan(new RelativeSizeSpan(0.82f), indexOf, indexOf + 2, 0);
        return spannableString;
    }

    @SuppressLint({"DefaultLocale"})
    public static String getDistanceString(Context context, double distance, DistanceUnit distanceUnit) {
        if (distanceUnit == null)
            return String.format("%.2f", distance / 1000);
        return String.format("%.2f", distance / 1000) + " " + context.getString(distanceUnit.getAbbrStringResourceId());
    }

    public static Drawable getDrawable(Context context, int id) {
        return ResourcesCompat.getDrawable(context.getResources(), id, null);
    }

    /**
     * Splits milliseconds into whole hours and the remaining minutes, dropping seconds: 5,400,000
     * gives "1h 30m" and 1,500,000 gives "25 min".
     */
    public static String getDurationString(long duration) {
        long hours = duration / DateUtils.HOUR_IN_MILLIS;
        duration = duration / DateUtils.MINUTE_IN_MILLIS % 60;

        if (hours == 0)
            return duration + " min";
        else
            return hours + "h " + duration + "m";
    }

    public static File getFileFromAppDir(Context context, String fileName) {
        File dataDirectory = context.getExternalFilesDir(null);
        // With no usable external storage the external folder is null.
        if (dataDirectory == null)
            dataDirectory = Environment.getDataDirectory();
        // The boolean result of mkdirs is ignored; the File is returned whether or not the folder
        // could be created.
        dataDirectory.mkdirs();
        return new File(dataDirectory, fileName);
    }

    /**
     * An empty filter or no match returns the original text unchanged. Otherwise only the first
     * case-insensitive match gets the highlight background.
     */
    public static CharSequence getHighlightedText(Context context, String text, String filter) {
        if (!filter.isEmpty()) {
            String textLower = text.toLowerCase();
            int startPos = textLower.indexOf(filter.toLowerCase());
            if (startPos >= 0) {
                int color = ContextCompat.getColor(context, R.color.clr_txt_bg_highlight);
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new BackgroundColorSpan(color), startPos, startPos + filter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }
        return text;
    }

    public static CharSequence getHighlightedTextFromStartOfWord(Context context, String text, String filter) {
        if (!filter.isEmpty()) {
            // Padding with a space lets a match at the very start count as a word start, and the
            // padded index equals the word's index in the original. For "abc def" and "de", " de"
            // is found at 4, and 'd' is at 4 in the original.
            String textLower = " " + text.toLowerCase();
            int indexOf = textLower.indexOf(" " + filter.toLowerCase());

            if (indexOf >= 0) {
                int color = ContextCompat.getColor(context, R.color.clr_txt_bg_highlight);

                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new BackgroundColorSpan(color), indexOf, indexOf + filter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            }
        }
        return text;
    }

    /**
     * clear() resets every field to its default (1 January 1970 in the calendar's zone) before the
     * hour and minute are put back. So 14:30 on any day gives 52,200,000 when the zone is UTC.
     */
    public static synchronized long getHourAndMinutePart(long currentTime) {
        calendar.setTimeInMillis(currentTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.clear();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    public static String getMimeType(File file) {
        String filename = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole name is used as the extension.
        String extension = filename.substring(filename.lastIndexOf(".") + 1);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeTypeFromExtension = mimeTypeMap.getMimeTypeFromExtension(extension);
        if (mimeTypeFromExtension == null)
            return TextFormat.concat("application/", extension);
        else
            return mimeTypeFromExtension;
    }

    public static synchronized long getMonthPart(long currentTime, int monthShift) {
        calendar.setTimeInMillis(currentTime);
        // The month is shifted before the day is set to 1, so 31 January plus one month lands on
        // the last day of February and then becomes 1 February at 00:00.
        calendar.add(Calendar.MONTH, monthShift);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    public static String getOwnerTypeString(Context context, TripType tripType) {
        // Maps by declaration order of TripType, so reordering its constants changes which text is
        // returned. Any ordinal other than 0 or 1 gives an empty string.
        switch (tripType.ordinal()) {
            case 1:
                return context.getString(R.string.str_car_owner_type_business);
            case 0:
                return context.getString(R.string.str_car_owner_type_private);
            default:
                return "";
        }
    }

    public static SpannableString getPercentageSpannable(int percentage) {
        SpannableString spannableString = new SpannableString(percentage + "%");
        // Only the trailing "%" is shrunk to 70%; for 45 the span covers index 2 to 3.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), spannableString.length() - 1, spannableString.length(), 0);
        return spannableString;
    }

    public static int getRecordingAreaSize(Context context) {
        // Adds 21 dp, turned into pixels and truncated, to the button size; at density 2 a 180 px
        // button gives 180 + 42 = 222.
        int dimension = (int) (context.getResources().getDisplayMetrics().density * 21.0f);
        return getRecordingButtonSize(context) + dimension;
    }

    public static int getRecordingButtonSize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float screenScaleRate = getScreenScaleRate(context);
        // The scale is capped at 2 so the button grows with wider screens only up to double its
        // base size.
        if (screenScaleRate > 2.0F)
            screenScaleRate = 2.0F;
        // 80 dp times the scale: a 360 dp portrait width gives 1.125, and at density 2 the result
        // is 180 px.
        return (int) (density * 80.0F * screenScaleRate);
    }

    public static float getScreenScaleRate(Context context) {
        // Uses the portrait size over a 320 dp base, e.g. 360 dp gives 1.125.
        return getScreenSizeInDp(context, 1) / 320.0F;
    }

    public static int getScreenSizeInDp(Context context, int orientation) {
        // "window" is the Context.WINDOW_SERVICE name, which returns the WindowManager.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = context.getResources().getDisplayMetrics().density;
        int currentOrientation = context.getResources().getConfiguration().orientation;
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        int portraitScreenSize;
        int landscapeScreenSize;

        // 48 dp is subtracted from every size except the portrait width
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitScreenSize = (int) (widthPixels / density);
            landscapeScreenSize = (int) ((heightPixels / density) - 48.0f);
        } else {
            portraitScreenSize = (int) ((heightPixels / density) - 48.0f);
            landscapeScreenSize = (int) ((widthPixels / density) - 48.0f);
        }
        // An orientation of 1 (Configuration.ORIENTATION_PORTRAIT) selects the portrait size. In
        // portrait, 1080×2340 px at density 3 gives 360 dp for portrait and 780 - 48 = 732 dp for
        // landscape.
        if (orientation == 1)
            return portraitScreenSize;
        return landscapeScreenSize;
    }

    public static int getScreenSizeInPx(Context context, int orientation) {
        float density = context.getResources().getDisplayMetrics().density;
        int screenSize = getScreenSizeInDp(context, orientation);

        // Converts the truncated dp size back to pixels, so the result can fall a few pixels short
        // of the raw size.
        return (int) (screenSize * density);
    }

    public static long getTimeInMinutes() {
        // Uses its own calendar, so it needs neither the shared one nor the class lock.
        Calendar calendar = Calendar.getInstance();
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    /**
     * The hour and minute are kept, while the date and the lower fields fall back to their
     * defaults, as in getHourAndMinutePart.
     */
    public static long getTimePart(long currentTime) {
        return getHourAndMinutePart(currentTime);
    }

    /**
     * Formats as H:MM:SS with unpadded hours: 3,725,000 ms gives hours 1, seconds 3725, minutes 62
     * % 60 = 2, seconds 5, so "1:02:05".
     */
    public static String getTimeString(long duration) {
        long hours = duration / DateUtils.HOUR_IN_MILLIS;
        duration /= 1000;
        long minutes = (duration / 60) % 60;
        long seconds = (duration % 60) % 60;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.valueOf(hours));
        stringBuilder.append(':');
        stringBuilder.append(minutes < 10 ? "0" : "");
        stringBuilder.append(minutes);
        stringBuilder.append(':');
        stringBuilder.append(seconds < 10 ? "0" : "");
        stringBuilder.append(seconds);
        return stringBuilder.toString();
    }

    public static Uri getUriFromFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException unless this authority matches a provider
        // declared for the app and the file lies under one of its configured paths.
        return FileProvider.getUriForFile(context, "ee.dalnorix.drararex.provider", file);
    }

    public static synchronized long getWeekPart(long currentTime, int weekShift) {
        calendar.setTimeInMillis(currentTime);
        // Shifts by whole weeks first, then moves to the calendar's first day of the week and
        // clears the time of day, giving that week's start at 00:00.
        calendar.add(Calendar.DATE, weekShift * 7);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    /**
     * The result is 1 January, 00:00, of the shifted year.
     */
    public static synchronized long getYearPart(long currentTime, int yearShift) {
        calendar.setTimeInMillis(currentTime);
        // The year is shifted before the month and day are set, so 29 February 2024 plus one year
        // resolves to 28 February 2025 and then becomes 1 January 2025.
        calendar.add(Calendar.YEAR, yearShift);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    /**
     * Steps by 0.1 or by 1, clamps at zero and then rounds to one decimal. Rounding absorbs float
     * drift: 12.7 + 0.1 is 12.7999…, which becomes 12.8. With whole steps, 12.7 becomes 13.7, is
     * truncated to 13 and returned as 13.0.
     */
    public static double increaseReduceOdometer(double odometer, boolean shouldIncrease, boolean useDecimalPart) {
        double shift = useDecimalPart ? 0.1d : 1.0d;
        double shiftedOdometer = shouldIncrease ? odometer + shift : odometer - shift;

        if (shiftedOdometer < 0.0d)
            shiftedOdometer = 0.0d;

        if (!useDecimalPart)
            shiftedOdometer = (int) shiftedOdometer;

        return parseOdometer(shiftedOdometer);
    }

    public static boolean isEventOnView(MotionEvent motionEvent, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Moves the raw screen point into the parent's coordinates: the view sits at left 100 in
        // its parent and x 300 on screen, so a touch at x 350 gives 350 + 100 - 300 = 150. The
        // edges count as inside.
        float rawX = (motionEvent.getRawX() + view.getLeft()) - location[0];
        float rawY = (motionEvent.getRawY() + view.getTop()) - location[1];
        return rawX >= ((float) view.getLeft()) && rawX <= ((float) view.getRight()) && rawY >= ((float) view.getTop()) && rawY <= ((float) view.getBottom());
    }

    public static synchronized double parseDouble(String numberString) {
        // Null or empty input gives 0.0, as does text that does not start with a number.
        if (numberString == null || numberString.length() == 0)
            return 0.0;
        try {
            DecimalFormatSymbols decimalFormatSymbols = numberFormat.getDecimalFormatSymbols();
            char decimalSeparator = decimalFormatSymbols.getDecimalSeparator();

            // a comma near the end is taken as the decimal separator
            if (numberString.lastIndexOf(",") > numberString.length() - 5)
                numberString = numberString.replaceFirst("(?s),(?!.*?,)", ".");
            // Every '.' then becomes the locale's separator. In a comma locale "12,5" becomes
            // "12.5" and then "12,5" again. In US English "1,234.5" keeps its comma, since that
            // comma is not near the end, and parses to 1234.5.
            numberString = numberString.replace('.', decimalSeparator);
            // DecimalFormat parses the longest leading number and ignores the rest, so "12abc"
            // gives 12; a ParseException is thrown only when no number starts the text.
            Number parse = numberFormat.parse(numberString);
            return parse.doubleValue();
        } catch (NumberFormatException e) {
            return 0.0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    @SuppressLint({"DefaultLocale"})
    public static double parseOdometer(double num) {
        // Rounds to one decimal by scaling: 12.349 gives 123.49, which rounds to 123, so 12.3.
        return Math.round(10.0d * num) / 10.0d;
    }

    /**
     * Rebuilds every shared formatter, the calendar and the reused Date from the current default
     * locale. It is the only method here that sets compactFormat, which it does only on API 24+.
     */
    public static void resetFormatters() {
        calendar = Calendar.getInstance();
        numberFormat = (DecimalFormat) NumberFormat.getInstance();
        distanceFormat = new DecimalFormat("#,##0.#");
        timeFormat = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT);
        timeWithSecondsFormat = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM);
        isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
        dateFormat = new SimpleDateFormat(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern().replace("yy", "yyyy"), Locale.getDefault());
        dateWithWeekdayFormat = buildDateWithWeekdayFormat();
        dateTimeFormat = new SimpleDateFormat(((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)).toPattern().replace("yy", "yyyy"), Locale.getDefault());
        new SimpleDateFormat(((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)).toPattern().replace("yy", "yyyy"), Locale.getDefault());
        dateTimeWithWeekdayFormat = buildDateTimeWithWeekdayFormat();
        currentDate = new Date();

        if (Build.VERSION.SDK_INT >= 24) {
            Locale loc = Locale.getDefault();
            CompactDecimalFormat.CompactStyle style = CompactDecimalFormat.CompactStyle.SHORT;

            compactFormat = CompactDecimalFormat.getInstance(loc, style);
        }
    }

    /**
     * Only ActivityNotFoundException is caught. The toast is shown only for a non-null, non-empty
     * message, so null turns the failure into a silent log.
     */
    public static void startActivityFromIntent(Activity activity, Intent intent, String errorMessage) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (errorMessage != null && !errorMessage.isEmpty())
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

}
