package com.telriren.captchalib;

public final class R {

    public static final class anim {
        public static final int td_dialog_enter = 2130772096;
        public static final int td_dialog_exit = 2130772097;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int td_loading = 2131232266;

        private drawable() {
        }
    }

    public static final class id {
        public static final int img = 2131428231;

        private id() {
        }
    }

    public static final class layout {
        public static final int td_simpledialog = 2131624416;

        private layout() {
        }
    }

    public static final class string {
        public static final int td_analyse = 2132018922;
        public static final int td_analyse_cr = 2132018923;
        public static final int td_analyse_en = 2132018924;
        public static final int td_analyse_jp = 2132018925;
        public static final int td_analyse_zh = 2132018926;
        public static final int td_click = 2132018927;
        public static final int td_network_error = 2132018928;
        public static final int td_pass = 2132018929;
        public static final int td_try2much = 2132018930;
        public static final int td_unknow = 2132018931;

        private string() {
        }
    }

    public static final class style {
        public static final int td_dialog_animation = 2132083578;
        public static final int td_dialog_style = 2132083579;

        private style() {
        }
    }

    private R() {
    }
}
