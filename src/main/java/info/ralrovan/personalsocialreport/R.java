package info.ralrovan.personalsocialreport;

public final class R {

    public static final class anim {
        public static final int kc_psr_dialog_enter = 2130968593;
        public static final int kc_psr_dialog_exit = 2130968594;
    }

    public static final class color {
        public static final int kc_psr_line = 2131099663;
        public static final int kc_psr_trans = 2131099664;
    }

    public static final class drawable {
        public static final int kc_psr_arrow_down = 2130837780;
        public static final int kc_psr_arrow_up = 2130837781;
        public static final int kc_psr_back_white = 2130837782;
        public static final int kc_psr_button_black = 2130837783;
        public static final int kc_psr_dot_green = 2130837785;
        public static final int kc_psr_icon_city = 2130837786;
        public static final int kc_psr_icon_error = 2130837788;
        public static final int kc_psr_icon_refresh = 2130837789;
        public static final int kc_psr_icon_touxiang = 2130837790;
        public static final int kc_psr_logo = 2130837791;
        public static final int kc_psr_watermark = 2130837792;
        public static final int kc_psr_choose = 2130837784;
        public static final int kc_psr_icon_correct = 2130837787;
    }

    public static final class layout {
        public static final int kc_psr_activity_main = 2130903149;
        public static final int kc_psr_bottom_menu = 2130903150;
        public static final int kc_psr_info_dialog = 2130903151;
        public static final int kc_psr_login_item = 2130903152;
        public static final int kc_psr_vcode_item = 2130903153;
    }

    public static final class dimen {
        public static final int kc_psr_space = 2131230725;
    }

    public static final class id {
        public static final int kc_psr_back = 2131428109;
        public static final int kc_psr_bottom_icon = 2131428119;
        public static final int kc_psr_btn_checkcode = 2131428131;
        public static final int kc_psr_btn_copy_url = 2131428118;
        public static final int kc_psr_btn_getInfo = 2131428115;
        public static final int kc_psr_btn_ok = 2131428121;
        public static final int kc_psr_checkCode_progressbar = 2131428130;
        public static final int kc_psr_content_layout = 2131428111;
        public static final int kc_psr_dialog_btn = 2131428126;
        public static final int kc_psr_dialog_icon = 2131428124;
        public static final int kc_psr_dialog_message = 2131428125;
        public static final int kc_psr_edit_select_city = 2131428112;
        public static final int kc_psr_edit_value = 2131428128;
        public static final int kc_psr_login_extra_layout = 2131428116;
        public static final int kc_psr_login_layout = 2131428113;
        public static final int kc_psr_social_message = 2131428114;
        public static final int kc_psr_txt_name = 2131428127;
        public static final int kc_psr_txt_regist = 2131428117;
        public static final int kc_psr_view_bg = 2131428120;
        public static final int kc_psr_web_checkCode = 2131428129;
        public static final int kc_psr_wheel_city = 2131428123;
        public static final int kc_psr_wheel_province = 2131428122;
        public static final int kc_psr_scroll = 2131428110;
    }

    public static final class string {
        public static final int kc_psr_logo = 2131296282;
        public static final int kc_psr_select_city = 2131296283;
        public static final int kc_psr_city = 2131296284;
        public static final int kc_psr_city_hint = 2131296285;
        public static final int kc_psr_user_info = 2131296286;
        public static final int kc_psr_btn_upload = 2131296287;
        public static final int kc_psr_bottom1 = 2131296288;
        public static final int kc_psr_bottom2 = 2131296289;
        public static final int kc_psr_bottom3 = 2131296290;
        public static final int kc_psr_btn_copy_url = 2131296291;
        public static final int kc_psr_copy_succeed = 2131296292;
        public static final int kc_psr_no_config = 2131296293;
        public static final int kc_psr_upload_succeed = 2131296294;
        public static final int kc_psr_upload_fail = 2131296295;
        public static final int kc_psr_btn_ok = 2131296296;
        public static final int kc_psr_net_error = 2131296297;
        public static final int kc_psr_wait = 2131296298;
        public static final int kc_psr_check_code_error = 2131296299;
        public static final int kc_psr_login_error = 2131296300;
        public static final int kc_psr_input_null = 2131296301;
        public static final int kc_psr_init_fail = 2131296302;
    }

    public static final class style {
        public static final int kc_psr_TextLogo = 2131361793;
        public static final int kc_psr_Text1 = 2131361794;
        public static final int kc_psr_Text2 = 2131361795;
        public static final int kc_psr_Text3 = 2131361796;
        public static final int kc_psr_TextBottom1 = 2131361797;
        public static final int kc_psr_TextBottom2 = 2131361798;
        public static final int kc_psr_MyDialog = 2131361799;
        public static final int kc_psr_myDialogAnimation = 2131361800;
    }
}
