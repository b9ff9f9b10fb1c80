package co.alrorex.bafflunce.res;

public final class R {

    public static final class string {
        public static final int add_contact_error_message = 2131296329;
        public static final int app_name = 2131296319;
        public static final int app_product = 2131296303;
        public static final int application_process_addcontact_ensure = 2131296321;
        public static final int application_process_success_answer = 2131296322;
        public static final int application_process_success_answer2 = 2131296323;
        public static final int credit_info_ccard_ccardNO_attention2 = 2131296325;
        public static final int faq_student = 2131296310;
        public static final int faq_work_class = 2131296311;
        public static final int give_red_envelope = 2131296324;
        public static final int loan_confirm_fee_message = 2131296327;
        public static final int pop_payed_detail_personal_message = 2131296328;
        public static final int push_company_name = 2131296320;
        public static final int qq_key = 2131296307;
        public static final int qq_secret = 2131296308;
        public static final int sina_webo_key = 2131296309;
        public static final int url_about_us = 2131296318;
        public static final int url_agrement_reg = 2131296314;
        public static final int url_card_instructions = 2131296316;
        public static final int url_loan_success_faq = 2131296313;
        public static final int url_safety = 2131296312;
        public static final int url_share = 2131296315;
        public static final int url_withdrawals_help = 2131296317;
        public static final int user_info_profile_sub_title = 2131296326;
        public static final int wechart_key = 2131296305;
        public static final int wechart_secret = 2131296306;
        public static final int wedefend_key = 2131296304;
        public static final int alrorex_camera_apply = 2131296330;
        public static final int alrorex_identity_error = 2131296331;

    }

    public static final class drawable {
        public static final int appicon = 2130837524;
        public static final int bigdot = 2130837571;
        public static final int btn_apply_loan = 2130837574;
        public static final int btn_reg_title_logo = 2130837582;
        public static final int cards_icon = 2130837615;
        public static final int flipperone = 2130837683;
        public static final int flipperthree = 2130837684;
        public static final int flippertwo = 2130837685;
        public static final int grid_bg_amo = 2130837694;
        public static final int grid_item_new = 2130837698;
        public static final int icon_addcontact = 2130837709;
        public static final int icon_home_selected = 2130837729;
        public static final int icon_more_select = 2130837734;
        public static final int icon_tab_help_selected = 2130837755;
        public static final int icon_user_select = 2130837763;
        public static final int indicator_code_lock_point_area_green_holo = 2130837775;
        public static final int locus_line = 2130837861;
        public static final int mailer_icon_white = 2130837868;
        public static final int mascot = 2130837871;
        public static final int orange = 2130837892;
        public static final int pager_bg = 2130837897;
        public static final int pager_circle = 2130837898;
        public static final int pager_talk = 2130837899;
        public static final int process_ok = 2130837912;
        public static final int process_tip = 2130837913;
        public static final int question = 2130837924;
        public static final int repay_icon = 2130837940;
        public static final int share_icon = 2130837980;
        public static final int share_none_bg = 2130837981;
        public static final int welcome = 2130838132;

    }

    public static final class color {
        public final static int btn_disable = 2131099667;
        public final static int btn_enable_color = 2131099675;
        public final static int btn_orange = 2131099665;
        public final static int head_color = 2131099670;
        public final static int homepage_title_front_color = 2131099671;
        public final static int light_orange = 2131099666;
        public final static int msg_dot_color = 2131099672;
        public final static int progress_background = 2131099668;
        public final static int text_red2 = 2131099669;
        public final static int top_lable_front_color = 2131099674;
        public final static int top_pay_front_color = 2131099673;
    }

}
