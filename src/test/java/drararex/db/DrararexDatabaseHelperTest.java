package drararex.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import app.model.DistanceUnit;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.R;

public class DrararexDatabaseHelperTest extends AppTestCase {

    @Test
    public void createsTheEightTablesOfVersion16WithTheSeededRows() {
        SQLiteDatabase db = DrararexDatabaseHelper.getInstance(context).getWritableDatabase();

        assertEquals(16, db.getVersion());
        // Set equality ignores order, so the TreeMap's sorted key set still matches. schema()
        // leaves out the Android and autoincrement bookkeeping tables.
        assertEquals(Set.of("TRIP", "CAR", "COMPANY", "REASON", "ADDRESS", "ROUTES", "EVENTS", "VELMETRO"), schema(db).keySet());
        // column() renders the rows as a list's toString, so "[name]" also proves there is exactly
        // one row.
        assertEquals("[" + context.getString(R.string.str_default_car_name) + "]", column(db, "SELECT name FROM CAR"));
        // Ordering by _id fixes which of the two seeded reasons comes first.
        assertEquals("[" + context.getString(R.string.str_default_reason_name1) + ", " + context.getString(R.string.str_default_reason_name2) + "]",
                column(db, "SELECT name FROM REASON ORDER BY _id"));
        assertEquals("[" + context.getString(R.string.str_default_company_name) + "]", column(db, "SELECT name FROM COMPANY"));
    }

    @Test
    public void upgradeFromVersion1EndsWithTheSameTablesAndColumns() {
        Map<String, Set<String>> created = schema(DrararexDatabaseHelper.getInstance(context).getWritableDatabase());
        // Closing, deleting the file and nulling the singleton make the next getInstance open the
        // hand-built file instead of the one just created.
        DrararexDatabaseHelper.instance.close();
        context.deleteDatabase("drararex");
        DrararexDatabaseHelper.instance = null;

        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("drararex"), null);
        old.execSQL("CREATE TABLE TRIP (_id INTEGER PRIMARY KEY, type_id INTEGER, car_id INTEGER, reason_id INTEGER, time_start INTEGER, time_end INTEGER, odometer_start REAL, odometer_end REAL, address_start_id INTEGER, address_end_id INTEGER)");
        old.execSQL("CREATE TABLE CAR (_id INTEGER PRIMARY KEY, name TEXT, registry_nbr TEXT, owner_type_id INTEGER, odometer_value REAL, description TEXT)");
        old.execSQL("CREATE TABLE COMPANY (_id INTEGER PRIMARY KEY, name TEXT, registry_nbr TEXT)");
        old.execSQL("CREATE TABLE REASON (_id INTEGER PRIMARY KEY, name TEXT)");
        old.execSQL("CREATE TABLE ADDRESS (_id INTEGER PRIMARY KEY, name TEXT, address TEXT)");
        // One existing car row lets the check below see what the upgrade writes into a column that
        // version 1 lacks.
        old.execSQL("INSERT INTO CAR (name) VALUES ('Old car')");
        // Marked as version 1, so opening it through the helper must bring it to version 16.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = DrararexDatabaseHelper.getInstance(context).getWritableDatabase();

        assertEquals(16, db.getVersion());
        // Compares table and column names only.
        assertEquals(created, schema(db));
        assertEquals("[" + DistanceUnit.getDefault().getId() + "]", column(db, "SELECT distance_unit_id FROM CAR"));
    }

    private static Map<String, Set<String>> schema(SQLiteDatabase db) {
        Map<String, Set<String>> tables = new TreeMap<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (c.moveToNext()) {
                Set<String> columns = new TreeSet<>();
                try (Cursor info = db.rawQuery("PRAGMA table_info(" + c.getString(0) + ")", null)) {
                    while (info.moveToNext()) {
                        columns.add(info.getString(1));
                    }
                }
                tables.put(c.getString(0), columns);
            }
        }
        return tables;
    }

    private static String column(SQLiteDatabase db, String sql) {
        java.util.List<String> values = new java.util.ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        // An empty result gives "[]".
        return values.toString();
    }
}
