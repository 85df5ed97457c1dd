/*
 * Downloads one URL to a file path with OkHttp and reports the outcome on the main thread. start
 * enqueues the request. On a successful status the response body is streamed in 2 KB chunks into
 * the file, and success or failure is posted through a main-looper Handler to the listener. Each
 * instance holds a single url, path and listener, fixed at construction.
 */
package cn.ixtetia.otgame.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private String url;
    private String savePath;
    private DownloadListener downloadListener;

    private Handler mDelivery;

    public FileDownloader(String url, String savePath, DownloadListener downloadListener){
        this.url = url;
        this.savePath = savePath;
        this.downloadListener = downloadListener;
        // The handler is bound to the main looper, so listener callbacks run on the UI thread even
        // though OkHttp calls back on its own worker threads.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public void start(){
        // Each call to start builds its own client.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        // The callbacks run on an OkHttp worker thread, so the file writing inside onResponse
        // stays off the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callbackError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status saves nothing and fails the download.
                if (!response.isSuccessful()) {
                    response.body().close();
                    callbackError(new IOException("HTTP " + response.code()));
                    return;
                }
                File file = new File(savePath);
                // Creates any missing parent directories before the file is opened.
                file.getParentFile().mkdirs();
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // Opening the stream this way truncates any existing file at savePath.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    // Success is reported only after the whole body has been written and flushed.
                    fos.flush();
                    callbackSuccess(savePath);
                } catch (IOException e) {
                    callbackError(e);
                } finally {
                    // Errors while closing are ignored, so cleanup never triggers a second
                    // callback after success or failure.
                    if(is != null) try {is.close();} catch (IOException e){

                    }
                    if(fos != null) try {fos.close();} catch (IOException e){

                    }
                }
            }
        });
    }

    /**
     * The exception is posted rather than passed directly, so onFail runs on the main thread.
     */
    private void callbackError(final Exception e){
        mDelivery.post(new Runnable(){
            @Override
            public void run() {
                downloadListener.onFail(e);
            }
        });
    }

    private void callbackSuccess(final String path){
        mDelivery.post(new Runnable(){
            @Override
            public void run() {
                downloadListener.onSuccess(path);
            }
        });
    }

    public interface DownloadListener {
        void onProgress(float progress);
        void onSuccess(String path);
        void onFail(Exception e);
    }
}
