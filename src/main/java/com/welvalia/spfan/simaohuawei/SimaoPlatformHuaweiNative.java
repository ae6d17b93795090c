/*
 * Describes the Huawei native ad platform to the shared ad-platform base. One lazily built
 * instance reports its adapter classes, analytics label, SDK string, type enum name and numeric
 * id.
 */
package com.welvalia.spfan.simaohuawei;

import com.welvalia.spfan.SimaoAdPlatform;

import java.util.ArrayList;

public class SimaoPlatformHuaweiNative extends SimaoAdPlatform {
  private static SimaoPlatformHuaweiNative _instance;

  public static SimaoPlatformHuaweiNative instance() {
    // Created on the first call, then reused.
    if (_instance == null) {
      _instance = new SimaoPlatformHuaweiNative();
    }
    return _instance;
  }

  private SimaoPlatformHuaweiNative() {
    super();
  }

  @Override
  public ArrayList<Class> getAdapterClasses() {
    // Each call builds a new list holding the interstitial and splash adapters, in that order.
    ArrayList<Class> list = new ArrayList<>();
    list.add(SimaoHuaweiInterstitialNativeAdapter.class);
    list.add(SimaoHuaweiNativeSplashAdapter.class);
    return list;
  }

  @Override
  public String analyticsName() {
    return "HuaweiNative";
  }

  @Override
  public String sdkVersion() {
    return "13.4.74.302";
  }

  @Override
  public String typeEnumName() {
    return "ZYAGAdPlatformTypeHuaweiNative";
  }

  @Override
  public int typeId() { return 209; }
}
