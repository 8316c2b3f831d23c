/*
 * Performs a blocking HTTP GET for a full address and returns the response body as one string, or
 * null when the request fails. The context given to the constructor is used only to show failure
 * toasts; the shown callers pass their activity.
 */
package easy.useful.kma;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebAdapter {
    Context ctx;

@SuppressLint("NewApi")
public WebAdapter(Context context) {
    ctx = context;

}

    public String callURI(String str) {

        // Stays null unless the body is read completely, so every failure path returns null.
        String data = null;
        // Logs the address, each step and the body at error level under tag "123".
        Log.e("123",str);

        try {
            HttpClient client = new DefaultHttpClient();
            URI website = new URI(str);
            Log.e("123",website.toString());
            HttpGet request = new HttpGet();
            Log.e("123","111");
            request.setURI(website);
            Log.e("123","112");
            HttpResponse response = client.execute(request);
            Log.e("123","113");

            BufferedReader in = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String l = "";
            // readLine drops line breaks, so the lines of a multi-line body are joined with
            // nothing between them; the backtick separators that callers split on are kept.
            while ((l = in.readLine()) != null) {
                sb.append(l);
            }
            in.close();
            data = sb.toString();
            Log.e("123",data);
            return data;
        }
        catch (MalformedURLException e1) {
            // MalformedURLException is a subclass of IOException, so both give the same toast; a
            // URI that fails to parse only prints a stack trace.
            Toast.makeText(ctx,"Connection Not found", Toast.LENGTH_LONG).show();
        }
        catch (IOException e1) {
            Toast.makeText(ctx,"Connection Not found",Toast.LENGTH_LONG).show();
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }
        return data;
    }
}
