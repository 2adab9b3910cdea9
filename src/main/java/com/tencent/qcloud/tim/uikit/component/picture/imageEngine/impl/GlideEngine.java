package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.tencent.qcloud.tim.uikit.R;

/** The kit's image loading, through Glide. */
public class GlideEngine {

    /** Loads the url into the view, cropped to fill it, with corners of the given radius in px. */
    public static void loadCornerImage(ImageView imageView, String filePath, RequestListener<Drawable> listener, float radius) {
        Glide.with(imageView.getContext())
                .load(filePath)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, (int) radius)))
                .placeholder(R.mipmap.default_user)
                .listener(listener)
                .into(imageView);
    }
}
