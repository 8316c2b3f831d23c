/*
 * Checks the association home screen: five buttons download their PDFs and open each with a
 * viewer. Home, Activities and Contact Us start their screens. Directions need a Maps app.
 * Function photos can be shown and then saved.
 */
package easy.useful.kma;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class KMAHomeTest extends AppTest {

    @Test
    public void associationPdfsAreFetchedAndOpened() throws Exception {
        DoctorTab tab = open(DoctorTab.class);
        click(tab, "KMA");
        KMAHome home = follow(tab, KMAHome.class);
        // Downloads run on a delayed separate thread for the rest of this test.
        runTasksLate();
        String[][] documents = {{"History", "KMAHISTORY.pdf"}, {"About Us", "KMAABOUT.pdf"},
                {"Past Presidents", "KMAPASTPRESIDENT.pdf"}, {"Office Bearers", "KMAOFFICEBEREORS.pdf"},
                {"Application Form", "KMAAPPLICATIONFORM.pdf"}};
        for (String[] document : documents) {
            click(home, document[0]);
            File pdf = new File(Environment.getExternalStorageDirectory(), "KMAPDF/" + document[1]);
            // Each saved file must equal the one the server serves from stubs/www/PDF.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/www/PDF", document[1])), Files.readAllBytes(pdf.toPath()));
            Intent viewer = next(home);
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals(Uri.fromFile(pdf), viewer.getData());
            assertEquals("application/pdf", viewer.getType());
        }
    }

    @Test
    public void homeActivitiesAndContactOpen() throws Exception {
        KMAHome home = open(KMAHome.class);
        click(home, "Home");
        follow(home, Home.class);
        click(home, "Activities");
        follow(home, Activities.class);
        click(home, "Contact Us");
        ContactUS contact = follow(home, ContactUS.class);

        click(contact, "Direction");
        // With no geo: handler installed, Direction must start nothing.
        assertNull(next(contact));
        installMaps();
        click(contact, "Direction");
        Intent maps = next(contact);
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertTrue(maps.getDataString().startsWith("geo:16.687534,74.227836"));
    }

    @Test
    public void functionPhotoIsShownAndSaved() throws Exception {
        KMAHome home = open(KMAHome.class);
        click(home, "Function Photos");
        FunctionPhoto photos = follow(home, FunctionPhoto.class);
        Spinner names = photos.findViewById(R.id.spFunction);
        assertEquals(2, names.getCount());
        assertEquals("Function2.jpg", names.getItemAtPosition(1));
        // The save button stays hidden until a photo has been shown.
        assertEquals(View.GONE, photos.findViewById(R.id.btnsave).getVisibility());

        names.setSelection(1);
        click(photos, "Show Photo");
        assertShown(photos, R.id.imageViewFunction);
        assertEquals("FUNCTION2.JPG", ((EditText) photos.findViewById(R.id.edfunction)).getText().toString());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.btnsave).getVisibility());

        click(photos, "Save Photo");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DydeKopPhoto/Function2.jpg").length() > 0);
    }
}
