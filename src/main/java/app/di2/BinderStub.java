package app.di2;

import ee.dalnorix.drararex.DraraRexApp;

/**
 * The application's component as its builder hands it out. AppComponent implements it.
 */
public interface BinderStub {
    /**
     * Gives the application its activity injector and its worker factory.
     */
    void inject(DraraRexApp app);
}
