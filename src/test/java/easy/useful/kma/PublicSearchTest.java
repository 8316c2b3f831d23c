/*
 * Checks the public doctor search, which matches one text and needs it to be non-empty.
 */
package easy.useful.kma;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PublicSearchTest extends AppTest {

    @Test
    public void publicSearchListsDoctorsByNameOrArea() {
        PublicTab tab = open(PublicTab.class);
        click(tab, "Doctor");
        PublicSearch menu = follow(tab, PublicSearch.class);
        click(menu, "Search Doctor");
        SearchPub search = follow(menu, SearchPub.class);
        // The server matches this one text against first name, last name or area, so "Riverside"
        // finds two doctors, Shah first in list order.
        type(search, R.id.SearchPub, "Riverside");
        click(search, "Search");
        ListView list = search.findViewById(R.id.listViewPub);
        assertEquals(2, list.getCount());
        assertEquals("Dr. Shah Meera Riverside (K102)", list.getItemAtPosition(0));
    }

    @Test
    public void publicSearchNeedsText() {
        SearchPub search = open(SearchPub.class);
        click(search, "Search");
        assertEquals("Enter FName,Area", ((EditText) search.findViewById(R.id.SearchPub)).getError().toString());
    }
}
