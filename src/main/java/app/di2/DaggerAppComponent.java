/*
 * Entry point that returns a new AppComponentBuilder2 each time builder is called.
 */
package app.di2;

public abstract class DaggerAppComponent {
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder2();
    }
}
