/*
 * Holds the integer resource ids that library code hands to Android resource and view lookups.
 * They are grouped into nested holder classes by resource kind: colors, booleans, dimensions,
 * drawables, layouts, integers, view ids and styleable attribute sets. Every scalar is a static
 * final int with a constant initializer, so the Java compiler copies its value into each caller,
 * and a changed value only reaches callers that are recompiled. Within each scalar group every id
 * shares the same upper 16 bits (0x7f08 for Color, 0x7f0e for Bool, 0x7f0d for Id) and differs
 * only in the low half, while each Styleable array is paired with index constants that give each
 * attribute's position in it.
 */
package com.peltatec.appuilib;

/**
 * Has no state of its own; its members are nested static classes, so callers reach an id as, for
 * example, AppResourceIds.Color.black.
 */
public final class AppResourceIds {

	// Color
	public static final class Color {
		/**
		 * Each value here must equal the id the packaged resource table gives the resource of that
		 * name; a value that matches no entry makes a lookup such as Resources.getColor throw
		 * Resources.NotFoundException, and one that matches another entry quietly yields the wrong
		 * color.
		 */
		public static final int black = 0x7f080019;
		public static final int white = 0x7f08001a;
		public static final int red = 0x7f08001b;

		/**
		 * Color ids run one step apart from 0x7f080019 up to 0x7f080034 in declaration order; two
		 * names given the same value would resolve to the same color.
		 */
		public static final int transparent = 0x7f08001c;
		public static final int transparent_black = 0x7f08001d;

		public static final int pickerview_timebtn_nor = 0x7f08001e;
		public static final int pickerview_timebtn_pre = 0x7f08001f;
		public static final int pickerview_bg_topbar = 0x7f080020;
		public static final int pickerview_topbar_title = 0x7f080021;
		public static final int bgColor_overlay = 0x7f080022;
		public static final int rippelColor = 0x7f080023;

		public static final int vpi__background_holo_dark = 0x7f080024;
		public static final int vpi__background_holo_light = 0x7f080025;
		public static final int vpi__bright_foreground_holo_dark = 0x7f080026;
		public static final int vpi__bright_foreground_holo_light = 0x7f080027;
		public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f080028;

		public static final int vpi__bright_foreground_disabled_holo_light = 0x7f080029;
		public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f08002a;
		public static final int vpi__bright_foreground_inverse_holo_light = 0x7f08002b;

		public static final int default_circle_indicator_fill_color = 0x7f08002c;
		public static final int default_circle_indicator_page_color = 0x7f08002d;
		public static final int default_circle_indicator_stroke_color = 0x7f08002e;
		public static final int default_line_indicator_selected_color = 0x7f08002f;
		public static final int default_line_indicator_unselected_color = 0x7f080030;
		public static final int default_title_indicator_footer_color = 0x7f080031;
		public static final int default_title_indicator_selected_color = 0x7f080032;
		public static final int default_title_indicator_text_color = 0x7f080033;
		public static final int default_underline_indicator_selected_color = 0x7f080034;
	}

	// Bool
	public static final class Bool {
		/**
		 * Bool ids name boolean resources; passing one to a getter for another type, such as
		 * Resources.getColor, fails with Resources.NotFoundException because the resource type
		 * does not match.
		 */
		public static final int default_circle_indicator_centered = 0x7f0e0001;
		public static final int default_circle_indicator_snap = 0x7f0e0002;
		public static final int default_line_indicator_centered = 0x7f0e0003;
		public static final int default_title_indicator_selected_bold = 0x7f0e0004;
		public static final int default_underline_indicator_fades = 0x7f0e0005;
	}

	// Dimen
	public static final class Dimen {
		/**
		 * A Dimen id read with Resources.getDimension gives a float already scaled to the device
		 * density, while getDimensionPixelSize gives a rounded whole pixel count, so code that
		 * sizes views from these ids must pick the getter that matches the unit it needs.
		 */
		public static final int free_app_action_bar_height = 0x7f0c0009;
		public static final int free_app_action_btn_width = 0x7f0c000a;

