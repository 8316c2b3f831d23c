/*
 * Runs the association home menu and loads a random advert banner (Advt1.gif to Advt4.gif) in the
 * same way as the other tabs. Some click handlers open other screens; the rest each show one PDF.
 * Each PDF handler looks for its file in KMAPDF on external storage and opens it at once if it is
 * there. Otherwise DownloadFile fetches it into that folder, and the handler blocks on get()
 * before sending an ACTION_VIEW intent for the same path. DownloadFile keeps its progress dialog
 * in the activity's mProgressDialog field and dismisses it when the task ends. Back goes to
 * DoctorTab.
 */
package easy.useful.kma;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class KMAHome extends AppCompatActivity {
    public static String z;
    public String TTT;
    public static String s;

    ImageView imgadd1;
    ProgressDialog mProgressDialog;
    Bitmap bmImg;

    /**
     * Each PDF handler passes one of these URLs together with a local file name equal to the URL's
     * last segment, for example KMAHISTORY.pdf; renaming a file on one side needs the same change
     * on the other.
     */
    String dwnload_file_path = "http://www.appserver.example/godaddy1/KMA/PDF/KMAHISTORY.pdf";
    String dwnload_file_path1 ="http://www.appserver.example/godaddy1/KMA/PDF/KMAABOUT.pdf";
    String dwnload_file_path2 ="http://www.appserver.example/godaddy1/KMA/PDF/KMAPASTPRESIDENT.pdf";
    String dwnload_file_path3 ="http://www.appserver.example/godaddy1/KMA/PDF/KMAMEMBERS.pdf";
    String dwnload_file_path4 ="http://www.appserver.example/godaddy1/KMA/PDF/KMAOFFICEBEREORS.pdf";
    String dwnload_file_path5 ="http://www.appserver.example/godaddy1/KMA/PDF/KMAAPPLICATIONFORM.pdf";

    final Random myRandom = new Random();//for getting imgid dynemically
    int Low=1,High=5;//for getting imgid dynemically
    String dwnload_file_pathadd = "http://www.appserver.example/godaddy1/KMA/AdvertiesPhoto/TTT";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kmahome);
        imgadd1= (ImageView) findViewById(R.id.imgkamhomeadd);

        // nextInt(4)+1 gives 1 to 4, so the banner name is Advt1.gif to Advt4.gif, kept in the
        // static s.
        String getimgid=String.valueOf(myRandom.nextInt(High-Low)+Low);
        KMAHome.s="Advt"+getimgid+".gif";
        String p=dwnload_file_pathadd.replace("TTT",s);
        new DownloadImage().execute(p,z);
    }
    public void DoHome (View v)
    {
        Intent i = new Intent(getApplicationContext(), Home.class);
        startActivity(i);
    }
    public void DoContact (View v)
    {
        Intent i = new Intent(getApplicationContext(), ContactUS.class);
        startActivity(i);
    }
    public void DoActivities (View v)
    {
        Intent i = new Intent(getApplicationContext(), Activities.class);
        startActivity(i);
    }
    public void DoHistory (View v)
    {
        // This local s shadows the static field; it is both the name checked under KMAPDF and the
        // name DownloadFile saves to.
        String s="KMAHISTORY.pdf";

        // exists() alone decides between opening and downloading, so any file already at this
        // path, including one left by an earlier attempt, is opened without being fetched again.
        File pdfFile1 = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
        if(pdfFile1.exists())
        {
            Uri path = Uri.fromFile(pdfFile1);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            // If no installed app handles application/pdf, startActivity throws
            // ActivityNotFoundException, and a toast is shown instead.
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            try {
                // execute runs onPreExecute on this thread before the background work starts, and
                // get() then blocks the UI thread until doInBackground returns, so the file is in
                // place before the intent below is built. Errors from get() are printed, and the
                // viewer is still launched for the path. The dialog is dismissed only after this
                // handler returns.
                new DownloadFile().execute(dwnload_file_path, s).get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
            Uri path = Uri.fromFile(pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
                // The saved-file toast appears only when a viewer was started, because a thrown
                // ActivityNotFoundException skips this line.
                Toast.makeText(getApplicationContext(),"File Is saved In KMAPDF Folder In Your File Manager ", Toast.LENGTH_LONG).show();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void DoAboutus (View v)
    {
        // Same open-or-download flow as DoHistory, for the about PDF fetched from
        // dwnload_file_path1.
        String s="KMAABOUT.pdf";

        File pdfFile1 = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
        if(pdfFile1.exists())
        {
            Uri path = Uri.fromFile(pdfFile1);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            try {
                new DownloadFile().execute(dwnload_file_path1, s).get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
            Uri path = Uri.fromFile(pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
                Toast.makeText(getApplicationContext(),"File Is saved In KMAPDF Folder In Your File Manager ", Toast.LENGTH_LONG).show();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void DoPast (View v)
    {
        // Same open-or-download flow as DoHistory, for the past presidents PDF fetched from
        // dwnload_file_path2.
        String s="KMAPASTPRESIDENT.pdf";

        File pdfFile1 = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
        if(pdfFile1.exists())
        {
            Uri path = Uri.fromFile(pdfFile1);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            try {
                new DownloadFile().execute(dwnload_file_path2, s).get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
            Uri path = Uri.fromFile(pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
                Toast.makeText(getApplicationContext(),"File Is saved In KMAPDF Folder In Your File Manager ", Toast.LENGTH_LONG).show();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Unlike the other menu items that show documents, this opens the FunctionPhoto screen rather
     * than a PDF.
     */
    public void DoMember (View v)
    {
        Intent i = new Intent(getApplicationContext(), FunctionPhoto.class);
        startActivity(i);
    }
    public void DoOffice (View v)
    {
        // Same open-or-download flow as DoHistory, for the office-bearers PDF; it pairs with
        // dwnload_file_path4, so the field suffixes do not follow the handler order.
        String s="KMAOFFICEBEREORS.pdf";

        File pdfFile1 = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
        if(pdfFile1.exists())
        {
            Uri path = Uri.fromFile(pdfFile1);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            try {
                new DownloadFile().execute(dwnload_file_path4, s).get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
            Uri path = Uri.fromFile(pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
                Toast.makeText(getApplicationContext(),"File Is saved In KMAPDF Folder In Your File Manager ", Toast.LENGTH_LONG).show();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void ApplicationForm (View v)
    {
        // Same open-or-download flow as DoHistory, for the application form PDF fetched from
        // dwnload_file_path5.
        String s="KMAAPPLICATIONFORM.pdf";

        File pdfFile1 = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
        if(pdfFile1.exists())
        {
            Uri path = Uri.fromFile(pdfFile1);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            try {
                new DownloadFile().execute(dwnload_file_path5, s).get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/KMAPDF/"+ s);
            Uri path = Uri.fromFile(pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
                Toast.makeText(getApplicationContext(),"File Is saved In KMAPDF Folder In Your File Manager ", Toast.LENGTH_LONG).show();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(KMAHome.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back starts DoctorTab rather than finishing, so this activity stays on the back stack.
        Intent i = new Intent(getApplicationContext(), DoctorTab.class);
        startActivity(i);
    }
    //=============download and display img in image view=================
    private class DownloadImage extends AsyncTask<String, Void, Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... URL) {

            // Background decode of the advert image; failures are printed and yield null, which
            // onPostExecute sets, clearing imgadd1.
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
            imgadd1.setImageBitmap(result);
        }
    }
    //=======DownloadPdf================
    private class DownloadFile extends AsyncTask<String, Void, Void>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the thread that calls execute, here the UI thread, before doInBackground.
            // The dialog is stored in the activity field so onPostExecute can dismiss it. A second
            // download started before this one ends would replace the reference, so only the
            // newest dialog gets dismissed.
            mProgressDialog = new ProgressDialog(KMAHome.this);
            mProgressDialog.setTitle("Opening PDF..");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);

            mProgressDialog.show();

        }

        @Override
        protected Void doInBackground(String... strings)
        {
            // strings[0] is the URL and strings[1] the local file name; both are needed, and every
            // handler passes exactly two values.
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "KMAPDF");
            // mkdir creates only the KMAPDF level and its return value is ignored; if the folder
            // already exists, nothing changes.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);

            try {
                // Makes sure an empty file exists at the path handed to
                // FileDownloader.downloadFile; if creation fails, the error is printed and the
                // download is still attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after doInBackground; because the handlers block on get(), it
            // runs only once the calling handler has returned.
            mProgressDialog.dismiss();
        }


    }
}
