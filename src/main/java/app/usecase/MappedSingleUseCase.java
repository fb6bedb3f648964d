/*
 * Builds a single-result observable from the stored repository and maps its result through a
 * second TripFunctions that holds this use case.
 */
package app.usecase;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.ReasonMapper;
import app.trips.TripFunctions;
import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

public final class MappedSingleUseCase extends ZeroArgUseCase {
	public final ReasonMapper repository;

	public MappedSingleUseCase(ReasonMapper repo, SubscribeOnScheduler sub, ObserveOnScheduler obs) {
		super(sub, obs);
		this.repository = repo;
	}

	@Override
	public io.reactivex.Observable buildObservable() {
		// map runs only on the value emitted by the single.
		return BaseUseCase.createSingle(new TripFunctions(12, repository))
				.map(new TripFunctions(11, this));
	}
}
