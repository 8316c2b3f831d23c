/*
 * Contact screen that loads a random advert image in the background and provides a handler that
 * opens the office location in a maps app. Back leads to KMAHome.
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
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Random;

public class ContactUS extends AppCompatActivity {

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
        setContentView(R.layout.contactus);
        imgadd1 = (ImageView) findViewById(R.id.imgaddcontactus);


        // The index is 1 to 4, because nextInt(High - Low) gives 0..3 before Low is added.
        String getimgid = String.valueOf(myRandom.nextInt(High - Low) + Low);
        s = "Advt" + getimgid + ".gif";

        String advertUrl = dwnload_file_path.replace("TTT",s);

        new DownloadImage().execute(advertUrl,z);

    }
    public void dirkma(View v)
    {
        // The geo URI gives the coordinates both as the map position and as the query, and the
        // text in parentheses becomes the label on the pin.
        Uri gmmIntentUri = Uri.parse("geo:16.687534,74.227836?q=16.687534,74.227836 (Medical Association Office \n Main Road, City)");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // The intent is limited to one maps package; resolveActivity returns null when that app is
        // not installed, and then the tap does nothing.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(),KMAHome.class);
        startActivity(i);
    }

    private class DownloadImage extends AsyncTask<String,Void,Bitmap>
    {

        @Override
        protected Bitmap doInBackground(String... params) {
            String imageURL =  params[0];
            Bitmap bitimage = null;
            // Network or decode errors are printed and give a null bitmap, which clears the image
            // view.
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
