package com.alibaba.ariver.tools;

public final class R {
    private R() {
        // don't let anyone to instantiate
    }


    /**
     * tinyapp string resources
     */
    public static final class string {
        public static final int tiny_server_busy_error = 2131755990;
        public static final int tiny_user_cancel_authorization = 2131756001;
        public static final int tiny_being_init_authorization_panel = 2131755972;
        public static final int tiny_request_photo_permission = 2131755988;
        public static final int tiny_request_camera_permission = 2131755983;
        public static final int tiny_request_location_permission = 2131755986;
        public static final int tiny_request_clipboard_permission = 2131755984;
        public static final int tiny_request_contact_permission = 2131755985;
        public static final int tiny_request_maincity_permission = 2131755987;
        public static final int tiny_request_bluetooth_permission = 2131755982;
        public static final int tiny_request_record_permission = 2131755989;
        public static final int api_error_no_storage_permission = 2131755082;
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
        public static final int tiny_apologize_for_the_delay = 2131755971;
        public static final int ariver_engine_api_user_not_grant = 2131755094;
        public static final int ariver_engine_api_authorization_error = 2131755092;
        public static final int ariver_engine_api_forbidden_error = 2131755093;
        public static final int app_name = 2131755085;

        private string() {}
    }

    /**
     * tinyapp raw resources
     */
    public static final class raw {
        public static final int rvtools_inject_js = 2131689500;

        private raw() {}
    }

    /**
     * tinyapp dimens
     */
    public static final class dimen {
        public static final int ariver_title_height = 2131165270;

        private dimen() {}
    }

    /**
     * tinyapp anims
     */
    public static final class anim {
        public static final int ariver_fragment_translate_in_left_default = 2130771989;
        public static final int ariver_fragment_translate_in_right_default = 2130771990;
        public static final int ariver_fragment_translate_out_left_default = 2130771991;
        public static final int ariver_fragment_translate_out_right_default = 2130771992;

        private anim() {}
    }

}
