/*
 * Menu screen with three view handlers, each starting a different activity: the KMA home, the
 * public search screen, or the PDF article screen.
 */
package easy.useful.kma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class PublicTab extends AppCompatActivity{

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publictab);
    }

    public void GoKMA(View v) {
        Intent i = new Intent(getApplicationContext(),KMAHome.class);
        startActivity(i);
    }
    /**
     * Opens PublicSearch, which loads a new random advertisement each time it is created.
     */
    public void GoDoctorSearch1(View v) {
        Intent i = new Intent(getApplicationContext(),PublicSearch.class);
        startActivity(i);
    }
    public void GoArtical(View v) {
        Intent i = new Intent(getApplicationContext(),ArticalPdf.class);
        startActivity(i);
    }



}
