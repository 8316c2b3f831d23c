/*
 * Lets the user pick a function photo by name, view it and save a copy to device storage. onCreate
 * asks the server through WebAdapter.callURI for the list of names, which it splits on backticks
 * to fill the spinner. DoFunction1 stores the selected name in the static z, starts a background
 * download of that image into the ImageView and shows the name in upper case. downloadeimage later
 * uses z as the file name and writes what the ImageView currently draws, so it relies on
 * DoFunction1 having run first.
 */
package easy.useful.kma;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FunctionPhoto extends AppCompatActivity {
    Spinner spFun1;
    Button save;
    ImageView img;
    TextView Ed ;
    public static String z;
    String dwnload_file_path = "http://www.appserver.example/godaddy1/KMA/uploads/TTT";
    ProgressDialog mProgressDialog;
    int totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.functionphoto);

        spFun1= (Spinner) findViewById(R.id.spFunction);
        img= (ImageView) findViewById(R.id.imageViewFunction);
        Ed= (TextView) findViewById(R.id.edfunction);
        save= (Button) findViewById(R.id.btnsave);
        //CALL THE METHOD TO GET ALL FUNCTION IMAGE NAMES---------------------------------------
        try {
            WebAdapter wa = new WebAdapter(FunctionPhoto.this);
            String res = wa.callURI(Login.baseUrl + "functionName=FunctionPhoto");//PUT FUNCTION NAME(THIS NAME SHOULD BE SAME AS IT COME FROM SERVER)
            // Drops the final character and splits on backticks, so "Opening`Meet`" becomes
            // "Opening`Meet" and then [Opening, Meet]; a null or empty response throws here, and
            // the catch shows the exception text in a toast.
            String[] show = res.substring(0, res.length() - 1).split("`");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, show);
            spFun1.setAdapter(adapter);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),""+e, Toast.LENGTH_LONG).show();
        }
    }
public void DoFunction1 (View v)
{
    save.setVisibility(View.VISIBLE);
    // getSelectedItem returns null when the spinner is empty, for example after the list call
    // failed, and toString then throws; nothing in this method catches that.
    String s=spFun1.getSelectedItem().toString();
    FunctionPhoto.z=s;
    //---------display img in image view-------------
    String p=dwnload_file_path.replace("TTT",z);
    new DownloadImage().execute(p,z);
    Ed.setText(z.toUpperCase());

}
//DOWNLOAD IMAGE FROM URL
private class DownloadImage extends AsyncTask<String, Void, Bitmap>
{
    @Override
    protected Bitmap doInBackground(String... URL) {

        // Only the URL argument is read; errors are printed and yield null, which onPostExecute
        // sets, clearing the ImageView.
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
        img.setImageBitmap(result);
    }
}
    public void downloadeimage(View v)
    {
//======================download and save process============
        img.buildDrawingCache();
        // The bitmap comes from the view's drawing cache, so it is the image as drawn at the
        // view's on-screen size, not the downloaded file; if the download has not finished yet, it
        // is whatever the view showed before.
        Bitmap bm = img.getDrawingCache();
        OutputStream fos;

        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imagesFolder = new File(Environment.getExternalStorageDirectory(), "DydeKopPhoto");
        imagesFolder.mkdir();
        String fileName = FunctionPhoto.z;
        // The file keeps the selected name as it is, extension included, even though the bytes
        // written below are always JPEG.
        File output = new File(imagesFolder, fileName);

        Uri uriSavedImage = Uri.fromFile(output);
        imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        try {
            // openOutputStream on a file Uri opens the file at that path; if this fails,
            // FileNotFoundException is printed and the toast below is never shown.
            fos = getContentResolver().openOutputStream(uriSavedImage);

            //TOAST CENTER
            Toast t=Toast.makeText(getApplicationContext(),"Downloading Image... \n Photo Will be Saved In DydeKopPhoto In Your FileManager ",Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            t.show();

            // Quality 100 is the highest JPEG setting, so the least detail is lost; the stream is
            // flushed and closed only if this call returns normally.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }
}
