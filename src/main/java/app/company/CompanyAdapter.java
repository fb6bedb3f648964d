/*
 * Binds each company in the list to a recycled row view showing its name and registry number, with
 * an options button. getView inflates frg_company_list_item only when no convertView is supplied.
 * It keeps the three child views in a CompanyViewHolder stored under the id_viewholder tag. On
 * every call it rebinds the texts and stores the row position on the options button's tag.
 */
package app.company;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chart.ClickDispatcher;
import app.data.Car2;
import app.ui.IdPositionArrayAdapter;
import app.ui.ListFragmentActionHandler;

import ee.dalnorix.drararex.R;

import java.util.ArrayList;

public final class CompanyAdapter extends IdPositionArrayAdapter {
    /**
     * This list is also handed to the superclass. getView casts each item to Car2, so an item of
     * any other type throws a ClassCastException.
     */
    public final ArrayList companies;
    public final ListFragmentActionHandler listener;

    public CompanyAdapter(FragmentActivity fragmentActivity, ArrayList companies, ListFragmentActionHandler listFragmentActionHandler) {
        super(fragmentActivity, R.layout.frg_company_list_item, companies);
        this.companies = companies;
        this.listener = listFragmentActionHandler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View createdView = convertView;
        if (createdView == null) {
            createdView = LayoutInflater.from(getContext()).inflate(R.layout.frg_company_list_item, null);
        }
        // A freshly inflated view has no holder yet. A recycled view already carries one, so the
        // lookups and the listener setup are skipped for it.
        CompanyViewHolder viewHolder = (CompanyViewHolder) createdView.getTag(R.id.id_viewholder);
        if (viewHolder == null) {
            viewHolder = new CompanyViewHolder();
            viewHolder.companyNameText = (TextView) createdView.findViewById(R.id.id_company_name_txt);
            viewHolder.companyRegnrText = (TextView) createdView.findViewById(R.id.id_company_regnr_txt);
            viewHolder.optionsButton = createdView.findViewById(R.id.id_company_options_btn);
            // The listener is attached only once per holder, not on each bind. For that reason the
            // current position is refreshed on the button's tag at every bind, not fixed here.
            viewHolder.optionsButton.setOnClickListener(new ClickDispatcher(15, this));
            createdView.setTag(R.id.id_viewholder, viewHolder);
        }
        Car2 company = (Car2) companies.get(position);
        viewHolder.companyNameText.setText(company.getName());
        viewHolder.companyRegnrText.setText(company.getRegistryNbr());
        // This is rewritten on every bind because recycled rows move. For example, a row first
        // shown at position 2 and then reused for position 7 now carries 7.
        viewHolder.optionsButton.setTag(R.id.id_listitem_position, Integer.valueOf(position));
        return createdView;
    }
}
