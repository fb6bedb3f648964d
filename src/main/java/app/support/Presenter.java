/*
 * Declares a final class whose only constructor takes a Config.
 */
package app.support;

import app.config.Config;

public final class Presenter {

	public Presenter(Config config) {
	}

}
