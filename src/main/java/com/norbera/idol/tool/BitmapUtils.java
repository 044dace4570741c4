/*
 * Decodes an image file at reduced resolution. A first pass reads only the dimensions, then a
 * power-of-two sample size is chosen so neither side exceeds MAX_SIZE pixels before the full
 * decode.
 */
package com.norbera.idol.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/*图片压缩工具*/
public class BitmapUtils {

    private static final int MAX_SIZE = 1000;

    /**
     * 读取图片文件，按 2 的幂缩小到宽高都不超过 MAX_SIZE
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only outWidth and outHeight and allocates no pixels, so the stream is
        // consumed and must be reopened.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int scale = 1;
        // For a 3000x2000 image: scale 2 leaves 1500 > 1000, and scale 4 gives 750x500, so the
        // loop stops at 4.
        while (options.outWidth / scale > MAX_SIZE || options.outHeight / scale > MAX_SIZE) {
            scale *= 2;
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        in = new BufferedInputStream(new FileInputStream(path));
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
