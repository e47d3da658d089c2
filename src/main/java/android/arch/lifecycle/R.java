package android.arch.lifecycle;

public final class R {

    public static final class string {


        public static final int app_name = 0x7f070000;


        public static final int privacy_agree = 0x7f070001;


        public static final int privacy_exit = 0x7f070002;


        public static final int privacy_tips = 0x7f070003;


        public static final int privacy_tips_key1 = 0x7f070004;


        public static final int privacy_tips_key2 = 0x7f070005;


        public static final int users_note = 0x7f070006;
    }


    public static final class drawable {


        public static final int app_banner = 0x7f020000;


        public static final int back = 0x7f020001;


        public static final int dialog_privacy_bg = 0x7f020002;


        public static final int ic_launcher = 0x7f020003;


        public static final int privacy_pop_bg = 0x7f020004;


        public static final int qk_game_load01 = 0x7f020005;


        public static final int qk_game_load02 = 0x7f020006;


        public static final int qk_game_load03 = 0x7f020007;


        public static final int qk_game_load04 = 0x7f020008;


        public static final int qk_game_load05 = 0x7f020009;


        public static final int qk_game_load06 = 0x7f02000a;


        public static final int qk_game_load07 = 0x7f02000b;


        public static final int qk_game_load08 = 0x7f02000c;


        public static final int qk_game_loadbg = 0x7f02000d;


        public static final int qk_game_loading = 0x7f02000e;
    }


    public static final class id {


        public static final int app_layout_banner = 0x7f090000;


        public static final int flUnityView = 0x7f090001;


        public static final int iv_back = 0x7f090003;


        public static final int layout_privacy_title = 0x7f090002;


        public static final int text_privacy_title = 0x7f090004;


        public static final int tv_note = 0x7f090007;


        public static final int tv_privacy_tips = 0x7f090008;


        public static final int btn_exit = 0x7f09000a;


        public static final int btn_enter = 0x7f09000b;


        public static final int qk_img_loading = 0x7f09000c;


        public static final int web_view_container = 0x7f090005;


        public static final int layout_to_do = 0x7f090009;


        public static final int layout_terms_title = 0x7f090006;
    }


    public static final class attr {


        public static final int civ_border_width = 0x7f010000;


        public static final int civ_border_color = 0x7f010001;


        public static final int civ_border_overlay = 0x7f010002;


        public static final int civ_fill_color = 0x7f010003;


        public static final int civ_circle_background_color = 0x7f010004;


        public static final int title = 0x7f010005;


        public static final int switchOn = 0x7f010006;
    }


    public static final class layout {


        public static final int activity_main = 0x7f040002;


        public static final int activity_terms = 0x7f040004;


        public static final int activity_banner = 0x7f040001;


        public static final int dialog_privacy = 0x7f040005;


        public static final int activity_privacy_policy = 0x7f040003;


        public static final int qk_game_view_loading = 0x7f040006;


        public static final int activity_agreement = 0x7f040000;
    }


    public static final class mipmap {


        public static final int app_icon = 0x7f030000;


        public static final int app_icon_round = 0x7f030001;
    }


    public static final class color {


        public static final int colorWhite = 0x7f080007;


        public static final int colorOrange = 0x7f080004;


        public static final int colorAccent = 0x7f080000;


        public static final int colorPrimaryDark = 0x7f080006;


        public static final int colorPrimary = 0x7f080005;


        public static final int color_ff0000 = 0x7f080008;


        public static final int colorBlack = 0x7f080001;


        public static final int colorBlue = 0x7f080002;


        public static final int colorGray = 0x7f080003;
    }


    public static final class xml {


        public static final int network_security_config = 0x7f050001;


        public static final int file_paths = 0x7f050000;
    }


    public static final class styleable {

        public static final int[] CircleImageView = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004};

        public static final int CircleImageView_civ_border_width = 0;

        public static final int CircleImageView_civ_border_color = 1;

        public static final int CircleImageView_civ_border_overlay = 2;

        public static final int CircleImageView_civ_fill_color = 3;

        public static final int CircleImageView_civ_circle_background_color = 4;

        public static final int[] SettingsItemView = {0x7f010005, 0x7f010006};

        public static final int SettingsItemView_title = 0;

        public static final int SettingsItemView_switchOn = 1;
    }


    public static final class style {


        public static final int qk_game_style_loading = 0x7f060000;


        public static final int AppBaseTheme = 0x7f060001;


        public static final int AppTheme = 0x7f060002;


        public static final int PrivacyThemeDialog = 0x7f060003;


        public static final int UnityThemeSelector = 0x7f060004;


        public static final int BaseUnityTheme = 0x7f060005;


        public static final int UnityThemeSelector_Translucent = 0x7f060006;
    }
}