		public static final int pickerview_topbar_height = 0x7f0c000b;
		public static final int pickerview_topbar_paddingleft = 0x7f0c000c;
		public static final int pickerview_topbar_paddingright = 0x7f0c000d;
		public static final int pickerview_topbar_btn_textsize = 0x7f0c000e;
		public static final int pickerview_topbar_title_textsize = 0x7f0c000f;

		public static final int default_circle_indicator_radius = 0x7f0c0010;
		public static final int default_circle_indicator_stroke_width = 0x7f0c0011;
		public static final int default_line_indicator_line_width = 0x7f0c0012;
		public static final int default_line_indicator_gap_width = 0x7f0c0013;
		public static final int default_line_indicator_stroke_width = 0x7f0c0014;

		public static final int default_title_indicator_clip_padding = 0x7f0c0015;
		public static final int default_title_indicator_footer_line_height = 0x7f0c0016;
		public static final int default_title_indicator_footer_indicator_height = 0x7f0c0017;
		public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0c0018;
		public static final int default_title_indicator_footer_padding = 0x7f0c0019;

		public static final int default_title_indicator_text_size = 0x7f0c001a;
		public static final int default_title_indicator_title_padding = 0x7f0c001b;
		public static final int default_title_indicator_top_padding = 0x7f0c001c;
	}

	// Drawable
	public static final class Drawable {
		/**
		 * Drawable ids are neither declared in numeric order nor contiguous:
		 * app_promotion_big_img_default is 0x7f020007 and the next one declared,
		 * btn_download_blue00, is 0x7f020026, so a neighbour's value tells nothing about a new
		 * entry's id.
		 */
		public static final int app_icon_default = 0x7f020006;
		public static final int app_promotion_big_img_default = 0x7f020007;
		public static final int btn_download_blue00 = 0x7f020026;
		public static final int btn_download_blue01 = 0x7f020027;
		public static final int btn_download_green = 0x7f020028;

		public static final int btn_download_lightblue00 = 0x7f020029;
		public static final int btn_download_lightblue01 = 0x7f02002a;
		public static final int btn_headerbar_back_n = 0x7f02002b;
		public static final int ic_launcher_market_holo = 0x7f020069;

		public static final int icon_back = 0x7f02006f;
		public static final int icon_color_picker_arrow = 0x7f020070;
		public static final int icon_firefly2 = 0x7f020072;
		public static final int icon_five_star = 0x7f020073;
		public static final int icon_google_plus = 0x7f020074;
		public static final int icon_poor01 = 0x7f020075;
		public static final int icon_poor02 = 0x7f020076;
		public static final int icon_poor_animation = 0x7f020077;
		public static final int icon_tick = 0x7f02007e;

		/**
		 * The promotion entries interleave: promotion_big_img_stephen_fingerprint_lock
		 * (0x7f0200bd) is declared before promotion_big_img_freecup_launcher (0x7f0200bc), and the
		 * ad and big image ids between them fill 0x7f0200b6 to 0x7f0200bb out of order.
		 */
		public static final int promotion_big_img_stephen_fingerprint_lock = 0x7f0200bd;
		public static final int promotion_big_img_freecup_launcher = 0x7f0200bc;
		public static final int promotion_app_ad_crown_emoji = 0x7f0200b7;
		public static final int promotion_app_big_img_emoji = 0x7f0200ba;
		public static final int promotion_app_ad_applockpro = 0x7f0200b6;

		public static final int promotion_app_big_img_applockpro = 0x7f0200b9;
		public static final int promotion_app_big_img_lock = 0x7f0200bb;
		public static final int promotion_app_ad_young_lock = 0x7f0200b8;
		public static final int action_bar_btn_selector = 0x7f020000;

