package app.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.blkg.api.image.RoundedCornersTransformation;
import app.display.ResourceUtil;
import app.ui.drawable.DrawableImageViewTarget;
import app.util.StringUtils;
import com.torrono.ott.blkg.common.transformation.BlurTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.lang.ref.WeakReference;

/**
 * 图片加载工具类
 * 提供图片加载功能，支持普通图片、圆角图片、GIF等多种加载方式
 * 
 * 使用示例：
 * ImageLoader.getInstance().loadImage(url, imageView);
 * ImageLoader.getInstance().loadRounded(context, url, width, height, radius, imageView);
 */
public class ImageLoader {

    public static ImageLoader instance;

    /**
     * Creates the shared loader on first use. The second null check inside the lock stops a thread
     * that waited on the lock from creating another instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 统一处理图片URL
     * - 空字符串返回空
     * - 已经是完整URL的直接返回
     * - 相对路径前面加上配置路径
     * 
     * @param url 原始URL
     * @return 处理后的完整URL
     */
    public static String resolveUrl(String url) {
        // Null and "" both give "", so callers only need to test isEmpty on the result.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // A URL that StringUtils.isHttpUrl accepts is returned as it is. Anything else gets
        // BaseConfig.resourceUrl in front, so "a/b.jpg" becomes resourceUrl + "a/b.jpg".
        if (StringUtils.isHttpUrl(url)) {
            return url;
        } else {
            return BaseConfig.resourceUrl + url;
        }
    }

    /**
     * 加载普通协议 url 地址或本地图片地址
     *
     * @param context       上下文
     * @param url           图片地址
     * @param overrideW     目标宽度
     * @param overrideH     目标高度
     * @param cornerDP      圆角大小
     * @param iV            图片控件
     */
    public void loadRounded(Context context, String url, int overrideW, int overrideH, int cornerDP, ImageView iV) {
        if (iV == null) {
            return;
        }
        // The radius and both override sizes all go through ResourceUtil.getDimensionPixelSize,
        // so callers pass all three in the same unit.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, ResourceUtil.getDimensionPixelSize(cornerDP));
        // This is the only loader in this class that passes true flags to setCorners; the others
        // pass all false.
        transformation.setCorners(false, false, true, true);
        RequestOptions options = RequestOptions.bitmapTransform(transformation);
        // The result goes to BitmapTarget rather than straight into the view, so a null bitmap
        // leaves the current image in place.
        Glide.with(context).asBitmap().load(resolveUrl(url)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(ResourceUtil.getDimensionPixelSize(overrideW), ResourceUtil.getDimensionPixelSize(overrideH))
                .apply(options)
                .into(new BitmapTarget(iV));
    }

    /**
     * 加载普通协议 url 地址或本地图片地址
     *
     * @param context       上下文
     * @param url           图片地址
     * @param iV            图片控件
     * @param defaultResId     默认图片
     */
    public void loadWithPlaceholder(Context context, String url, ImageView iV, final int defaultResId){
        if (iV == null) {
            return;
        }
        RequestOptions nxImageOptions = RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop());

        // The same resource serves as the placeholder and the error image, so the view shows it
        // both while loading and after a failure.
        Glide.with(context).asBitmap().load(resolveUrl(url)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).error(defaultResId)
                .placeholder(defaultResId).apply(nxImageOptions).into(new BitmapTarget(iV));
    }

