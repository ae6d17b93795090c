// Stand-in for the Huawei Ads SDK's AdParam: the request parameters; the callers set none.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
