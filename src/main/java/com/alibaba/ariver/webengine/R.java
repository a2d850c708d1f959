package com.alibaba.ariver.webengine;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int ariver_fragment_translate_in_left_default = 2130771989;
        public static final int ariver_fragment_translate_in_right_default = 2130771990;
        public static final int ariver_fragment_translate_out_left_default = 2130771991;
        public static final int ariver_fragment_translate_out_right_default = 2130771992;

        private anim() {
        }
    }

    public static final class attr {
        public static final int dotColor = 2130968898;
        public static final int tabBackground = 2130969325;
        public static final int tabIndicatorColor = 2130969332;
        public static final int tabIndicatorHeight = 2130969335;
        public static final int tabIndicatorScrollable = 2130969336;
        public static final int tabMaxWidth = 2130969338;
        public static final int tabMinWidth = 2130969339;
        public static final int tabPadding = 2130969341;
        public static final int tabSelectedTextColor = 2130969347;
        public static final int tabTextAppearance = 2130969349;
        public static final int tabTextColor = 2130969350;

        private attr() {
        }
    }

    public static final class color {
        public static final int console_container_background = 2131099820;
        public static final int console_toggle_button_background = 2131099821;
        public static final int default_remote_debug_modal_bg_color = 2131099852;
        public static final int remote_debug_state_exit_button_color = 2131100070;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ariver_tabbar_height = 2131165267;
        public static final int ariver_tabbar_tab_icon = 2131165268;
        public static final int ariver_tabbar_tab_large_icon = 2131165269;
        public static final int ariver_title_height = 2131165270;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ariver_tabbar_badge = 2131230841;
        public static final int ariver_tabbar_default_img = 2131230842;
        public static final int remote_debug_exit_btn_bg = 2131231720;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ariver_tabbar_item_badge = 2131296355;
        public static final int ariver_tabbar_item_dot_view = 2131296356;
        public static final int ariver_tabbar_item_text = 2131296357;
        public static final int remote_debug_exit = 2131297862;
        public static final int remote_debug_text = 2131297863;

        private id() {
        }
    }

    public static final class layout {
        public static final int ariver_tabbar_item = 2131493070;
        public static final int remote_debug_modal = 2131493414;

        private layout() {
        }
    }

    public static final class raw {
        public static final int rvtools_inject_js = 2131689500;
        public static final int workerjs_v8 = 2131689507;
        public static final int workerjs_worker = 2131689508;

        private raw() {
        }
    }

    public static final class string {
        public static final int api_error_no_storage_permission = 2131755082;
        public static final int app_name = 2131755085;
        public static final int ariver_engine_api_authorization_error = 2131755092;
        public static final int ariver_engine_api_forbidden_error = 2131755093;
        public static final int ariver_engine_api_user_not_grant = 2131755094;
        public static final int ariver_jsapi_appinfo_mepty = 2131755095;
        public static final int ariver_jsapi_cancel = 2131755096;
        public static final int ariver_jsapi_choosedate = 2131755097;
        public static final int ariver_jsapi_choosetime = 2131755098;
        public static final int ariver_jsapi_date_longterm = 2131755099;
        public static final int ariver_jsapi_datecancel = 2131755100;
        public static final int ariver_jsapi_datevalid = 2131755101;
        public static final int ariver_jsapi_download_fail = 2131755102;
        public static final int ariver_jsapi_install_fail = 2131755103;
        public static final int ariver_jsapi_invalid_api_params = 2131755104;
        public static final int ariver_jsapi_ok = 2131755105;
        public static final int ariver_jsapi_page_exited = 2131755106;
        public static final int ariver_jsapi_page_exited_render_is_empty = 2131755107;
        public static final int ariver_jsapi_push_window_in_trans_window = 2131755108;
        public static final int ariver_jsapi_unauthorized_user_info = 2131755109;
        public static final int ariver_jsapi_websocket_already_exist = 2131755110;
        public static final int ariver_resource_download_error = 2131755111;
        public static final int ariver_resource_network_is_dismatch = 2131755112;
        public static final int ariver_resource_none_subpackage_mode = 2131755113;
        public static final int ariver_resource_parse_error = 2131755114;
        public static final int ariver_websocket_already_connected = 2131755115;
        public static final int ariver_websocket_cannot_send_until_connection_is_open = 2131755116;
        public static final int ariver_websocket_connection_timeout = 2131755117;
        public static final int ariver_websocket_error_writing_to_stream = 2131755118;
        public static final int ariver_websocket_invalid_sec_ws_accept_resp = 2131755119;
        public static final int ariver_websocket_not_wss = 2131755120;
        public static final int ariver_websocket_placeholder = 2131755121;
        public static final int ariver_websocket_server_spec_sec_ws_proto_not_req = 2131755122;
        public static final int ariver_websocket_ssl_handshake_error = 2131755123;
        public static final int ariver_websocket_unable_alloc_mem_to_read = 2131755124;
        public static final int ariver_websocket_unknow_error = 2131755125;
        public static final int ariver_websocket_url_empty = 2131755126;
        public static final int ariver_websocket_url_invalid = 2131755127;
        public static final int console_toggle_button_text = 2131755213;
        public static final int fatal_msg = 2131755341;
        public static final int remote_debug_exit = 2131755881;
        public static final int tiny_apologize_for_the_delay = 2131755971;
        public static final int tiny_being_init_authorization_panel = 2131755972;
        public static final int tiny_remote_debug_connect_interrupt = 2131755973;
        public static final int tiny_remote_debug_connected = 2131755974;
        public static final int tiny_remote_debug_connecting = 2131755975;
        public static final int tiny_remote_debug_disconnected = 2131755976;
        public static final int tiny_remote_debug_exit_cancel = 2131755977;
        public static final int tiny_remote_debug_exit_confirm = 2131755978;
        public static final int tiny_remote_debug_exit_dialog_title = 2131755979;
        public static final int tiny_remote_debug_hit_break_point = 2131755980;
        public static final int tiny_remote_debug_no_network = 2131755981;
        public static final int tiny_request_bluetooth_permission = 2131755982;
        public static final int tiny_request_camera_permission = 2131755983;
        public static final int tiny_request_clipboard_permission = 2131755984;
        public static final int tiny_request_contact_permission = 2131755985;
        public static final int tiny_request_location_permission = 2131755986;
        public static final int tiny_request_maincity_permission = 2131755987;
        public static final int tiny_request_photo_permission = 2131755988;
        public static final int tiny_request_record_permission = 2131755989;
        public static final int tiny_server_busy_error = 2131755990;
        public static final int tiny_user_cancel_authorization = 2131756001;

        private string() {
        }
    }

    public static final class styleable {
        public static final int H5TabLayout_tabBackground = 0;
        public static final int H5TabLayout_tabIndicatorColor = 1;
        public static final int H5TabLayout_tabIndicatorHeight = 2;
        public static final int H5TabLayout_tabIndicatorScrollable = 3;
        public static final int H5TabLayout_tabMaxWidth = 4;
        public static final int H5TabLayout_tabMinWidth = 5;
        public static final int H5TabLayout_tabPadding = 6;
        public static final int H5TabLayout_tabSelectedTextColor = 7;
        public static final int H5TabLayout_tabTextAppearance = 8;
        public static final int H5TabLayout_tabTextColor = 9;
        public static final int RVTabDotView_dotColor = 0;
        public static final int[] H5TabLayout = {R.attr.tabBackground, R.attr.tabIndicatorColor, R.attr.tabIndicatorHeight, R.attr.tabIndicatorScrollable, R.attr.tabMaxWidth, R.attr.tabMinWidth, R.attr.tabPadding, R.attr.tabSelectedTextColor, R.attr.tabTextAppearance, R.attr.tabTextColor};
        public static final int[] RVTabDotView = {R.attr.dotColor};

        private styleable() {
        }
    }
}
