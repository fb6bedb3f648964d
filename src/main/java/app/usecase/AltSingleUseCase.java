/*
 * Builds a single-result observable from a TripTemplate. The work is handed to ExpenseTaskAdapter
 * along with this use case and the template. The subscribe and observe schedulers go to the base
 * class.
 */
package app.usecase;

import app.data.TripTemplate;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.observable.ExpenseTaskAdapter;
import app.storage.ReasonMapper;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;

public final class AltSingleUseCase extends SingleArgUseCase {
	public final ReasonMapper repository;

	public AltSingleUseCase(ReasonMapper repo, SubscribeOnScheduler sub, ObserveOnScheduler obs) {
		super(sub, obs);
		this.repository = repo;
	}

	public void checkArguments(TripTemplate template) {
		// A null template is rejected before any observable is created.
		if (template == null) throwIllegalArgumentException();
	}

	public io.reactivex.Observable buildObservable(TripTemplate template) {
		checkArguments(template);
		return BaseUseCase.createSingle(new ExpenseTaskAdapter(7, this, template));
	}

	// Untyped entry point from the base class; delegates to the typed overload
	@Override
	public io.reactivex.Observable buildObservable(Object obj) {
		// Arguments that are not a TripTemplate fail with ClassCastException before the null
		// check.
		return buildObservable((TripTemplate) obj);
	}
}
