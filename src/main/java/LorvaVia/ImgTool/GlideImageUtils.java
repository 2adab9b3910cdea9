/*
 * Wraps Glide loads into an ImageView with fixed crop, corner and error-image choices. Each public
 * method first passes the context through canLoad, which refuses a null context or a destroyed
 * Activity. It then builds RequestOptions either inline or through roundOptions, which turns a dp
 * radius into pixels with dp2px. When the context is refused, the call returns without touching
 * the ImageView.
 */
package LorvaVia.ImgTool;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixdetor.xmfforb.R;

/**
 * 功能 ：Glide 加载网络或本地图片。圆角半径的单位为 dp
 */
public class GlideImageUtils {

    /**
     * 已销毁的 Activity 不能再发起加载
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide rejects loads for a destroyed Activity, so such calls are skipped here. A
            // non-Activity context, such as the application, always passes.
            return !activity.isDestroyed();
        }
        return true;
    }

    private static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5 dp at density 2.75 is
        // 13.75 + 0.5, which gives 14 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static RequestOptions roundOptions(Context context, int radius) {
        // RoundedCorners needs a radius above 0; 0 keeps square corners.
        if (radius > 0) {
            // CenterCrop runs first, so the corners are rounded on the already cropped bitmap,
            // e.g. a radius of 8 at density 3.0 rounds by 24 px.
            return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(dp2px(context, radius)));
        }
        // A radius of 0 or below applies center crop only.
        return new RequestOptions().centerCrop();
    }

    /**
     * 头像：圆角 radius dp，加载失败显示默认头像
     */
    public static void DisplayCircle(Context context, int radius, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // The default avatar is set only as the error image; this call sets no placeholder.
        Glide.with(context).load(url)
                .apply(roundOptions(context, radius).error(R.mipmap.default_user))
                .into(imageView);
    }

    /**
     * 圆形头像，加载失败显示默认头像
     */
    public static void DisplayCircle(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // Circle crop ignores radius entirely, and a failed load shows the default avatar, which
        // is also circle-cropped.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().error(R.mipmap.default_user))
                .into(imageView);
    }

    /**
     * 圆形头像，加载中和加载失败都显示 placeholder
     */
    public static void DisplayCircleNew(Context context, int placeholder, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // The same drawable serves as placeholder and error image, so the view shows it until a
        // load succeeds.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 圆角图片，radius 为 0 时直角
     */
    public static void DisplayRoundCorner(Context context, String url, ImageView imageView, int radius) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).apply(roundOptions(context, radius)).into(imageView);
    }

    /**
     * 无占位图，加载失败显示 #f0f0f0 底色
     */
    public static void DisplayNoPlaceholderErrorf0f0f0(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // The opaque light-gray ColorDrawable appears only after a failure; the ARGB value has
        // full alpha.
        Glide.with(context).load(url)
                .apply(new RequestOptions().error(new ColorDrawable(0xFFF0F0F0)))
                .into(imageView);
    }

    /**
     * 本地资源图片，圆角 radius dp
     */
    public static void DisplaylocalImg(Context context, int resId, ImageView imageView, int radius) {
        if (!canLoad(context)) {
            return;
        }
        // A resource id goes through the same rounding path as a URL, so radius 0 still
        // center-crops.
        Glide.with(context).load(resId).apply(roundOptions(context, radius)).into(imageView);
    }

    /**
     * 原样显示
     */
    public static void display(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // No RequestOptions are applied, so cropping and placeholders are left to Glide's defaults
        // and the view's scale type.
        Glide.with(context).load(url).into(imageView);
    }
}
