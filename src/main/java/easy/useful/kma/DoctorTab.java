/*
 * Shows the doctor's tab screen and its advert banner. onCreate picks a random advert name,
 * Advt1.gif to Advt4.gif, and stores it in the public static s. It fills that name into the advert
 * folder URL template and hands the URL to a background task, which decodes the image and puts it
 * on the banner. The click handlers open the association home, doctor search and article screens,
 * and Back starts the login screen.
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

public class DoctorTab extends AppCompatActivity {
    public static String z;
    public String TTT;
    public static String s;
    ImageView imgadd1;
    final Random myRandom = new Random();//for getting imgid dynemically
    /**
     * Low and High bound the advert number used in onCreate; nextInt(High-Low)+Low is
     * nextInt(4)+1, which gives 1 to 4, so High itself is never picked.
     */
    int Low=1,High=5;//for getting imgid dynemically

    String dwnload_file_path = "http://www.appserver.example/godaddy1/KMA/AdvertiesPhoto/TTT";
    ProgressDialog mProgressDialog;
    Bitmap bmImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctortab);
        imgadd1= (ImageView) findViewById(R.id.imageadd);

        // Example: nextInt(4) returning 2 gives 3, so s becomes Advt3.gif; raising High to 6 would
        // also allow Advt4.gif and Advt5.gif.
        String getimgid=String.valueOf(myRandom.nextInt(High-Low)+Low);
        DoctorTab.s="Advt"+getimgid+".gif";
        // Replaces the TTT placeholder with the chosen name; DownloadImage reads only the first
        // argument, so z is passed along but not read.
        String p=dwnload_file_path.replace("TTT",s);
        new DownloadImage().execute(p,z);
    }
    public void GoKMA (View v)
    {
        Intent i = new Intent(getApplicationContext(), KMAHome.class);
        startActivity(i);
    }
    public void GoDoctorSearch (View v)
    {
        Intent i = new Intent(getApplicationContext(), DoctorSearch.class);
        startActivity(i);
    }
    public void GoArtical (View v)
    {
        Intent i = new Intent(getApplicationContext(), ArticalTab.class);
        startActivity(i);
    }
    @Override
    public void onBackPressed() {
        // Back starts Login as a new activity instead of finishing, so this screen stays on the
        // back stack underneath it.
        Intent i = new Intent(getApplicationContext(), Login.class);
        startActivity(i);
    }
    //DOWNLOAD IMAGE FROM URL

    private class DownloadImage extends AsyncTask<String, Void, Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... URL) {

            // Runs off the UI thread; any failure, such as a bad URL or no network, is printed and
            // null is returned.
            String imageURL = URL[0];
            Bitmap bitmap = null;
            try
            {
                InputStream input = new URL(imageURL).openStream();
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread, so setting the view is allowed here; a null result from a
            // failed download leaves the banner empty.
            imgadd1.setImageBitmap(result);
        }
    }

}
