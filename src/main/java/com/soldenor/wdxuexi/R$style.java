/*
 * Holds integer IDs that code passes to Android APIs expecting a style resource, such as a theme
 * or dialog style, instead of naming the style directly.
 */
package com.soldenor.wdxuexi;

/**
 * The 36 constants use the Android resource ID layout: high byte 0x7f for the app package, next
 * byte 0x0a for the type, low 16 bits for the entry index. Together they cover indexes 0x00 to
 * 0x23 with no gaps or repeats, so a new constant must take a value that is still unused.
 */
public final class R$style {
    public static final int CMSpinnerItem=0x7f0a0001;
    public static final int CMTextAppearanceSpinnerItem=0x7f0a0002;
    /**
     * Fields are sorted by name, not by value; CMTheme holds index 0 even though it is listed
     * third.
     */
    public static final int CMTheme=0x7f0a0000;
    /**
     * Worked example: 0x7f0a0023 splits into package 0x7f, type 0x0a and entry 0x23, which is 35,
     * the highest index here.
     */
    public static final int FullHeightDialog=0x7f0a0023;
    public static final int button_listitem=0x7f0a0007;
    public static final int common_list=0x7f0a000f;
    public static final int customButton=0x7f0a0006;
    public static final int edit_large=0x7f0a0013;
    public static final int image_left=0x7f0a0008;
    public static final int loading_dialog=0x7f0a0021;
    public static final int login_text_login=0x7f0a0005;
    public static final int login_text_style=0x7f0a0004;
    public static final int main_title_style=0x7f0a0003;
    public static final int menuitem=0x7f0a000e;
    public static final int pop_qacategory=0x7f0a0017;
    public static final int pop_text_mid=0x7f0a0018;
    public static final int progressbar_horizontal=0x7f0a0012;
    public static final int progressbar_large=0x7f0a0010;
    public static final int progressbar_small=0x7f0a0011;
    public static final int radio_bar=0x7f0a0022;
    public static final int score_blue=0x7f0a0015;
    public static final int spinnertext=0x7f0a0020;
    public static final int tabbar=0x7f0a000d;
    public static final int tabitem=0x7f0a000a;
    public static final int tabitem_div=0x7f0a000c;
    public static final int tabradio=0x7f0a000b;
    public static final int text_large=0x7f0a0014;
    public static final int text_mid=0x7f0a0016;
    public static final int text_mid_less=0x7f0a0019;
    public static final int text_mid_lessp=0x7f0a001f;
    public static final int text_small=0x7f0a001a;
    public static final int text_small_dark=0x7f0a001c;
    public static final int text_small_less=0x7f0a001d;
    public static final int text_small_white=0x7f0a001e;
    public static final int text_smallp=0x7f0a001b;
    public static final int whiteButton=0x7f0a0009;
}
