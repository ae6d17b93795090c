/*
 * Each public method only picks a layout template and hands it to create, which inflates it with
 * the parent's context and binds the ad. Every template's root has to be a NativeView, or the cast
 * in create fails. Adding the returned view to the screen is left to the caller.
 */
package com.welvalia.spfan.simaohuawei;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

/**
 * Builds a native ad's view from the template for its creative type. The view is inflated for the
 * parent but not attached to it.
 */
public class NativeViewFactory {
    public static View createImageOnlyAdView(NativeAd nativeAd, ViewGroup parent) {
        return create(R.layout.native_image_only, nativeAd, parent);
    }

    public static View createMediumAdView(NativeAd nativeAd, ViewGroup parent) {
        return create(R.layout.native_medium, nativeAd, parent);
    }

    public static View createAppDownloadButtonAdView(NativeAd nativeAd, ViewGroup parent) {
        return create(R.layout.native_app_download, nativeAd, parent);
    }

    public static View createThreeImagesAdView(NativeAd nativeAd, ViewGroup parent) {
        return create(R.layout.native_three_images, nativeAd, parent);
    }

    public static View createSmallImageAdView(NativeAd nativeAd, ViewGroup parent) {
        return create(R.layout.native_small_image, nativeAd, parent);
    }

    private static View create(int layout, NativeAd nativeAd, ViewGroup parent) {
        // Passing the parent with attachToRoot false returns the template's root and gives it
        // layout params for that parent without adding it.
        NativeView nativeView = (NativeView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }
}
