/*
 * Second step of signing up: the user enters a name and may pick a head photo before the account
 * is created. The signup data from the previous step arrive as a sticky ParaEvent and are handed
 * to the presenter, which uses them when doSignup sends the name and chosen file. A picked photo
 * is moved or copied into the presenter's picture directory, compressed to JPEG there, and kept in
 * headFile. Each new pick deletes the previous file, and destroying the screen deletes the last
 * one.
 */
package cn.ixtetia.otgame.ui.user.init_info;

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
import me.alritra.mowidroid.ui.inject.ContentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

@ContentView(R.layout.activity_user_init_info)
@Router("user/initInfo")
public class UserInitInfoActivity extends BaseActivity implements IView {
    @Bind(R.id.name_edittext)
    EditText nameEditText;
    @Bind(R.id.head_imageview)
    ImageView headImageView;

    UserInitInfoPresenter presenter;

    /**
     * Compressed head photo to upload, or null when none has been picked; this activity deletes it
     * when it is replaced or on destroy.
     */
    private File headFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage reads the picker's result and calls one of the three callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                getAppContext().toastShort(e.getMessage());
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Keeps the picked file's name but places it in the presenter's picture directory.
                File targetFile = new File(presenter.getPictureDir(), imageFile.getName());
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A camera photo is moved into that directory; a file picked from elsewhere is
                    // copied so its source stays untouched.
                    FileKit.moveFile(imageFile, targetFile.getParentFile());
                } else {
                    FileKit.copyFile(imageFile, targetFile);
                }

                // Writes the JPEG into the same directory as targetFile.
                Compressor compressor = new Compressor.Builder(self)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(targetFile.getParent())
                        .build();
                File compressFile = compressor.compressToFile(targetFile);

                // A .jpeg copy is overwritten by the compressed file, which is then kept.
                if (!compressFile.equals(targetFile)) targetFile.delete();
                targetFile = compressFile;

                onPhotoReturned(targetFile);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                //cancel后删除拍照所得文件
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(self);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    private void onPhotoReturned(File imageFile) {
        // Deletes the previously chosen photo so only the latest one stays on disk.
        if (headFile != null) {
            headFile.delete();
        }
        headFile = imageFile;

        ImageLoader.loadImage(this, headImageView, imageFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Camera photos are saved in a tmp folder under the app's external files directory.
        EasyImage.configuration(this)
                .setImagesFolderName("tmp")
                .saveInAppExternalFilesDir();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (headFile != null)
            headFile.delete();
    }

    @Override
    protected String defineActionBarTitle() {
        return getString(R.string.actitle_user_init_info);
    }

    @OnClick(R.id.ok_button)
    public void doSignup(View v) {
        String name = EditTextKit.getString(nameEditText);

        // headFile may be null here; the presenter then skips the head upload.
        presenter.signup(name, headFile);
    }

    @OnClick(R.id.head_part)
    public void chooseHead(View v) {
        // The chooser offers documents besides other sources; 0 is the type handed back to the
        // callbacks.
        EasyImage.openChooserWithDocuments(this, "选择照片", 0);
    }

    public void onSignupSuccess() {
        open("main");
        finish();
    }

    //注册参数封装
    public static class ParaEvent {
        public Teacher teacher;
        public String captcha;

        public ParaEvent(Teacher teacher, String captcha) {
            this.teacher = teacher;
            this.captcha = captcha;
        }
    }

    @Subscribe(sticky = true)
    public void onPara(ParaEvent event) {
        // Removing the sticky event stops it from being delivered again to any subscriber that
        // registers later.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.init(event.teacher, event.captcha);
    }
}
