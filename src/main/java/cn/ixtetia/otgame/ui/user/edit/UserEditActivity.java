/*
 * Lets the logged-in teacher edit their name and pick a new head photo from the camera or from
 * documents, then saves both through UserEditPresenter. A picked image is copied or moved into the
 * presenter's tmp folder, compressed to JPEG and previewed. It is held in headFile until a save
 * succeeds; the presenter then deletes the uploaded file and onUpdateSuccess drops the reference.
 * A pending headFile is also deleted when a newer photo replaces it or when the screen is
 * destroyed.
 */
package cn.ixtetia.otgame.ui.user.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.base.BaseActivity;
import cn.ixtetia.otgame.base.IView;
import cn.ixtetia.otgame.bean.Teacher;
import cn.ixtetia.otgame.util.FileKit;
import cn.ixtetia.otgame.util.ImageLoader;

import com.github.mzule.activityrouter.annotation.Router;

import id.zelory.compressor.Compressor;

import java.io.File;

import me.alritra.mowidroid.kit.EditTextKit;
import me.alritra.mowidroid.kit.StrKit;
import me.alritra.mowidroid.ui.inject.ContentView;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

@ContentView(R.layout.activity_user_edit)
@Router("user/edit")
public class UserEditActivity extends BaseActivity implements IView {

    @Bind(R.id.name_edittext) EditText nameEditText;
    @Bind(R.id.head_imageview) ImageView headImageView;

    private File headFile;
    UserEditPresenter presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                getAppContext().toastShort(e.getMessage());
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The target keeps the picked file's name but sits in the presenter's tmp folder
                // under the app directory.
                File targetFile = new File(presenter.getPictureDir(), imageFile.getName());
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A camera shot is moved, with only the destination folder given. A document
                    // or gallery pick is copied to the exact target path, which leaves the user's
                    // original in place.
                    FileKit.moveFile(imageFile, targetFile.getParentFile());
                } else {
                    FileKit.copyFile(imageFile, targetFile);
                }
                Compressor compressor = new Compressor.Builder(self)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(targetFile.getParent())
                        .build();
                // Compression writes a new JPEG into the same folder, so the uncompressed copy is
                // deleted (unless it was a .jpeg, which the JPEG overwrote) and the compressed file
                // is used from here on.
                File compressFile = compressor.compressToFile(targetFile);
                if (!compressFile.equals(targetFile)) targetFile.delete();
                targetFile = compressFile;
                onPhotoReturned(targetFile);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A cancelled camera capture can still leave a file behind; it is deleted when
                    // EasyImage reports one.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(self);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    private void onPhotoReturned(File imageFile) {
        // Only one pending head is kept. For example, picking twice deletes the first compressed
        // file, leaving only the second in tmp.
        if (headFile != null) headFile.delete();
        headFile = imageFile;
        ImageLoader.loadImage(this, headImageView, imageFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any picker can open, so camera captures go to a "tmp" folder in the
        // app's external files directory.
        EasyImage.configuration(this)
                .setImagesFolderName("tmp")
                .saveInAppExternalFilesDir();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a photo that was picked but never uploaded; after a successful upload, headFile
        // is already null.
        if (headFile != null) headFile.delete();
    }

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_user_edit);
    }

    @Override
    protected void initUI() {
        // The fields are prefilled from the logged-in teacher. The head image is loaded only when
        // head_url is not blank; otherwise the image view is left as it is.
        Teacher teacher = presenter.getTeacher();
        nameEditText.setText(teacher.name);
        if (StrKit.notBlank(teacher.head_url)) {
            ImageLoader.loadImage(this, headImageView, teacher.head_url);
        }
    }

    @OnClick(R.id.ok_button)
    public void doUpdate(View view) {
        String name = EditTextKit.getString(nameEditText);
        // headFile is null when no new photo has been picked since the last success, and the
        // presenter then skips the upload.
        presenter.update(name, headFile);
    }

    @OnClick(R.id.head_part)
    public void chooseHead(View view) {
        EasyImage.openChooserWithDocuments(this, "选择照片", 0);
    }

    public void onUpdateSuccess() {
        // an uploaded head is deleted by the presenter, so the next save sends none
        headFile = null;
        getAppContext().toastShort("修改成功");
    }
}
