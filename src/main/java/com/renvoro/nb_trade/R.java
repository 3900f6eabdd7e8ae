package com.renvoro.nb_trade;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int top_auth_dialog_enter = 2130772021;
        public static final int top_auth_dialog_exit = 2130772022;

        private anim() {
        }
    }

    public static final class attr {
        public static final int bc_border_color = 2130968660;
        public static final int bc_border_width = 2130968661;
        public static final int bc_circle_border_color = 2130968662;
        public static final int bc_circle_border_overlay = 2130968663;
        public static final int bc_circle_border_width = 2130968664;
        public static final int bc_circle_fill_color = 2130968665;
        public static final int bc_corner_radius = 2130968666;
        public static final int bc_leftBottom_corner_radius = 2130968667;
        public static final int bc_leftTop_corner_radius = 2130968668;
        public static final int bc_progress_border = 2130968669;
        public static final int bc_progress_color = 2130968670;
        public static final int bc_rightBottom_corner_radius = 2130968671;
        public static final int bc_rightTop_corner_radius = 2130968672;
        public static final int bc_type = 2130968673;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int corner = 2131230878;
        public static final int coupon_border = 2131230880;
        public static final int huobao = 2131230984;
        public static final int pre_coupon = 2131231083;
        public static final int top_auth_default_icon = 2131231367;
        public static final int top_auth_desc = 2131231368;
        public static final int top_auth_dialog_bg = 2131231369;
        public static final int top_auth_dialog_close = 2131231370;
        public static final int top_auth_grant_bg = 2131231371;

        private drawable() {
        }
    }

    public static final class id {
        public static final int circle = 2131296527;
        public static final int coupon_text = 2131296551;
        public static final int daoshou = 2131296578;
        public static final int grant_layout = 2131296767;
        public static final int imageloader_uri = 2131296790;
        public static final int item_pic = 2131296818;
        public static final int native_item_card = 2131297124;
        public static final int open_auth_keep = 2131297142;
        public static final int open_auth_title = 2131297147;
        public static final int oval = 2131297160;
        public static final int price = 2131297204;
        public static final int raw_price = 2131297234;
        public static final int round = 2131297340;
        public static final int sale_count = 2131297358;
        public static final int top_auth_app_icon = 2131297602;
        public static final int top_auth_btn_cancel = 2131297603;
        public static final int top_auth_btn_grant = 2131297604;
        public static final int top_auth_desc = 2131297605;
        public static final int top_open_auth_grant_title = 2131297608;
        public static final int top_open_auth_see_more_btn = 2131297609;
        public static final int wml_auth_left = 2131298372;

        private id() {
        }
    }

    public static final class layout {
        public static final int single_item_card = 2131493319;
        public static final int top_dialog_auth = 2131493328;

        private layout() {
        }
    }

    public static final class string {
        public static final int single_daoshou = 2131690117;
        public static final int single_item_desc = 2131690118;
        public static final int single_item_price = 2131690119;
        public static final int single_item_raw_price = 2131690120;
        public static final int single_item_title = 2131690121;
        public static final int single_manjian = 2131690122;
        public static final int top_core_auth = 2131690434;
        public static final int top_core_shouquan = 2131690435;
        public static final int top_core_xuzhi = 2131690436;

        private string() {
        }
    }

    public static final class style {
        public static final int top_wopc_dialog = 2131755638;
        public static final int top_wopc_dialog_anim = 2131755639;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleImageView_bc_circle_border_color = 0;
        public static final int CircleImageView_bc_circle_border_overlay = 1;
        public static final int CircleImageView_bc_circle_border_width = 2;
        public static final int CircleImageView_bc_circle_fill_color = 3;
        public static final int CircleImageView_civ_border_color = 4;
        public static final int CircleImageView_civ_border_overlay = 5;
        public static final int CircleImageView_civ_border_width = 6;
        public static final int CircleImageView_civ_circle_background_color = 7;
        public static final int CircleImageView_civ_fill_color = 8;
        public static final int RoundImageView_bc_border_color = 0;
        public static final int RoundImageView_bc_border_width = 1;
        public static final int RoundImageView_bc_corner_radius = 2;
        public static final int RoundImageView_bc_leftBottom_corner_radius = 3;
        public static final int RoundImageView_bc_leftTop_corner_radius = 4;
        public static final int RoundImageView_bc_progress_border = 5;
        public static final int RoundImageView_bc_progress_color = 6;
        public static final int RoundImageView_bc_rightBottom_corner_radius = 7;
        public static final int RoundImageView_bc_rightTop_corner_radius = 8;
        public static final int RoundImageView_bc_type = 9;
        public static final int RoundImageView_borderColor = 10;
        public static final int RoundImageView_borderWidth = 11;
        public static final int RoundImageView_rectRoundRadius = 12;
        public static final int RoundImageView_type = 13;
        public static final int[] CircleImageView = new int[]{2130968662, 2130968663, 2130968664, 2130968665, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750};
        public static final int[] RoundImageView = new int[]{2130968660, 2130968661, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968681, 2130968682, 2130969178, 2130969549};

        private styleable() {
        }
    }
}
