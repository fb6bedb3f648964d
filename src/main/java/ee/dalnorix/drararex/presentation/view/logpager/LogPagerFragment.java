/*
 * Hosts a ViewPager2 of log pages with a tab strip above it, and opens on the page index given in
 * the "log_page_key" argument, or 0 when that key is absent. onViewCreated builds the adapter from
 * the child fragment manager, links the tab strip to the pager, and registers the page-change
 * callback and the menu provider. onDestroy unregisters that same callback and calls the tab
 * strip's own onDestroy. Each onStart reports the screen name to the tracker.
 */
package ee.dalnorix.drararex.presentation.view.logpager;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.widgets.DepthPageTransformer;
import ee.dalnorix.drararex.presentation.view.widgets.PagerSlidingTabStrip;

import app.ui.logs.LogPagerAdapter;
import app.ui.logs.LogPagerMenuListener;
import app.ui.logs.LogPagerPageCallback;
import app.core.ScreenTracker;

public class LogPagerFragment extends Fragment {

    public PagerSlidingTabStrip tabStrip;
    public LogPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;

    /**
     * Both objects are created once per fragment instance and given this fragment, so the callback
     * that is registered is the same object that is later unregistered.
     */
    public final LogPagerMenuListener menuProvider = new LogPagerMenuListener(this);
    public final LogPagerPageCallback pageChangeCallback = new LogPagerPageCallback(this);

    /**
     * Copies the given bundle into a fresh one, so a null bundle still leaves the fragment with
     * empty arguments and requireArguments in onViewCreated finds them.
     */
    public static LogPagerFragment newInstance(Bundle bundle) {
        LogPagerFragment fragment = new LogPagerFragment();
        Bundle bundle1 = new Bundle();
        if (bundle != null) {
            bundle1.putAll(bundle);
        }
        fragment.setArguments(bundle1);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_logs_pager, container, false);
        requireActivity().setTitle(R.string.str_title_trips);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These fields are only assigned in onViewCreated, so they are null if the view was never created.
        if (tabStrip != null) {
            tabStrip.onDestroy();
        }
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        sendScreenToAnalytics();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int activePage = this.requireArguments().getInt("log_page_key", 0);
        pagerAdapter = new LogPagerAdapter(getChildFragmentManager(), getLifecycle());
        viewPager = view.findViewById(R.id.id_logs_pager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip = view.findViewById(R.id.id_logs_pager_tabs);
        tabStrip.setViewPager(viewPager);
        // setCurrentItem comes after setAdapter because ViewPager2 ignores it while no adapter is
        // attached; passing false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(activePage, false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(new DepthPageTransformer());
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Tying the provider to the view lifecycle removes its menu items when the view is
        // destroyed, so a recreated view does not add them twice.
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());
    }

    public void sendScreenToAnalytics() {
        String screenName;
        screenName = "Logbook Fragment";
        Log.d("Drararex", screenName);
        ScreenTracker.getInstance().sendScreenName(getActivity(), screenName, this.getClass());
    }
}
