package com.dorranix.lib;

public final class R {

    public static final class anim {
        public static final int enter_lefttoright = 2130968581;
        public static final int enter_righttoleft = 2130968582;
        public static final int exit_lefttoright = 2130968583;
        public static final int exit_righttoleft = 2130968584;
    }

    public static final class color {
        public static final int background_color = 2131099664;
        public static final int detail_title_color = 2131099662;
        public static final int grey = 2131099661;
        public static final int item_bag_press = 2131099667;
        public static final int item_color = 2131099657;
        public static final int item_message_name = 2131099670;
        public static final int item_schedule = 2131099669;
        public static final int item_schedule_press = 2131099668;
        public static final int item_time_color = 2131099658;
        public static final int linearlayout_bag_normal = 2131099665;
        public static final int linearlayout_bag_press = 2131099666;
        public static final int menu_counter_text_color = 2131099651;
        public static final int menu_list_background = 2131099648;
        public static final int menu_list_background_pressed = 2131099649;
        public static final int menu_list_item_title = 2131099650;
        public static final int message_title_select = 2131099660;
        public static final int tab_text = 2131099652;
        public static final int tab_text_background = 2131099654;
        public static final int tab_text_noemal = 2131099653;
        public static final int top_title_background = 2131099655;
        public static final int top_title_color = 2131099656;
        public static final int vacation_date_color = 2131099663;
        public static final int vifrification = 2131099671;
        public static final int warmming_color = 2131099659;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
        public static final int upgrade_btn_height = 2131165186;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837546;
        public static final int login_button_noma = 2130837572;
        public static final int login_content_background = 2130837573;
        public static final int upg_btn_focused = 2130837589;
        public static final int upg_btn_normal = 2130837590;
        public static final int upg_dialog_bg = 2130837591;
        public static final int upg_dialog_line = 2130837592;
        public static final int upg_error = 2130837593;
        public static final int upg_progress_bg = 2130837594;
        public static final int upg_progress_fg = 2130837595;
        public static final int upg_ready = 2130837596;
        public static final int upgrade_btn_text_color = 2130837597;
    }

    public static final class id {
        public static final int checkSpaceProgressBar = 2131362139;
        public static final int downloaded = 2131362141;
        public static final int errordesc = 2131362140;
        public static final int forceintro = 2131362146;
        public static final int icon = 2131362138;
        public static final int localversion = 2131362143;
        public static final int newversion = 2131362144;
        public static final int notice = 2131362145;
        public static final int scroll_bar = 2131361854;
        public static final int total = 2131362142;
        public static final int upg_btn_expand = 2131362135;
        public static final int upg_btn_negative = 2131362137;
        public static final int upg_btn_positive = 2131362136;
    }

    public static final class layout {
        public static final int appupg_bottom = 2130903084;
        public static final int appupg_def_dialog = 2130903085;
        public static final int appupg_downloading_dialog = 2130903086;
        public static final int appupg_no_need_upgrade = 2130903087;
        public static final int appupg_notice_dialog = 2130903088;
        public static final int appupg_tip = 2130903089;
    }

    public static final class string {
        public static final int action_settings = 2131230722;
        public static final int app_name = 2131230720;
        public static final int hello_world = 2131230721;
        public static final int loading = 2131230748;
        public static final int upg_cancel = 2131230733;
        public static final int upg_check_space = 2131230743;
        public static final int upg_close = 2131230734;
        public static final int upg_downloading = 2131230741;
        public static final int upg_forceintro = 2131230739;
        public static final int upg_ignore = 2131230732;
        public static final int upg_info = 2131230738;
        public static final int upg_localversion = 2131230736;
        public static final int upg_neterror_download = 2131230744;
        public static final int upg_newversion = 2131230737;
        public static final int upg_noneedupdate = 2131230746;
        public static final int upg_outofspace_retry = 2131230742;
        public static final int upg_readyinstall = 2131230740;
        public static final int upg_remind_next_time = 2131230731;
        public static final int upg_retry = 2131230735;
        public static final int upg_termination_download = 2131230745;
        public static final int upg_testrate = 2131230747;
        public static final int upg_tip = 2131230729;
        public static final int upg_upgrade = 2131230730;
        public static final int xlistview_footer_hint_normal = 2131230727;
        public static final int xlistview_footer_hint_ready = 2131230728;
        public static final int xlistview_header_hint_loading = 2131230725;
        public static final int xlistview_header_hint_normal = 2131230723;
        public static final int xlistview_header_hint_ready = 2131230724;
        public static final int xlistview_header_last_time = 2131230726;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296260;
        public static final int AppTheme = 2131296256;
        public static final int UpgradeButtonStyle = 2131296258;
        public static final int UpgradeDialog = 2131296257;
        public static final int UpgradeLayoutStyle = 2131296259;
    }
}