    /**
     * 加载普通协议 url 地址或本地图片地址
     *
     * @param iV            图片控件
     * @param drawable      图片
     */
    public void loadDrawable(Drawable drawable, ImageView iV){
        if (iV == null) {
            return;
        }
        WeakReference<ImageView> imageView = new WeakReference<>(iV);
        // The size is read now. A view that has not been laid out reports 0, and the override
        // below is then skipped.
        int overrideW = imageView.get().getWidth();
        int overrideH = imageView.get().getHeight();
        if (imageView.get().getContext() != null) {
            try {
                RequestBuilder<Bitmap> value = Glide.with(imageView.get().getContext()).asBitmap().load(drawable).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(iV.getDrawable())
                        .thumbnail(Glide.with(imageView.get().getContext()).asBitmap().load(drawable));
                if (overrideW > 0 && overrideH > 0) {
                    value = value.override(overrideW, overrideH);
                }
                value.into(new BitmapTarget(imageView.get()));
            } catch (Exception e) {
                Log.d("ImageHelper", "Act is finished");
            }
        }
    }

    /**
     * Receives bitmap results for an ImageView and writes them into view, ignoring null values.
     */
    public class BitmapTarget extends ImageViewTarget<Bitmap> {

        public BitmapTarget(ImageView imageView) {
            super(imageView);
        }

        /**
         * A null bitmap, or a null view, leaves the view unchanged.
         */
        @Override
        public void setResource(Bitmap bitmap) {
            if (bitmap != null && view != null) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // The superclass runs first, then the placeholder is set explicitly, but only when
            // it is non-null.
            super.onLoadStarted(placeholder);
            if (placeholder != null && view != null) {
                ((ImageView) view).setImageDrawable(placeholder);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable){
            // Same rule for the error drawable: a null error drawable does not clear the view.
            super.onLoadFailed(errorDrawable);
            if (errorDrawable != null && view != null) {
                ((ImageView) view).setImageDrawable(errorDrawable);
            }
        }
    }

    /**
     * Same as BitmapTarget but for GifDrawable results; the GIF branch of loadImageWithError uses it.
     */
    public class DrawableTarget extends ImageViewTarget<GifDrawable>{

        public DrawableTarget(ImageView imageView) {
            super(imageView);
        }

        @Override
        public void setResource(GifDrawable drawable) {
            if (drawable != null && view != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            if (placeholder != null && view != null) {
                ((ImageView) view).setImageDrawable(placeholder);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable){
            super.onLoadFailed(errorDrawable);
            if (errorDrawable != null && view != null) {
                ((ImageView) view).setImageDrawable(errorDrawable);
            }
        }

    }

    public static boolean isGif(String url) {
        // This is a case-insensitive suffix test only: "A.GIF" is true, "a.gif?x=1" is false, and
        // null or "" is false.
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".gif");
    }

    /**
     * 加载普通协议 url 地址或本地图片地址
     *
     * @param context       上下文
     * @param url           图片地址
     * @param overrideW     目标宽度
     * @param overrideH     目标高度
     * @param cornerDP      圆角大小
     * @param iV            图片控件
     *
     */
    public void loadCornered(Context context, String url, int overrideW, int overrideH, int cornerDP, ImageView iV) {
        if (iV == null) {
            return;
        }
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, ResourceUtil.getDimensionPixelSize(cornerDP));
        transformation.setCorners(false, false, false, false);
        RequestOptions options = RequestOptions.bitmapTransform(transformation);
        // This writes into the view directly and keeps its current drawable as the placeholder
        // while loading.
        Glide.with(context).load(resolveUrl(url)).placeholder(iV.getDrawable()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(ResourceUtil.getDimensionPixelSize(overrideW), ResourceUtil.getDimensionPixelSize(overrideH))
                .apply(options)
                .into(iV);
    }

    /**
     * 加载普通协议 url 地址或本地图片地址
     * @param url 图片地址
     * @param iV 图片控件
     */
    public void loadImage(String url, ImageView iV) {
        // Passes 0 as the error resource.
        loadImageWithError(url, iV, 0);
    }

