/*
 * Handles sign-in and the first screen. onCreate fetches an update message from the server through
 * WebAdapter and shows its first backtick-separated field. DoLogin sends the user name and
 * password to either the doctor or the public login function, as chosen in the spinner, and opens
 * DoctorTab or PublicTab when the reply contains the success text. The static baseUrl is also read
 * by FunctionPhoto to build its request. Reg_No and PubKey keep the last entered name and role in
 * static fields. Back must be pressed twice within three seconds to end the process.
 */
package easy.useful.kma;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.URLEncoder;

public class Login extends AppCompatActivity {
    public static String Reg_No,PubKey;

    public static String baseUrl ="http://www.appserver.example/godaddy1/KMA/dbAndroidWebKMA.php?";
    //----image upload url
    public static String ImageURL = "http://www.appserver.example/godaddy1/KMA/PhotoUplode.php"; //put here full path of your php file to uploade image
 EditText UserId, Password,up1;
    Button Login_2;
    Spinner Pub;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        //NETWORK POLICY
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Pub= (Spinner) findViewById(R.id.spinnerPub);
        UserId = (EditText) findViewById(R.id.UserID);
        Password = (EditText) findViewById(R.id.Password);
        Login_2 = (Button) findViewById(R.id.btnLogin);
        up1 = (EditText)findViewById(R.id.getupdatemsg);
        String str = (baseUrl + "functionName=GetUpdateMsg");
        // Only spaces are escaped; this query contains none, so the string is unchanged.
        str = str.replace(" ", "%20");
//CALL THE METHOD--------------------------------
        WebAdapter wa = new WebAdapter(Login.this);
        String res = wa.callURI(str);

        // Drops the first and last characters, splits on backticks and shows the first piece, so
        // "[Welcome`v2]" gives "Welcome"; a null or empty reply throws here, and nothing in
        // onCreate catches it.
        String atte[] = res.substring(1,res.length() - 1).split("`");
        up1.setText(atte[0]);
    }
    public void DoLogin (View v)
    {
        String P=Pub.getSelectedItem().toString();
        String Usr=UserId.getText().toString();
        String Pwd=Password.getText().toString();
        //STORE REG_NO IN GLOBALS
        Login.Reg_No=Usr;
        Login.PubKey=P;
        if (Usr.isEmpty()) {
            UserId.requestFocus();
            UserId.setError("Enter Username");
        }
        else if (Pwd.isEmpty())
        {
            Password.requestFocus();
            Password.setError("Enter Password");
        }
        else {
            try {
                // Two separate ifs compare the spinner text exactly; at most one can match, and a
                // value matching neither does nothing.
                if (P.equals("DOCTOR")) {
                    //CALL LOGIN FUNCTION FOR DOCTOR
                    WebAdapter wa = new WebAdapter(Login.this);
                    Toast.makeText(getApplicationContext(), "Login plz wait...", Toast.LENGTH_LONG).show();
                    // Both values are URL-encoded as UTF-8, so characters such as & or spaces
                    // cannot break the query string.
                    String res = wa.callURI(baseUrl + "functionName=isDoc&uname=" + URLEncoder.encode(Usr, "UTF-8") + "&upass=" + URLEncoder.encode(Pwd, "UTF-8"));
                    // The fields are cleared whatever the reply is, so a failed attempt needs both
                    // to be typed again.
                    UserId.setText("");
                    Password.setText("");

                    // Success is detected by substring match, so this text must match the server
                    // reply's spelling exactly.
                    if (res.contains("Login Sucessful")) {
                        //CALL ACTIVITY DOCTOR TAB
                        Intent i = new Intent(getApplicationContext(), DoctorTab.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(this, "Login UnSuccessful", Toast.LENGTH_LONG).show();
                    }
                }
                if (P.equals("COMMON MAN")) {
                    //CALL LOGIN FUNCTION FOR PUBLIC
                    WebAdapter wa = new WebAdapter(Login.this);
                    Toast.makeText(getApplicationContext(), "Login plz wait...", Toast.LENGTH_LONG).show();
                    String res = wa.callURI(baseUrl + "functionName=isPublic&uname=" + URLEncoder.encode(Usr, "UTF-8") + "&upass=" + URLEncoder.encode(Pwd, "UTF-8"));
                    UserId.setText("");
                    Password.setText("");

                    if (res.contains("Login Sucessful")) {
                        //CALL ACTIVITY PUBLIC TAB
                        Intent i = new Intent(getApplicationContext(), PublicTab.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(this, "Login UnSuccessful", Toast.LENGTH_LONG).show();
                    }
                }
            }
            catch (Exception e)
            {
                // TOAST CENTER
                Toast t=Toast.makeText(this,"Invalid USer",Toast.LENGTH_LONG);
                // Any exception from the block above, such as a null reply, ends here and shows
                // the same centred message.
                t.setGravity(Gravity.CENTER,0,0);
                t.show();
            }
        }
    }
    public void DoSignUP (View v)
    {
        Intent i = new Intent(getApplicationContext(), CreateUser.class);
        startActivity(i);
    }
    private Boolean exit = false;
    @Override
    public void onBackPressed() {
        // The first press sets exit and arms a 3000 ms reset; a second press within that window
        // kills the whole process instead of finishing activities.
        if (exit) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }

    }

    public void CheckUpdate(View v)
    {
        // Opens this app's Play Store listing, found by its package id, in whatever app handles
        // the link.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=easy.useful.kma&hl=en");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
