package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Stand-in for Universal-Image-Loader's ImageLoader (the 1.6 API, not served): displayImage hands
 * the download, caching and decoding on to Glide, with the options' placeholder and caches.
 */
public class ImageLoader {
    private static volatile ImageLoader instance;
    private ImageLoaderConfiguration configuration;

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

    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            this.configuration = configuration;
        }
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        if (options == null) {
            options = configuration != null ? configuration.defaultOptions : DisplayImageOptions.createSimple();
        }
        if (uri == null || uri.length() == 0) {
            Glide.with(imageView).clear(imageView);
            if (options.imageForEmptyUri != 0) {
                imageView.setImageResource(options.imageForEmptyUri);
            }
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(imageView).load(uri)
                .diskCacheStrategy(options.cacheOnDisc ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .skipMemoryCache(!options.cacheInMemory);
        if (options.stubImage != 0) {
            request = request.placeholder(options.stubImage);
        }
        request.into(imageView);
    }

    /** Shows the picture and tells the listener how loading went. */
    public void displayImage(String uri, ImageView imageView, final ImageLoadingListener listener) {
        listener.onLoadingStarted();
        Glide.with(imageView).asBitmap().load(uri).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
                listener.onLoadingComplete(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadingFailed(FailReason.IO_ERROR);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                listener.onLoadingCancelled();
            }
        });
    }
}
