/*
 * Checks that each of the doctor menu's six buttons starts its own screen.
 */
package easy.useful.kma;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DoctorMenuTest extends AppTest {

    @Test
    public void doctorMenuOpensItsSixScreens() {
        DoctorTab tab = open(DoctorTab.class);
        click(tab, "Doctor");
        DoctorSearch menu = follow(tab, DoctorSearch.class);
        Object[][] buttons = {{"Search Doctor", Search.class}, {"Change Password", ChangePassword.class},
                {"My Record", Registration.class}, {"Upload Photo", UploadPhoto.class},
                {"See Photo", SeeImage.class}, {"Function Photo", FunctionPhoto.class}};
        for (Object[] button : buttons) {
            click(menu, (String) button[0]);
            // next consumes each intent, so every check sees only the screen started by that
            // button.
            assertEquals(((Class<?>) button[1]).getName(), next(menu).getComponent().getClassName());
        }
    }
}
