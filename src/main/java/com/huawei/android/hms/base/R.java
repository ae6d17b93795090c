package com.huawei.android.hms.base;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131034164;
        public static final int emui_color_gray_10 = 2131034165;
        public static final int emui_color_gray_7 = 2131034166;

        private color() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 2131230876;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131427357;

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131689684;
        public static final int hms_bindfaildlg_message = 2131689685;
        public static final int hms_bindfaildlg_title = 2131689686;
        public static final int hms_confirm = 2131689692;
        public static final int hms_is_spoof = 2131689710;
        public static final int hms_spoof_hints = 2131689712;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131755173;

        private style() {
        }
    }
}
