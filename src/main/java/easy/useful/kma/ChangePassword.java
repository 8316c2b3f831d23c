/*
 * Lets the logged-in user change their password through the backend, while a random advert image
 * loads in the background. DoChange first checks that all three fields are filled and that the two
 * new entries match. It then sends Login.Reg_No with the new and old passwords. The reply text
 * decides whether to flag the old-password field, open Login, or show a failure toast.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Random;

public class ChangePassword extends AppCompatActivity {
    EditText txtOpwd,txtNpwd,txtNRpwd;
    public String TTT;
    final Random myRandom = new Random();
    public static String s;
    public static String z;
    int Low = 1;
    int High = 5;
    Bitmap bmImg;
    ImageView imgadd1;
    String dwnload_file_path = "http://www.advert-host.example/godaddy1/KMA/AdvertiesPhoto/TTT";
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);
        imgadd1 = (ImageView) findViewById(R.id.imgchangepassadd);


        // nextInt(4) plus 1 gives an index from 1 to 4; for example 0 yields Advt1.gif.
        String getimgid = String.valueOf(myRandom.nextInt(High - Low) + Low);
        s = "Advt" + getimgid + ".gif";

        String advertUrl = dwnload_file_path.replace("TTT",s);

        // Only the URL in params[0] is used by DownloadImage.
        new DownloadImage().execute(advertUrl,z);

        txtOpwd = (EditText)findViewById(R.id.editText);
        txtNpwd = (EditText)findViewById(R.id.editText2);
        txtNRpwd= (EditText)findViewById(R.id.editText3);
    }
    public void DoChange(View v)
    {
        String oPwd = txtOpwd.getText().toString();
        String nPwd = txtNpwd.getText().toString();
        String rPwd = txtNRpwd.getText().toString(); // this is for entr pass again
        // Emptiness is checked before matching, so the match test only sees non-empty values;
        // input made only of spaces still counts as filled.
        if(!oPwd.equals("") && !nPwd.equals("") && !rPwd.equals(""))
        {
           // equals is exact and case-sensitive, so "Abc" and "abc" are treated as different.
           if(!nPwd.equals(rPwd)){
               Toast.makeText(this,"New password & confirm password must be same",Toast.LENGTH_LONG).show();
           }
            else{
               Log.e("123", "4");
               WebAdapter wa = new WebAdapter(this);
               // Each value goes through Uri.encode so that characters like & or = in a password
               // cannot split the query string.
               String url = Login.baseUrl + "functionName=changePassword&usernm=" + Uri.encode(Login.Reg_No) + "&nPassword=" + Uri.encode(nPwd) + "&upass=" + Uri.encode(oPwd);
               url = url.replace(" ", "%20");
               String res = wa.callURI(url);
               // Replies are matched by substring on the server's wording, so these strings have
               // to match the server text character for character, spelling included. The
               // old-password case is tested before the success case.
               if(res.contains("Old Passsword is Warong"))
               {
                   txtOpwd.setError("Old Password Is Wrong");
                   txtOpwd.requestFocus();
               }
               else if(res.contains("Password Change")){
                   Toast.makeText(this,"Password Changed",Toast.LENGTH_LONG).show();
                   // On success Login is started as a new activity; this screen is not finished.
                   Intent i = new Intent(getApplicationContext(),Login.class);
                   startActivity(i);
               }
               else
               {
                   Toast.makeText(this,"Password  not Changed",Toast.LENGTH_LONG).show();
               }
           }
        }
        else
        {
            Toast.makeText(this,"All values are mandatory",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back opens DoctorSearch as a new activity instead of returning through the stack.
        Intent i = new Intent(getApplicationContext(),DoctorSearch.class);
        startActivity(i);
    }
    private class DownloadImage extends AsyncTask<String,Void,Bitmap>
    {

        @Override
        protected Bitmap doInBackground(String... params) {
            String imageURL =  params[0];
            Bitmap bitimage = null;
            // Any failure leaves bitimage null, so the advert view is set to no image.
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
