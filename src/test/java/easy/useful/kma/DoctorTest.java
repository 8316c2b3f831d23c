/*
 * Exercises the doctor screens against the server: search by name, area or both; the profile with
 * its map and PDF links; password change; editing one's own record; and uploading and seeing a
 * photo. Tests that change server data use different doctors' numbers, because the server keeps
 * changes for the whole run.
 */
package easy.useful.kma;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DoctorTest extends AppTest {

    static Search search(String name, String area) {
        Search search = open(Search.class);
        type(search, R.id.Search, name);
        type(search, R.id.editText5, area);
        click(search, "Search");
        return search;
    }

    static String row(Activity screen, int list, int position) {
        return ((ListView) screen.findViewById(list)).getItemAtPosition(position).toString();
    }

    static String text(Activity screen, int field) {
        return ((EditText) screen.findViewById(field)).getText().toString();
    }

    @Test
    public void searchFindsDoctorsByNameAreaOrBoth() {
        DoctorSearch menu = open(DoctorSearch.class);
        click(menu, "Search Doctor");
        Search search = follow(menu, Search.class);
        type(search, R.id.Search, "patil");
        click(search, "Search");
        // The server lowercases both sides, so "patil" finds Patil. A row reads salutation, last
        // name, first name, area, then the registration number in brackets.
        assertEquals("Dr. Patil Anil Northside (K101)", row(search, R.id.listView, 0));

        search = search("", "Riverside");
        // Rows come in the server's list order, so Shah precedes Desai when both match Riverside.
        assertEquals("Dr. Shah Meera Riverside (K102)", row(search, R.id.listView, 0));
        assertEquals("Dr. Desai Anita Riverside (K104)", row(search, R.id.listView, 1));

        search = search("Desai", "Riverside");
        assertEquals(1, ((ListView) search.findViewById(R.id.listView)).getCount());
        assertEquals("Dr. Desai Anita Riverside (K104)", row(search, R.id.listView, 0));
    }

    @Test
    public void profileShowsTheDoctorAndOpensMapsAndPdf() throws Exception {
        Search search = search("Nobody", "");
        ListView list = search.findViewById(R.id.listView);
        // The listener is invoked directly with a null view at position 0; a search with no match
        // must start no Profile.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertNull(next(search));

        search = search("Patil", "");
        list = search.findViewById(R.id.listView);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Profile profile = follow(search, Profile.class);
        assertEquals("Dr. Patil Anil", text(profile, R.id.txtdrfullname));
        assertEquals("Qualification : MD Medicine", row(profile, R.id.listView2, 1));
        assertEquals("9800000001", text(profile, R.id.editText6));
        assertShown(profile, R.id.ImgDrLongClick);

        installMaps();
        click(profile, "Hospital Direction");
        assertEquals("16.7050", text(profile, R.id.txtlat));
        assertEquals("74.2433", text(profile, R.id.txtlongi));
        // The map link puts latitude and longitude both after geo: and in the query, followed by
        // the hospital address and city in brackets.
        assertEquals("geo:16.7050,74.2433?q=16.7050,74.2433 (City Hospital Station Road, City)", next(profile).getDataString());

        // From here the PDF download runs on a delayed separate thread for the rest of this test.
        runTasksLate();
        click(profile, "Doctor Profile");
        File pdf = new File(Environment.getExternalStorageDirectory(), "KMADrProfile/K101.pdf");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/www/uploads/K101.pdf")), Files.readAllBytes(pdf.toPath()));
        Intent viewer = next(profile);
        assertEquals(Uri.fromFile(pdf), viewer.getData());
        assertEquals("application/pdf", viewer.getType());
    }

    @Test
    public void changedPasswordLogsIn() {
        // Logging in sets the user number; next discards the DoctorTab start so it is not read
        // later.
        next(login(0, "9800000004", "doc104"));
        // The ampersand in "new&104" must reach the server encoded. Its params splits the raw
        // query on & before decoding, so an unencoded value would arrive as "new" and the later
        // login would fail.
        ChangePassword change = changePassword("doc104", "new&104", "new&104");
        assertEquals("Password Changed", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), next(change).getComponent().getClassName());

        Login login = login(0, "9800000004", "new&104");
        assertEquals(DoctorTab.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksItsFields() {
        // Sets the logged-in number directly, to a public user; the server's changePassword falls
        // back to public users when no doctor matches.
        Login.Reg_No = "9700000002";
        ChangePassword change = changePassword("pub456", "", "");
        assertEquals("All values are mandatory", ShadowToast.getTextOfLatestToast());

        change = changePassword("pub456", "one", "two");
        assertEquals("New password & confirm password must be same", ShadowToast.getTextOfLatestToast());

        change = changePassword("wrong", "one", "one");
        assertEquals("Old Password Is Wrong", ((EditText) change.findViewById(R.id.editText)).getError().toString());
        // A wrong old password marks the field and starts no screen.
        assertNull(next(change));
    }

    static ChangePassword changePassword(String old, String password, String repeat) {
        DoctorSearch menu = open(DoctorSearch.class);
        click(menu, "Change Password");
        ChangePassword change = follow(menu, ChangePassword.class);
        type(change, R.id.editText, old);
        type(change, R.id.editText2, password);
        type(change, R.id.editText3, repeat);
        click(change, "Change Password");
        return change;
    }

    @Test
    public void ownRecordLoadsAndSaves() {
        login(0, "9800000003", "doc103");
        DoctorSearch menu = open(DoctorSearch.class);
        click(menu, "My Record");
        Registration record = follow(menu, Registration.class);
        assertEquals("K103", text(record, R.id.txtRegNo2));
        assertEquals("Ravi", text(record, R.id.txtFMiddle));
        assertEquals("21/01/1980", text(record, R.id.txtdate1));
        assertEquals("74.2400", text(record, R.id.txtlongitude1));

        // Again an ampersand, this time in the area, which the later area search must find
        // unchanged.
        type(record, R.id.txtArea, "East & West");
        click(record, "Update Record");
        assertEquals("Record Updated ..", ShadowToast.getTextOfLatestToast());
        assertEquals("Dr. Kulkarni Ravi East & West (K103)", row(search("", "East & West"), R.id.listView, 0));
    }

    @Test
    public void uploadedPhotoIsSeen() throws Exception {
        login(0, "9800000002", "doc102");
        DoctorSearch menu = open(DoctorSearch.class);
        click(menu, "Upload Photo");
        UploadPhoto upload = follow(menu, UploadPhoto.class);
        click(upload, "Choose Photo");
        // A cancelled pick leaves no photo, so the upload is refused with a toast.
        shadowOf(upload).receiveResult(next(upload), Activity.RESULT_CANCELED, null);
        click(upload, "Upload Photo");
        assertEquals("Choose Photo First", ShadowToast.getTextOfLatestToast());
        click(menu, "See Photo");
        follow(menu, SeeImage.class);
        assertEquals("Your Photo Not Found", ShadowToast.getTextOfLatestToast());

        click(upload, "Choose Photo");
        Intent pick = next(upload);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        Files.copy(Paths.get("stubs/www/uploads/Function1.jpg"), photo.toPath());
        // The picked photo is a copy of a stub JPEG in the cache, returned as a file URI with
        // RESULT_OK.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertShown(upload, R.id.imgupload);
        click(upload, "Upload Photo");
        assertEquals("Photo Uploaded", ShadowToast.getTextOfLatestToast());

        click(menu, "See Photo");
        SeeImage see = follow(menu, SeeImage.class);
        assertShown(see, R.id.imageViewPhoto);
        // The latest toast is still the upload's, so seeing an uploaded photo shows no "not found"
        // toast.
        assertEquals("Photo Uploaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seeImageSaysWhenThereIsNoPhoto() {
        // No test here uploads a photo for this number.
        Login.Reg_No = "9800000004";
        open(SeeImage.class);
        assertEquals("Your Photo Not Found", ShadowToast.getTextOfLatestToast());
    }
}
