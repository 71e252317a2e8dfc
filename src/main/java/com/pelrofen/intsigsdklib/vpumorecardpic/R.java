package com.pelrofen.intsigsdklib.vpumorecardpic;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int black = 0x7f060027;
        public static final int cui_list_selector_normal = 0x7f06010b;
        public static final int cui_list_selector_pressed = 0x7f06010c;
        public static final int purple_200 = 0x7f06028d;
        public static final int purple_500 = 0x7f06028e;
        public static final int purple_700 = 0x7f06028f;
        public static final int teal_200 = 0x7f0602b5;
        public static final int teal_700 = 0x7f0602b6;
        public static final int white = 0x7f060320;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int cui_dl_bac = 0x7f08022e;
        public static final int icon_email = 0x7f080497;
        public static final int icon_location = 0x7f0804a4;
        public static final int icon_phone = 0x7f0804ad;
    }

    public static final class id {
        private id() {
        }

        public static final int bgLayout = 0x7f0b00cc;
        public static final int bt_check = 0x7f0b00f7;
        public static final int et_deviceid = 0x7f0b027f;
        public static final int et_key = 0x7f0b0282;
        public static final int et_pkg = 0x7f0b0286;
        public static final int et_signature = 0x7f0b0291;
        public static final int loading_text = 0x7f0b04f1;
        public static final int loading_text_btn = 0x7f0b04f2;
        public static final int togglebutton_key = 0x7f0b0866;
        public static final int tv_result = 0x7f0b09da;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_test = 0x7f0e0034;
        public static final int cui_view_loadingdialog = 0x7f0e0086;
    }

    public static final class string {
        private string() {
        }

        public static final int a_label_captrue = 0x7f140004;
        public static final int a_label_gallery = 0x7f140005;
        public static final int app_name = 0x7f140064;
        public static final int attack_blurry = 0x7f140067;
        public static final int attack_color_scan = 0x7f140068;
        public static final int attack_light_spot = 0x7f140069;
        public static final int attack_photocopy = 0x7f14006a;
        public static final int attack_scan = 0x7f14006b;
        public static final int attack_screen_remark = 0x7f14006c;
        public static final int attack_un_integrity = 0x7f14006d;
        public static final int comment_tips_string = 0x7f140104;
        public static final int comment_tips_string_bank = 0x7f140105;
        public static final int comment_tips_string_far = 0x7f140106;
        public static final int comment_tips_string_front = 0x7f140107;
        public static final int comment_tips_string_inside = 0x7f140108;
        public static final int comment_tips_string_near = 0x7f140109;
        public static final int comment_tips_string_wrong_card = 0x7f14010a;
        public static final int cui_a_msg_empty_tips = 0x7f140186;
        public static final int cui_app_title = 0x7f140187;
        public static final int cui_confirm = 0x7f140188;
        public static final int cui_dl_tips_pick_photo = 0x7f140189;
        public static final int cui_dl_tips_take_photo = 0x7f14018a;
        public static final int cui_recognize_result = 0x7f14018b;
        public static final int cui_rotation_title = 0x7f14018c;
        public static final int pelrofen_copyright = 0x7f14042d;
        public static final int loading = 0x7f140441;
        public static final int open_grally_photo_title = 0x7f1404c4;
        public static final int text_main_exit = 0x7f1406f9;
    }
}
