/*
 * Wraps Glide requests made through GlideApp so views can load remote images, drawables and GIFs
 * at fixed sizes, with circle or rounded-corner crops, or with blur. Every loader starts from
 * GlideApp.with(context) and ends with into(imageView), so the view's earlier request is replaced.
 * Sub-path variants put BaseConfig.BASE_PATH in front through getImageUrl, and dimension-resource
 * variants turn ids into pixels before override. loadBigImage scales its target by getSizeFactor,
 * which reads the last trim-memory level, while clearMemoryCache and release free cached and
 * per-view resources.
 */
package com.torrono.ott.blkg.utils;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torrono.ott.blkg.AppTrimMemoryCallback;
import com.torrono.ott.blkg.common.transformation.BlurTransformation;
import app.blkg.api.image.RoundedCornersTransformation;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.utils.GlideApp;

public enum ImageHelper {
    INSTANCE;;

    /**
     * The view's width and height are read when the call is made; before layout both are 0, so the
     * override then carries no real size.
     */
    public void load(@NonNull Context context,@NonNull String url,@NonNull ImageView imageView){
        //设置imagview view的尺寸，减少不必要的内存以提升图片加载速度
        GlideApp.with(context)
                .load(url)
                .override(imageView.getWidth(), imageView.getHeight())
                .into(imageView);
    }

    /**
     * The drawable is shown only when the load fails; nothing stands in for the image while the
     * request is still running.
     */
    public void load(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, @DrawableRes int placeholderResourceId) {
        GlideApp.with(context)
                .load(url)
                .override(imageView.getWidth(), imageView.getHeight())
                .error(placeholderResourceId)
                .into(imageView);
    }

    /**
     * Takes an explicit pixel size instead of reading the view, and dontAnimate drops the
     * crossfade; loadBySubPath and loadBigImage both end here.
     */
    public void load(@NonNull Context context,@NonNull String url,int width, int height,@NonNull ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .dontAnimate()
                .override(width, height)
                .into(imageView);
    }


