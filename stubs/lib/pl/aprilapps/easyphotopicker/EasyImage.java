// Stand-in for EasyImage 1.x: picks an image through the system's document chooser and hands a
// copy of it, saved in the configured folder, to the caller's callbacks.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class EasyImage {

    private static final int REQ_PICK_DOCUMENT = 7457;
    private static final String KEY_TYPE = "type";
    private static final String KEY_FOLDER_NAME = "folder_name";
    private static final String KEY_EXTERNAL_FILES_DIR = "external_files_dir";

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("easy_image", Context.MODE_PRIVATE);
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    /**
     * The type is kept until the result comes back and is then passed to the callbacks.
     */
    public static void openChooserWithDocuments(Activity activity, String chooserTitle, int type) {
        preferences(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, chooserTitle),
                REQ_PICK_DOCUMENT);
    }

    /**
     * Handles only results of openChooserWithDocuments; others are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
            Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_PICK_DOCUMENT) {
            return;
        }
        int type = preferences(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(ImageSource.DOCUMENTS, type);
            return;
        }
        File file;
        try {
            file = copyToImagesFolder(activity, data.getData());
        } catch (Exception e) {
            callbacks.onImagePickerError(e, ImageSource.DOCUMENTS, type);
            return;
        }
        callbacks.onImagePicked(file, ImageSource.DOCUMENTS, type);
    }

    /**
     * This stand-in takes no photos, so there is never a cancelled one to return.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        return null;
    }

    private static File copyToImagesFolder(Context context, Uri uri) throws IOException {
        SharedPreferences preferences = preferences(context);
        File base = preferences.getBoolean(KEY_EXTERNAL_FILES_DIR, false)
                ? context.getExternalFilesDir(null) : null;
        if (base == null) {
            base = context.getCacheDir();
        }
        File folder = new File(base, preferences.getString(KEY_FOLDER_NAME, "EasyImage"));
        folder.mkdirs();
        // A new random name, so a pick never overwrites an earlier one, with the picked file's
        // extension.
        File file = new File(folder, UUID.randomUUID() + "." + MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }

    public static class Configuration {

        private final Context context;

        private Configuration(Context context) {
            this.context = context;
        }

        public Configuration setImagesFolderName(String folderName) {
            preferences(context).edit().putString(KEY_FOLDER_NAME, folderName).apply();
            return this;
        }

        /**
         * Saves into the app's external files dir, or its cache dir when that is missing.
         */
        public Configuration saveInAppExternalFilesDir() {
            preferences(context).edit().putBoolean(KEY_EXTERNAL_FILES_DIR, true).apply();
            return this;
        }
    }
}