		public static final int bg_com_list = 0x7f020017;
		public static final int selector_btn_normal = 0x7f0200c1;
		public static final int switch_off = 0x7f0200c7;
		public static final int switch_on = 0x7f0200c8;

		public static final int transparent_bg = 0x7f0200d2;
		public static final int edit_bg = 0x7f020056;
		public static final int editdel_delete = 0x7f020057;

		public static final int drop = 0x7f020055;
		public static final int download_animation = 0x7f020054;

		public static final int dialog_bg_btn_selector = 0x7f02004c;
		public static final int dialog_middle_btn_selector = 0x7f020050;
		public static final int dialog_negative_btn_selector = 0x7f020051;
		public static final int dialog_normal_btn_selector = 0x7f020052;
		public static final int dialog_positive_btn_selector = 0x7f020053;

		public static final int index_dot_normal = 0x7f020080;
		public static final int index_dot_selected = 0x7f020081;
		public static final int selector_pickerview_btn = 0x7f0200c2;
		public static final int dialog_item_bg_selector = 0x7f02004d;
		public static final int dialog_item_selected = 0x7f02004e;
		public static final int dialog_item_unselected = 0x7f02004f;
		public static final int prevent_uninstall_icon = 0x7f0200b5;

		public static final int pull_to_refresh_header_background = 0x7f0200be;
	}

	// Layout
	public static final class Layout {
		/**
		 * A Layout id is what LayoutInflater.inflate or Activity.setContentView takes; the Id
		 * constants are then looked up inside the inflated tree with findViewById, which returns
		 * null when that tree has no view with the requested id.
		 */
		public static final int dialog_color_picker = 0x7f040013;
		public static final int dialog_exit_live_app = 0x7f040015;
		public static final int dialog_exit_recommend_app = 0x7f040016;

		public static final int dialog_exit_recommend_app_item = 0x7f040017;
		public static final int dialog_exit_recommend_single_app = 0x7f040018;
		public static final int dialog_item_select = 0x7f040019;
		public static final int dialog_prevent_uninstall = 0x7f04001a;
		public static final int dialog_promotion_view = 0x7f04001b;

		public static final int dialog_rate = 0x7f04001c;
		public static final int dialog_unlock_text_edit = 0x7f040020;
		public static final int live_app_promotion_view = 0x7f04003b;
		public static final int main = 0x7f04003c;

		public static final int pickerview_options = 0x7f04003d;
		public static final int pull_to_refresh_footer = 0x7f040040;
		public static final int pickerview_time = 0x7f04003e;

		public static final int layout_ad_viewpager = 0x7f040034;
		public static final int layout_basepickerview = 0x7f040036;
		public static final int layout_rate_view = 0x7f040037;

		public static final int include_pickerview_topbar = 0x7f040030;
		public static final int activity_promotion = 0x7f040009;
		public static final int item_promotion_list = 0x7f040032;
		public static final int item_promotion_list_bak = 0x7f040033;

		public static final int dialog_simple_color = 0x7f04001f;
		public static final int dialog_rate_view = 0x7f04001d;
	}

	// Integer
	public static final class Integer {
		/**
		 * Inside AppResourceIds an unqualified Integer names this nested holder, not
		 * java.lang.Integer, so code written in this file that needs the boxed type must spell it
		 * java.lang.Integer. Its entries are also out of order:
		 * default_circle_indicator_orientation is 0x7f090001 though declared third.
		 */
		public static final int default_underline_indicator_fade_length = 0x7f090005;
		public static final int default_underline_indicator_fade_delay = 0x7f090004;
		public static final int default_circle_indicator_orientation = 0x7f090001;
		public static final int default_title_indicator_line_position = 0x7f090003;
		public static final int default_title_indicator_footer_indicator_style = 0x7f090002;
	}

