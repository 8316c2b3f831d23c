/*
 * Shows a search screen with one randomly chosen advertisement GIF fetched over HTTP and offers
 * buttons that open other screens. onCreate builds the image address and starts DownloadImage,
 * which decodes the image off the main thread and places it in imgadd1 once done. The back key
 * opens PublicTab as a new screen.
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
import java.net.URL;
import java.util.Random;

public class PublicSearch extends AppCompatActivity {
    public String TTT;
    public static String s,z;
    Bitmap bmImg;
    ImageView imgadd1;
    ProgressDialog mProgressDialog;
    /**
     * The literal TTT is a placeholder that onCreate swaps for the chosen file name.
     */
    String dwnload_file_path= "http://www.app-host.example/godaddy1/KMA/AdvertiesPhoto/TTT";

    final Random myRandom = new Random();
    int Low=1,High=5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pubsearch);

        imgadd1 = (ImageView)findViewById(R.id.addimgpubsearch);
        // nextInt(High - Low) is nextInt(4), giving 0 to 3, so adding Low gives a number from 1 to
        // 4; for example 2 becomes Advt2.gif.
        String getimgid = String.valueOf(myRandom.nextInt(High - Low) + Low);
        // s is static, so the last chosen name is shared by every instance of this class.
        s="Advt"+ getimgid +".gif";

        String p=dwnload_file_path.replace("TTT", s);

        // The download runs on a background thread; doInBackground reads only the first argument
        // as the address.
        new DownloadImage().execute(p, z);
    }

    public void Dosearchpublic(View v) {

        Intent i = new Intent(getApplicationContext(), SearchPub.class);
        startActivity(i);

    }
    public void DoChang(View v) {
        Intent i = new Intent(getApplicationContext(),ChangePassword.class);
        startActivity(i);
    }
    public void DoFunctionPhoto(View v) {
        Intent i = new Intent(getApplicationContext(),FunctionPhoto.class);
        startActivity(i);
    }

    /**
     * super is not called, so the back key does not finish this screen; it starts PublicTab on top
     * of it instead.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(getApplicationContext(), PublicTab.class);
        startActivity(i);
    }

    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                // On any failure bitmap stays null, and onPostExecute then sets a null bitmap,
                // which leaves the view empty.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Set the bitmap into ImageView
            imgadd1.setImageBitmap(result);
        }
    }
}
