/*
 * Sends one free-text query to the remote service and lists the backtick-separated reply with
 * cycling row colors. onCreate binds the search field, the list and the banner image, and starts
 * the same random advertisement download that Search uses. DoSearchPub rejects an empty query with
 * a field error and a toast; otherwise it fetches the reply on the calling thread and replaces the
 * list adapter.
 */
package easy.useful.kma;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SearchPub extends AppCompatActivity {


    ListView lst;
    EditText Search;

    Bitmap bmImg;
    ImageView imgadd1;
    ArrayAdapter<String> adapter, adapter1;
    ProgressDialog mProgressDialog;
    public static String z, s;
    public String TTT;


    final Random myRandom = new Random();
    int Low = 1;
    int High = 5;

    String dwnload_file_path = "http://www.sample-host.example/godaddy1/KMA/AdvertiesPhoto/TTT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchpub);

        Search = (EditText) findViewById(R.id.SearchPub);
        lst = (ListView) findViewById(R.id.listViewPub);
        imgadd1 = (ImageView) findViewById(R.id.imgaddsearchpub);

        // Same draw as in Search: a number from 1 to 4, so nextInt returning 0 gives "Advt1.gif".
        String getimgid = String.valueOf(myRandom.nextInt(High - Low) + Low);
        s = "Advt" + getimgid + ".gif";
        String advertUrl = dwnload_file_path.replace("TTT", s);
        new DownloadImage().execute(advertUrl, z);




    }




    public void DoSearchPub(View v) {
        String response, searchText;
        WebAdapter wa;
        searchText = Search.getText().toString();
        try {
            // An empty query is never sent: the field takes focus, shows an error marker, and a
            // toast repeats the message.
            if (searchText.equals("")) {
                Search.requestFocus();
                Search.setError("Enter FName,Area");
                Toast.makeText(getApplicationContext(), "Must Enter Name,Area", Toast.LENGTH_LONG).show();
            } else {
                wa = new WebAdapter(SearchPub.this);
                // Only the search text is sent, URI-encoded so that spaces and symbols survive in
                // the query string.
                response = wa.callURI(Login.baseUrl
                        + "functionName=showdatasearchPub&Search="
                        + Uri.encode(searchText));

                String[] show1 = response.split("`");

                adapter1 = new ArrayAdapter<String>(SearchPub.this, android.R.layout.simple_list_item_1, show1);
                List<String> rows = new ArrayList<String>(Arrays.asList(show1));
                ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(SearchPub.this, android.R.layout.simple_list_item_1, rows) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        // Every third row (positions 2, 5, 8…) gets the third color first; the
                        // rest alternate by parity. So positions 0 to 5 come out even, odd, third,
                        // odd, even, third.
                        if (position % 3 == 2) {
                            view.setBackgroundColor(Color.parseColor("#4CC95F"));
                        } else if (position % 2 == 1) {
                            view.setBackgroundColor(Color.parseColor("#FFB6B546"));
                        } else {
                            view.setBackgroundColor(Color.parseColor("#FFCCCB4C"));
                        }
                        return view;
                    }
                };

                lst.setAdapter(arrayAdapter1);
            }
        }catch (Exception e1){
            Toast.makeText(getApplicationContext(),"Record Not Found..", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Back starts PublicSearch as a new activity instead of calling super.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), PublicSearch.class);
        startActivity(i);
    }
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {


        @Override
        protected Bitmap doInBackground(String... URL) {

            // Only the first argument, the image address, is used.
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
            // Null when opening or decoding fails; the banner is then cleared.
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap result) {

            // Set the bitmap into ImageView
            imgadd1.setImageBitmap(result);

        }


    }


}
