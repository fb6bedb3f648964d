/*
 * Holds expense types in memory as LabelRow records keyed by id, seeded with four named types so
 * ids 1 to 4 exist from construction. Ids come from a counter that only grows, so a deleted id is
 * never handed out again.
 */
package app.storage;

import android.util.SparseArray;

import app.data.Entity;
import app.data.ExpenseType;
import app.data.Record;

import java.util.ArrayList;
import java.util.List;

public final class ExpenseTypeSource implements RouteStore {
    /**
     * Last id handed out; it starts at 0 so the first insert gets 1.
     */
    public int idCounter = 0;
    public final SparseArray expenseTypes = new SparseArray();

    public ExpenseTypeSource() {
        insert(new ExpenseType("Hooldus"));
        insert(new ExpenseType("Parkimine"));
        insert(new ExpenseType("Pesu"));
        insert(new ExpenseType("Trahv"));
    }

    @Override
    public void delete(int id) {
        this.expenseTypes.delete(id);
    }

    @Override
    public Record find(int i) {
        return (Record) this.expenseTypes.get(i);
    }

    @Override
    public List<Record> findAll() {
        SparseArray sparseArray = this.expenseTypes;
        int size = sparseArray.size();
        List<Record> arrayList = new ArrayList<Record>(size);
        for (int i = 0; i < size; i++) {
            arrayList.add((Record) sparseArray.valueAt(i));
        }
        return arrayList;
    }

    @Override
    public int insert(Entity entity) {
        ExpenseType expenseType = (ExpenseType) entity;
        int i = this.idCounter + 1;
        this.idCounter = i;
        // The entity gets its new id before the row is built, so rowId and the map key match.
        expenseType.setId(i);
        SparseArray sparseArray = this.expenseTypes;
        LabelRow labelRow = new LabelRow();
        labelRow.rowId = expenseType.getId();
        labelRow.label = expenseType.getName();
        // Stores a separate LabelRow rather than the entity, so later changes to the ExpenseType
        // reach this store only through update.
        sparseArray.put(i, labelRow);
        return i;
    }

    @Override
    public void update(int i, Entity entity) {
        ExpenseType expenseType = (ExpenseType) entity;
        SparseArray sparseArray = this.expenseTypes;
        LabelRow labelRow = new LabelRow();
        labelRow.rowId = expenseType.getId();
        labelRow.label = expenseType.getName();
        // The map key is the given id while rowId comes from the entity, so they match only when
        // both ids agree.
        sparseArray.put(i, labelRow);
    }
}