    /**
     * 仅展示圆形图片，不做过渡动画
     */
    public void loadCircle(@NonNull Context context,@NonNull String url,@NonNull ImageView imageView) {
        // bitmapTransform builds options holding only the CircleCrop, and apply merges them into
        // the request; with no override the target size comes from the view.
        GlideApp.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 仅展示圆形图片，不做过渡动画
     */
    public void loadCircle(@NonNull Context context,@NonNull String url,@NonNull ImageView imageView,@DrawableRes  int placeHolderId) {
        GlideApp.with(context)
                .load(url)
                .error(placeHolderId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public void loadRoundCorner(@NonNull Context context,@NonNull String url, int radius,@NonNull ImageView imageView) {
        // radius is in pixels and goes straight to RoundedCorners; the decode size is the view's
        // current size, as in load.
        GlideApp.with(context)
                .load(url)
                .override(imageView.getWidth(), imageView.getHeight())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public void loadRoundCornerBySubPath(@NonNull Context context,@NonNull String subPath, @DimenRes int radius_dimens_res,@NonNull ImageView imageView) {
        // getDimensionPixelSize rounds the dimension to whole pixels, for example 8dp at density
        // 1.5 gives 12, the int RoundedCorners takes.
        int radius=context.getResources().getDimensionPixelSize(radius_dimens_res);
        // Plain concatenation with no separator added, so subPath must bring any slash that
        // BASE_PATH lacks.
        String url = BaseConfig.BASE_PATH + subPath;
        loadRoundCorner(context,url,radius,imageView);
    }

    /**
     * 加载gif图片
     */
    public void loadGif(@NonNull Context context,@DrawableRes int drawableResId,@NonNull ImageView imageView) {
        // asGif decodes the resource as an animated GIF; centerInside shrinks it to fit the view
        // without cropping and never enlarges it.
        GlideApp.with(context)
                .asGif()
                .load(drawableResId)
                .centerInside()
                .into(imageView);
    }

    /**
     * Width, height and radius all come from dimension resources through
     * ResourcesUtils.getDimension, whose int results feed override and RoundedCorners.
     */
    public void loadRoundedCornersBySubPath(@NonNull Context context,@NonNull String subPath, @DimenRes int width_res, @DimenRes int height_res, @DimenRes int radius_res,@NonNull ImageView imageView) {

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ResourcesUtils.getDimension(radius_res)));

        GlideApp.with(context)
                .load(getImageUrl(subPath))
                .dontAnimate()
                .override(ResourcesUtils.getDimension(width_res), ResourcesUtils.getDimension(height_res))
                .apply(options)
                .into(imageView);
    }

    public void loadRoundedCornersBySubPath(@NonNull Context context,@NonNull String subPath, @DimenRes int width_res, @DimenRes int height_res, @DimenRes int radius_res,@NonNull ImageView imageView, @DrawableRes int placeholderResourceId) {

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ResourcesUtils.getDimension(radius_res)));

        GlideApp.with(context)
                .load(getImageUrl(subPath))
                .error(placeholderResourceId)
                .dontAnimate()
                .override(ResourcesUtils.getDimension(width_res), ResourcesUtils.getDimension(height_res))
                .apply(options)
                .into(imageView);
    }
    /**
     * Loads a local drawable instead of BASE_PATH plus a sub-path, with the same size and corner
     * handling.
     */
    public void loadRoundedCornersBySubPath(@NonNull Context context,@DrawableRes int drawableResId, @DimenRes int width_res, @DimenRes int height_res, @DimenRes int radius_res,@NonNull ImageView imageView) {

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ResourcesUtils.getDimension(radius_res)));

        GlideApp.with(context)
                .load(drawableResId)
                .dontAnimate()
                .override(ResourcesUtils.getDimension(width_res), ResourcesUtils.getDimension(height_res))
                .apply(options)
                .into(imageView);
    }

    /**
     * imgUrl is used as given, without the BASE_PATH prefix the sub-path loaders add.
     */
    public void loadTopRoundedCorners(@NonNull Context context,@NonNull String imgUrl, @DimenRes int width_res, @DimenRes int height_res, @DimenRes int radius_res,@NonNull ImageView imageView) {

        // Which corners stay square depends on the flag order defined by RoundedCornersTransformation. This
        // method relies on the combination set below.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context,  ResourcesUtils.getDimension(radius_res));
        transformation.setCorners(false, false, true, true);
        RequestOptions options = RequestOptions.bitmapTransform(transformation);

        GlideApp.with(context)
                .load(imgUrl)
                .dontAnimate()
                .override(ResourcesUtils.getDimension(width_res), ResourcesUtils.getDimension(height_res))
                .apply(options)
                .into(imageView);
    }

    public void loadCircleBySubPath(@NonNull Context context,@NonNull String subPath, @DimenRes int size_res,@NonNull ImageView imageView) {
        // One dimension resource serves both sides, so the decode is square before CircleCrop cuts
        // the circle.
        GlideApp.with(context)
                .load(getImageUrl(subPath))
                .dontAnimate()
                .override(ResourcesUtils.getDimension(size_res), ResourcesUtils.getDimension(size_res))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    public void loadBottomBlur(@NonNull Context context,@NonNull String url, int sampling, int radius,@NonNull ImageView imageView) {
        // BlurTransformation takes radius first and sampling second, the reverse of this method's
        // parameter order.
        GlideApp.with(context)
                .load(url)
                .dontAnimate()
                .fitCenter()
                .transform(new BlurTransformation(radius,sampling))
                .into(imageView);
    }

    public void loadBottomBlurWithCorner(@NonNull Context context,@NonNull String url, int sampling, int radius,@NonNull ImageView imageView, @DimenRes int width_res, @DimenRes int height_res, @DimenRes int radius_res) {

        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context,  ResourcesUtils.getDimension(radius_res));
        transformation.setCorners(false, false, false, false);
        // MultiTransformation runs its members in the order given, so the bitmap is blurred first
        // and the corner step works on the blurred result.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new BlurTransformation(radius,sampling), transformation));

        GlideApp.with(context)
                .load(url)
                .dontAnimate()
                .override(ResourcesUtils.getDimension(width_res), ResourcesUtils.getDimension(height_res))
                .fitCenter()
                .apply(options)
                .into(imageView);
    }

    public void loadBySubPath(Context mContext, String subPath, int width_resId, int height_resId, ImageView imageView) {
        load(mContext,getImageUrl(subPath),ResourcesUtils.getDimension(width_resId),ResourcesUtils.getDimension(height_resId),imageView);
    }

    public void loadBigImage(@NonNull Context context,String url, int width, int height,@NonNull ImageView imageView){
        // Each side is scaled, then truncated by the cast: 1280 by 720 at factor 0.8 gives 1024 by
        // 576, and 1001 gives 800.
        int _width= (int) (width*getSizeFactor());
        int _height=(int)(height*getSizeFactor());
        load(context,url,_width,_height,imageView);
    }

    public String getImageUrl(String subPath) {
        return BaseConfig.BASE_PATH + subPath;
    }

    /**
     * Returns 0.8 only for RUNNING_LOW or RUNNING_CRITICAL; every other level keeps 1, so sizes
     * pass through unchanged.
     */
    public float getSizeFactor(){
        float sizeFactor=1;
        int currentLevel=AppTrimMemoryCallback.getLevel();
        switch (currentLevel){
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                sizeFactor=0.8f;
                break;

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                sizeFactor=0.8f;
                break;
        }
        return sizeFactor;
    }

    public void clearMemoryCache(Context mContext) {
        // Glide requires clearMemory on the main thread; it empties the memory caches and leaves
        // the disk cache alone.
        GlideApp.get(mContext).clearMemory();
    }

    public void release(View source) {
        // Clears the request bound to this view, cancelling a pending load and releasing its
        // resource.
        GlideApp.with(source).clear(source);
    }
}
