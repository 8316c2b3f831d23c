/*
 * Streams the bytes found at a URL into a local file, reporting any I/O failure by printing its
 * stack trace instead of throwing it to the caller.
 */
package easy.useful.kma;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FileDownloader {

    //COPY THE FILE AT THE URL INTO THE GIVEN FILE
    public static void downloadFile(String fileUrl, File file) {
        try {
            InputStream input = new URL(fileUrl).openStream();
            FileOutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // The loop ends when read returns -1 at end of stream or reads nothing, and each write
            // copies only the len bytes just filled.
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }
            output.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
