package com.cynonex.o2o.business;

public final class R {
	public static final class string {
		public static final int general_error_params = 2131099809;
        public static final int general_error_none = 2131099806;

        public static final int app_name = 2131099784;
        public static final int general_operal_failed = 2131099822;
        public static final int repair_finish_none = 2131099911;
        public static final int login_general_error = 2131099838;
        public static final int repair_finish_failed = 2131099909;
	}
}
