/*
 * Holds fixed integer ids grouped as Id, Drawable and Layout. AppLockPasswordView reads them to
 * inflate key cells, find their image view and pick the default digit icons. Each field is a
 * static final int with a constant initializer, so Java inlines its value into the classes that
 * read it; after a value changes, those classes must be recompiled to see it.
 */
package com.peltatec.applockbase;

public final class R2 {

	/**
	 * View ids passed to findViewById; password_key names the ImageView inside each key cell.
	 */
	public static final class Id {
		public static final int password_view = 0x7f0d0041;
		public static final int pattern_view = 0x7f0d004e;
		public static final int lock_wallpaper = 0x7f0d005f;
		public static final int lock_app_icon = 0x7f0d0060;
		public static final int lock_app_title = 0x7f0d0061;

		/**
		 * 刷新头的View
		 */
		public static final int pull_to_refresh_text = 0x7f0d00dc;
		public static final int pull_to_refresh_image = 0x7f0d00db;
		public static final int pull_to_refresh_progress = 0x7f0d00da;
		public static final int pull_to_refresh_updated_at = 0x7f0d00dd;
		/**
		 * Read in every getView call to reach the key cell's image.
		 */
		public static final int password_key = 0x7f0d0069;
		public static final int password_key_index = 0x7f0d0040;
	}

	/**
	 * Image ids; the default key icons are looked up by digit through
	 * AppLockPasswordView.keyIcons.
	 */
	public static final class Drawable {

		public static final int drop = 0x7f020055;
		/** 刷新头的背景 */
		public static final int pull_to_refresh_header_background = 0x7f0200be;

		public static final int icon_google_plus = 0x7f020074;

		/**
		 * Listed in digit order, the same order keyIcons copies, so index n in keyIcons gives the
		 * icon for digit n.
		 */
		public static final int num_button0 = 0x7f02008e;
		public static final int num_button1 = 0x7f020091;
		public static final int num_button2 = 0x7f020094;
		public static final int num_button3 = 0x7f020097;
		public static final int num_button4 = 0x7f02009a;
		public static final int num_button5 = 0x7f02009d;
		public static final int num_button6 = 0x7f0200a0;
		public static final int num_button7 = 0x7f0200a3;
		public static final int num_button8 = 0x7f0200a6;
		public static final int num_button9 = 0x7f0200a9;
		public static final int num_button0_n = 0x7f02008f;
		public static final int num_button1_n = 0x7f020092;
		public static final int num_button2_n = 0x7f020095;
		public static final int num_button3_n = 0x7f020098;
		public static final int num_button4_n = 0x7f02009b;
		public static final int num_button5_n = 0x7f02009e;
		public static final int num_button6_n = 0x7f0200a1;
		public static final int num_button7_n = 0x7f0200a4;
		public static final int num_button8_n = 0x7f0200a7;
		public static final int num_button9_n = 0x7f0200aa;
		public static final int num_button0_p = 0x7f020090;
		public static final int num_button1_p = 0x7f020093;
		public static final int num_button2_p = 0x7f020096;
		public static final int num_button3_p = 0x7f020099;
		public static final int num_button4_p = 0x7f02009c;
		public static final int num_button5_p = 0x7f02009f;
		public static final int num_button6_p = 0x7f0200a2;
		public static final int num_button7_p = 0x7f0200a5;
		public static final int num_button8_p = 0x7f0200a8;
		public static final int num_button9_p = 0x7f0200ab;
		public static final int password_input_index_point_normal = 0x7f0200ac;
		public static final int password_input_index_point_selected = 0x7f0200ad;
		public static final int pattern_dot_normal = 0x7f0200b0;
		public static final int pattern_dot_selected = 0x7f0200b1;
	}

	/**
	 * Layout ids; applock_password_key_item is inflated once for each new key cell, without a
	 * parent.
	 */
	public static final class Layout {
		public static final int applock_password_key_item = 0x7f030012;
		public static final int app_lock_password_layout = 0x7f03000E;
		public static final int app_lock_pattern_layout = 0x7f03000F;
		public static final int main = 0x7f03003C;
		public static final int pull_to_refresh_footer = 0x7f030040;
	}
}