	// Id
	public static final class Id {
		/**
		 * Id values are app-wide, and findViewById only searches the view tree it is called on, so
		 * the same id can serve a view in several layouts as long as it appears once per tree.
		 */
		public static final int dialog_layout = 0x7f0d006a;
		public static final int view_layout = 0x7f0d006b;
		public static final int color_picker_view = 0x7f0d006c;
		public static final int old_color_panel = 0x7f0d006d;
		public static final int new_color_panel = 0x7f0d006e;

		public static final int icon_poor = 0x7f0d0083;
		public static final int rate_btn_yes = 0x7f0d0084;
		public static final int rate_btn_later = 0x7f0d0085;
		public static final int tv_close = 0x7f0d0086;
		public static final int view_divider = 0x7f0d0087;

		public static final int ll_header_bar = 0x7f0d004f;
		public static final int iv_left = 0x7f0d0050;
		public static final int tv_title = 0x7f0d0051;
		/**
		 * tv_message (0x7f0d0070) and btn_ok (0x7f0d006f) are declared in reverse numeric order,
		 * as are several later pairs; the declaration order carries no meaning.
		 */
		public static final int tv_message = 0x7f0d0070;
		public static final int btn_ok = 0x7f0d006f;

		public static final int app_listview = 0x7f0d0076;
		public static final int app_icon = 0x7f0d0077;
		public static final int app_name = 0x7f0d0078;
		public static final int app_description = 0x7f0d0079;
		public static final int live_wallpaper_view = 0x7f0d0073;

		public static final int btn_exit = 0x7f0d0074;
		public static final int btn_more = 0x7f0d0075;
		public static final int btn_cancel = 0x7f0d0071;
		public static final int title = 0x7f0d0072;
		public static final int btn_yes = 0x7f0d007c;

		public static final int lv_promotion = 0x7f0d0052;
		public static final int ad_viewpager = 0x7f0d007a;
		public static final int ad_viewpager_index = 0x7f0d00c5;

		public static final int like_layout = 0x7f0d0080;
		public static final int layout = 0x7f0d007d;
		public static final int rate_layout = 0x7f0d007e;
		public static final int btn_later = 0x7f0d007f;
		public static final int like_btn_yes = 0x7f0d0081;

		public static final int like_btn_no = 0x7f0d0082;
		public static final int btn_ignore = 0x7f0d003d;
		public static final int outmost_container = 0x7f0d00c7;
		public static final int content_container = 0x7f0d00c8;
		public static final int btn_download = 0x7f0d004b;

		public static final int dialog_btn_yes = 0x7f0d008e;
		public static final int unlock_text_et = 0x7f0d008c;
		public static final int input_length_tips = 0x7f0d008d;
		/**
		 * tvTitle (0x7f0d005d) is a different id from tv_title (0x7f0d0051); picking the wrong one
		 * of the two makes findViewById return null or another view.
		 */
		public static final int tvTitle = 0x7f0d005d;
		public static final int fl_dialog_content = 0x7f0d0088;

		/**
		 * optionspicker and timepicker with options1 to options3 and year to min fill one unbroken
		 * run, 0x7f0d00ce to 0x7f0d00d7.
		 */
		public static final int optionspicker = 0x7f0d00ce;
		public static final int options1 = 0x7f0d00cf;
		public static final int options2 = 0x7f0d00d0;
		public static final int options3 = 0x7f0d00d1;
		public static final int timepicker = 0x7f0d00d2;

		public static final int year = 0x7f0d00d3;
		public static final int month = 0x7f0d00d4;
		public static final int day = 0x7f0d00d5;
		public static final int hour = 0x7f0d00d6;
		public static final int min = 0x7f0d00d7;

		/**
		 * btnCancel (0x7f0d00c0) and btn_cancel (0x7f0d0071) are likewise distinct ids despite the
		 * similar names.
		 */
		public static final int btnSubmit = 0x7f0d00c1;
		public static final int btnCancel = 0x7f0d00c0;
		public static final int btn_negative = 0x7f0d008b;
		public static final int btn_neutral = 0x7f0d008a;
		public static final int btn_positive = 0x7f0d0089;

