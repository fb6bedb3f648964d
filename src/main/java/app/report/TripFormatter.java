package app.report;

import android.content.Context;
import android.os.Bundle;

import app.data.Settings;
import app.format.FormatUtils;
import app.model.TripType;
import app.report2.ReportData;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Base of the report writers (PDF, XLS, CSV). ReportGenerator calls the parts in a fixed order:
 * company, title, vehicle, period, filter values, title section, table, totals, signatures, page
 * numbers, then createFile. The static helpers give the cell texts all formats share.
 */
public abstract class TripFormatter {

    public abstract void writeCompany(String name, String registryNbr);

    public abstract void writeTitle(String title);

    public abstract void writeVehicle(String car, String regNbr, String user, String fuel);

    public abstract void writePeriod(String period);

    public abstract void writeFilterValues(List<String> filters);

    /**
     * Puts the title block gathered by writeVehicle and writePeriod into the output. Only formats
     * that gather it (PDF) have anything to do here.
     */
    public void applyTitleSection() {
    }

    public abstract void writeTable(Context context, ReportData reportData, Bundle labels);

    public abstract void writeTotals(Bundle labels, ReportData reportData);

    public abstract void writeSignatures(String left, String right);

    public abstract void writePageNumbers();

    public abstract void createFile(File file);

    public abstract void close();

    public abstract String getFileExtension();

    public abstract String getMimeType();

    public abstract String getCurrencySymbol(Context context, Settings settings);

    /**
     * Date with time or date only, each with or without the weekday, in the app's own formats.
     */
    public static String formatDateTime(boolean withTime, boolean withWeekday, long time) {
        SimpleDateFormat format;
        if (withTime) {
            format = withWeekday ? FormatUtils.getDateTimeWithWeekdayFormat() : FormatUtils.getDateTimeFormat();
        } else {
            format = withWeekday ? FormatUtils.getDateWithWeekdayFormat() : FormatUtils.getDateFormat();
        }
        return format.format(new Date(time));
    }

    public static String formatDate(boolean withTime, boolean withWeekday, long time) {
        return formatDateTime(withTime, withWeekday, time);
    }

    /**
     * The trip type's name, or "" for none.
     */
    public static String formatTripType(Context context, TripType type) {
        return type == null ? "" : context.getString(type.getStringResourceId());
    }

    public static String typeLabel(Context context, TripType type) {
        return formatTripType(context, type);
    }

    public static String formatType(Context context, TripType type) {
        return formatTripType(context, type);
    }

    /**
     * The address of a trip end as the report settings want it: its name when names are shown
     * and it has one, else the street address. Private trips show only the type when private
     * addresses are hidden. A missing address gives "".
     */
    public static String formatAddress(Context context, Address address, TripType type, Settings settings) {
        if (address == null) {
            return "";
        }
        if (type == TripType.PRIVATE && !settings.getShowPrivateAddressesOnReport()) {
            return formatTripType(context, type);
        }
        String text = settings.getShowAddressNameOnReport() ? address.getNameIfExists() : address.getAddress();
        return text == null ? "" : text;
    }

    /**
     * The text cut to at most maxLength characters.
     */
    public static String cut(int maxLength, String text) {
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
