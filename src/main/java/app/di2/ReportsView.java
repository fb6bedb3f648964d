package app.di2;

/**
 * Marks a fragment that is injected when it is created: FragmentInjectionCallbacks passes each
 * fragment that implements it to AndroidSupportInjection. It declares no members.
 */
public interface ReportsView {
}
