/*
 * Builds an observable from an integer, a string and a second integer. It checks the first
 * integer, then passes all three plus both stored repositories to BluetoothEventHandler.
 */
package app.usecase;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.velbedex.BluetoothEventHandler;
import app.storage.ReasonMapper;
import app.storage.TripRepository2;
import app.usecase2.ThreeArgUseCase;

public final class TripleArgUseCase extends ThreeArgUseCase {
	public final ReasonMapper repository;
	public final TripRepository2 filter;

	public TripleArgUseCase(ReasonMapper repo, TripRepository2 f, SubscribeOnScheduler sub, ObserveOnScheduler obs) {
		super(sub, obs);
		this.repository = repo;
		this.filter = f;
	}

	public void checkArguments(Integer n, String pattern, Integer count) {
		// Only n is checked: 0 or negative is rejected and 1 passes. A null n fails with
		// NullPointerException on unboxing. pattern and count are not checked.
		if (n.intValue() < 1) {
			throwIllegalArgumentException();
		}
	}

	public io.reactivex.Observable buildObservable(Integer n, String pattern, Integer count) {
		checkArguments(n, pattern, count);
		// Note the order: count is passed before pattern here.
		return io.reactivex.Observable.create(new BluetoothEventHandler(this, n, count, pattern, 1));
	}

	// Untyped entry point from the base class; delegates to the typed overload
	@Override
	public io.reactivex.Observable buildObservable(Object obj, Object obj2, Object obj3) {
		return buildObservable((Integer) obj, (String) obj2, (Integer) obj3);
	}
}
