/*
 * Shows and resubmits the registration record keyed by Login.Reg_No. onCreate starts a background
 * load of a randomly chosen advertisement image through DownloadImage. It then fetches the record
 * and spreads its 24 backtick-separated fields into the EditTexts by index. DoRegistration reads
 * those same fields back and URL-encodes each one into a single isInsert query. When the reply
 * contains "Record Updated", it clears most of the form.
 */
package easy.useful.kma;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class Registration extends AppCompatActivity {
    EditText Id,Sal,LName,FName,MName,AniversaryDate,DOB1,Spouse,
    Qualification, Area, IMA,HospiAdd,HospiCity ,ResiAdd,ResiCity,
    HospiPin,Email,HospiDistrict,ResiDis, RsiPin,Mtyp,latitude1,longitutede1;
    EditText MobileReg;
    String responseData;

    public String TTT;
    /**
     * s holds the chosen advertisement file name. z is passed to DownloadImage, but doInBackground
     * reads only the first argument, so z has no effect on the download.
     */
    public static String s,z;
    Bitmap bmImg;
    ImageView imgadd1;
    /**
     * The token TTT is replaced by the advertisement file name in onCreate.
     */
    String dwnload_file_path= "http://www.app-host.example/godaddy1/KMA/AdvertiesPhoto/TTT";
    final Random myRandom = new Random();
    /**
     * Bounds for the random advertisement number; High is exclusive.
     */
    int Low=1,High=5;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);

        imgadd1 = (ImageView)findViewById(R.id.imgaddregistration);
        // nextInt(High - Low) is nextInt(4), which returns 0 to 3. Adding Low gives 1 to 4, so s
        // ranges from Advt1.gif to Advt4.gif and Advt5.gif is never chosen.
        String getimgid = String.valueOf(myRandom.nextInt(High - Low) + Low);
        s="Advt"+ getimgid +".gif";

        String p=dwnload_file_path.replace("TTT", s);

        // Runs asynchronously, so the image may appear after the form below has been filled.
        new DownloadImage().execute(p, z);

        Id = (EditText)findViewById(R.id.txtRegNo2);
        Sal = (EditText)findViewById(R.id.txtSal);
        LName = (EditText)findViewById(R.id.txtLName);
        FName = (EditText)findViewById(R.id.txtFMiddle);
        MName = (EditText)findViewById(R.id.txtMName);
        AniversaryDate = (EditText)findViewById(R.id.txtAni);

        DOB1 = (EditText)findViewById(R.id.txtdate1);

        Spouse = (EditText)findViewById(R.id.txtSpouse);
        Qualification = (EditText)findViewById(R.id.txtQuali);
        Area = (EditText)findViewById(R.id.txtArea);

        IMA = (EditText)findViewById(R.id.txtIMA);
        HospiAdd = (EditText)findViewById(R.id.txtHospital);
        HospiCity = (EditText)findViewById(R.id.txtcity);
        ResiAdd = (EditText)findViewById(R.id.txtResidenceAdd);
        ResiCity = (EditText)findViewById(R.id.txtResidencialCity);
        HospiPin = (EditText)findViewById(R.id.txtHospiPin);
        Email  = (EditText)findViewById(R.id.txtEmail);
        HospiDistrict = (EditText)findViewById(R.id.txtHospiDis);
        ResiDis = (EditText)findViewById(R.id.txtResidencialDistrict);
        RsiPin = (EditText)findViewById(R.id.txtResedencialPin);
        MobileReg = (EditText)findViewById(R.id.Mobile1);
        Mtyp = (EditText)findViewById(R.id.txtMtyp);
        latitude1=(EditText)findViewById(R.id.txtlatitude1);
        longitutede1=(EditText)findViewById(R.id.txtlongitude1);


        try
        {
            WebAdapter wa = new WebAdapter(Registration.this);
            responseData = wa.callURI(Login.baseUrl + "functionName=FetchData&Search=" + Login.Reg_No);
            // Drops the first character of the reply. The remaining backtick pieces map by index,
            // with index 2 going to LName and index 3 to FName.
            responseData = responseData.substring(1, responseData.length());
            String[] show = responseData.split("`");
            Id.setText(show[0]);
            Sal.setText(show[1]);
            LName.setText(show[2]);
            FName.setText(show[3]);
            MName.setText(show[4]);
            DOB1.setText(show[5]);
            AniversaryDate.setText(show[6]);
            Spouse.setText(show[7]);
            Qualification.setText(show[8]);
            Area.setText(show[9]);
            IMA.setText(show[10]);
            HospiAdd.setText(show[11]);
            HospiCity.setText(show[12]);
            ResiAdd.setText(show[13]);
            ResiCity.setText(show[14]);
            HospiPin.setText(show[15]);
            Email.setText(show[16]);
            HospiDistrict.setText(show[17]);
            ResiDis.setText(show[18]);
            RsiPin.setText(show[19]);
            MobileReg.setText(show[20]);
            Mtyp.setText(show[21]);
            latitude1.setText(show[22]);
            longitutede1.setText(show[23]);
        }
        catch (Exception e){
            // If the reply has fewer than 24 pieces, the out-of-range index throws. Fields
            // assigned before that point keep their values, and the exception text is shown as a
            // toast. A null reply fails at substring and is reported the same way.
            Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Reads every field, including those filled by onCreate, and sends them as one query through
     * WebAdapter. Any exception, for example from the web call, is shown as a toast with its text.
     */
    public void DoRegistration(View v) {
        try
        {
            String id = Id.getText().toString();
            String sal = Sal.getText().toString();
            String fnm = FName.getText().toString();
            String lnm = LName.getText().toString();
            String mnm = MName.getText().toString();

            String dob1 = DOB1.getText().toString();
            String anivdate = AniversaryDate.getText().toString();
            String spouse = Spouse.getText().toString();
            String quali = Qualification.getText().toString();
            String area = Area.getText().toString();
            String ima = IMA.getText().toString();
            String hospiadd = HospiAdd.getText().toString();
            String hospicity = HospiCity.getText().toString();
            String resiadd = ResiAdd.getText().toString();
            String resicity = ResiCity.getText().toString();
            String hospipin = HospiPin.getText().toString();
            String email = Email.getText().toString();
            String hospidis = HospiDistrict.getText().toString();
            String residis = ResiDis.getText().toString();
            String resipin = RsiPin.getText().toString();
            String mobr = MobileReg.getText().toString();
            String mtyp = Mtyp.getText().toString();
            String lat1 = latitude1.getText().toString();
            String long1 = longitutede1.getText().toString();

            WebAdapter wa = new WebAdapter(Registration.this);
            // Each value goes through Uri.encode, so characters such as & or = in input do not
            // split the query. For example, "A&B" is sent as A%26B.
            String insertUrl = Login.baseUrl + "functionName=isInsert&id=" + Uri.encode(id) + "&sal=" + Uri.encode(sal) + "&lname=" + Uri.encode(lnm) + "&fname=" + Uri.encode(fnm) + "&mname=" + Uri.encode(mnm) +
                    "&dob=" + Uri.encode(dob1) + "&anidate=" + Uri.encode(anivdate) + "&spouse=" + Uri.encode(spouse) +"&Email=" + Uri.encode(email) + "&quali=" + Uri.encode(quali) +
                    "&area=" + Uri.encode(area) + "&ima=" + Uri.encode(ima) + "&hospiadd=" + Uri.encode(hospiadd) +
                    "&hospicity=" + Uri.encode(hospicity) + "&resiadd=" + Uri.encode(resiadd) + "&resicity=" + Uri.encode(resicity) + "&hospipin=" + Uri.encode(hospipin) + "&hospidis="  + Uri.encode(hospidis) +
                    "&residis=" + Uri.encode(residis) + "&resipin=" + Uri.encode(resipin) + "&mobregno=" + Uri.encode(mobr)+ "&rmtyp="+ Uri.encode(mtyp) + "&lati1=" + Uri.encode(lat1) + "&long1=" + Uri.encode(long1);

            // Uri.encode already turns spaces inside values into %20, so this replacement only
            // affects spaces elsewhere in the string, such as in Login.baseUrl.
            insertUrl = insertUrl.replace(" " , "%20");

            String res = wa.callURI(insertUrl);

            // Success is detected by a substring match on the reply text. Any other reply,
            // including an empty one, counts as not updated.
            if (res.contains("Record Updated")) {
                // Clears the form after a successful update. MobileReg, latitude1 and longitutede1
                // keep their values.
                Id.setText("");
                Sal.setText("");
                LName.setText("");
                FName.setText("");
                MName.setText("");
                AniversaryDate.setText("");
                DOB1.setText("");
                Spouse.setText("");
                Qualification.setText("");
                Area.setText("");
                IMA.setText("");
                HospiAdd.setText("");
                HospiCity.setText("");
                ResiAdd.setText("");
                ResiCity.setText("");
                HospiPin.setText("");
                Email.setText("");
                HospiDistrict.setText("");
                ResiDis.setText("");
                RsiPin.setText("");
                Mtyp.setText("");

                Toast.makeText(getApplicationContext(), "Record Updated ..", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Record Not Updated..", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Starts DoctorSearch without calling super, so this activity stays on the back stack.
        Intent i = new Intent(getApplicationContext(), DoctorSearch.class);
        startActivity(i);
    }




    /**
     * Downloads the advertisement bitmap off the main thread and sets it into imgadd1 when the
     * download completes.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... URL) {

            // Only the first argument is read; the second one passed by onCreate is ignored.
            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                // On any failure the bitmap stays null, and onPostExecute then clears the image
                // view.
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