		public static final int tv_description = 0x7f0d00c4;
		public static final int iv_icon = 0x7f0d00c2;
		public static final int iv_download = 0x7f0d00c3;

		public static final int pull_to_refresh_progress = 0x7f0d00da;
		public static final int pull_to_refresh_image = 0x7f0d00db;
		public static final int pull_to_refresh_text = 0x7f0d00dc;
		public static final int pull_to_refresh_updated_at = 0x7f0d00dd;

		/**
		 * These names sit in the same id range as the view ids above and each has its own value;
		 * none (0x7f0d0019) is a real nonzero id, not the 0 that Android treats as no resource.
		 */
		public static final int top = 0x7f0d0035;
		public static final int bottom = 0x7f0d0034;
		public static final int center = 0x7f0d002c;
		public static final int left = 0x7f0d002d;
		public static final int right = 0x7f0d002e;

		public static final int none = 0x7f0d0019;
		public static final int underline = 0x7f0d0033;
		public static final int triangle = 0x7f0d0032;
		public static final int simpleRipple = 0x7f0d0031;
		public static final int doubleRipple = 0x7f0d002f;

		public static final int rectangle = 0x7f0d0030;
	}

	// Styleable
	public static final class Styleable {
		/**
		 * A Styleable array is the attribute list passed to obtainStyledAttributes; the returned
		 * TypedArray holds each value at the same position, so CirclePageIndicator_radius = 6
		 * reads CirclePageIndicator[6] = 0x7f010057. Entries are in ascending numeric order, with
		 * the 0x0101 ids first.
		 */
		public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f010051, 0x7f010053,
				0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059 };

		/**
		 * Each index constant must equal its attribute's position; the two android_ names point at
		 * the two 0x0101 entries, and inserting an attribute before radius would move radius to 7,
		 * leaving getDimension(6, ...) reading the new attribute instead.
		 */
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_strokeWidth = 3;
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_radius = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;

		/**
		 * All nine entries are consecutive library ids 0x7f010036 to 0x7f01003e, matching indices
		 * 0 to 8 in order, with no framework attribute.
		 */
		public static final int[] PeltaTecActionBar = { 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
				0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e };
		public static final int PeltaTecActionBar_ab_title = 0;
		public static final int PeltaTecActionBar_ab_bg_color = 1;
		public static final int PeltaTecActionBar_ab_background = 2;
		public static final int PeltaTecActionBar_ab_title_color = 3;
		public static final int PeltaTecActionBar_ab_left_icon = 4;
		public static final int PeltaTecActionBar_ab_right_icon = 5;
		public static final int PeltaTecActionBar_ab_left_text = 6;
		public static final int PeltaTecActionBar_ab_right_text = 7;
		public static final int PeltaTecActionBar_ab_btn_selector = 8;

		/**
		 * Attributes shared between sets sit at different positions: centered (0x7f010051) is
		 * index 2 in CirclePageIndicator but 1 here, so using CirclePageIndicator_centered on this
		 * array's TypedArray would read selectedColor instead.
		 */
		public static final int[] LinePageIndicator = { 0x010100d4, 0x7f010051, 0x7f010052, 0x7f010053,
				0x7f010054, 0x7f01005a, 0x7f01005b };
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_selectedColor = 2;
		public static final int LinePageIndicator_strokeWidth = 3;
		public static final int LinePageIndicator_unselectedColor = 4;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_gapWidth = 6;

		/**
		 * Twelve consecutive ids, 0x7f01002a to 0x7f010035, so the last index, pstsTextAllCaps =
		 * 11, reads 0x7f010035.
		 */
		public static final int[] PagerSlidingTabStrip = { 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
				0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035 };
		public static final int PagerSlidingTabStrip_pstsTabSelectedColor = 0;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 1;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 2;
		public static final int PagerSlidingTabStrip_pstsDividerColor = 3;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 9;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 11;

