package com.bradara.cczy.aligames;

public final class R {
    public static final class color {
        public static final int color = 0x7f010000;
        public static final int colorAccent = 0x7f010001;
        public static final int colorPrimary = 0x7f010002;
        public static final int colorPrimaryDark = 0x7f010003;
    }

    public static final class dimen {
        public static final int padding_large = 0x7f020000;
        public static final int padding_medium = 0x7f020001;
        public static final int padding_small = 0x7f020002;
    }

    public static final class drawable {
        public static final int app_icon = 0x7f030000;
        public static final int backgroundxml = 0x7f030001;
        public static final int bg_loading_view = 0x7f030002;
        public static final int ic_action_search = 0x7f030003;
        public static final int ic_launcher = 0x7f030004;
        public static final int load = 0x7f030005;
        public static final int load_back = 0x7f030006;
        public static final int progress = 0x7f030007;
        public static final int progress_background = 0x7f030008;
        public static final int progress_list = 0x7f030009;
        public static final int sdk_init_loading = 0x7f03000a;
    }

    public static final class id {
        public static final int frame_layout = 0x7f040000;
        public static final int iv_icon = 0x7f040001;
        public static final int ll_content = 0x7f040002;
        public static final int loadWebView = 0x7f040003;
        public static final int menu_settings = 0x7f040004;
        public static final int progress_bar = 0x7f040005;
        public static final int relative_layout = 0x7f040006;
        public static final int splash_imgview_65 = 0x7f040007;
        public static final int text_card = 0x7f040008;
        public static final int tv_text = 0x7f040009;
        public static final int web_view = 0x7f04000a;
    }

    public static final class layout {
        public static final int activity_main = 0x7f050000;
        public static final int activity_splash = 0x7f050001;
        public static final int loading_view = 0x7f050002;
        public static final int xy_load_webview = 0x7f050003;
    }

    public static final class menu {
        public static final int activity_splash = 0x7f060000;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f070000;
        public static final int ic_launcher_round = 0x7f070001;
    }

    public static final class string {
        public static final int app_name = 0x7f080000;
        public static final int hello_world = 0x7f080001;
        public static final int menu_settings = 0x7f080002;
        public static final int title_activity_splash = 0x7f080003;
    }

    public static final class style {
        public static final int AppTheme = 0x7f090000;
        public static final int AppTheme_Launcher = 0x7f090001;
    }

}
