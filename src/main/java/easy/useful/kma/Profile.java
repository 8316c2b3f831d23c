/*
 * Shows the details screen for the key held in Search.no1. onCreate fills the name from static
 * fields of Search, fetches a backtick-separated list for the ListView and a mobile number from
 * Login.baseUrl queries, and loads a JPEG photo named after that number. Two click handlers use
 * the same key. gethospdirection fetches latitude and a label, then longitude, and opens a map
 * pin. getddrprofile opens a PDF cached under external storage, downloading it first through
 * DownloadFile and waiting for it when the file is absent.
 */
package easy.useful.kma;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Profile extends AppCompatActivity {

    /**
     * lati and longi are filled by gethospdirection and then read back to build the map URI, so
     * their text is the source of the coordinates.
     */
    EditText fullName,mobno,lati,longi;
    String responseData,addr,str1;
    ArrayAdapter<String> adapter,adapter1;
    ListView lst;
    ImageView imView1;
    Bitmap bmImg;
    Boolean isImageFitTOScreen;

    /**
     * Shared base for both the photo and the PDF. The token Tempp is replaced by the mobile number
     * in onCreate, which then adds .jpg, and by Search.no1 plus .pdf in getddrprofile.
     */
    String imageUrl1= "http://www.app-host.example/godaddy1/KMA/uploads/Tempp";

    static final int unId = 1524;
    public static String zx;
    /**
     * Created in DownloadFile.onPreExecute and dismissed in onPostExecute; it is null until the
     * first PDF download starts.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        fullName = (EditText)findViewById(R.id.txtdrfullname);
        mobno = (EditText)findViewById(R.id.editText6);
        lst = (ListView) findViewById(R.id.listView2);
        lati = (EditText)findViewById(R.id.txtlat);
        longi = (EditText)findViewById(R.id.txtlongi);
        imView1 = (ImageView) findViewById(R.id.ImgDrLongClick);

        fullName.setText(Search.InName + " " + Search.LName + " " + Search.FName);

        WebAdapter wa = new WebAdapter(Profile.this);
        responseData = wa.callURI(Login.baseUrl + "functionName=ShowLongClickDrData&LDrName=" + Search.no1);
        // Drops the last two characters before splitting. For a reply "A`B`xy" this leaves "A`B`",
        // and split discards the trailing empty piece, giving the rows A and B.
        responseData = responseData.substring(0, responseData.length() - 2);
        String[] show1 = responseData.split("`");
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, show1);
        List<String> rows = new ArrayList<String>(Arrays.asList(show1));
        // A mutable copy of the pieces backs the displayed adapter. getView gives odd positions
        // (1, 3, ...) one shade and even positions (0, 2, ...) the other.
        final ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (position % 2 == 1) {
                    // Set a background color for ListView regular row/item
                    view.setBackgroundColor(Color.parseColor("#FFB6B546"));
                } else {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.parseColor("#FFCCCB4C"));
                }
                return view;
            }
        };

        lst.setAdapter(arrayAdapter1);

        String str6 = Login.baseUrl + "functionName=GetDrMobForPhoto&Mno=" + Search.no1;

        // Spaces are sent as %20 because the key is concatenated into the query without encoding.
        str6 = str6.replace(" " , "%20");
        WebAdapter wa5 = new WebAdapter(Profile.this);
        String res5 = wa5.callURI(str6);
        // Only the first character is dropped here, unlike the two-character trim above. Piece 0
        // is the mobile number, which also names the photo file.
        String ata5 = res5.substring(1, res5.length());
        String[] atte5 = ata5.split("`");
        mobno.setText(atte5[0]);

        String s= mobno.getText().toString();

        // For a number 12345 this gives .../uploads/12345, and downloadFile receives
        // .../uploads/12345.jpg.
        String p= imageUrl1.replace("Tempp", s);

    downloadFile(p+".jpg");



    }

    /**
     * Fetches the image on the calling thread over HttpURLConnection and shows it in imView1. If
     * decodeStream cannot decode the body it returns null and the view is left without an image.
     * An IOException, such as a file missing on the server, shows a short toast instead.
     */
    void downloadFile(String fileUrl) {
        URL myFileUrl = null;
        try {
            myFileUrl = new URL(fileUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn
                    = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            bmImg = BitmapFactory.decodeStream(is);
            imView1.setImageBitmap(bmImg);

        } catch (IOException e) {
            String exception="Your Photo Not Found";
            Toast errortoast = Toast.makeText(Profile.this, exception,Toast.LENGTH_SHORT);
            errortoast.show();
            e.printStackTrace();
        }
    }




    public void gethospdirection(View v)
    {
        String str1 = Login.baseUrl + "functionName=GetDirectionLati&Mno=" + Search.no1;
        str1 = str1.replace(" " , "%20");
        WebAdapter wa5 = new WebAdapter(Profile.this);
        String res5 = wa5.callURI(str1);
        // Both the first and last characters are removed here, so "xA`Bx" yields pieces A and B.
        // Piece 0 is the latitude, and piece 1 is used below as the map label.
        String ata5 = res5.substring(1, res5.length()-1);
        String[] atte5 = ata5.split("`");

        lati.setText(atte5[0]);

        String str0 =Login.baseUrl +  "functionName=GetDirectionlongi&Mno=" +Search.no1;
        str0 = str0.replace(" " , "%20");
        WebAdapter wa = new WebAdapter(Profile.this);

        String res = wa.callURI(str0);

        // Same trimming as the latitude reply; only piece 0 is used.
        String ata = res.substring(1, res.length() - 1);
        String[] atte = ata.split("`");

        longi.setText(atte[0]);


        // The coordinates are read back from the fields rather than taken from the arrays, so they
        // carry whatever text the fields hold at this moment.
        String l= lati.getText().toString();
        String l1= longi.getText().toString();
        String addr=atte5[1];
        // For latitude 12.5, longitude 74.8 and label X this builds geo:12.5,74.8?q=12.5,74.8 (X),
        // which asks the map app to drop a pin at that point named X.
        Uri gmmIntentUri = Uri.parse("geo:" + l +","+l1+"?q="+l+","+l1+" ("+addr+")");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW,gmmIntentUri);
        // The intent is limited to the Google Maps package. When no activity resolves it, nothing
        // is started and no message is shown.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getPackageManager())!=null)
        {
            startActivity(mapIntent);

        }

    }

    public void getddrprofile(View v) {


        // The same name is used for the server file and the local cache file, so a PDF downloaded
        // once is opened from storage on later clicks without a network call.
        String s = Search.no1+".pdf";

        String p = imageUrl1.replace("Tempp", s);

        File pdfFile1 = new File(Environment.getExternalStorageDirectory() + "/KMADrProfile/" + s);
        if (pdfFile1.exists()) {
            Uri path = Uri.fromFile(pdfFile1);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(Profile.this, "Error", Toast.LENGTH_LONG).show();
            }

        } else {

            try {
                // get() blocks until doInBackground returns, so the download has finished or
                // failed before the viewer is launched. Any exception from the task is only
                // printed.
                new DownloadFile().execute(p, s).get();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Rebuilt after the download with the same path that pdfFile1 checked.
            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/KMADrProfile/" + s);
            Uri path = Uri.fromFile(pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {

                startActivity(pdfIntent);
                Toast.makeText(getApplicationContext(), "File Is saved In KMAPDF Folder In Your File Manager ", Toast.LENGTH_LONG).show();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(Profile.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }
    // for Pdf Download
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog is created for each download, replacing the reference held in
            // mProgressDialog.
            mProgressDialog = new ProgressDialog(Profile.this);
            mProgressDialog.setTitle("Opening PDF..");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        /**
         * Expects two arguments, the URL and then the file name. mkdir does nothing when the
         * folder already exists. createNewFile makes an empty file before
         * FileDownloader.downloadFile is handed it; if createNewFile throws, the error is printed
         * and the download is still attempted.
         */
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "KMADrProfile");
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Starts DoctorSearch without calling super, so this activity is not finished and stays on the
     * back stack under the new screen.
     */
    @Override
    public void onBackPressed() {


        Intent i = new Intent(getApplicationContext(), DoctorSearch.class);
        startActivity(i);
    }
}
