package app.di2;

import app.di.Provider;
import app.viewmodel.ViewModelBindingM;

public final class DashboardPresenterProvider
        implements Provider {
    public final TopActivityComponent component;

    public DashboardPresenterProvider(TopActivityComponent component) {
        this.component = component;
    }

    @Override
    public ViewModelBindingM get() {
       return  new ReportsInjectorFactoryThree(this.component.component, this.component.self);
    }
}
