package com.bradaza.gcframework;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int gc_dialog_permission = 0x7f030000;
    }

    public static final class string {
        private string() {
        }

        public static final int gcbase_protocol = 0x7f040002;
    }

    public static final class id {
        private id() {
        }

        public static final int confirm_content = 0x7f020000;
        public static final int confirm_title = 0x7f020001;
        public static final int permission_ok = 0x7f020002;
        public static final int permission_refuse = 0x7f020003;
    }
}