    /**
     * 加载普通协议 url 地址或本地图片地址
     * @param url 图片地址
     * @param iV 图片控件
     * @param errorResId 图片加载失败
     */
    public void loadImageWithError(String url, ImageView iV, final int errorResId) {
        // The URL is resolved before the null check, so an empty result can be caught below
        // without starting a request.
        url = resolveUrl(url);

        if (iV == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty URL shows the error resource directly, without any request.
            iV.setImageResource(errorResId);
            return;
        }

        WeakReference<ImageView> imageView = new WeakReference<>(iV);
        int overrideW = imageView.get().getWidth();
        int overrideH = imageView.get().getHeight();
        if (imageView.get().getContext() != null) {
            try {
                // GIF URLs use cache strategy AUTOMATIC and DrawableTarget. Everything else uses NONE and
                // BitmapTarget.
                if (isGif(url)) {
                    RequestBuilder<GifDrawable> value = Glide.with(imageView.get().getContext()).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(iV.getDrawable())
                            .error(errorResId);
                    // The size is overridden only when both sides are positive. A view not yet
                    // laid out (0x0) leaves sizing to the loader.
                    if (overrideW > 0 && overrideH > 0) {
                        value = value.override(overrideW, overrideH);
                    }
                    value.into(new DrawableTarget(imageView.get()));
                } else {
                    RequestBuilder<Bitmap> value = Glide.with(imageView.get().getContext()).asBitmap().load(url).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(iV.getDrawable())
                            .error(errorResId);
                    if (overrideW > 0 && overrideH > 0) {
                        value = value.override(overrideW, overrideH);
                    }
                    value.into(new BitmapTarget(imageView.get()));
                }
            } catch (Exception e) {
                Log.d("ImageHelper", "Act is finished");
            }
        }

    }

    /**
     * 生成随机图片url
     * @return 随机图片url
     */
    public static String randomPictureUrl() {
        // Math.random() is in [0, 1), so the index runs from 1 to pictureCount. With 20 pictures,
        // 0.0 gives 1 and 0.999 gives (int) 19.98 + 1 = 20. The path is relative and gets its
        // prefix from resolveUrl.
        return String.format("community/public/picture/jpg/%s.jpg", (int) (Math.random() * CommunityConfig.pictureCount) + 1);
    }

    /**
     * 加载背景图
     * @param url 图片地址
     * @param view ImageView/View
     * @param placeholder 图片加载失败
     */
    public <T extends View> void loadBackground(String url, T view, int placeholder) {
        // One resource serves as both the error image and the placeholder.
        loadBackgroundSized(url, view,placeholder, placeholder);
    }

    /**
     * 加载背景图
     * @param url 图片地址
     * @param view ImageView/View
     * @param error 图片加载失败
     * @param placeholder 占位
     */
    public <T extends View> void loadBackgroundSized(String url, T view, int error, int placeholder) {
        if (view == null) {
            return;
        }
        url = resolveUrl(url);
        if (TextUtils.isEmpty(url)) {
            // An empty URL sets the error resource as the background, without a request.
            view.setBackgroundResource(error);
            return;
        }
        if (!StringUtils.isHttpUrl(url)) {
            url = BaseConfig.resourceUrl + url;
        }
        if (view.getContext() != null) {
            try {
                if (isGif(url)) {
                    // DrawableImageViewTarget accepts any View, so this works for views that are
                    // not ImageViews.
                    Glide.with(view.getContext()).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(error).placeholder(placeholder)
                            .into(new DrawableImageViewTarget(view));
                } else {
                    Glide.with(view.getContext()).asDrawable().load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).error(error).placeholder(placeholder)
                            .into(new DrawableImageViewTarget(view));
                }
            } catch (Exception e) {
                Log.d("ImageHelper", "Act is finished");
            }
        }
    }

    /**
     * 默认加载操作，使用默认的加载失败图和占位图
     * @param context Context
     * @param url 图片地址
     * @param iV ImageView
     */
    public void loadImageSimple(Context context, String url, ImageView iV ) {
        if (iV == null) {
            return;
        }
        // 默认图片资源
        Glide.with(context).asBitmap().load(resolveUrl(url)).diskCacheStrategy(DiskCacheStrategy.NONE).error(2131231190).placeholder(2131231190)
                .override(iV.getWidth(), iV.getHeight())
                .into(new BitmapTarget(iV));
    }

