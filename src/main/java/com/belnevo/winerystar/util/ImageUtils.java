/*
 * Loads images into views through Glide and turns picked or captured image addresses into file
 * paths. Glide.with(context) ties each request to that context's lifecycle.
 */
package com.belnevo.winerystar.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载（Glide）与图片路径
 */
public class ImageUtils {

    /**
     * 加载网络图片、本地文件或 file:///android_asset/ 下的图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载头像（CircleImageView 不能用渐变动画）
     */
    public static void loadAvatar2(Context context, String url, ImageView imageView) {
        // dontAnimate turns off Glide's crossfade for this load only.
        Glide.with(context).load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    /**
     * Uri 转文件路径
     */
    public static String getRealFilePath(Context context, Uri uri) {
        // Returns null for a null uri, for any scheme other than file and content, and when the
        // media query finds no row or no data column.
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        // A uri with no scheme is treated as a bare file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the content provider for the media data column, which holds a file path.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed on every path where the cursor is non-null, whether or not a row was
                // read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 拍照图片保存目录，以分隔符结尾
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        // External cache is unavailable when shared storage is not mounted; the internal cache is
        // used then.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Only builds the path string; the images directory is not created here.
        return dir.getAbsolutePath() + File.separator + "images" + File.separator;
    }
}
