/*
 * Maps between layout ids, root tags and binding classes for the data-binding runtime.
 * getDataBinder checks that a view's root tag matches the requested layout before it builds that
 * layout's binding. getLayoutId turns a tag back into a layout id, and convertBrIdToString names
 * the binding variable ids. The library's own mapper is reached through collectDependencies.
 */
package ee.dalnorix.drararex;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AutoBackupSettingsBinding;
import app.databinding.DialogDriveBackupBindingImpl;
import app.databinding.ReportsFragmentBindingImpl;

/**
 * The app's data-binding layouts and the binding class of each: a layout's root carries the tag
 * "layout/NAME_0", which names the layout whose binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A view with no tag cannot be a data-binding root, so this fails at once instead of
        // returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each known layout id accepts only its own tag. For example, fragment_reports passed with
        // a view tagged "layout/fragment_auto_backup_settings_0" throws instead of building the
        // wrong binding.
        if (layoutId == R.layout.fragment_auto_backup_settings) {
            if ("layout/fragment_auto_backup_settings_0".equals(tag)) {
                return new AutoBackupSettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_auto_backup_settings is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.dialog_backup_drive_info) {
            if ("layout/dialog_backup_drive_info_0".equals(tag)) {
                return new DialogDriveBackupBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_backup_drive_info is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_reports) {
            if ("layout/fragment_reports_0".equals(tag)) {
                return new ReportsFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_reports is invalid. Received: " + tag);
        }
        // Null tells the caller that this mapper has no binding for that layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of the app has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // Null tags and unknown tags both give 0, which is never a valid resource id.
            return 0;
        }
        switch (tag) {
            case "layout/fragment_auto_backup_settings_0":
                return R.layout.fragment_auto_backup_settings;
            case "layout/dialog_backup_drive_info_0":
                return R.layout.dialog_backup_drive_info;
            case "layout/fragment_reports_0":
                return R.layout.fragment_reports;
            default:
                return 0;
        }
    }

    /**
     * The names of the binding variables, by the ids the bindings pass to notifyPropertyChanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 stands for all properties at once; ids outside 0 to 6 give null.
        switch (localId) {
            case 0:
                return "_all";
            case 1:
                return "activity";
            case 2:
                return "context";
            case 3:
                return "fragment";
            case 4:
                return "reportsData";
            case 5:
                return "reportsViewModel";
            case 6:
                return "viewModel";
            default:
                return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The base adapters library's mapper is listed so that its bindings are found alongside
        // the app's.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
