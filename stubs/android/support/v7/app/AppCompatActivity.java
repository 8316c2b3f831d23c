// Stand-in for the Android support library's AppCompatActivity, which no reachable registry
// serves: the app's activities only need a plain Activity under it.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