		/**
		 * Ten consecutive ids at indices 0 to 9; for example RippleView_rv_color = 4 reads
		 * 0x7f010045.
		 */
		public static final int[] RippleView = { 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
				0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a };
		public static final int RippleView_rv_alpha = 0;
		public static final int RippleView_rv_framerate = 1;
		public static final int RippleView_rv_rippleDuration = 2;
		public static final int RippleView_rv_zoomDuration = 3;

		public static final int RippleView_rv_color = 4;
		public static final int RippleView_rv_centered = 5;
		public static final int RippleView_rv_type = 6;
		public static final int RippleView_rv_ripplePadding = 7;
		public static final int RippleView_rv_zoom = 8;
		public static final int RippleView_rv_zoomScale = 9;

		/**
		 * With a single entry, index 0 is the only valid position, holding 0x7f01003f.
		 */
		public static final int[] RoundImageView = { 0x7f01003f };
		public static final int RoundImageView_cornerRadius = 0;

		/**
		 * backgroundOn at 0 reads 0x7f010025 and backgroundOff at 1 reads 0x7f010026.
		 */
		public static final int[] SwitchViewStyleable = { 0x7f010025, 0x7f010026 };
		public static final int SwitchViewStyleable_backgroundOn = 0;
		public static final int SwitchViewStyleable_backgroundOff = 1;

		/**
		 * Fifteen entries: three framework attributes at 0 to 2, then selectedColor (0x7f010052,
		 * the same id as at LinePageIndicator index 2 and UnderlinePageIndicator index 1) at 3,
		 * ahead of the 0x7f01005c run because of ascending order. TitlePageIndicator_selectedBold
		 * = 12 reads 0x7f010064.
		 */
		public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098, 0x010100d4, 0x7f010052,
				0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
				0x7f010064, 0x7f010065, 0x7f010066 };
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_selectedColor = 3;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;

		/**
		 * The shared background attribute 0x010100d4 is at index 0 here, while it is 1 in
		 * CirclePageIndicator and 2 in TitlePageIndicator; fades = 2 reads 0x7f010067.
		 */
		public static final int[] UnderlinePageIndicator = { 0x010100d4, 0x7f010052, 0x7f010067, 0x7f010068,
				0x7f010069 };
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_selectedColor = 1;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;

		/**
		 * Six consecutive ids, 0x7f01004b to 0x7f010050, at indices 0 to 5 in declaration order.
		 */
		public static final int[] ViewPagerIndicator = { 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
				0x7f01004f, 0x7f010050 };
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

		/**
		 * Six framework attributes come first at indices 0 to 5, then three library ones at 6 to
		 * 8, so boxRoundedImageView_borderColor = 7 reads 0x7f010028.
		 */
		public static final int[] boxRoundedImageView = { 0x0101011d, 0x010101a8, 0x010101a9, 0x010101aa,
				0x010101ab, 0x010101ac, 0x7f010027, 0x7f010028, 0x7f010029 };
		public static final int boxRoundedImageView_android_scaleType = 0;
		public static final int boxRoundedImageView_android_radius = 1;
		public static final int boxRoundedImageView_android_topLeftRadius = 2;
		public static final int boxRoundedImageView_android_topRightRadius = 3;
		public static final int boxRoundedImageView_android_bottomLeftRadius = 4;
		public static final int boxRoundedImageView_android_bottomRightRadius = 5;
		public static final int boxRoundedImageView_borderWidth = 6;
		public static final int boxRoundedImageView_borderColor = 7;
		public static final int boxRoundedImageView_oval = 8;

		/**
		 * A one-entry set whose only index, wheelview_gravity = 0, reads 0x7f010040.
		 */
		public static final int[] wheelview = { 0x7f010040 };
		public static final int wheelview_gravity = 0;
	}
}
