/*
 * Creates and migrates the app's SQLite database through SQLiteOpenHelper, which calls onCreate
 * for a new file and onUpgrade when the stored version is below DATABASE_VERSION. onCreate creates
 * all eight tables, then seeds one car, two reasons and one company from string resources.
 * onUpgrade replays numbered migration steps from the stored version up to the current one, so
 * both paths must end with identical columns. A static lock wraps each insert and update made here
 * as well as the whole upgrade loop. getInstance hands out one shared helper built from the
 * application context.
 */
package drararex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ee.dalnorix.drararex.R;

import app.model.DistanceUnit;
import app.model.TripType;

/**
 * Owns the "drararex" schema. onCreate builds the newest schema directly and onUpgrade walks older
 * files forward one version at a time, so both must end with the same tables and columns.
 */
public final class DrararexDatabaseHelper extends SQLiteOpenHelper {

    // Database version
    public static final int DATABASE_VERSION = 16;

    // The Android context for loading resources.
    public final Context appContext;

    // Don't allow attempts to execute several Databases operations in parallel.
    public static final Object lock = new Object();

    // The singleton instance.
    public static volatile DrararexDatabaseHelper instance;

    /**
     * Creates a new instance.
     *
     * @param context The Android context
     */
    public DrararexDatabaseHelper(Context context) {
        // The database file is named "drararex" and uses the default cursor factory. The version
        // passed here is what SQLiteOpenHelper compares with the version stored in the file to
        // decide between onCreate and onUpgrade. The highest case in onUpgrade must therefore
        // equal DATABASE_VERSION.
        super(context, "drararex", null, DATABASE_VERSION);
        // Keeps the application context rather than the caller's, so the string resources read in
        // onCreate can be loaded without holding on to an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Returns the singleton instance of this class.
     *
     * @param context the Android context
     * @return the singleton
     */
    public static synchronized DrararexDatabaseHelper getInstance(Context context) {
        // Checks once without the class monitor and once inside it, creating the helper only on
        // the first call. Every later call returns that same object and ignores its context
        // argument.
        if (instance == null) {
            synchronized (DrararexDatabaseHelper.class) {
                if (instance == null) {
                    instance = new DrararexDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite accepts a REFERENCES clause that names a table created later in this method, such
        // as CAR or ROUTES here. Because of that, the order of these CREATE statements does not
        // matter.
        db.execSQL("CREATE TABLE TRIP (" +
                "_id INTEGER PRIMARY KEY, " +
                "type_id INTEGER, " +
                "car_id INTEGER REFERENCES CAR (_id), " +
                "reason_id INTEGER REFERENCES REASON (_id), " +
                "time_start INTEGER, " +
                "time_end INTEGER, " +
                "odometer_start REAL, " +
                "odometer_end REAL, " +
                "address_start_id INTEGER REFERENCES ADDRESS (_id), " +
                "address_end_id INTEGER REFERENCES ADDRESS (_id), " +
                "notes TEXT, " +
                "route_id INTEGER REFERENCES ROUTES (_id));");

        // The DEFAULT values here match the ones the upgrade steps 9 to 13 add with ALTER TABLE.
        // Rows that leave these columns unset therefore read the same on new and migrated files;
        // for example, number_of_tanks is 1 in both.
        db.execSQL("CREATE TABLE CAR (" +
                "_id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "registry_nbr TEXT, " +
                "owner_type_id INTEGER, " +
                "odometer_value REAL, " +
                "description TEXT, " +
                "distance_unit_id INTEGER, " +
                "fuel_unit_id INTEGER DEFAULT 0 , " +
                "tank_1_fuel_unit_id INTEGER DEFAULT 0 , " +
                "tank_2_fuel_unit_id INTEGER DEFAULT 0 , " +
                "number_of_tanks INTEGER DEFAULT 1 , " +     // default is a single tank
                "tank_1_fuel_type_id INTEGER DEFAULT 0 , " +
                "tank_2_fuel_type_id INTEGER DEFAULT 0 , " +
                "consumption_id INTEGER DEFAULT 0 , " +
                "tank_1_consumption_id INTEGER DEFAULT 0 , " +
                "tank_2_consumption_id INTEGER DEFAULT 0 , " +
                "distance_factor REAL DEFAULT 0 , " +
                "reimbursement_rate REAL DEFAULT 0 , " +
                "fringe_benefit_rate REAL DEFAULT 0 " +
                ")");

        db.execSQL("CREATE TABLE COMPANY (" +
                "_id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "registry_nbr TEXT)");

        db.execSQL("CREATE TABLE REASON (" +
                "_id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "template_trip_id INTEGER DEFAULT 0 )");

        db.execSQL("CREATE TABLE ADDRESS (" +
                "_id INTEGER PRIMARY KEY, " +
                "name TEXT, " +
                "address TEXT, " +
                "latitude REAL, " +
                "longitude REAL)");

        db.execSQL("CREATE TABLE ROUTES (" +
                "_id INTEGER PRIMARY KEY, " +
                "trip_id INTEGER REFERENCES TRIP (_id), " +
                "route TEXT, " +
                "points BLOB, " +
                "time_shifts BLOB, " +
                "speeds BLOB, " +
                "elevations BLOB, " +
                "bearings BLOB)");

        // Same statement as upgrade cases 5 and 6, so fresh and migrated EVENTS tables have the
        // same column list.
        db.execSQL("CREATE TABLE IF NOT EXISTS EVENTS (" +
                "_id INTEGER PRIMARY KEY, " +
                "route_id INTEGER REFERENCES ROUTES (_id), " +
                "type_id INTEGER, " +
                "time INTEGER, " +
                "duration INTEGER, " +
                "latitude REAL, " +
                "longitude REAL, " +
                "distance REAL DEFAULT 0 , " +
                "sum_of_speed REAL DEFAULT 0 , " +
                "count_of_speed INTEGER DEFAULT 0 , " +
                "max_speed REAL DEFAULT 0 )");

        // Same definition as the VELMETRO table created in upgrade case 9.
        db.execSQL("CREATE TABLE IF NOT EXISTS VELMETRO (" +
                "_id INTEGER PRIMARY KEY, " +
                "time INTEGER, " +
                "car_id INTEGER REFERENCES CAR (_id), " +
                "tank_number INTEGER DEFAULT 1, " +
                "odometer REAL, " +
                "amount_in_litres REAL, " +
                "total_cost REAL, " +
                "full_tank INTEGER, " +
                "last_velmetro_missing INTEGER, " +
                "notes TEXT, " +
                "latitude REAL, " +
                "longitude REAL)");

        // Insert a default car, default reasons and a default company for new users
        ContentValues carValues = new ContentValues();
        // Only name, registry number, owner type, odometer and distance unit are set. Every fuel,
        // tank and rate column takes its column default, so the seeded car has one tank and zero
        // rates.
        carValues.put("name", appContext.getString(R.string.str_default_car_name));
        carValues.put("registry_nbr", appContext.getString(R.string.str_default_car_regnbr));
        carValues.put("owner_type_id", TripType.PRIVATE.getId());
        carValues.put("odometer_value", 0);
        carValues.put("distance_unit_id", DistanceUnit.getDefault().getId());
        // Holding lock means this insert cannot run at the same time as another block here that
        // synchronizes on the same object.
        synchronized (lock) {
            db.insert("CAR", null, carValues);
        }
        // The reasons and the company are seeded after the car, inside the same onCreate call. If
        // string loading or an insert throws, creation of the database fails.
        insertDefaultReasons(db);
        insertDefaultCompany(db);
    }

    /**
     * Adds two REASON rows whose names come from string resources; template_trip_id takes its
     * default of 0. Each insert takes the lock separately, so another holder of lock can run
     * between the two inserts.
     */
    public final void insertDefaultReasons(SQLiteDatabase db) {
        ContentValues reasonValues1 = new ContentValues();
        reasonValues1.put("name", appContext.getString(R.string.str_default_reason_name1));
        ContentValues reasonValues2 = new ContentValues();
        reasonValues2.put("name", appContext.getString(R.string.str_default_reason_name2));
        synchronized (lock) {
            db.insert("REASON", null, reasonValues1);
        }
        synchronized (lock) {
            db.insert("REASON", null, reasonValues2);
        }
    }

    /**
     * Adds one COMPANY row with its name and registry number taken from string resources.
     */
    public final void insertDefaultCompany(SQLiteDatabase db) {
        ContentValues companyValues = new ContentValues();
        companyValues.put("name", appContext.getString(R.string.str_default_company_name));
        companyValues.put("registry_nbr", appContext.getString(R.string.str_default_company_regnbr));
        synchronized (lock) {
            db.insert("COMPANY", null, companyValues);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs both version numbers before any migration step runs.
        Log.d("Drararex", "DatabaseHelper - Upgrading DB from version " + oldVersion + " to version " + newVersion);

        // Runs every step after the stored version, in ascending order. For example, oldVersion 12
        // and newVersion 16 run cases 13, 14, 15 and 16. Each case turns a version i-1 schema into
        // version i. A version number with no matching case does nothing.
        synchronized (lock) {
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                switch (i) {
                    case 2:
                        db.execSQL("ALTER TABLE TRIP ADD COLUMN notes TEXT;");
                        break;
                    case 3:
                        db.execSQL("ALTER TABLE REASON ADD COLUMN template_trip_id INTEGER DEFAULT 0;");
                        break;
                    case 4:
                        // ROUTES already gets the five BLOB columns here, so when case 16 later
                        // finds points present it skips its ALTER statements.
                        db.execSQL("CREATE TABLE ROUTES (" +
                                "_id INTEGER PRIMARY KEY, " +
                                "trip_id INTEGER REFERENCES TRIP (_id), " +
                                "route TEXT, " +
                                "points BLOB, " +
                                "time_shifts BLOB, " +
                                "speeds BLOB, " +
                                "elevations BLOB, " +
                                "bearings BLOB)");
                        db.execSQL("ALTER TABLE TRIP ADD COLUMN route_id INTEGER;");
                        break;
                    case 5:
                    // Cases 5 and 6 share one statement. Because of IF NOT EXISTS, a file passing
                    // through both creates EVENTS at step 5, and step 6 leaves it unchanged.
                    case 6:
                        db.execSQL("CREATE TABLE IF NOT EXISTS EVENTS (_id INTEGER PRIMARY KEY, route_id INTEGER REFERENCES ROUTES (_id), type_id INTEGER, time INTEGER, duration INTEGER, latitude REAL, longitude REAL, distance REAL DEFAULT 0 , sum_of_speed REAL DEFAULT 0 , count_of_speed INTEGER DEFAULT 0 , max_speed REAL DEFAULT 0 )");
                        break;
                    case 7:
                        // The new column has no default, so existing cars hold NULL until
                        // setDefaultDistanceUnit fills every row in the next statement.
                        db.execSQL("ALTER TABLE CAR ADD COLUMN distance_unit_id INTEGER;");
                        setDefaultDistanceUnit(db);
                        break;
                    case 8:
                        db.execSQL("ALTER TABLE ADDRESS ADD COLUMN latitude REAL;");
                        db.execSQL("ALTER TABLE ADDRESS ADD COLUMN longitude REAL;");
                        break;
                    case 9:
                        // Only the single fuel_unit_id is added at this step; the per-tank unit
                        // columns come at step 13. VELMETRO is created here as well.
                        db.execSQL("ALTER TABLE CAR ADD COLUMN fuel_unit_id INTEGER DEFAULT 0;");
                        db.execSQL("ALTER TABLE CAR ADD COLUMN number_of_tanks INTEGER DEFAULT 1;");
                        db.execSQL("ALTER TABLE CAR ADD COLUMN tank_1_fuel_type_id INTEGER DEFAULT 0;");
                        db.execSQL("ALTER TABLE CAR ADD COLUMN tank_2_fuel_type_id INTEGER DEFAULT 0;");
                        db.execSQL("CREATE TABLE IF NOT EXISTS VELMETRO (_id INTEGER PRIMARY KEY, time INTEGER, car_id INTEGER REFERENCES CAR (_id), tank_number INTEGER DEFAULT 1, odometer REAL, amount_in_litres REAL, total_cost REAL, full_tank INTEGER, last_velmetro_missing INTEGER, notes TEXT, latitude REAL, longitude REAL)");
                        break;
                    case 10:
                        db.execSQL("ALTER TABLE CAR ADD COLUMN consumption_id INTEGER DEFAULT 0;");
                        break;
                    case 11:
                        db.execSQL("ALTER TABLE CAR ADD COLUMN distance_factor REAL DEFAULT 0;");
                        break;
                    case 12:
                        // Adding a column that already exists makes ALTER TABLE throw, which would
                        // abort the upgrade. The columnExists checks in cases 12 to 16 make these
                        // steps safe to run against tables that already have the column.
                        if (!columnExists(db, "CAR", "reimbursement_rate"))
                            db.execSQL("ALTER TABLE CAR ADD COLUMN reimbursement_rate REAL DEFAULT 0;");
                        if (!columnExists(db, "CAR", "fringe_benefit_rate"))
                            db.execSQL("ALTER TABLE CAR ADD COLUMN fringe_benefit_rate REAL DEFAULT 0;");
                        break;
                    case 13:
                        if (!columnExists(db, "CAR", "tank_1_fuel_unit_id"))
                            db.execSQL("ALTER TABLE CAR ADD COLUMN tank_1_fuel_unit_id INTEGER DEFAULT 0;");
                        if (!columnExists(db, "CAR", "tank_2_fuel_unit_id"))
                            db.execSQL("ALTER TABLE CAR ADD COLUMN tank_2_fuel_unit_id INTEGER DEFAULT 0;");
                        if (!columnExists(db, "CAR", "tank_1_consumption_id"))
                            db.execSQL("ALTER TABLE CAR ADD COLUMN tank_1_consumption_id INTEGER DEFAULT 0;");
                        if (!columnExists(db, "CAR", "tank_2_consumption_id"))
                            db.execSQL("ALTER TABLE CAR ADD COLUMN tank_2_consumption_id INTEGER DEFAULT 0;");
                        // Runs after the ADD COLUMN statements, so all four target columns exist.
                        // For example, a car with fuel_unit_id 2 and consumption_id 1 ends up with
                        // both tank unit columns at 2 and both tank consumption columns at 1.
                        db.execSQL("UPDATE CAR SET tank_1_fuel_unit_id=fuel_unit_id, tank_2_fuel_unit_id=fuel_unit_id, tank_1_consumption_id=consumption_id, tank_2_consumption_id=consumption_id;");
                        break;
                    case 14:
                        if (!columnExists(db, "EVENTS", "distance"))
                            db.execSQL("ALTER TABLE EVENTS ADD COLUMN distance REAL DEFAULT 0;");
                        if (!columnExists(db, "EVENTS", "sum_of_speed"))
                            db.execSQL("ALTER TABLE EVENTS ADD COLUMN sum_of_speed REAL DEFAULT 0;");
                        if (!columnExists(db, "EVENTS", "count_of_speed"))
                            db.execSQL("ALTER TABLE EVENTS ADD COLUMN count_of_speed INTEGER DEFAULT 0;");
                        break;
                    case 15:
                        if (!columnExists(db, "EVENTS", "max_speed"))
                            db.execSQL("ALTER TABLE EVENTS ADD COLUMN max_speed REAL DEFAULT 0;");
                        break;
                    case 16:
                        // Only points is checked; if it exists, the other four BLOB columns are
                        // taken to exist as well, and all five are skipped.
                        if (!columnExists(db, "ROUTES", "points")) {
                            db.execSQL("ALTER TABLE ROUTES ADD COLUMN points BLOB;");
                            db.execSQL("ALTER TABLE ROUTES ADD COLUMN time_shifts BLOB;");
                            db.execSQL("ALTER TABLE ROUTES ADD COLUMN speeds BLOB;");
                            db.execSQL("ALTER TABLE ROUTES ADD COLUMN elevations BLOB;");
                            db.execSQL("ALTER TABLE ROUTES ADD COLUMN bearings BLOB;");
                        }
                        break;
                }
            }
        }
    }

    /**
     * An empty override replaces SQLiteOpenHelper's default, which throws when the stored version
     * is higher than the requested one. A file written by a newer schema therefore opens with its
     * tables left as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades are ignored.
    }

    /**
     * SELECT * yields the table's full column list even when the table is empty, and
     * getColumnIndex returns -1 for a column that is absent. Any failure, such as a missing table,
     * also yields false. The cursor is closed by try-with-resources. tableName is pasted into the
     * SQL text, so callers pass fixed table names.
     */
    public static boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null)) {
            return cursor.getColumnIndex(columnName) >= 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Passing a null where clause to update writes the default distance unit into every CAR row,
     * replacing any value already stored. Case 7 calls this right after adding the column.
     */
    public static void setDefaultDistanceUnit(SQLiteDatabase db) {
        // Set all cars to the default distance unit
        int carDistanceUnitId = DistanceUnit.getDefault().getId();
        ContentValues carValues = new ContentValues();
        carValues.put("distance_unit_id", carDistanceUnitId);
        // When this runs from onUpgrade, the thread already holds lock. Java monitors are
        // reentrant, so this nested block does not block itself.
        synchronized (lock) {
            db.update("CAR", carValues, null, null);
        }
    }
}
