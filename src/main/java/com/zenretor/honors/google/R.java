package com.zenretor.honors.google;

public final class R {
	public static final class attr {
		
	}
	public static final class drawable {
		public static final int app_banner = 0x7f020000;
		public static final int app_icon = 0x7f020001;
		public static final int ic_launcher = 0x7f020002;
	}
	
	public static final class id {
		public static final int web_view = 0x7f060000;
	}
	
	public static final class layout {
		public static final int activity_webview = 0x7f030000;

	}
	
	public static final class string {
		public static final int app_name = 0x7f050000;
	}
	
	public static final class style {
		public static final int AppBaseTheme = 0x7f040000;
		public static final int AppTheme = 0x7f040001;
		public static final int UnityThemeSelector = 0x7f040002;
	}
}
