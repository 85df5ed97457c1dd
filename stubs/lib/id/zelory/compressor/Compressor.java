// Stand-in for Compressor 1.0.x: scales an image file down and writes it again in the chosen
// format into the chosen folder, under the source's name with the format's extension.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Scales an image file down and writes it again at quality 80, by default as JPEG into the app's
 * cache dir. The decode sample size doubles only while both halved sides stay at or above 612 by
 * 816, so a 2448 by 3264 photo decodes at size 4, giving 612 by 816.
 */
public class Compressor {

    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;

    private Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath();
    }

    /**
     * The new file takes the source's name with the format's extension, e.g. "a.jpg" compressed
     * as JPEG gives "a.jpeg".
     */
    public File compressToFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File folder = new File(destinationDirectoryPath);
        folder.mkdirs();
        File target = new File(folder, name + "." + compressFormat.name().toLowerCase());
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(file, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= MAX_WIDTH
                    && options.outHeight / (options.inSampleSize * 2) >= MAX_HEIGHT) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(file, options);
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(compressFormat, QUALITY, out);
            }
            bitmap.recycle();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return target;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public static class Builder {

        private final Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            compressor.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
