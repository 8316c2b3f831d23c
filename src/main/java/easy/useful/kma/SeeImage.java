/*
 * Shows a photo for the current registration number together with a randomly picked advert image.
 * onCreate swaps the placeholder in imageUrl for Login.Reg_No and loads that photo into imView1
 * through downloadFile, in the calling thread. It then picks an advert file name and fetches it
 * with the DownloadImage task, which fills imgadd1 when it finishes. Both image views must be
 * looked up before their loaders use them.
 */
package easy.useful.kma;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class SeeImage extends AppCompatActivity {

    /**
     * "Tempp" is replaced by the registration number in onCreate, and ".jpg" is appended.
     */
    public static String imageUrl = "http://www.sample-host.example/godaddy1/KMA/uploads/Tempp";
    ImageView imView1,imgadd1;
    public static String z, s;
    public String TTT;


    Bitmap bmImg;
    ProgressDialog mProgressDialog;
    static final int unId = 1524;
    Boolean isImageFitTOScreen;




    final Random myRandom = new Random();
    /**
     * Low and High feed nextInt(High - Low) + Low, so High is exclusive and the result runs from 1
     * to 4.
     */
    int Low = 1;
    int High = 5;

    /**
     * "TTT" is replaced with the chosen advert file name.
     */
    String dwnload_file_path = "http://www.sample-host.example/godaddy1/KMA/AdvertiesPhoto/TTT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seeimage);


        imView1 = (ImageView)findViewById(R.id.imageViewPhoto);

        String photoUrl = imageUrl.replace("Tempp", Login.Reg_No);

        downloadFile(photoUrl + ".jpg");
        Log.i("im url", photoUrl + ".jpg");

        imgadd1 = (ImageView)findViewById(R.id.addimgseeimage);

        // nextInt(4) gives 0 to 3; adding 1 makes s range from Advt1.gif to Advt4.gif.
        String getimgid = String.valueOf(myRandom.nextInt(High - Low) + Low);
        s = "Advt" + getimgid + ".gif";
        String advertUrl = dwnload_file_path.replace("TTT", s);
        new DownloadImage().execute(advertUrl, z);


    }

    /**
     * On IOException a short toast is shown and imView1 keeps its previous image.
     */
    void downloadFile(String fileUrl) {
        URL myFileUrl = null;
        try {
            myFileUrl = new URL(fileUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, which clears the view.
            bmImg = BitmapFactory.decodeStream(is);
            imView1.setImageBitmap(bmImg);
        } catch (IOException e) {
            String exception = "Your Photo Not Found";
            Toast errortoast = Toast.makeText(SeeImage.this, exception, Toast.LENGTH_SHORT);
            errortoast.show();
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        // super is not called, so Back opens DoctorSearch instead of the default behaviour.
        Intent i = new Intent(getApplicationContext(), DoctorSearch.class);
        startActivity(i);
    }


    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {


        @Override
        protected Bitmap doInBackground(String... URL) {

            // Only the first argument is read.
            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The value is null when the download or decoding fails, and onPostExecute then clears
            // imgadd1.
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap result) {

            // Set the bitmap into ImageView
            imgadd1.setImageBitmap(result);

        }


    }
}
