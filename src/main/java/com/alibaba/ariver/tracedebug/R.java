package com.alibaba.ariver.tracedebug;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int ariver_fragment_translate_in_left_default = 0x7f010015;
        public static final int ariver_fragment_translate_in_right_default = 0x7f010016;
        public static final int ariver_fragment_translate_out_left_default = 0x7f010017;
        public static final int ariver_fragment_translate_out_right_default = 0x7f010018;
    }

    public static final class color {
        private color() {}

        public static final int console_container_background = 0x7f0600ac;
        public static final int console_toggle_button_background = 0x7f0600ad;
        public static final int default_trace_debug_modal_bg_color = 0x7f0600cd;
        public static final int trace_debug_state_exit_button_color = 0x7f0601e7;
    }

    public static final class dimen {
        private dimen() {}

        public static final int ariver_title_height = 0x7f070056;
    }

    public static final class drawable {
        private drawable() {}

        public static final int trace_debug_exit_btn_bg = 0x7f080457;
    }

    public static final class id {
        private id() {}

        public static final int remote_debug_exit = 0x7f090646;
        public static final int remote_debug_text = 0x7f090647;
    }

    public static final class layout {
        private layout() {}

        public static final int trace_debug_modal = 0x7f0c0240;
    }

    public static final class raw {
        private raw() {}

        public static final int dom_size = 0x7f0f000a;
        public static final int dom_structure = 0x7f0f000b;
        public static final int images = 0x7f0f000d;
        public static final int single_image = 0x7f0f001e;
    }

    public static final class string {
        private string() {}

        public static final int api_error_no_storage_permission = 0x7f10004a;
        public static final int app_name = 0x7f10004d;
        public static final int ariver_engine_api_authorization_error = 0x7f100054;
        public static final int ariver_engine_api_forbidden_error = 0x7f100055;
        public static final int ariver_engine_api_user_not_grant = 0x7f100056;
        public static final int ariver_websocket_already_connected = 0x7f10006b;
        public static final int ariver_websocket_cannot_send_until_connection_is_open = 0x7f10006c;
        public static final int ariver_websocket_connection_timeout = 0x7f10006d;
        public static final int ariver_websocket_error_writing_to_stream = 0x7f10006e;
        public static final int ariver_websocket_invalid_sec_ws_accept_resp = 0x7f10006f;
        public static final int ariver_websocket_not_wss = 0x7f100070;
        public static final int ariver_websocket_placeholder = 0x7f100071;
        public static final int ariver_websocket_server_spec_sec_ws_proto_not_req = 0x7f100072;
        public static final int ariver_websocket_ssl_handshake_error = 0x7f100073;
        public static final int ariver_websocket_unable_alloc_mem_to_read = 0x7f100074;
        public static final int ariver_websocket_unknow_error = 0x7f100075;
        public static final int ariver_websocket_url_empty = 0x7f100076;
        public static final int ariver_websocket_url_invalid = 0x7f100077;
        public static final int tiny_apologize_for_the_delay = 0x7f1003c3;
        public static final int tiny_being_init_authorization_panel = 0x7f1003c4;
        public static final int tiny_request_bluetooth_permission = 0x7f1003ce;
        public static final int tiny_request_camera_permission = 0x7f1003cf;
        public static final int tiny_request_clipboard_permission = 0x7f1003d0;
        public static final int tiny_request_contact_permission = 0x7f1003d1;
        public static final int tiny_request_location_permission = 0x7f1003d2;
        public static final int tiny_request_maincity_permission = 0x7f1003d3;
        public static final int tiny_request_photo_permission = 0x7f1003d4;
        public static final int tiny_request_record_permission = 0x7f1003d5;
        public static final int tiny_server_busy_error = 0x7f1003d6;
        public static final int tiny_trace_debug_connect_interrupt = 0x7f1003d7;
        public static final int tiny_trace_debug_connected = 0x7f1003d8;
        public static final int tiny_trace_debug_connecting = 0x7f1003d9;
        public static final int tiny_trace_debug_disconnected = 0x7f1003da;
        public static final int tiny_trace_debug_experience_connect_interrupt = 0x7f1003db;
        public static final int tiny_trace_debug_experience_connected = 0x7f1003dc;
        public static final int tiny_trace_debug_experience_disconnected = 0x7f1003dd;
        public static final int tiny_trace_debug_network_connect_interrupt = 0x7f1003de;
        public static final int tiny_trace_debug_network_connected = 0x7f1003df;
        public static final int tiny_trace_debug_network_disconnected = 0x7f1003e0;
        public static final int tiny_user_cancel_authorization = 0x7f1003e1;
        public static final int trace_debug_exit = 0x7f10041a;
    }
}
