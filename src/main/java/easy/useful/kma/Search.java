/*
 * Searches a remote service by area, by name or by both, and shows the reply as a list with
 * alternating row colors. onCreate binds the two text fields, the list and the banner image, then
 * starts a background download of a randomly chosen advertisement image. DoSearch1 picks one of
 * three server functions by which fields are empty, rebuilds the list, and installs a long-click
 * listener. That listener parses the pressed row into the shared static name and number fields and
 * then opens Profile.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Search extends AppCompatActivity {


    /**
     * Static, so the values written by the long-click handlers outlive this activity and can be
     * read by other classes; the handlers set FName, LName, InName and no1.
     */
    public static String FName, LName, InName,no, no1, no2, no3,MName;
    ListView lst;
    EditText searchadd,SearchDoc;

    Bitmap bmImg;
    ImageView imgadd1;
    ProgressDialog mProgressDialog;
    /**
     * s holds the advertisement file name chosen in onCreate.
     */
    public static String z, s;
    public String TTT;


    /**
     * Bounds for the advertisement number: nextInt(High - Low) + Low gives 1 to 4, because nextInt
     * excludes its bound.
     */
    final Random myRandom = new Random();
    int Low = 1;
    int High = 5;

    String dwnload_file_path = "http://www.sample-host.example/godaddy1/KMA/AdvertiesPhoto/TTT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchdoc);

        SearchDoc = (EditText) findViewById(R.id.Search);
        searchadd=(EditText) findViewById(R.id.editText5);
        lst = (ListView) findViewById(R.id.listView);
        imgadd1 = (ImageView) findViewById(R.id.addimgsearchdoc);

        // nextInt(4) yields 0 to 3, so getimgid is 1 to 4; for example a draw of 2 gives
        // "Advt3.gif".
        String getimgid = String.valueOf(myRandom.nextInt(High - Low) + Low);
        s = "Advt" + getimgid + ".gif";
        // The file name replaces the TTT placeholder at the end of the path.
        String advertUrl = dwnload_file_path.replace("TTT", s);
        // The download runs off the UI thread, so the banner stays empty until it finishes; only
        // the first argument is read by the task.
        new DownloadImage().execute(advertUrl, z);



    }




    /**
     * An empty name field searches by area alone, even when the area is also empty. An empty area
     * searches by name alone, and two filled fields send both. Each branch makes the request on
     * the calling thread, splits the reply on backticks and replaces both the list's adapter and
     * its long-click listener.
     */
    public void DoSearch1(View v) {
        String response, element,searchText;
        WebAdapter wa;
        searchText = SearchDoc.getText().toString();
        element = searchadd.getText().toString();

        if (searchText.equals("")) {
            wa = new WebAdapter(Search.this);
            response = wa.callURI(Login.baseUrl
                    + "functionName=showdataByAreaDoc&area="
                    + Uri.encode(element));

            // Each backtick-separated piece becomes one row; a reply with no backtick, including
            // an empty one, gives a single row holding the whole text.
            String[] show1 = response.split("`");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Search.this, android.R.layout.simple_list_item_1, show1);
            // Rows are copied into an ArrayList so the adapter holds a list that can grow or
            // shrink, which the fixed-size Arrays.asList view cannot.
            List<String> rows = new ArrayList<String>(Arrays.asList(show1));
            ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(Search.this, android.R.layout.simple_list_item_1, rows) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Odd positions get one color and even positions the other, so rows alternate.
                    // The color is set on every call because a recycled view keeps whatever color
                    // it last had.
                    if (position % 2 == 1) {
                        view.setBackgroundColor(Color.parseColor("#FFB6B546"));
                    } else {
                        view.setBackgroundColor(Color.parseColor("#FFCCCB4C"));
                    }
                    return view;
                }
            };

            lst.setAdapter(arrayAdapter1);


            // Long-pressing a row turns its text into the static fields and opens Profile.
            lst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    // Item text: initial, last name, first name, ..., "(number)"
                    Object clicked = lst.getItemAtPosition(position);
                    final String data = clicked.toString();
                    // Rows with fewer than three space-separated words, or not ending in ")", are
                    // skipped and the long click is reported as unhandled.
                    if (data.split(" ").length < 3 || !data.endsWith(")")) return false;
                    // Word positions are fixed: for "I Last First (42)", InName is "I", LName is
                    // "Last" and FName is "First".
                    FName = data.split(" ")[2];
                    LName = data.split(" ")[1];
                    InName = data.split(" ")[0];
                    String[] bits = data.split(" ");
                    String lastWord = bits[bits.length - 1];
                    // The number is the last word's text after "(" up to the first ")": "(42)"
                    // gives "42". If the last word has no "(", indexOf returns -1 and the slice
                    // starts at 0, so "42)" also gives "42".
                    no1= lastWord.substring(lastWord.indexOf("(")+1);
                    no1=no1.substring(0,no1.indexOf(")"));

                    // Profile is started with no extras; the parsed values reach it only through
                    // the static fields set above.
                    Intent i = new Intent(getApplicationContext(), Profile.class);
                    startActivity(i);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });


        } else if (element.equals("")) {
            // Name-only search: the list building and row parsing match the area branch; only the
            // server function and its parameter differ.
            wa = new WebAdapter(Search.this);
            response = wa.callURI(Login.baseUrl
                    + "functionName=showdataByNameDoc&Search="
                    + Uri.encode(searchText));

            String[] show1 = response.split("`");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Search.this, android.R.layout.simple_list_item_1, show1);
            List<String> rows = new ArrayList<String>(Arrays.asList(show1));
            ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(Search.this, android.R.layout.simple_list_item_1, rows) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    if (position % 2 == 1) {
                        view.setBackgroundColor(Color.parseColor("#FFB6B546"));
                    } else {
                        view.setBackgroundColor(Color.parseColor("#FFCCCB4C"));
                    }
                    return view;
                }
            };

            lst.setAdapter(arrayAdapter1);


            lst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    Object clicked = lst.getItemAtPosition(position);
                    final String data = clicked.toString();
                    if (data.split(" ").length < 3 || !data.endsWith(")")) return false;
                    FName = data.split(" ")[2];
                    LName = data.split(" ")[1];
                    InName = data.split(" ")[0];
                    String[] bits = data.split(" ");
                    String lastWord = bits[bits.length - 1];
                    no1= lastWord.substring(lastWord.indexOf("(")+1);
                    no1=no1.substring(0,no1.indexOf(")"));

                    Intent i = new Intent(getApplicationContext(), Profile.class);
                    startActivity(i);
                    return false;
                }
            });

        }

        else {


            // Both fields are filled, so the name and the area are each URI-encoded and sent
            // together.
            wa = new WebAdapter(Search.this);
            response = wa.callURI(Login.baseUrl
                    + "functionName=showdatasearchDoc&Search="
                    + Uri.encode(searchText) + "&area=" + Uri.encode(element));

            String[] show1 = response.split("`");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Search.this, android.R.layout.simple_list_item_1, show1);
            List<String> rows = new ArrayList<String>(Arrays.asList(show1));
            ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(Search.this, android.R.layout.simple_list_item_1, rows) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    if (position % 2 == 1) {
                        view.setBackgroundColor(Color.parseColor("#FFB6B546"));
                    } else {
                        view.setBackgroundColor(Color.parseColor("#FFCCCB4C"));
                    }
                    return view;
                }
            };

            lst.setAdapter(arrayAdapter1);


            lst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    Object clicked = lst.getItemAtPosition(position);
                    final String data = clicked.toString();
                    if (data.split(" ").length < 3 || !data.endsWith(")")) return false;
                    FName = data.split(" ")[2];
                    LName = data.split(" ")[1];
                    InName = data.split(" ")[0];
                    String[] bits = data.split(" ");
                    String lastWord = bits[bits.length - 1];
                    no1= lastWord.substring(lastWord.indexOf("(")+1);
                    no1=no1.substring(0,no1.indexOf(")"));

                    Intent i = new Intent(getApplicationContext(), Profile.class);
                    startActivity(i);
                    return false;
                }
            });

        }

    }

    /**
     * Back starts DoctorSearch as a new activity instead of calling super, so the default
     * close-this-screen behaviour does not run.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), DoctorSearch.class);
        startActivity(i);
    }

    /**
     * Fetches and decodes one image on a background thread, then sets it on the banner on the UI
     * thread.
     */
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
            // Null comes back when opening or decoding throws, or when BitmapFactory cannot decode
            // the stream; onPostExecute then sets null and leaves the banner blank.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Set the bitmap into ImageView
            imgadd1.setImageBitmap(result);
        }

    }

}
