/*
 * Shows remote images in ImageViews using BitmapCache in memory and then files under cachePath
 * named by FileNames.toFileName(url). displayImage checks both on the calling thread. On a miss it
 * submits a DownloadTask that fetches the URL, saves it to the cache file, decodes it and posts
 * the bitmap to a main-thread Handler. The bitmap is set only if the view's tag is null or still
 * equals the URL, so a reused view is not given an older image.
 */
package com.app.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.app.lib.file.FileNames;
import com.app.lib.io.StreamCopier;
import com.app.lib.log.Logger;
import com.app.lib.http.NetworkProxy;
import com.app.text.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ImageLoader {
    private static final String TAG = ImageLoader.class.getName();
    /**
     * Shared by all loaders: at most four downloads run at once and the rest wait in the queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    private static ImageLoader instance;
    private String cachePath = null;

    protected ImageLoader(String path) {
        cachePath = path;

        File file = new File(cachePath);
        if (!file.exists()) file.mkdirs();
    }

    /**
     * The first call fixes the cache directory; path arguments on later calls are ignored.
     */
    public static ImageLoader getInstance(String path) {
        if (instance == null) {
            instance = new ImageLoader(path);
        }
        return instance;
    }

    /**
     * Returns null for an empty url, when the request fails with a logged exception or when the
     * server answers with a status other than 200, so callers must handle a null stream.
     */
    public InputStream openStream(Context context, String url)
            throws IllegalStateException, IOException {
        InputStream stream = null;
        if (!StringUtil.isEmpty(url)) {
            // A new client for each download, separate from HttpRequester's pooled one, so the
            // proxy set here affects only this request.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            NetworkProxy.applyProxy(context, httpClient);
            HttpGet get = new HttpGet(url);
            // 30000 ms, matching the timeouts in HttpRequester.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);

            HttpResponse response = null;
            try {
                response = httpClient.execute(get);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Any other final status yields null rather than an exception. The stream holds the
            // connection open until it is closed, which StreamCopier does in downloadImage.
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                Logger.info(TAG, "getInputStreamFromUrl: Content Type = "
                            + entity.getContentType() + " for url = " + url);
                try {
                    stream = response.getEntity().getContent();
                } catch (IllegalStateException e) {
                    throw new IllegalStateException();
                } catch (IOException e) {
                    throw new IOException();
                }
            }
        }
        return stream;
    }

    private Bitmap getCachedBitmap(String fileName) {
        BitmapCache bitmapCache = BitmapCache.getInstance();
        Bitmap bitmap = bitmapCache.get(fileName);
        return bitmap;
    }

    /**
     * Reads the file cachePath/fileName when it exists. decodeFile returns null for undecodable
     * data, and that null is still stored when addToMemory is set, which BitmapCache.get later
     * treats as a miss.
     */
    private Bitmap loadFromDisk(String fileName, boolean addToMemory) {
        String filePath = cachePath + "/" + fileName;

        Bitmap bitmap = null;
        if (new File(filePath).exists()) {
            bitmap = BitmapFactory.decodeFile(filePath);
            if (addToMemory) {
                BitmapCache.getInstance().put(fileName, bitmap);
            }
        }

        return bitmap;
    }

    /**
     * Memory first, then disk; null means the image has to be downloaded.
     */
    private Bitmap getBitmap(String fileName, boolean addToMemory) {
        Bitmap bitmap = getCachedBitmap(fileName);
        if (bitmap == null) {
            bitmap = loadFromDisk(fileName, addToMemory);
        }
        return bitmap;
    }

    public Bitmap getBitmap(String fileName) {
        return getBitmap(fileName, true);
    }

    /**
     * Returns true only if the file exists with at least one byte afterwards. A null stream makes
     * copyToFile do nothing, so the result then depends on whether the file was already there.
     */
    private boolean downloadImage(Context context, String url, String destPath)
            throws IllegalStateException, IOException  {
        File destFile = new File(destPath);

        Log.i(TAG, "downloadImage: url = " + url);
        InputStream streamForWrite;
        try {
            streamForWrite = openStream(context, url);
        } catch (IllegalStateException e) {
            throw new IllegalStateException();
        } catch (IOException e) {
            throw new IOException() ;
        }
        // copyToFile closes the HTTP stream, which releases the connection.
        StreamCopier.copyToFile(streamForWrite, destFile);

        if (destFile.exists() && destFile.length() > 0) {
            Log.i(TAG, "downloadImage: Success save picture, path = " + destFile);
            return true;
        } else {
            Log.w(TAG, "downloadImage: fail download picture, url = " + url);
            return false;
        }
    }
    
    /**
     * A null tag means the caller does not track view reuse, so the bitmap is always set;
     * otherwise the tag must equal the URL it was requested for.
     */
    protected void setBitmapIfTagMatches(Bitmap bitmap, ImageView view, String url){
        if (view.getTag() == null || 
                (view.getTag() != null && url.equals(view.getTag()))) {
            view.setImageBitmap(bitmap);
        }
    };

    public void displayImage(final Context context, final String url, 
            final ImageView view) 
            throws IllegalStateException, IOException {
        if (url == null) {
            return;
        }

        // The same file name keys both the memory cache and the disk file.
        String fileName = FileNames.toFileName(url);
        Bitmap bitmap = getBitmap(fileName);
        if (bitmap != null) {
            setBitmapIfTagMatches(bitmap, view, url);
        } else {
            // Bound to the main looper so the view is updated on the UI thread, whichever thread
            // called displayImage.
            Handler handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    setBitmapIfTagMatches((Bitmap)message.obj, view, url);
                }
            };

            // With no file name there is nowhere to save the image, so nothing is fetched and the
            // view keeps its current image.
            if (fileName == null) {
                Log.w(TAG, "getBitmapByUrl: wrong url");
            } else {
                DownloadTask downloadTask = 
                        new DownloadTask(context, url, cachePath + "/"
                                + fileName, handler);
                executor.submit(downloadTask);
            }
        }
    }

    /**
     * Runs on the executor: downloads the image, decodes the saved file and hands the bitmap to
     * the handler as message.obj. Failures are only logged, so the view stays unchanged.
     */
    protected class DownloadTask implements Runnable {
        Context context;
        String url;
        String filePath;
        Handler handler;

        public DownloadTask(Context context, String url, String filePath,
                Handler handler) {
            this.context = context;
            this.url = url;
            this.filePath = filePath;
            this.handler = handler;
        }

        public void run() {
            try {
                if (downloadImage(context, url, filePath)) {
                    // Decoded from disk rather than from the network stream, and not added to
                    // BitmapCache; the next displayImage for this URL loads it from disk into
                    // memory.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    handler.sendMessage(handler.obtainMessage(0, bitmap));
                } else {
                    Log.w(TAG, "getBitmapByUrl: fail download image, url = " + url);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
