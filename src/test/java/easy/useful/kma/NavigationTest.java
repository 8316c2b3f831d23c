/*
 * Opens each screen on its own and checks that it shows an advert image, and that back starts the
 * screen listed for it.
 */
package easy.useful.kma;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NavigationTest extends AppTest {

    @Test
    public void everyScreenShowsAnAdvert() {
        Object[][] screens = {{Activities.class, R.id.imgactivityadd}, {ArticalTab.class, R.id.imgarticaltabadd},
                {ChangePassword.class, R.id.imgchangepassadd}, {ContactUS.class, R.id.imgaddcontactus},
                {CreateUser.class, R.id.imgaddcreateuser}, {DoctorSearch.class, R.id.addimgdrsearch},
                {DoctorTab.class, R.id.imageadd}, {Home.class, R.id.addimghome}, {KMAHome.class, R.id.imgkamhomeadd},
                {PublicSearch.class, R.id.addimgpubsearch}, {Registration.class, R.id.imgaddregistration},
                {Search.class, R.id.addimgsearchdoc}, {SearchPub.class, R.id.imgaddsearchpub},
                {SeeImage.class, R.id.addimgseeimage}};
        // Screens that read Login.Reg_No get a doctor's number. This static value, like
        // Search.no1, stays set for later tests in the JVM.
        Login.Reg_No = "9800000001";
        for (Object[] screen : screens) {
            assertShown(open((Class<? extends Activity>) screen[0]), (Integer) screen[1]);
        }
    }

    @Test
    public void backGoesWhereEachScreenSays() {
        Class<?>[][] screens = {{Activities.class, DoctorTab.class}, {ArticalPdf.class, DoctorTab.class},
                {ArticalTab.class, DoctorTab.class}, {ChangePassword.class, DoctorSearch.class},
                {ContactUS.class, KMAHome.class}, {CreateUser.class, DoctorTab.class},
                {DoctorSearch.class, DoctorTab.class}, {DoctorTab.class, Login.class}, {Home.class, KMAHome.class},
                {KMAHome.class, DoctorTab.class}, {Profile.class, DoctorSearch.class},
                {PublicSearch.class, PublicTab.class}, {Registration.class, DoctorSearch.class},
                {Search.class, DoctorSearch.class}, {SearchPub.class, PublicSearch.class},
                {SeeImage.class, DoctorSearch.class}};
        Login.Reg_No = "9800000001";
        // Sets the registration number that Search.no1 holds before Profile is opened.
        Search.no1 = "K101";
        for (Class<?>[] screen : screens) {
            Activity activity = open((Class<? extends Activity>) screen[0]);
            // Back is checked only by the intent it starts; whether the screen finishes is not
            // asserted.
            activity.onBackPressed();
            assertEquals(screen[1].getName(), next(activity).getComponent().getClassName());
        }
    }
}