    /**
     * 加载图片，有占位图
     * @param context Context
     * @param url 图片地址
     * @param iV ImageView
     * @param placeholderID 占位图id
     */
    public void loadImagePlaceholder(Context context, String url, ImageView iV, final int placeholderID) {
        if (iV == null) {
            return;
        }
        Glide.with(context).asBitmap().load(resolveUrl(url)).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(iV.getDrawable()).placeholder(placeholderID)
                .override(iV.getWidth(), iV.getHeight())
                .into(new BitmapTarget(iV));
    }

    /**
     * 加载图片，设置尺寸
     * @param context Context
     * @param url 图片地址
     * @param width 尺寸
     * @param height 尺寸
     * @param iV ImageView
     */
    public void loadImageSized(Context context, String url, int width, int height, ImageView iV) {
        if (iV == null) {
            return;
        }
        // The width and height are passed through as given, without the ResourceUtil conversion
        // that loadRounded applies.
        Glide.with(context).asBitmap().load(resolveUrl(url)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(width, height)
                .into(new BitmapTarget(iV));
    }

    /**
     * 加载本地图片
     * @param context Context
     * @param resourceId 图片资源 id
     * @param iV ImageView
     */
    public void loadResourceImage(Context context, final int resourceId, ImageView iV) {
            if (iV == null) {
                    return;
                }
                Glide.with(context).load(resourceId).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(iV);
    }
    /**
     * 加载铺满宽高图片，有占位和失败图
     * @param context Context
     * @param url 图片地址
     * @param overrideW 宽度
     * @param overrideH 高度
     * @param radiusDp 圆角大小
     * @param iV ImageView
     * @param defaultImg 失败图, 以及占位图
     */

    public void loadImageFallback(Context context, String url, int overrideW, int overrideH, int radiusDp,  ImageView iV, int defaultImg) {
        if (iV == null) {
            return;
        }
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, ResourceUtil.getDimensionPixelSize(radiusDp));
        transformation.setCorners(false, false, false, false);
        RequestOptions ImageOptions = RequestOptions.bitmapTransform(transformation);
        url = resolveUrl(url);
        if (TextUtils.isEmpty(url)) {
            // An empty URL still loads defaultImg through the same override and corner transform,
            // so the fallback has the same size and shape as a real image.
            Glide.with(context).load(defaultImg).placeholder(defaultImg).override(ResourceUtil.getDimensionPixelSize(overrideW), ResourceUtil.getDimensionPixelSize(overrideH)).apply(ImageOptions).into(iV);

        } else {
            Glide.with(context).load(url).placeholder(iV.getDrawable()).placeholder(defaultImg).override(ResourceUtil.getDimensionPixelSize(overrideW), ResourceUtil.getDimensionPixelSize(overrideH)).apply(ImageOptions).into(iV);
        }
    }
    /**
     * 加载铺铺满图片，有占位和失败图
     * @param context Context
     * @param url 图片地址
     * @param radiusDp 圆角大小
     * @param iV ImageView
     * @param defaultImg 失败图, 以及占位图
     */

    public void loadImageFallbackSized(Context context, String url, int radiusDp,  ImageView iV, int defaultImg) {
        if (iV == null) {
            return;
        }
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, ResourceUtil.getDimensionPixelSize(radiusDp));
        transformation.setCorners(false, false, false, false);
        RequestOptions ImageOptions = RequestOptions.bitmapTransform(transformation);
        url = resolveUrl(url);
        if (TextUtils.isEmpty(url)) {
            // The view's current size is read at call time. Both branches apply the same
            // transform, so the fallback matches a loaded image.
            Glide.with(context).load(defaultImg).placeholder(defaultImg).override(iV.getWidth(), iV.getHeight()).apply(ImageOptions).into(iV);
        } else {
            Glide.with(context).load(url).placeholder(defaultImg).override(iV.getWidth(), iV.getHeight()).apply(ImageOptions).into(iV);
        }
    }

