/*
 * Registers a new account. DoCreate validates the fields in order, sends them to the backend,
 * clears the form and reports the result in a centred toast. As on the other screens, a random
 * advert image is fetched in the background on creation. Back leads to DoctorTab.
 */
package easy.useful.kma;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Random;

public class CreateUser extends AppCompatActivity {
    public String TTT;
    final Random myRandom = new Random();
    public static String s;
    public static String z;
    int Low = 1;
    int High = 5;
    Bitmap bmImg;
    EditText Name,Address,Mobile,DOB,Email1;
    Spinner sp;
    Button CreateAcc;
    ImageView imgadd1;
    String dwnload_file_path = "http://www.advert-host.example/godaddy1/KMA/AdvertiesPhoto/TTT";
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creatuser);

        Name    = (EditText)findViewById(R.id.Cname);
        Address = (EditText)findViewById(R.id.editText4);
        Email1  = (EditText)findViewById(R.id.Cemail);
        Mobile  = (EditText)findViewById(R.id.txtMobile);
        DOB     = (EditText)findViewById(R.id.CDate);
        sp      = (Spinner)findViewById(R.id.spnGender);
        CreateAcc=(Button)findViewById(R.id.DoCreate);
        imgadd1 = (ImageView) findViewById(R.id.imgaddcreateuser);


        // Yields "1" to "4"; for example nextInt returning 3 gives Advt4.gif.
        String getimgid = String.valueOf(myRandom.nextInt(High - Low) + Low);
        s = "Advt" + getimgid + ".gif";

        String advertUrl = dwnload_file_path.replace("TTT",s);

        // DownloadImage uses only the first argument.
        new DownloadImage().execute(advertUrl,z);
    }
    public void DoCreate(View v){
        String Nm       = Name.getText().toString();
        String Add      = Address.getText().toString();
        String EmailID  = Email1.getText().toString();
        String mobileno = Mobile.getText().toString();
        String dob      = DOB.getText().toString();
        String gender   = sp.getSelectedItem().toString();
        // Checks follow the form order and stop at the first empty field, so only that field gets
        // focus and an error. Gender comes from the spinner and is not checked.
        if(Nm.isEmpty())
        {
            Name.requestFocus();
            Name.setError("Enter Name");
        }
        else if(Add.isEmpty())
        {
            Address.requestFocus();
            Address.setError("Enter Address");
        }
        else if(EmailID.isEmpty())
        {
            Email1.requestFocus();
            Email1.setError("Enter Email ID");
        }
        else if(mobileno.isEmpty())
        {
            Mobile.requestFocus();
            Mobile.setError("Enter Mobile No");
        }
        else if(dob.isEmpty())
        {
            DOB.requestFocus();
            DOB.setError("Enter Birth Date");
        }
        else{
            try {
                WebAdapter wa = new WebAdapter(this);
                Toast.makeText(getApplicationContext(),"Creating Account plz wait...",Toast.LENGTH_LONG).show();
                // Every value is passed through Uri.encode so spaces, & or = in, for example, the
                // address cannot break the query string.
                String res = wa.callURI(Login.baseUrl + "functionName=isCreateUser&Cname=" + Uri.encode(Nm) + "&CAdd=" + Uri.encode(Add) + "&Cemail=" + Uri.encode(EmailID) + "&CMobile=" + Uri.encode(mobileno) +
                        "&CDOB=" + Uri.encode(dob) + "&CGender=" + Uri.encode(gender));
                // The fields are cleared once callURI returns, whatever the reply, so after an
                // unsuccessful reply the user must type everything again.
                Name.setText("");
                Address.setText("");
                Email1.setText("");
                Mobile.setText("");
                DOB.setText("");

                // Success is decided by a substring match on the reply text, so any reply without
                // that phrase counts as a failure.
                if (res.contains("Account Created")) {
                    Toast t =  Toast.makeText(this, "Create Account", Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER,0,0);
                    t.show();
                } else {
                    Toast t = Toast.makeText(this, "Create Account Unsuccessful", Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER,0,0);
                    t.show();
                }
            }catch (Exception e){
                // If callURI throws, the clearing steps above are skipped, so the entered values
                // stay; the toast shows the exception's toString text.
                Toast t = Toast.makeText(this, ""+e, Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER,0,0);
                t.show();
            }

        }

    }
    @Override
    public void onBackPressed() {
        // Back starts DoctorTab as a new activity rather than finishing this one.
        Intent i = new Intent(getApplicationContext(),DoctorTab.class);
        startActivity(i);
    }
    private class DownloadImage extends AsyncTask<String,Void,Bitmap>
    {

        @Override
        protected Bitmap doInBackground(String... params) {
            String imageURL =  params[0];
            Bitmap bitimage = null;
            // A failed fetch returns null, and onPostExecute then leaves the advert view empty.
            try{
                InputStream in = new java.net.URL(imageURL).openStream();
                bitimage = BitmapFactory.decodeStream(in);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return bitimage;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            imgadd1.setImageBitmap(result);
        }
    }
}
