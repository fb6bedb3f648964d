/*
 * Holds car rows in memory as a RouteStore: rows maps ids to CarRecord copies, and lastId hands
 * out increasing ids starting at 1. The constructor seeds one sample car with a localized name and
 * registry number, so the store is never empty when created. Inserts and updates turn the Car into
 * a fresh record through fromEntity, so later changes to the Car object are not stored until
 * update is called again.
 */
package app.storage;

import android.content.Context;
import android.util.SparseArray;

import app.data.Car;
import app.data.CarRecord;
import app.data.Entity;
import app.data.Record;
import app.model.DistanceUnit;
import app.model.FuelType;
import app.model.FuelUnit;
import app.model.TripType;

import ee.dalnorix.drararex.R;

import java.util.ArrayList;
import java.util.List;

public final class MemoryCarStore implements RouteStore {

	/**
	 * Incremented before use, so the first id is 1 and an id is never handed out twice by the same
	 * instance.
	 */
	public int lastId = 0;
	public final SparseArray rows = new SparseArray();

	public MemoryCarStore(Context context) {
		int nameId = R.string.str_default_car_name;
		int plateId = R.string.str_default_car_regnbr;
		String name = context.getString(nameId);
		String regnbr = context.getString(plateId);
		// The sample car is stored as a record directly; unset fields keep their defaults
		int id = ++lastId;
		CarRecord record = new CarRecord();
		record.rowId = id;
		record.name = name;
		record.registryNumber = regnbr;
		record.ownerType = TripType.PRIVATE.getId();
		record.odometer = 101843d;
		record.description = "";
		record.distanceUnit = DistanceUnit.getDefault().getId();
		record.nbrOfTanks = 1;
		record.tank1FuelUnit = FuelUnit.LITRE.getId();
		record.tank1FuelType = FuelType.PETROL.getId();
		rows.put(id, record);
	}

	/**
	 * Copies each field into a new record, storing enum-like values by getId, the reverse of the
	 * get lookups in CarMapper.toEntity.
	 */
	public static CarRecord fromEntity(Car entity) {
		CarRecord record = new CarRecord();
		record.rowId = entity.getId();
		record.name = entity.getName();
		record.registryNumber = entity.getRegistryNbr();
		record.ownerType = entity.getOwnerType().getId();
		record.odometer = entity.getOdometer();
		record.description = entity.getDescription();
		record.distanceUnit = entity.getDistanceUnit().getId();
		record.nbrOfTanks = entity.getNbrOfTanks();
		record.tank1FuelUnit = entity.getTank1FuelUnit().getId();
		record.tank2FuelUnit = entity.getTank2FuelUnit().getId();
		record.tank1FuelType = entity.getTank1FuelType().getId();
		record.tank2FuelType = entity.getTank2FuelType().getId();
		record.tank1Consumption = entity.getTank1Consumption().getId();
		record.tank2Consumption = entity.getTank2Consumption().getId();
		record.distanceFactor = entity.getDistanceFactor();
		record.reimbursementRate = entity.getReimbursementRate();
		record.fringeBenefitRate = entity.getFringeBenefitRate();
		return record;
	}

	@Override
	public void delete(int id) {
		rows.delete(id);
	}

	@Override
	public Record find(int id) {
		Object result = rows.get(id);
		return (Record) result;
	}

	@Override
	public List<Record> findAll() {
		SparseArray map = rows;
		final int count = map.size();
		ArrayList result = new ArrayList(count);

		for (int i = 0; i < count; i++) {
			Record car = (Record) map.valueAt(i);
			result.add(car);
		}
		return result;
	}

	@Override
	public int insert(Entity e) {
		Car entity = (Car) e;

		// The id is written back to the entity before conversion, so the stored record carries it;
		// CarMapper.insert then sets the same id on the car again.
		int id = ++lastId;
		entity.setId(id);
		rows.put(id, fromEntity(entity));

		return id;
	}

	@Override
	public void update(int id, Entity e) {
		Car entity = (Car) e;

		// Replaces the whole record, or adds one if the id is new; the record's rowId comes from
		// the entity, not from the id parameter.
		rows.put(id, fromEntity(entity));
	}

}
