/*
 * Builds and caches each repository as a static volatile singleton, most of them through
 * double-checked locking on CacheLock.MAPPER_REGISTRY_LOCK. When DraraRexApp.getDbType() returns
 * 0, in-memory sample sources are used for cars, companies, fuellings, trips, reasons and
 * addresses instead of database-backed ones. The cars, reasons and addresses mappers are created
 * as side effects of getFuellingsMapper and getTripsMapper, which also wire in the foreign-key
 * loaders those mappers need before their caches can load. clearMappers drops every instance
 * except the expense types mapper, so the next access rebuilds them.
 */
package app.storage;

import android.content.Context;

import app.trips.RecordingSession;
import ee.dalnorix.drararex.DraraRexApp;
import drararex.db.DrararexDatabaseHelper;

/**
 * Global registry and factory for all repository/DAO (data access) objects used throughout the app.
 * Implements lazy singleton initialization for each repository type.
 */
public abstract class MapperRegistry {

	// === Singleton repository instances ===
	public static volatile ExpenseTypeRepository expenseTypesMapper;
	public static volatile VelmetroRepository fuellingsMapper;
	public static volatile ReasonMapper reasonsMapper;
	/**
	 * Set by createCarsMapper, which getFuellingsMapper and getTripsMapper call while holding the
	 * registry lock.
	 */
	public static volatile CarMapper carsMapper;
	public static volatile TripRepository2 tripsMapper;
	public static volatile RecordingPrefs recordingMapper;
	public static volatile CompanyCache companyMapper;
	public static volatile CachedAddressRepository addressMapper;
	public static volatile SettingsMapper settingsMapper;
	/**
	 * Wrapped by the settings mapper; getSettingsMapper creates it on demand.
	 */
	public static volatile RecordingSession settingsStore;

	public static volatile EventRepository eventsMapper;
	public static volatile TripRepository routesMapper;


