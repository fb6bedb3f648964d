/*
 * Runs SQLite reads and writes for concrete DAOs. Subclasses supply fromCursor, which turns the
 * current cursor row into a Record, and getValues, which turns an Entity into column values. Rows
 * are looked up in three ways: by _ID, by a foreign-key column value, or across a whole table,
 * returned either as a list or grouped by route_id. Each database call runs inside the shared
 * lock. Multi-row inserts share one transaction.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import app.data.Entity;
import app.data.Record;
import drararex.db.DrararexDatabaseHelper;
import text.TextFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared SQLite access for the DAOs. Every query and write holds DrararexDatabaseHelper.lock, so
 * calls from different threads run one at a time.
 */
public abstract class BaseDao {
    /**
     * Helper that provides the readable and writable SQLiteDatabase used by every method; it is
     * set once in the constructor.
     */
    public final DrararexDatabaseHelper database;

    /**
     * Called with the cursor on a row. The subclasses shown read columns by name with
     * getColumnIndexOrThrow, so the query's columns array must include each column they read.
     */
    public abstract Record fromCursor(Cursor cursor);

    /**
     * Builds the column values for insert and update; the batch insert adds the foreign-key column
     * on top of these.
     */
    public abstract ContentValues getValues(Entity entity);

    public BaseDao(DrararexDatabaseHelper database) {
        this.database = database;
    }

    public void delete(int primaryKey, String tableName) {
        // The key is bound as a string argument, and SQLite column names ignore case, so _ID
        // matches an _id column.
        String[] whereArgs = new String[]{String.valueOf(primaryKey)};
        synchronized (DrararexDatabaseHelper.lock) {
            this.database.getWritableDatabase().delete(tableName, "_ID = ?", whereArgs);
        }
    }

    /**
     * The cursor is moved to its first row before fromCursor reads it. When no row matches,
     * the result is null.
     */
    public Record find(int id, String tableName, String[] columns) {
        String[] selectionArgs = new String[]{String.valueOf(id)};
        Record record;
        synchronized (DrararexDatabaseHelper.lock) {
            Cursor cursor = this.database.getReadableDatabase().query(tableName, columns, "_ID = ?", selectionArgs, null, null, null);
            // Closing in finally releases the cursor even if fromCursor throws.
            try {
                record = cursor.moveToFirst() ? fromCursor(cursor) : null;
            } finally {
                cursor.close();
            }
        }
        return record;
    }

    // Groups the rows of the table by their route_id.
    public SparseArray<List<Record>> findAll(String columnName, String tableName, String[] columns) {
        SparseArray<List<Record>> result = new SparseArray();
        synchronized (DrararexDatabaseHelper.lock) {
            Cursor cursor = this.database.getReadableDatabase().query(tableName, columns, null, null, null, null, null);
            // On an empty table isAfterLast is already true, so the loop is skipped and an empty
            // array is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Example: rows with route_id 3, 3 and 7 give {3: [first, second], 7: [third]}. A
                // query whose columns lack route_id throws IllegalArgumentException.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("route_id"));
                List<Record> values = (List) result.get(id);
                if (values == null) {
                    values = new ArrayList();
                }
                values.add(fromCursor(cursor));
                // Putting the list back is needed when it was just created; for an existing key it
                // stores the same list again.
                result.put(id, values);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return result;
    }

    public int insert(Entity entity, String tableName) {
        int i;
        synchronized (DrararexDatabaseHelper.lock) {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the long
            // is narrowed to int.
            i = (int) this.database.getWritableDatabase().insert(tableName, null, getValues(entity));
        }
        return i;
    }

    public void update(int primaryKey, Entity entity, String tableName) {
        String[] whereArgs = new String[]{String.valueOf(primaryKey)};
        synchronized (DrararexDatabaseHelper.lock) {
            this.database.getWritableDatabase().update(tableName, getValues(entity), "_ID = ?", whereArgs);
        }
    }

    public void insert(List<Entity> entities, int foreignKey, String foreignKeyColumn, String tableName) {
        synchronized (DrararexDatabaseHelper.lock) {
            SQLiteDatabase db = this.database.getWritableDatabase();
            db.beginTransaction();
            for (Entity entity : entities) {
                ContentValues values = getValues(entity);
                // Every row gets the same foreign key, replacing any value getValues put under
                // that column.
                values.put(foreignKeyColumn, Integer.valueOf(foreignKey));
                db.insert(tableName, null, values);
            }
            // Marking the transaction successful before endTransaction commits all rows together;
            // an empty list commits nothing.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Removes every row whose foreign-key column equals the value, such as all events of one
     * route.
     */
    public void delete(int foreignKey, String foreignKeyColumn, String tableName) {
        String whereClause = TextFormat.withSuffix(foreignKeyColumn, " = ?");
        String[] whereArgs = new String[]{String.valueOf(foreignKey)};
        synchronized (DrararexDatabaseHelper.lock) {
            this.database.getWritableDatabase().delete(tableName, whereClause, whereArgs);
        }
    }

    public List<Record> find(int foreignKey, String foreignKeyColumn, String tableName, String[] columns) {
        String selection = TextFormat.withSuffix(foreignKeyColumn, " = ?");
        String[] selectionArgs = new String[]{String.valueOf(foreignKey)};
        List<Record> records = new ArrayList();
        synchronized (DrararexDatabaseHelper.lock) {
            Cursor cursor = this.database.getReadableDatabase().query(tableName, columns, selection, selectionArgs, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                records.add(fromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return records;
    }

    public List<Record> findAll(String tableName, String[] columns) {
        List<Record> records = new ArrayList();
        synchronized (DrararexDatabaseHelper.lock) {
            Cursor cursor = this.database.getReadableDatabase().query(tableName, columns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                records.add(fromCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return records;
    }
}
