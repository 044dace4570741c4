/*
 * Loads an image address into an ImageView with Picasso, decoding as RGB_565 and using the same
 * mipmap as both placeholder and error image.
 */
package com.norbera.idol.tool;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norbera.idol.App;
import com.norbera.idol.R;
import com.squareup.picasso.Picasso;

public class PicassoUtils {
    public static void LoadImage(String address,ImageView img){
        String ad;
        // Picasso rejects an empty path but accepts null, which just leaves the placeholder
        // showing.
        if (TextUtils.isEmpty(address)){
            ad=null;
        }else{
            ad=address;
        }
        Picasso.with(App.getApplication())
                .load(ad)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.test)
                .error(R.mipmap.test)
                .into(img);
    }
}
