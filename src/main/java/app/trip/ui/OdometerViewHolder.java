/*
 * Mutable holder for the views of an odometer row; every field is null until assigned.
 */
package app.trip.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class OdometerViewHolder {
  public TextView titleView;
  public TextView valueView;
  public TextView labelView;
  public ImageView iconView;
  public ImageView secondIconView;

  public OdometerViewHolder() {}
}