    /**
     * 加载铺铺满图片，有占位和失败图
     * @param context Context
     * @param url 图片地址
     * @param error 加载失败图
     * @param iV ImageView
     * @param placeholderID 占位图
     * @param overrideW 宽度
     * @param overrideH 高度
     * @param radiusDp 圆角大小

     */

    public void loadImageRoundedHolder(Context context, String url, int overrideW, int overrideH, int radiusDp, ImageView iV, int placeholderID ,int error) {
        if (iV == null) {
            return;
        }
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, ResourceUtil.getDimensionPixelSize(radiusDp));
        transformation.setCorners(false, false, false, false);
        RequestOptions ImageOptions = RequestOptions.bitmapTransform(transformation);
        // Unlike loadImageFallback, the error image and the placeholder can differ here.
        Glide.with(context).load(resolveUrl(url)).error(error).placeholder(placeholderID).override(ResourceUtil.getDimensionPixelSize(overrideW), ResourceUtil.getDimensionPixelSize(overrideH)).apply(ImageOptions).into(iV);
    }

    /**
     * 加载圆角
     */
    public void loadCornerByResId(Context context, int url, int overrideW, int overrideH, int rad, ImageView view) {

        if (view == null) {
            return;
        }
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, ResourceUtil.getDimensionPixelSize(rad));
        transformation.setCorners(false, false, false, false);
        RequestOptions ImageOptions = RequestOptions.bitmapTransform(transformation);
        // url is an int in this method and is loaded as it is; it never passes through resolveUrl.
        Glide.with(context).asBitmap().load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(ResourceUtil.getDimensionPixelSize(overrideW), ResourceUtil.getDimensionPixelSize(overrideH))
                .apply(ImageOptions)
                .into(new BitmapTarget(view));
    }

    /**
     * 加载模糊处理后的图片
     */
    public void loadBlurred(Context context, String url, int width, int height, int defaultResId, ImageView view) {
        if (view == null) {
            return;
        }
        // Relative paths get the resource prefix before loading.
        url = resolveUrl(url);

        Glide.with(context).asBitmap().load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(view.getDrawable()).placeholder(defaultResId).dontAnimate()
                .transform(new BlurTransformation(height, width))
                .into(new BitmapTarget(view));
    }

    /**
     * 给路径加上资源地址前缀
     */
    public String prefixUrl(String path) {
        // This always prefixes, even a full http URL. A null path gives resourceUrl + "null".
        return BaseConfig.resourceUrl + path;
    }

    /**
     * 同步获取图片，失败时重试
     */
    public Bitmap fetchBitmap(Context context, final String url, int retryTimes) {
        // A retryTimes of 0 or less still makes one attempt. With retryTimes 3 there are at most 3
        // attempts, stopping at the first non-null bitmap.
        final int attempts = Math.max(1, retryTimes);
        final Bitmap[] bitmap = new Bitmap[1];
        String resolvedUrl = resolveUrl(url);
        // An empty resolved URL returns null without any attempt.
        if (!TextUtils.isEmpty(resolvedUrl)) {
            for (int retry = 0; retry < attempts; retry++) {
                // Cleared before each attempt so a failed attempt leaves null. Exceptions count as
                // a failed attempt and are logged; an interrupt stops the retries.
                bitmap[0] = null;
                try {
                    bitmap[0] = Glide.with(context).asBitmap().load(resolvedUrl).submit().get();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    Log.w("ImageHelper", "fetchBitmap interrupted", ex);
                    break;
                } catch (Exception ex) {
                    Log.w("ImageHelper", "fetchBitmap failed", ex);
                }
                if (bitmap[0] != null) {
                    break;
                }
            }
        }
        return bitmap[0];
    }
}
