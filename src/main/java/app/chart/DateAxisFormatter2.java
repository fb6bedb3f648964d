package app.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardTripTtc;

import java.util.Date;

/**
 * Formatter for labels on x axis, shows the date of the sample at the value's index
 * 
 */
public final class DateAxisFormatter2 extends ValueFormatter {

  public final DashboardTripTtc ttc;

  public DateAxisFormatter2(DashboardTripTtc ttc) {
    super();
    this.ttc = ttc;
  }

  @Override
  public String getFormattedValue(float pos) {

    // The float is cut to an int index. With 3 dates, pos 2.7 reads index 2 and pos 3 gives "".
    // With no dates, every pos from 0 on gives "".
    if (pos > ttc.tripData.getDates().size()-1) return "";

    // This static Date is shared; the string is produced before another call can overwrite it.
    Date sampleDate = DashboardTripTtc.sampleDate;

    sampleDate.setTime(
      (Long) ttc.tripData.getDates().get((int) pos));

    return ttc.dateFormat.format(sampleDate);

  }

}
