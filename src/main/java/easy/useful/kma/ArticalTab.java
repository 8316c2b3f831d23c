/*
 * Shows the article screen with a randomly chosen advert image, which is fetched over the network
 * on a background task and placed into the screen's ImageView once decoded. The download is
 * started from onCreate, and the result is applied back on the UI thread.
 */
package easy.useful.kma;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Random;

public class ArticalTab extends AppCompatActivity {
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
        setContentView(R.layout.articaltab);

        imgadd1 = (ImageView) findViewById(R.id.imgarticaltabadd);

        // nextInt(4) yields 0 to 3, so the number is 1 to 4; for example, 2 becomes "Advt3.gif".
        String getimgid = String.valueOf(myRandom.nextInt(High - Low) + Low);
        s = "Advt" + getimgid + ".gif";

        // This gives, for example, ".../AdvertiesPhoto/Advt3.gif".
        String advertUrl = dwnload_file_path.replace("TTT", s);

        new DownloadImage().execute(advertUrl, z);
    }

    public void DoCheckArtical1(View v){
        Intent i = new Intent(getApplicationContext(), ArticalPdf.class);
        startActivity(i);

    }
    @Override
    public void onBackPressed() {
        // Super is not called, so this activity stays on the stack while DoctorTab opens.
        Intent i = new Intent(getApplicationContext(), DoctorTab.class);
        startActivity(i);
    }
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            String imageURL = params[0];
            Bitmap bitimage = null;
            try {
                InputStream in = new java.net.URL(imageURL).openStream();
                bitimage = BitmapFactory.decodeStream(in);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return bitimage;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // This runs on the UI thread; a null result clears the image.
            imgadd1.setImageBitmap(result);
        }
    }
}
