/*
 * Lets a user look up article PDFs by author, article name and subject, download a chosen one into
 * a KMAArticalPDF folder on external storage, and open it in a PDF viewer. onCreate fills the
 * subject spinner from a backend call. DoCheckArtical queries with the entered fields and fills
 * spoutput. DownPdf starts a background DownloadFile into that folder, and viewdownloadedpdf opens
 * the same path if the file exists. The name selected in spoutput links these steps, and spoutput
 * has entries only after DoCheckArtical has filled it.
 */
package easy.useful.kma;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class ArticalPdf extends AppCompatActivity {
    EditText ArtiName,AuthorName;
    Spinner SpSub,spoutput;
    public String TTT;
    public static String p;
    ProgressDialog mProgressDialog;
    TextView cur_val;
    ProgressBar pb;
    int downloadedSize = 0;
    int totalSize = 0;
    String dwnload_file_path = "http://www.advert-host.example/godaddy1/KMA/uploads/TTT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.articalpdf);

        ArtiName = (EditText)findViewById(R.id.txtarticalname);
        AuthorName = (EditText)findViewById(R.id.txtauthorname);

        SpSub = (Spinner)findViewById(R.id.spnsubjectart);
        spoutput = (Spinner)findViewById(R.id.outputsubjart);
        String url = Login.baseUrl + "functionName=GetArticalSubject";
        // Any spaces in the request URL are encoded as %20 before the call.
        url = url.replace(" ","%20");
        WebAdapter wa = new WebAdapter(this);
        String res = wa.callURI(url);
        // The reply is a backtick-separated list, and each piece becomes one spinner entry; for
        // example "A`B" gives the two subjects A and B.
        String[] show = res.split("`");
        ArrayAdapter<String> as = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1 ,show);
        SpSub.setAdapter(as);
    }

    public void DoCheckArtical(View v){
        String AuthNm = AuthorName.getText().toString();
        String ArtNm  = ArtiName.getText().toString();
        String spsub = SpSub.getSelectedItem().toString();
        // Uri.encode already turns spaces in the three fields into %20, so the space stripping
        // that follows can only affect spaces coming from baseUrl.
        String url = Login.baseUrl + "functionName=GetArticalsPDF&Author=" + Uri.encode(AuthNm) + "&ArtName=" + Uri.encode(ArtNm) + "&Subj=" + Uri.encode(spsub);
        url = url.replace(" ","");
        WebAdapter wa = new WebAdapter(this);
        String res = wa.callURI(url);
        // The first character of the reply is dropped before splitting on backticks; for example
        // "`a.pdf`b.pdf" becomes "a.pdf`b.pdf" and then the entries a.pdf and b.pdf.
        String[] show = res.substring(1,res.length()).split("`");
        ArrayAdapter<String> as = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1 ,show);
        spoutput.setAdapter(as);
    }

    public void DownPdf(View v){

        String pdfName = spoutput.getSelectedItem().toString();

        // The selected file name replaces TTT in the upload path, and the result is stored in the
        // static p, so it outlives this instance.
        p = dwnload_file_path.replace("TTT", pdfName);
        // The download runs asynchronously, so the lines below run while the file is still being
        // written; the toasts only point the user at the folder and at the view button.
        new DownloadFile().execute(p, pdfName);


        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/KMAArticalPDF/" + pdfName);

        Uri path = Uri.fromFile(pdfFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        try {
            Toast.makeText(getApplicationContext(), "File Is saved In KMAArticalPDF Folder In Your File Manager ", Toast.LENGTH_LONG).show();
            Toast openp = Toast.makeText(getApplicationContext(), "Click On View Button To VIew PDF Now", Toast.LENGTH_LONG);
            openp.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            openp.show();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ArticalPdf.this,
                    "No Application available to view PDF", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * If the file is not on disk, nothing happens; the toast in the catch appears only when no
     * installed app handles a PDF view intent.
     */
    public void viewdownloadedpdf(View v){
        String pdfName1 = spoutput.getSelectedItem().toString();

        File pdfFile1 = new File(Environment.getExternalStorageDirectory() + "/KMAArticalPDF/" + pdfName1);
        // The path must match the folder and name that DownloadFile writes to, or a finished
        // download is never found.
        if (pdfFile1.exists()) {
            Uri path1 = Uri.fromFile(pdfFile1);
            Intent pdfIntent1 = new Intent(Intent.ACTION_VIEW);
            pdfIntent1.setDataAndType(path1, "application/pdf");
            pdfIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ArticalPdf.this,
                        "Download First To View PDF", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(),DoctorTab.class);
        startActivity(i);
    }

    /**
     * Takes the URL and the file name as its two parameters. It shows a progress dialog on the UI
     * thread, writes the file through FileDownloader in the background, and dismisses the dialog
     * when that returns.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create progress dialog
            mProgressDialog = new ProgressDialog(ArticalPdf.this);
            // Set your progress dialog Title
            mProgressDialog.setTitle("Downloading PDF...");
            // Set your progress dialog Message
            mProgressDialog.setMessage("Plz Wait......");
            mProgressDialog.setIndeterminate(false);
            // Show progress dialog
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... Url) {
            String fileUrl = Url[0];
            String fileName = Url[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "KMAArticalPDF");
            // The result of mkdir is ignored; when the folder already exists it simply returns
            // false and the download goes on.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                // An empty file is created first; an IOException here is swallowed and
                // FileDownloader is still called with the same File.
                pdfFile.createNewFile();
            } catch (IOException e) {
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Close progress dialog
            mProgressDialog.dismiss();

        }
    }

}
