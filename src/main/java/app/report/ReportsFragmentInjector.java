/*
 * Injects a view model factory by writing it straight into the fragment's public viewModelFactory
 * field, replacing any earlier value.
 */
package app.report;

import androidx.lifecycle.ViewModelProvider;

import ee.dalnorix.drararex.presentation.view.reports.ReportsFragment2;

public abstract class ReportsFragmentInjector {

    public static void injectViewModelFactory(ReportsFragment2 reportsFragment, ViewModelProvider.Factory viewModelFactory) {
        reportsFragment.viewModelFactory = viewModelFactory;
    }
}
