/*
 * Loads images into an ImageView with Glide, always decoding them as bitmaps and showing a shared
 * placeholder while loading. The reference may be a String, a File or an Integer resource id. A
 * null reference returns without touching the view, and any other type is ignored. Only String
 * loads show the error drawable on failure. loadImage simply delegates to loadImageAsBitmap.
 */
package cn.ixtetia.otgame.util;

import android.content.Context;
import android.widget.ImageView;

import cn.ixtetia.otgame.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.io.File;

public class ImageLoader {

    public static final int ERROR = R.drawable.image_error;
    public static final int PLACEHOLDER = R.drawable.img_default_bg;

    public static void loadImage(Context context, ImageView iv, Object ref){
        loadImageAsBitmap(context, iv, ref);
    }

    /**
     * The given transformations are applied to the decoded bitmap, with the same type dispatch as
     * loadImageAsBitmap.
     */
    public static void loadImageWithTransformation(Context context, ImageView iv, Object ref, Transformation... transformation){
        if(ref == null) return;
        if(ref instanceof String){
            Glide.with(context).load((String)ref).asBitmap()
                    .placeholder(PLACEHOLDER)
                    .error(ERROR)
                    .transform(transformation)
                    .into(iv);
        }else if(ref instanceof File){
            Glide.with(context).load((File)ref).asBitmap()
                    .placeholder(PLACEHOLDER)
                    .transform(transformation)
                    .into(iv);
        }else if(ref instanceof Integer){
            Glide.with(context).load((Integer)ref).asBitmap()
                    .placeholder(PLACEHOLDER)
                    .transform(transformation)
                    .into(iv);
        }
    }

    public static void loadImageAsBitmap(Context context, ImageView iv, Object ref){
        if(ref == null) return;
        if(ref instanceof String){
            Glide.with(context).load((String)ref).asBitmap()
                    .placeholder(PLACEHOLDER)
                    .error(ERROR)
                    .into(iv);
        }else if(ref instanceof File){
            Glide.with(context).load((File)ref).asBitmap()
                    .placeholder(PLACEHOLDER)
                    .into(iv);
        }else if(ref instanceof Integer){
            Glide.with(context).load((Integer)ref).asBitmap()
                    .placeholder(PLACEHOLDER)
                    .into(iv);
        }
    }
}
