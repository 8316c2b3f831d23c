/*
 * Checks the article screen: an author with no match leaves the screen open with an empty choice.
 * A known author lists one PDF. Viewing before downloading starts nothing. Downloading writes the
 * server's bytes to external storage, and viewing then opens that file as a PDF.
 */
package easy.useful.kma;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ArticalTest extends AppTest {

    @Test
    public void articalIsFoundSavedAndViewed() throws Exception {
        ArticalPdf articals = open(ArticalPdf.class);
        Spinner subjects = articals.findViewById(R.id.spnsubjectart);
        assertEquals(3, subjects.getCount());
        subjects.setSelection(1);
        type(articals, R.id.txtauthorname, "Nobody");
        click(articals, "Check Artical");
        Spinner pdfs = articals.findViewById(R.id.outputsubjart);
        // The server compares subject, author and article name with spaces removed and case
        // ignored, and author and name only need to be contained, so "Nobody" matches no author.
        assertEquals("", pdfs.getSelectedItem());
        assertFalse(articals.isFinishing());

        type(articals, R.id.txtauthorname, "Ravi Kulkarni");
        click(articals, "Check Artical");
        assertEquals(1, pdfs.getCount());
        assertEquals("Vaccination.pdf", pdfs.getSelectedItem());

        click(articals, "View PDF");
        // Before the download, View PDF must start no viewer.
        assertNull(next(articals));
        click(articals, "Download PDF");
        File pdf = new File(Environment.getExternalStorageDirectory(), "KMAArticalPDF/Vaccination.pdf");
        // The server answers uploads/Vaccination.pdf from the file under stubs/www, so both byte
        // arrays must be equal.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/www/uploads/Vaccination.pdf")), Files.readAllBytes(pdf.toPath()));
        click(articals, "View PDF");
        Intent viewer = next(articals);
        assertEquals(Uri.fromFile(pdf), viewer.getData());
        assertEquals("application/pdf", viewer.getType());
    }

    @Test
    public void doctorTabOpensArticalsThroughArticalTab() {
        DoctorTab tab = open(DoctorTab.class);
        click(tab, "Articals");
        ArticalTab articalTab = follow(tab, ArticalTab.class);
        click(articalTab, "Articals");
        follow(articalTab, ArticalPdf.class);
    }
}
