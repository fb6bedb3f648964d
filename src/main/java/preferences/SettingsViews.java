/*
 * Holds the auto record screen's views in public fields with no methods, so each field stays null
 * until the screen assigns it. Each row keeps its outer layout and its control as separate fields.
 */
package preferences;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Views of the auto record settings screen, looked up once in
 * AutoRecordSettingsFragment.onCreateView.
 */
public final class SettingsViews {
    /**
     * Toggle rows pair a layout with a SwitchCompat, and value rows pair a layout with the
     * TextView that shows the chosen value.
     */
    public View enableBtLayout;
    public SwitchCompat enableBtSwitch;
    public View enableChLayout;
    public SwitchCompat enableChSwitch;
    public View bluetoothLayout;
    public SwitchCompat bluetoothSwitch;
    public View startOnMoveLayout;
    public SwitchCompat startOnMoveSwitch;
    public View deviceLayout;
    public TextView deviceText;
    public View linkDeviceLayout;
    public TextView linkDeviceText;
    public View stopOnMatchLayout;
    public TextView stopOnMatchText;
    public View stopOnDelayLayout;
    public TextView stopOnDelayText;
    public View timeConstraintLayout;
    public TextView timeConstraintText;
    /**
     * The work hours row has only its layout and no value view.
     */
    public View defineWorkHoursLayout;
    public View notificationSoundLayout;
    public TextView notificationSoundText;
}
