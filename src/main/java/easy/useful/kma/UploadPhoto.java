/*
 * Lets the user pick a gallery image, shows it, and posts it as a JPEG multipart upload to
 * Login.ImageURL. DoChoose opens the picker, onActivityResult decodes the chosen image into bmImg,
 * and DoUploadPhoto compresses and sends that bitmap, so a photo must be chosen before an upload
 * can run. The server's reply text is shown in a toast.
 */
package easy.useful.kma;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UploadPhoto extends AppCompatActivity {
    /**
     * Request code that matches the picker's result in onActivityResult; results carrying any
     * other code are ignored.
     */
    static final int PICK_IMAGE = 1;
    ImageView imView1;
    Bitmap bmImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadphoto);
        imView1 = (ImageView) findViewById(R.id.imgupload);
    }

    public void DoChoose(View v) {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                // Keeping the decoded bitmap in bmImg is what lets DoUploadPhoto send it later.
                bmImg = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                imView1.setImageBitmap(bmImg);
            } catch (IOException e) {
                Toast.makeText(this, "Photo Not Found", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void DoUploadPhoto(View v) {
        //UPLOAD THE PHOTO AS <Reg_No>.jpg
        if (bmImg == null) {
            Toast.makeText(this, "Choose Photo First", Toast.LENGTH_LONG).show();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
        // before sending.
        bmImg.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        HttpPost post = new HttpPost(Login.ImageURL);
        // The part is named uploaded_file, and its file name comes from the registration number,
        // so Reg_No 1234 gives 1234.jpg.
        post.setEntity(MultipartEntityBuilder.create().addBinaryBody("uploaded_file", bytes.toByteArray(),
                ContentType.create("image/jpeg"), Login.Reg_No + ".jpg").build());
        try {
            String res = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
            Toast.makeText(this, res, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Connection Not found", Toast.LENGTH_LONG).show();
        }
    }
}
