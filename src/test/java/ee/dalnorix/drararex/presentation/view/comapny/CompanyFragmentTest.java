/*
 * Drives the company list screen, opened from drawer entry 6, through its add, edit, refused-save
 * and delete paths. Each test checks both the rows shown and what the company mapper stores. The
 * assertions show a stored default record that is always the first row, so seeded Car2 entries
 * start at row 1 and findAll counts include it. Records are seeded through MapperRegistry before
 * the screen opens, and then the test acts through the toolbar menu, a row tap or a row's options
 * popup.
 */
package ee.dalnorix.drararex.presentation.view.comapny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;


import org.junit.Test;

import java.util.List;

import app.data.Car2;
import app.storage.MapperRegistry;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.EntityListTestCase;

public class CompanyFragmentTest extends EntityListTestCase {

    @Test
    public void theListShowsTheStoredCompaniesAndOneAddedInItsDialog() {
        // Seeded before the screen opens, so the first render already lists it after the default
        // row.
        MapperRegistry.getCompanyMapper(context).insert(new Car2("Acme").setRegistryNbr("111"));
        CompanyFragment list = openCompanies();
        assertEquals(List.of(context.getString(R.string.str_default_company_name), "Acme"), names(list));

        // The add item belongs to the top activity's toolbar, so it is fired through that menu
        // rather than through the fragment.
        top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_add_item, 0);
        CompanyDialog dialog = shownDialog(list);
        dialog.binding.companyName.setText("Globex");
        dialog.binding.companyRegistryNumber.setText("222");
        ok(dialog);

        assertEquals(List.of(context.getString(R.string.str_default_company_name), "Acme", "Globex"), names(list));
        // Index 2 assumes findAll returns the default record, Acme and Globex in insertion order.
        // The registry number is checked here because the list shows only names.
        Car2 globex = MapperRegistry.getCompanyMapper(context).findAll().get(2);
        assertEquals("222", globex.getRegistryNbr());
    }

    @Test
    public void tappingACompanyEditsIt() {
        Car2 acme = MapperRegistry.getCompanyMapper(context).insert(new Car2("Acme").setRegistryNbr("111"));
        CompanyFragment list = openCompanies();
        // Row 1 is Acme because row 0 is the default entry. The row view is built from the adapter
        // so the click has a real view to pass.
        list.listView.performItemClick(list.adapter.getView(1, null, list.listView), 1, 1);
        CompanyDialog dialog = shownDialog(list);
        assertEquals("Acme", dialog.binding.companyName.getText().toString());
        dialog.binding.companyName.setText("Acme Ltd");
        ok(dialog);

        // Reading the record back by Acme's id shows the dialog updated the existing record
        // instead of adding a second one.
        assertEquals("Acme Ltd", MapperRegistry.getCompanyMapper(context).find(acme.getId()).getName());
        assertEquals(List.of(context.getString(R.string.str_default_company_name), "Acme Ltd"), names(list));
    }

    @Test
    public void anEmptyNameIsRefusedWithTheDialogsMessage() {
        CompanyFragment list = openCompanies();
        top.get().toolbar.getMenu().performIdentifierAction(R.id.menu_add_item, 0);
        CompanyDialog dialog = shownDialog(list);
        // OK is pressed with the name still blank.
        ok(dialog);

        assertEquals(context.getString(R.string.str_validation_field_required), dialog.binding.companyNameLayout.getError().toString());
        assertTrue(dialog.requireDialog().isShowing());
        // One record means only the default one is stored, so the refused save inserted nothing.
        assertEquals(1, MapperRegistry.getCompanyMapper(context).findAll().size());
    }

    @Test
    public void deletingACompanyAsksFirst() {
        Car2 acme = MapperRegistry.getCompanyMapper(context).insert(new Car2("Acme").setRegistryNbr("111"));
        CompanyFragment list = openCompanies();
        // Opens the popup of row 1's options button and picks delete, which only asks. The record
        // is removed after the confirmation's positive button.
        pickFromRowMenu(list.adapter.getView(1, null, list.listView).findViewById(R.id.id_company_options_btn), R.id.menu_delete_item);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertNull(MapperRegistry.getCompanyMapper(context).find(acme.getId()));
        assertEquals(List.of(context.getString(R.string.str_default_company_name)), names(list));
    }

    private CompanyFragment openCompanies() {
        return openDrawerScreen(6, "company_list_fragment");
    }

    private static CompanyDialog shownDialog(CompanyFragment list) {
        return shownDialog(list, "company_dialog_fragment");
    }

    /**
     * Reads the name text of every adapter row, in order, so the expected lists include the
     * default row first.
     */
    private static List<String> names(CompanyFragment list) {
        return rowTexts(list.adapter, list.listView, R.id.id_company_name_txt);
    }
}
