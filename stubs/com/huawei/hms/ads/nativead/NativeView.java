// Stand-in for the Huawei Ads SDK's NativeView: the root of a native ad's view; a tap on it reports
// the ad's click.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(final NativeAd nativeAd) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.adListener.onAdClicked();
            }
        });
    }
}
