/*
 * A RelativeLayout panel on the main screen that shows the current school's name, code, membership
 * package, class count, logo and a horizontal privilege list, plus a page loaded into an embedded
 * WebView. The constructor requires a MainActivity context, takes its presenter, inflates and
 * binds the views, then sets up the list and the web view. onResume refills every field from
 * presenter.getSchool(). Tapping the logo opens an image chooser. The host must forward its
 * onActivityResult here, where the picked image is stored in a tmp folder, compressed to JPEG and
 * passed to presenter.setSchoolLogo.
 */
package cn.ixtetia.otgame.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtetia.otgame.R;
import cn.ixtetia.otgame.bean.School;
import cn.ixtetia.otgame.bean.SchoolPrivilege;
import cn.ixtetia.otgame.ui.others.h5.H5Activity;
import cn.ixtetia.otgame.util.FileKit;
import cn.ixtetia.otgame.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import id.zelory.compressor.Compressor;

import java.io.File;

import me.alritra.mowidroid.kit.StrKit;
import me.alritra.mowidroid.ui.inject.ContentView;
import me.alritra.mowidroid.ui.inject.LayoutInject;

import org.greenrobot.eventbus.EventBus;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

@ContentView(R.layout.include_main_owner_part)
public class MainSchoolPanel extends RelativeLayout {

    /**
     * Taken from the host activity in the constructor, so the panel and the activity share one
     * presenter.
     */
    MainPresenter presenter;

    MainActivity mainActivity;

    @Bind(R.id.school_icon_image_view)
    ImageView logoImageView;

    @Bind(R.id.school_name_textview)
    TextView schoolNameTextView;

    @Bind(R.id.school_code_textview)
    TextView schoolCodeTextView;

    @Bind(R.id.buy_entry)
    TextView buyEntry;

    @Bind(R.id.class_entry)
    TextView classEntry;

    @Bind(R.id.previlige_list)
    RecyclerView previligeList;

    @Bind(R.id.webview)
    WebView webView;

    MyPrivilegeAdapter previligeAdapter;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        EasyImage.handleActivityResult(requestCode, resultCode, data, mainActivity, new DefaultCallback() {

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                mainActivity.getAppContext().toastShort(e.getMessage());
            }

            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                // The destination keeps the picked file's name inside getPictureDir(). Camera
                // shots are moved into that directory, while other sources are copied so the
                // original file stays where it was.
                File targetFile = new File(getPictureDir(), file.getName());
                if (source == EasyImage.ImageSource.CAMERA) {
                    FileKit.moveFile(file, targetFile.getParentFile());
                } else {
                    FileKit.copyFile(file, targetFile);
                }
                // Compress into the same directory, then drop the uncompressed copy (a .jpeg copy
                // is overwritten by the compressed file of the same name, which is kept)
                Compressor compressor = new Compressor.Builder(mainActivity)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(targetFile.getParent()).build();
                File compressFile = compressor.compressToFile(targetFile);
                if (!compressFile.equals(targetFile)) targetFile.delete();
                targetFile = compressFile;
                onPhotoReturned(targetFile);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Only camera cancellations leave a file behind, so the photo EasyImage reports as
                // taken but cancelled is deleted when there is one.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(mainActivity);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    private void onPhotoReturned(File file) {
        presenter.setSchoolLogo(file);
    }

    public MainSchoolPanel(Context context) {
        super(context);
        // The cast throws ClassCastException for any context that is not a MainActivity, and the
        // activity's presenter must already be set before this constructor runs.
        mainActivity = (MainActivity) context;
        presenter = mainActivity.presenter;
        // Inflation must come before ButterKnife.bind, and binding must come before initUI, which
        // dereferences the bound list and web view.
        LayoutInject.injectView(this);
        ButterKnife.bind(this);
        initUI();
        // Photos from the chooser go to a "tmp" folder in the app's external files directory; this
        // is set before any logo tap can open the chooser.
        EasyImage.configuration(mainActivity).setImagesFolderName("tmp").saveInAppExternalFilesDir();
    }

    private void initUI() {
        // Horizontal and not reversed, so the privilege icons scroll sideways in a single row.
        previligeList.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        previligeAdapter = new MyPrivilegeAdapter();
        previligeList.setAdapter(previligeAdapter);
        previligeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String url = "http://h5.example/inst-intro?after=true";
                EventBus.getDefault().postSticky(new H5Activity.ParaEvent("机构特权介绍", url));
                mainActivity.open("h5");
            }
        });
        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps link navigation inside this WebView; the empty
        // onPageFinished adds no behaviour of its own.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        };
        webView.setWebViewClient(webViewClient);
        String path = "http://h5.example/inst-countdown";
        webView.loadUrl(path);
    }

    public void onResume() {
        refreshSchoolInfo();
    }

    public void refreshLogo() {
        School school = mainActivity.presenter.getSchool();
        // A blank or null logo leaves the image view showing whatever it had before.
        if (StrKit.notBlank(school.logo)) {
            ImageLoader.loadImage(mainActivity, logoImageView, school.logo);
        }
    }

    private void refreshSchoolInfo() {
        School school = mainActivity.presenter.getSchool();
        schoolNameTextView.setText(school.name);
        schoolCodeTextView.setText(String.format("机构号: %s", school.code));
        // school.vip_deadline must be non-null here because toString is called on it directly.
        buyEntry.setText(String.format("%s/%s到期", school.vip_package_name, school.vip_deadline.toString()));
        // %d needs integer values; for example, 3 classes out of a maximum of 10 renders as "班级数：
        // 3/10".
        classEntry.setText(String.format("班级数： %d/%d", school.class_count, school.vip_class_max));
        refreshLogo();
        // The adapter's data is replaced with the school's current privileges on every refresh.
        previligeAdapter.setNewData(school.privileges);
    }

    @OnClick(R.id.school_icon_image_view)
    public void setLogo(View view) {
        EasyImage.openChooserWithDocuments(mainActivity, "选择照片", 0);
    }

    @OnClick(R.id.edit_button)
    public void goEdit(View view) {
        mainActivity.open("school/edit");
    }

    @OnClick(R.id.buy_entry)
    public void buyEntry(View view) {
    }

    @OnClick(R.id.class_entry)
    public void ctEntry(View view) {
        mainActivity.open("school/classAndTeacher");
    }

    private class MyPrivilegeAdapter extends BaseQuickAdapter<SchoolPrivilege> {

        public MyPrivilegeAdapter() {
            // Starts with no data; rows appear only once refreshSchoolInfo supplies the school's
            // privileges.
            super(R.layout.item_main_school_previlige_list, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolPrivilege item) {
            // Each row shows only the privilege's icon, loaded into icon_imageview.
            ImageLoader.loadImage(mainActivity, helper.getView(R.id.icon_imageview), item.icon);
        }
    }

    private File getPictureDir() {
        // The tmp folder sits under the app directory reported by the app context, and each
        // processed logo is written there.
        return new File(mainActivity.getAppContext().getAppDir(), "tmp");
    }
}