	/**
	 * The volatile read skips the lock once the session exists; the second read inside the lock
	 * keeps two threads from each creating one. The lock is reentrant, so getSettingsMapper can
	 * call this while already holding it.
	 */
	public static RecordingSession getSettingsStore(Context context) {
		RecordingSession result = settingsStore;
		if (result == null) {
			synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
				result = settingsStore;
				if (result == null) {
					settingsStore =
							result = new RecordingSession(context);
				}
			}
		}
		return result;
	}

	/**
	 * Creates the car mapper only when absent and otherwise returns the existing one. It takes no
	 * lock itself and registers no foreign-key loader, so the mapper's cache cannot load until a
	 * fuellings or trips mapper has added its loader.
	 */
	public static CarMapper createCarsMapper(final Context context) {
		if (carsMapper == null) {
			RouteStore carSource;
			if (DraraRexApp.getDbType() == 0) {
				carSource = new MemoryCarStore(context);
			} else {
				carSource = new CarMapper2(DrararexDatabaseHelper.getInstance(context));
			}
			carsMapper = new CarMapper(carSource, context);
		}
		return carsMapper;
	}


	/**
	 * Drops the cached mappers (except the expense types mapper) so that they are recreated on next access.
	 */
	public static void clearMappers() {
		// expenseTypesMapper stays set; it is built from ExpenseTypeSource alone, with no Context
		// or database helper.
		synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
			reasonsMapper = null;
			carsMapper = null;
			tripsMapper = null;
			fuellingsMapper = null;
			recordingMapper = null;
			companyMapper = null;
			addressMapper = null;
			settingsMapper = null;
			settingsStore = null;

			eventsMapper = null;
			routesMapper = null;
		}
	}

	/**
	 * Gets the address repository (lazy load).
	 */
	public static CachedAddressRepository getAddressMapper(final Context context) {
		// addressMapper is assigned only inside getTripsMapper, so building the trips mapper is
		// what fills it.
		getTripsMapper(context);
		return addressMapper;
	}

	/**
	 * Gets the cars repository (lazy load).
	 */
	public static CarMapper getCarsMapper(final Context context) {
		// Building both mappers puts the velmetro loader and the trip relation updater on
		// carsMapper, so its getLoadedMap finds registered loaders.
		getTripsMapper(context);
		getFuellingsMapper(context);
		return carsMapper;
	}

	/**
	 * Gets the company name cache (lazy).
	 */
	public static CompanyCache getCompanyMapper(final Context context) {
		CompanyCache result = companyMapper;
		if (result == null) {
			synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
				result = companyMapper;
				if (result == null) {
					RouteStore companySource;
					// Same source switch as the other mappers: a type of 0 picks the in-memory
					// store.
					if (DraraRexApp.getDbType() == 0) {
						companySource = new MemoryCompanyMapper(context);
					} else {
						companySource = new CompanyMapper(DrararexDatabaseHelper.getInstance(context));
					}
					companyMapper =
							result = new CompanyCache(companySource, context);
				}
			}
		}
		return result;
	}

	/**
	 * Gets the events repository (lazy).
	 */
	public static EventRepository getEventsMapper(final Context context) {
		EventRepository result = eventsMapper;
		if (result == null) {
			synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
				result = eventsMapper;
				if (result == null) {
					// Always database-backed; this repository has no in-memory branch.
					eventsMapper =
							result = new EventRepository(
									new EventDao(DrararexDatabaseHelper.getInstance(context)));
				}
			}
		}
		return result;
	}

	/**
	 * Gets the expense type repository (lazy).
	 */
	public static ExpenseTypeRepository getExpenseTypesMapper() {
		ExpenseTypeRepository result = expenseTypesMapper;
		if (result == null) {
			synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
				result = expenseTypesMapper;
				if (result == null) {
					expenseTypesMapper =
							result = new ExpenseTypeRepository(
									new ExpenseTypeSource());
				}
			}
		}
		return result;
	}

	/**
	 * Gets the fuellings repository (lazy).
	 */
	public static VelmetroRepository getFuellingsMapper(final Context context) {
		VelmetroRepository result = fuellingsMapper;
		if (result == null) {
			synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
				result = fuellingsMapper;
				if (result == null) {
					RouteStore source;
					if (DraraRexApp.getDbType() == 0) {
						source = new InMemoryVelmetroSource();
					} else {
						source = new VelmetroDao(DrararexDatabaseHelper.getInstance(context));
					}
					// createCarsMapper runs inside this lock, so the car mapper exists before the
					// loader that links the two is built.
					result = new VelmetroRepository(source, createCarsMapper(context));

					VelmetroForeignKeyLoader foreignKeyUpdater =
							new VelmetroForeignKeyLoader(
									result, carsMapper);
					// The loader is attached to both repositories before the volatile field is
					// assigned, so no thread sees a fuellings repository without its loader.
					result.foreignKeyLoader = foreignKeyUpdater;
					carsMapper.foreignKeyUpdaters.add(foreignKeyUpdater);
					fuellingsMapper = result;
				}
			}
		}
		return result;
	}

	/**
	 * Gets the reasons repository (lazy load).
	 */
	public static ReasonMapper getReasonsMapper(final Context context) {
		// reasonsMapper is assigned only inside getTripsMapper.
		getTripsMapper(context);
		return reasonsMapper;
	}

	/**
	 * Gets the recording mapper (lazy).
	 */
	public static RecordingMapper getRecordingMapper(final Context context) {
		RecordingPrefs result = recordingMapper;
		if (result == null) {
			synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
				result = recordingMapper;
				if (result == null) {
					recordingMapper =
							result = new RecordingPrefs(context);
				}
			}
		}
		return result;
	}

	/**
	 * Gets the routes repository (lazy).
	 */
	public static TripRepository getRoutesMapper(final Context context) {
		TripRepository result = routesMapper;
		if (result == null) {
			synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
				result = routesMapper;
				if (result == null) {
					// getEventsMapper takes the same lock again; because the lock is reentrant,
					// this nested call does not block.
					routesMapper =
							result = new TripRepository(
									new RouteDao(DrararexDatabaseHelper.getInstance(context)),
									getEventsMapper(context)
							);
				}
			}
		}
		return result;
	}

	/**
	 * Gets the settings mapper (lazy).
	 */
	public static SettingsMapper getSettingsMapper(final Context context) {
		SettingsMapper result = settingsMapper;
		if (result == null) {
			synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
				result = settingsMapper;
				if (result == null) {
					settingsMapper =
							result = new SettingsMapper(getSettingsStore(context));
				}
			}
		}
		return result;
	}

	/**
	 * Gets the trips repository (lazy).
	 */
	public static TripRepository2 getTripsMapper(final Context context) {
		TripRepository2 result = tripsMapper;
		if (result == null) {
			synchronized (CacheLock.MAPPER_REGISTRY_LOCK) {
				result = tripsMapper;
				if (result == null) {
					RouteStore tripSource;
					if (DraraRexApp.getDbType() == 0) {
						tripSource = new TripSampleSource(context);
					} else {
						tripSource = new TripDao(DrararexDatabaseHelper.getInstance(context));
					}
					// Reuses an existing car mapper; the trip relation updater is later added to
					// its loader list next to any velmetro loader.
					CarMapper carsMapper = createCarsMapper(context);
					// Reason and address mappers are each built only when absent and then read
					// back from the static field, so the local always refers to the registered
					// instance.
					if (reasonsMapper == null) {
						RouteStore reasonSource;
						if (DraraRexApp.getDbType() == 0) {
							reasonSource = new MemoryReasonStore(context);
						} else {
							reasonSource = new DbReasonStore(DrararexDatabaseHelper.getInstance(context));
						}
						reasonsMapper = new ReasonMapper(reasonSource);
					}
					ReasonMapper reasonsMapper = MapperRegistry.reasonsMapper;
					if (addressMapper == null) {
						RouteStore addressSource;
						if (DraraRexApp.getDbType() == 0) {
							addressSource = new SampleAddressRepository(context);
						} else {
							addressSource = new AddressDao(DrararexDatabaseHelper.getInstance(context));
						}
						addressMapper = new CachedAddressRepository(addressSource);
					}
					CachedAddressRepository addressMapper = MapperRegistry.addressMapper;
					// Built before the trips repository, which takes it as a dependency; the
					// nested lock acquisition is reentrant.
					TripRepository routesMapper = getRoutesMapper(context);
					result = new TripRepository2(
									tripSource,
									carsMapper,
									reasonsMapper,
									addressMapper,
									routesMapper);

					// Link foreign keys to this mapper for later updates
					TripRelationUpdater tripRelationUpdater = new TripRelationUpdater(
							result,
							MapperRegistry.carsMapper,
							MapperRegistry.reasonsMapper,
							MapperRegistry.addressMapper);
					// One TripRelationUpdater serves the trips repository and the car, reason and
					// address mappers, and all of them get it before tripsMapper is published;
					// ReasonMapper.getLoadedMap throws if its link is missing.
					result.foreignKeyUpdater = tripRelationUpdater;
					MapperRegistry.carsMapper.foreignKeyUpdaters.add(tripRelationUpdater);
					MapperRegistry.reasonsMapper.foreignKeyUpdater = tripRelationUpdater;
					MapperRegistry.addressMapper.foreignKeyUpdater = tripRelationUpdater;
					tripsMapper = result;
				}
			}
		}
		return result;
	}

}
