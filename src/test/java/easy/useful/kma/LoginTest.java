/*
 * Checks login against the server. The update message is shown on start. Doctor and public logins
 * each go to their own tab. Wrong input is refused. Sign-up creates an account. Check Update opens
 * the store page, and two back presses kill the process.
 */
package easy.useful.kma;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void startShowsTheServersUpdateMessage() {
        Login login = open(Login.class);
        assertEquals("Version 2.0 is out: update from the store",
                ((EditText) login.findViewById(R.id.getupdatemsg)).getText().toString());
    }

    @Test
    public void doctorLogsInWithRightPassword() {
        Login login = login(0, "9800000001", "doc101");
        assertEquals(DoctorTab.class.getName(), next(login).getComponent().getClassName());
        // Login keeps the typed user number in the static Login.Reg_No, which later screens and
        // tests read.
        assertEquals("9800000001", Login.Reg_No);
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyName() {
        Login login = login(0, "9800000001", "wrong");
        assertNull(next(login));
        assertEquals("Login UnSuccessful", ShadowToast.getTextOfLatestToast());

        // Spinner index 1 checks the public users, where the doctor's number is not found.
        login = login(1, "9800000001", "doc101");
        assertNull(next(login));

        login = login(0, "", "doc101");
        assertEquals("Enter Username", ((EditText) login.findViewById(R.id.UserID)).getError().toString());
        assertNull(next(login));
    }

    @Test
    public void publicLogsInToPublicTab() {
        Login login = login(1, "9700000001", "pub123");
        assertEquals(PublicTab.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void signUpMakesAnAccountThatLogsIn() {
        Login login = open(Login.class);
        click(login, "Sign Up");
        CreateUser create = follow(login, CreateUser.class);
        // The address includes '#', which must be encoded to reach the server, since the server's
        // raw query excludes a URL fragment.
        fill(create, "Ravi Kumar", "Flat #4, Main Road", "9700000009");
        click(create, "Create Account");
        assertEquals("Create Account", ShadowToast.getTextOfLatestToast());

        // The server stores the date of birth as the new account's password, so this login uses
        // the date fill typed.
        login = login(1, "9700000009", "05/05/1995");
        assertEquals(PublicTab.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void signUpChecksEmptyFieldsAndExistingAccounts() {
        CreateUser create = open(CreateUser.class);
        fill(create, "Sanjay", "", "9700000001");
        click(create, "Create Account");
        assertEquals("Enter Address", ((EditText) create.findViewById(R.id.editText4)).getError().toString());

        fill(create, "Sanjay", "Temple Road", "9700000001");
        click(create, "Create Account");
        // 9700000001 already exists in the server's public users, so creation is refused.
        assertEquals("Create Account Unsuccessful", ShadowToast.getTextOfLatestToast());
    }

    private static void fill(CreateUser create, String name, String address, String mobile) {
        type(create, R.id.Cname, name);
        type(create, R.id.editText4, address);
        type(create, R.id.Cemail, "ravi@example.com");
        type(create, R.id.txtMobile, mobile);
        type(create, R.id.CDate, "05/05/1995");
    }

    @Test
    public void checkUpdateOpensTheStorePage() {
        Login login = open(Login.class);
        click(login, "Check Update");
        Intent store = next(login);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=easy.useful.kma&hl=en", store.getDataString());
    }

    @Test
    public void backTwiceExits() {
        Login login = open(Login.class);
        login.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        login.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
