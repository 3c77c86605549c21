/*
 * Sets up app-wide libraries once per process when the application starts: a default font for text
 * views, the Fresco image pipeline, Joda-Time's Android time zone data, and Universal Image Loader
 * with shared display defaults. The item rows depend on this, since ItemGeneric draws through a
 * SimpleDraweeView and ItemBookResult calls ImageLoader.getInstance().displayImage.
 */
package com.zenrevel.e180.accordsalud;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.danlew.android.joda.JodaTimeAndroid;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AccordApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every library is set up before any activity exists, so views inflated later already find
        // these singletons ready.
        initCalligraphy();
        initFresco();
        initJodaTime();
        initImageLoader();
    }

    private void initFresco() {
        Fresco.initialize(this);
    }

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .setDefaultFontPath(getString(R.string.font_dinpro_regular))
                .build());
    }

    private void initJodaTime(){
        JodaTimeAndroid.init(this);
    }

    private void initImageLoader(){
        // Loads that pass no options of their own get the book-result placeholder for an empty URI
        // or a failed load, and keep images in both the memory and disk caches.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.test_book_result_placeholder)
                        .showImageOnFail(R.drawable.test_book_result_placeholder)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build())
                .build();
        ImageLoader.getInstance().init(config);
    }
}
