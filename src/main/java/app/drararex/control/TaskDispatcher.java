package app.drararex.control;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.SparseArray;

import androidx.transition.Transition;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;

import app.data.Car;
import app.data.VelbeDex;
import app.data.Settings;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.velbedex.TripGrouper;

import java.util.ArrayList;
import java.util.List;

import app.presenter.CallbackDispatcher;

import q3.f0_2;

import app.stats.CalcBundle;
import app.stats.StatsParams;

/**
 * One class serves many callback interfaces; the type given to the constructor picks which branch
 * each method runs, so an instance only makes sense for the interface it was built for.
 */
public final class TaskDispatcher implements app.mapping.Action, io.reactivex.functions.Consumer, o2.m1_2, v3.c_2, a9.h_2, n3.j_2, u7.i_2, t8.a_2, com.google.android.gms.tasks.OnFailureListener, io.reactivex.functions.Function, io.reactivex.functions.Predicate, tb.h_2, y3.o_2, io.reactivex.functions.Function4, io.reactivex.functions.BiFunction {

    // Selects which of the combined callbacks this instance performs.
    public final int type;

    public TaskDispatcher(int i) {
        this.type = i;
    }

    private void consumeEvent(t8.c_2 task) {
    }

    /**
     * Type 0 discards the Boolean result. Every other type expects a Throwable and prints it; any
     * other value throws ClassCastException.
     */
    public final void accept(Object value) {
        switch (this.type) {
            case 0:
                Boolean ignored = (Boolean) value;
                return;
            default:
                ((Throwable) value).printStackTrace();
                return;
        }
    }

    /**
     * Groups the trips by the period in statsParams using the period array, then bundles the
     * result with the car.
     */
    public final Object apply(Object tripsValue, Object carValue, Object periodsValue, Object paramsValue) {
        List list = (List) tripsValue;
        Car car = (Car) carValue;
        SparseArray sparseArray = (SparseArray) periodsValue;
        StatsParams statsParams = (StatsParams) paramsValue;
        return new CalcBundle(car, TripGrouper.getGroupedTrips(list, sparseArray, statsParams.period, new CallbackDispatcher(25, car, statsParams)));
    }

    public final void execute() {
    }

    /**
     * Type 18 returns the list unchanged. Type 22 returns only transport contexts with at least
     * one event; DISTINCT stops a context from repeating once per event. Type 23 turns the cursor
     * rows into a list.
     */
    public final Object apply(Object value) {
        switch (this.type) {
            case 18:
                return ((List) value);
            case 22:
                SQLiteDatabase database = (SQLiteDatabase) value;
                return (List) y3.q_2.g(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new TaskDispatcher(23));
            case 23:
                Cursor cursor = (Cursor) value;
                List arrayList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Column indexes follow the SELECT order: 1 backend_name, 2 priority, 3
                    // extras. Index 0 (_id) is not read. A null extras value stays null and is not
                    // decoded.
                    String extras = cursor.getString(3);
                    arrayList.add(f0_2.builder().setBackendName(cursor.getString(1)).setPriority(b4.a_2.valueOf(cursor.getInt(2))).setExtras(extras == null ? null : Base64.decode(extras, 0)).build());
                }
                return arrayList;
            // True when the cursor has at least one row.
            default:
                return ((Cursor) value).getCount() > 0;
        }
    }

    public final String extract(Object value) {
        Context context = (Context) value;
        switch (this.type) {
            case 7:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // An empty string means no value, both here and in the branches below.
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 8:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                // The minSdkVersion field only exists from API 24, so older devices get "".
                return (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) ? String.valueOf(applicationInfo2.minSdkVersion) : "";
            case 9:
                int i = Build.VERSION.SDK_INT;
                // Checks run in order: tv, watch, auto (API 23+), embedded (API 26+). The first
                // match wins.
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : (i < 23 || !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) ? (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded" : "auto";
            default:
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // An unknown installer gives a null name, which maps to "".
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
        }
    }

    public final void handle(t8.c_2 task) {
        switch (this.type) {
            case 13:
                return;
            default:
                task.get().getClass();
                throw new ClassCastException();
        }
    }

    /**
     * 1 start, 2 end, 3 cancel, 4 pause, any other value resume. The boolean is passed on only for
     * start and end.
     */
    public final void notifyListener(o2.l1_2 transitionListener, Transition transition, boolean z) {
        switch (this.type) {
            case 1:
                transitionListener.onTransitionStart(transition, z);
                return;
            case 2:
                transitionListener.onTransitionEnd(transition, z);
                return;
            case 3:
                transitionListener.onTransitionCancel(transition);
                return;
            case 4:
                transitionListener.onTransitionPause(transition);
                return;
            default:
                transitionListener.onTransitionResume(transition);
                return;
        }
    }

    public final void onFailure(Exception exc) {
        x7.f_2.getLogger().e("Error fetching settings.", exc);
    }

    public final void onSchedule(Exception exc) {
    }

    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * An address counts as used once it has been used at least one time.
     */
    public final boolean test(Object value) {
        return ((Address) value).getUsedTimes() > 0;
    }

    /**
     * Copies the settings currency symbol onto the stats and returns the result of setCurrency.
     */
    public final Object apply(Object stats, Object settings) {
        return ((VelbeDex) stats).setCurrency(((Settings) settings).getCurrencySymbol());
    }
}
