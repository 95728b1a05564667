/*
 * Defines integer constants that identify Android resources, grouped into one static nested class
 * per kind of resource, so callers write names such as R2.id.title or R2.string.app_name. Every
 * field is a public static final int with a hexadecimal literal, so each is a compile-time
 * constant that may appear in annotation arguments and switch case labels. Within each nested
 * class the fields share one upper part and count up from zero by one in the order listed, and no
 * two fields anywhere in this file hold the same value. The support-library annotation on each
 * field names the kind of resource it identifies, letting lint report a value passed where another
 * kind is expected; the annotations do not change any value at run time. There are no methods,
 * state or call order: reading a field is the whole contract.
 */
package com.zennelor;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Being final and holding nothing but static nested classes, R2 serves only as a namespace; its
 * implicit constructor is public because the class is, yet no member needs an instance. Callers
 * are compiled with these literals in place rather than reading this class at run time, so a
 * changed value reaches a caller only after that caller is recompiled, and mixing old and new
 * class files leaves the two sides disagreeing.
 */
public final class R2 {
    /**
     * Attribute identifiers run from 0x7f030000 to 0x7f03017e, one per field; the span 0x17e is
     * 382, so the class holds 383 fields. Names are ordered by character code, not by dictionary
     * rules, so uppercase letters and the underscore sort before lowercase letters at any
     * position. That is why the names starting with layout_ follow layout and layoutManager
     * instead of coming first.
     */
    public static final class attr {
        /**
         * As the first entry this carries the class's base value with a zero low part;
         * actionBarItemBackground below is base plus one, and each later field adds one more.
         */
        @AttrRes
        public static final int actionBarDivider = 0x7f030000;
        @AttrRes
        public static final int actionBarItemBackground = 0x7f030001;
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f030002;
        @AttrRes
        public static final int actionBarSize = 0x7f030003;
        @AttrRes
        public static final int actionBarSplitStyle = 0x7f030004;
        @AttrRes
        public static final int actionBarStyle = 0x7f030005;
        @AttrRes
        public static final int actionBarTabBarStyle = 0x7f030006;
        @AttrRes
        public static final int actionBarTabStyle = 0x7f030007;
        @AttrRes
        public static final int actionBarTabTextStyle = 0x7f030008;
        @AttrRes
        public static final int actionBarTheme = 0x7f030009;
        @AttrRes
        public static final int actionBarWidgetTheme = 0x7f03000a;
        @AttrRes
        public static final int actionButtonStyle = 0x7f03000b;
        @AttrRes
        public static final int actionDropDownStyle = 0x7f03000c;
        @AttrRes
        public static final int actionLayout = 0x7f03000d;
        @AttrRes
        public static final int actionMenuTextAppearance = 0x7f03000e;
        @AttrRes
        public static final int actionMenuTextColor = 0x7f03000f;
        @AttrRes
        public static final int actionModeBackground = 0x7f030010;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f030011;
        @AttrRes
        public static final int actionModeCloseDrawable = 0x7f030012;
        @AttrRes
        public static final int actionModeCopyDrawable = 0x7f030013;
        @AttrRes
        public static final int actionModeCutDrawable = 0x7f030014;
        @AttrRes
        public static final int actionModeFindDrawable = 0x7f030015;
        @AttrRes
        public static final int actionModePasteDrawable = 0x7f030016;
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x7f030017;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f030018;
        @AttrRes
        public static final int actionModeShareDrawable = 0x7f030019;
        @AttrRes
        public static final int actionModeSplitBackground = 0x7f03001a;
        @AttrRes
        public static final int actionModeStyle = 0x7f03001b;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f03001c;
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x7f03001d;
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x7f03001e;
        @AttrRes
        public static final int actionProviderClass = 0x7f03001f;
        @AttrRes
        public static final int actionViewClass = 0x7f030020;
        @AttrRes
        public static final int activityChooserViewStyle = 0x7f030021;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f030022;
        @AttrRes
        public static final int alertDialogCenterButtons = 0x7f030023;
        @AttrRes
        public static final int alertDialogStyle = 0x7f030024;
        @AttrRes
        public static final int alertDialogTheme = 0x7f030025;
        @AttrRes
        public static final int allowStacking = 0x7f030026;
        @AttrRes
        public static final int alpha = 0x7f030027;
        @AttrRes
        public static final int alphabeticModifiers = 0x7f030028;
        @AttrRes
        public static final int animRepeatCount = 0x7f030029;
        @AttrRes
        public static final int arrowHeadLength = 0x7f03002a;
        @AttrRes
        public static final int arrowShaftLength = 0x7f03002b;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f03002c;
        @AttrRes
        public static final int autoLoadMore = 0x7f03002d;
        @AttrRes
        public static final int autoRefresh = 0x7f03002e;
        @AttrRes
        public static final int autoSizeMaxTextSize = 0x7f03002f;
        @AttrRes
        public static final int autoSizeMinTextSize = 0x7f030030;
        @AttrRes
        public static final int autoSizePresetSizes = 0x7f030031;
        @AttrRes
        public static final int autoSizeStepGranularity = 0x7f030032;
        @AttrRes
        public static final int autoSizeTextType = 0x7f030033;
        @AttrRes
        public static final int background = 0x7f030034;
        @AttrRes
        public static final int backgroundSplit = 0x7f030035;
        @AttrRes
        public static final int backgroundStacked = 0x7f030036;
        @AttrRes
        public static final int backgroundTint = 0x7f030037;
        @AttrRes
        public static final int backgroundTintMode = 0x7f030038;
        @AttrRes
        public static final int banner_default_image = 0x7f030039;
        @AttrRes
        public static final int banner_layout = 0x7f03003a;
        @AttrRes
        public static final int barLength = 0x7f03003b;
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 0x7f03003c;
        @AttrRes
        public static final int barrierDirection = 0x7f03003d;
        @AttrRes
        public static final int borderlessButtonStyle = 0x7f03003e;
        @AttrRes
        public static final int bottomcircle_x = 0x7f03003f;
        @AttrRes
        public static final int bottomcircle_y = 0x7f030040;
        @AttrRes
        public static final int buttonBarButtonStyle = 0x7f030041;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f030042;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f030043;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f030044;
        @AttrRes
        public static final int buttonBarStyle = 0x7f030045;
        @AttrRes
        public static final int buttonGravity = 0x7f030046;
        @AttrRes
        public static final int buttonPanelSideLayout = 0x7f030047;
        @AttrRes
        public static final int buttonStyle = 0x7f030048;
        @AttrRes
        public static final int buttonStyleSmall = 0x7f030049;
        @AttrRes
        public static final int buttonTint = 0x7f03004a;
        @AttrRes
        public static final int buttonTintMode = 0x7f03004b;
        @AttrRes
        public static final int cardBackgroundColor = 0x7f03004c;
        @AttrRes
        public static final int cardCornerRadius = 0x7f03004d;
        @AttrRes
        public static final int cardElevation = 0x7f03004e;
        @AttrRes
        public static final int cardMaxElevation = 0x7f03004f;
        @AttrRes
        public static final int cardPreventCornerOverlap = 0x7f030050;
        @AttrRes
        public static final int cardUseCompatPadding = 0x7f030051;
        @AttrRes
        public static final int cardViewStyle = 0x7f030052;
        @AttrRes
        public static final int chainUseRtl = 0x7f030053;
        @AttrRes
        public static final int checkboxStyle = 0x7f030054;
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f030055;
        @AttrRes
        public static final int closeIcon = 0x7f030056;
        @AttrRes
        public static final int closeItemLayout = 0x7f030057;
        @AttrRes
        public static final int collapseContentDescription = 0x7f030058;
        @AttrRes
        public static final int collapseIcon = 0x7f030059;
        /**
         * A field named color sits inside attr while R2 also has a nested class named color;
         * qualified names keep them apart, with R2.attr.color being this int, 0x7f03005a, and
         * R2.color being the class of color identifiers.
         */
        @AttrRes
        public static final int color = 0x7f03005a;
        /**
         * Shares its name with R2.color.colorAccent but not its value: this attribute is
         * 0x7f03005b and the color is 0x7f05002e, so a caller must take the nested class that
         * matches the lookup it performs.
         */
        @AttrRes
        public static final int colorAccent = 0x7f03005b;
        @AttrRes
        public static final int colorBackgroundFloating = 0x7f03005c;
        @AttrRes
        public static final int colorButtonNormal = 0x7f03005d;
        @AttrRes
        public static final int colorControlActivated = 0x7f03005e;
        @AttrRes
        public static final int colorControlHighlight = 0x7f03005f;
        @AttrRes
        public static final int colorControlNormal = 0x7f030060;
        @AttrRes
        public static final int colorError = 0x7f030061;
        /**
         * Pairs with R2.color.colorPrimary the same way: 0x7f030062 here against 0x7f05002f there,
         * and colorPrimaryDark below is 0x7f030063 against 0x7f050030.
         */
        @AttrRes
        public static final int colorPrimary = 0x7f030062;
        @AttrRes
        public static final int colorPrimaryDark = 0x7f030063;
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f030064;
        @AttrRes
        public static final int columnNumbers = 0x7f030065;
        @AttrRes
        public static final int commitIcon = 0x7f030066;
        @AttrRes
        public static final int constraintSet = 0x7f030067;
        @AttrRes
        public static final int constraint_referenced_ids = 0x7f030068;
        @AttrRes
        public static final int content = 0x7f030069;
        @AttrRes
        public static final int contentDescription = 0x7f03006a;
        @AttrRes
        public static final int contentInsetEnd = 0x7f03006b;
        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f03006c;
        @AttrRes
        public static final int contentInsetLeft = 0x7f03006d;
        @AttrRes
        public static final int contentInsetRight = 0x7f03006e;
        @AttrRes
        public static final int contentInsetStart = 0x7f03006f;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f030070;
        @AttrRes
        public static final int contentPadding = 0x7f030071;
        @AttrRes
        public static final int contentPaddingBottom = 0x7f030072;
        @AttrRes
        public static final int contentPaddingLeft = 0x7f030073;
        @AttrRes
        public static final int contentPaddingRight = 0x7f030074;
        @AttrRes
        public static final int contentPaddingTop = 0x7f030075;
        @AttrRes
        public static final int controlBackground = 0x7f030076;
        @AttrRes
        public static final int customNavigationLayout = 0x7f030077;
        @AttrRes
        public static final int cutLine = 0x7f030078;
        @AttrRes
        public static final int cutLineColor = 0x7f030079;
        @AttrRes
        public static final int cutLineWidth = 0x7f03007a;
        @AttrRes
        public static final int defaultQueryHint = 0x7f03007b;
        @AttrRes
        public static final int delay_time = 0x7f03007c;
        @AttrRes
        public static final int dialogPreferredPadding = 0x7f03007d;
        @AttrRes
        public static final int dialogTheme = 0x7f03007e;
        @AttrRes
        public static final int displayOptions = 0x7f03007f;
        /**
         * R2.color.divider has the same name but the value 0x7f05003b, while this attribute is
         * 0x7f030080; choosing the wrong class gives an int the lookup does not expect.
         */
        @AttrRes
        public static final int divider = 0x7f030080;
        @AttrRes
        public static final int dividerHorizontal = 0x7f030081;
        @AttrRes
        public static final int dividerPadding = 0x7f030082;
        @AttrRes
        public static final int dividerVertical = 0x7f030083;
        @AttrRes
        public static final int drawableSize = 0x7f030084;
        @AttrRes
        public static final int drawerArrowStyle = 0x7f030085;
        @AttrRes
        public static final int dropDownListViewStyle = 0x7f030086;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 0x7f030087;
        @AttrRes
        public static final int duration = 0x7f030088;
        @AttrRes
        public static final int editTextBackground = 0x7f030089;
        @AttrRes
        public static final int editTextColor = 0x7f03008a;
        @AttrRes
        public static final int editTextStyle = 0x7f03008b;
        @AttrRes
        public static final int elevation = 0x7f03008c;
        @AttrRes
        public static final int emptyVisibility = 0x7f03008d;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 0x7f03008e;
        @AttrRes
        public static final int font = 0x7f03008f;
        @AttrRes
        public static final int fontFamily = 0x7f030090;
        @AttrRes
        public static final int fontProviderAuthority = 0x7f030091;
        @AttrRes
        public static final int fontProviderCerts = 0x7f030092;
        @AttrRes
        public static final int fontProviderFetchStrategy = 0x7f030093;
        @AttrRes
        public static final int fontProviderFetchTimeout = 0x7f030094;
        @AttrRes
        public static final int fontProviderPackage = 0x7f030095;
        @AttrRes
        public static final int fontProviderQuery = 0x7f030096;
        @AttrRes
        public static final int fontStyle = 0x7f030097;
        @AttrRes
        public static final int fontWeight = 0x7f030098;
        @AttrRes
        public static final int gapBetweenBars = 0x7f030099;
        @AttrRes
        public static final int gif = 0x7f03009a;
        @AttrRes
        public static final int gifViewStyle = 0x7f03009b;
        @AttrRes
        public static final int goIcon = 0x7f03009c;
        @AttrRes
        public static final int hasStickyHeaders = 0x7f03009d;
        @AttrRes
        public static final int height = 0x7f03009e;
        @AttrRes
        public static final int hideOnContentScroll = 0x7f03009f;
        @AttrRes
        public static final int homeAsUpIndicator = 0x7f0300a0;
        @AttrRes
        public static final int homeLayout = 0x7f0300a1;
        @AttrRes
        public static final int horizontalSpace = 0x7f0300a2;
        /**
         * R2.id.icon has the same name with the value 0x7f0800b5; this attribute identifier is
         * 0x7f0300a3, and the two are not interchangeable.
         */
        @AttrRes
        public static final int icon = 0x7f0300a3;
        @AttrRes
        public static final int iconTint = 0x7f0300a4;
        @AttrRes
        public static final int iconTintMode = 0x7f0300a5;
        @AttrRes
        public static final int iconifiedByDefault = 0x7f0300a6;
        @AttrRes
        public static final int imageButtonStyle = 0x7f0300a7;
        @AttrRes
        public static final int image_scale_type = 0x7f0300a8;
        @AttrRes
        public static final int indeterminateProgressStyle = 0x7f0300a9;
        @AttrRes
        public static final int indicator_drawable_selected = 0x7f0300aa;
        @AttrRes
        public static final int indicator_drawable_unselected = 0x7f0300ab;
        @AttrRes
        public static final int indicator_height = 0x7f0300ac;
        @AttrRes
        public static final int indicator_margin = 0x7f0300ad;
        @AttrRes
        public static final int indicator_width = 0x7f0300ae;
        @AttrRes
        public static final int initialActivityCount = 0x7f0300af;
        /**
         * The is-prefixed names show the ordering rule: isWidthMatchParent (0x7f0300b3) comes
         * before is_auto_play (0x7f0300b4) because W is 0x57 and the underscore is 0x5f.
         */
        @AttrRes
        public static final int isDrawingListUnderStickyHeader = 0x7f0300b0;
        @AttrRes
        public static final int isHeightMatchParent = 0x7f0300b1;
        @AttrRes
        public static final int isLightTheme = 0x7f0300b2;
        @AttrRes
        public static final int isWidthMatchParent = 0x7f0300b3;
        @AttrRes
        public static final int is_auto_play = 0x7f0300b4;
        @AttrRes
        public static final int itemPadding = 0x7f0300b5;
        /**
         * Also present as R2.id.layout (0x7f0800d5); here it is 0x7f0300b6. layoutManager follows
         * at 0x7f0300b7 and layout_constrainedHeight at 0x7f0300b8, because M (0x4d) precedes the
         * underscore (0x5f).
         */
        @AttrRes
        public static final int layout = 0x7f0300b6;
        @AttrRes
        public static final int layoutManager = 0x7f0300b7;
        @AttrRes
        public static final int layout_constrainedHeight = 0x7f0300b8;
        @AttrRes
        public static final int layout_constrainedWidth = 0x7f0300b9;
        @AttrRes
        public static final int layout_constraintBaseline_creator = 0x7f0300ba;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 0x7f0300bb;
        @AttrRes
        public static final int layout_constraintBottom_creator = 0x7f0300bc;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 0x7f0300bd;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 0x7f0300be;
        @AttrRes
        public static final int layout_constraintCircle = 0x7f0300bf;
        @AttrRes
        public static final int layout_constraintCircleAngle = 0x7f0300c0;
        @AttrRes
        public static final int layout_constraintCircleRadius = 0x7f0300c1;
        @AttrRes
        public static final int layout_constraintDimensionRatio = 0x7f0300c2;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 0x7f0300c3;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 0x7f0300c4;
        @AttrRes
        public static final int layout_constraintGuide_begin = 0x7f0300c5;
        @AttrRes
        public static final int layout_constraintGuide_end = 0x7f0300c6;
        @AttrRes
        public static final int layout_constraintGuide_percent = 0x7f0300c7;
        @AttrRes
        public static final int layout_constraintHeight_default = 0x7f0300c8;
        @AttrRes
        public static final int layout_constraintHeight_max = 0x7f0300c9;
        @AttrRes
        public static final int layout_constraintHeight_min = 0x7f0300ca;
        @AttrRes
        public static final int layout_constraintHeight_percent = 0x7f0300cb;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 0x7f0300cc;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 0x7f0300cd;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 0x7f0300ce;
        @AttrRes
        public static final int layout_constraintLeft_creator = 0x7f0300cf;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 0x7f0300d0;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 0x7f0300d1;
        @AttrRes
        public static final int layout_constraintRight_creator = 0x7f0300d2;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 0x7f0300d3;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 0x7f0300d4;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 0x7f0300d5;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 0x7f0300d6;
        @AttrRes
        public static final int layout_constraintTop_creator = 0x7f0300d7;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 0x7f0300d8;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 0x7f0300d9;
        @AttrRes
        public static final int layout_constraintVertical_bias = 0x7f0300da;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 0x7f0300db;
        @AttrRes
        public static final int layout_constraintVertical_weight = 0x7f0300dc;
        @AttrRes
        public static final int layout_constraintWidth_default = 0x7f0300dd;
        @AttrRes
        public static final int layout_constraintWidth_max = 0x7f0300de;
        @AttrRes
        public static final int layout_constraintWidth_min = 0x7f0300df;
        @AttrRes
        public static final int layout_constraintWidth_percent = 0x7f0300e0;
        @AttrRes
        public static final int layout_editor_absoluteX = 0x7f0300e1;
        @AttrRes
        public static final int layout_editor_absoluteY = 0x7f0300e2;
        @AttrRes
        public static final int layout_goneMarginBottom = 0x7f0300e3;
        @AttrRes
        public static final int layout_goneMarginEnd = 0x7f0300e4;
        @AttrRes
        public static final int layout_goneMarginLeft = 0x7f0300e5;
        @AttrRes
        public static final int layout_goneMarginRight = 0x7f0300e6;
        @AttrRes
        public static final int layout_goneMarginStart = 0x7f0300e7;
        @AttrRes
        public static final int layout_goneMarginTop = 0x7f0300e8;
        @AttrRes
        public static final int layout_optimizationLevel = 0x7f0300e9;
        @AttrRes
        public static final int lineCenter = 0x7f0300ea;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f0300eb;
        @AttrRes
        public static final int listDividerAlertDialog = 0x7f0300ec;
        @AttrRes
        public static final int listItemLayout = 0x7f0300ed;
        @AttrRes
        public static final int listLayout = 0x7f0300ee;
        @AttrRes
        public static final int listMenuViewStyle = 0x7f0300ef;
        @AttrRes
        public static final int listPopupWindowStyle = 0x7f0300f0;
        @AttrRes
        public static final int listPreferredItemHeight = 0x7f0300f1;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f0300f2;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f0300f3;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f0300f4;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f0300f5;
        @AttrRes
        public static final int loadingText = 0x7f0300f6;
        @AttrRes
        public static final int loadingTextAppearance = 0x7f0300f7;
        @AttrRes
        public static final int logo = 0x7f0300f8;
        @AttrRes
        public static final int logoDescription = 0x7f0300f9;
        @AttrRes
        public static final int maxButtonHeight = 0x7f0300fa;
        /**
         * max_circle_radius (0x7f0300fc) sits between this field (0x7f0300fb) and
         * measureWithLargestChild (0x7f0300fd). "maxL" sorts before "max_" because L precedes the
         * underscore, and "max_" sorts before "mea" because a precedes e.
         */
        @AttrRes
        public static final int maxLines = 0x7f0300fb;
        @AttrRes
        public static final int max_circle_radius = 0x7f0300fc;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f0300fd;
        @AttrRes
        public static final int min_circle_radius = 0x7f0300fe;
        /**
         * At 0x7f0300ff this is the last value whose low part fits in one byte;
         * multiChoiceItemLayout goes on at 0x7f030100, so the count passes 0xff without touching
         * the part shared by the class.
         */
        @AttrRes
        public static final int multiChecked = 0x7f0300ff;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f030100;
        @AttrRes
        public static final int mvAnimDuration = 0x7f030101;
        @AttrRes
        public static final int mvDirection = 0x7f030102;
        @AttrRes
        public static final int mvGravity = 0x7f030103;
        @AttrRes
        public static final int mvInterval = 0x7f030104;
        @AttrRes
        public static final int mvSingleLine = 0x7f030105;
        @AttrRes
        public static final int mvTextColor = 0x7f030106;
        @AttrRes
        public static final int mvTextSize = 0x7f030107;
        @AttrRes
        public static final int navigationContentDescription = 0x7f030108;
        @AttrRes
        public static final int navigationIcon = 0x7f030109;
        @AttrRes
        public static final int navigationMode = 0x7f03010a;
        @AttrRes
        public static final int numericModifiers = 0x7f03010b;
        @AttrRes
        public static final int overlapAnchor = 0x7f03010c;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f03010d;
        @AttrRes
        public static final int paddingEnd = 0x7f03010e;
        @AttrRes
        public static final int paddingStart = 0x7f03010f;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f030110;
        @AttrRes
        public static final int panelBackground = 0x7f030111;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f030112;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f030113;
        @AttrRes
        public static final int paused = 0x7f030114;
        @AttrRes
        public static final int popupMenuStyle = 0x7f030115;
        @AttrRes
        public static final int popupTheme = 0x7f030116;
        @AttrRes
        public static final int popupWindowStyle = 0x7f030117;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f030118;
        @AttrRes
        public static final int progressBarPadding = 0x7f030119;
        @AttrRes
        public static final int progressBarStyle = 0x7f03011a;
        @AttrRes
        public static final int queryBackground = 0x7f03011b;
        @AttrRes
        public static final int queryHint = 0x7f03011c;
        @AttrRes
        public static final int radioButtonStyle = 0x7f03011d;
        @AttrRes
        public static final int ratingBarStyle = 0x7f03011e;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f03011f;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f030120;
        @AttrRes
        public static final int reverseLayout = 0x7f030121;
        @AttrRes
        public static final int rowNumbers = 0x7f030122;
        @AttrRes
        public static final int scroll_time = 0x7f030123;
        @AttrRes
        public static final int searchHintIcon = 0x7f030124;
        @AttrRes
        public static final int searchIcon = 0x7f030125;
        @AttrRes
        public static final int searchViewStyle = 0x7f030126;
        @AttrRes
        public static final int seekBarStyle = 0x7f030127;
        @AttrRes
        public static final int selectableItemBackground = 0x7f030128;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f030129;
        @AttrRes
        public static final int showAsAction = 0x7f03012a;
        @AttrRes
        public static final int showDividers = 0x7f03012b;
        @AttrRes
        public static final int showText = 0x7f03012c;
        /**
         * Matches R2.id.showTitle (0x7f080167) by name only; this attribute is 0x7f03012d.
         */
        @AttrRes
        public static final int showTitle = 0x7f03012d;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f03012e;
        @AttrRes
        public static final int singleLine = 0x7f03012f;
        @AttrRes
        public static final int spanCount = 0x7f030130;
        @AttrRes
        public static final int spinBars = 0x7f030131;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f030132;
        @AttrRes
        public static final int spinnerStyle = 0x7f030133;
        @AttrRes
        public static final int splitTrack = 0x7f030134;
        @AttrRes
        public static final int srcCompat = 0x7f030135;
        @AttrRes
        public static final int stackFromEnd = 0x7f030136;
        @AttrRes
        public static final int state_above_anchor = 0x7f030137;
        @AttrRes
        public static final int strokeColor = 0x7f030138;
        @AttrRes
        public static final int strokeWidth = 0x7f030139;
        @AttrRes
        public static final int subMenuArrow = 0x7f03013a;
        @AttrRes
        public static final int submitBackground = 0x7f03013b;
        @AttrRes
        public static final int subtitle = 0x7f03013c;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f03013d;
        @AttrRes
        public static final int subtitleTextColor = 0x7f03013e;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f03013f;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f030140;
        @AttrRes
        public static final int switchMinWidth = 0x7f030141;
        @AttrRes
        public static final int switchPadding = 0x7f030142;
        @AttrRes
        public static final int switchStyle = 0x7f030143;
        @AttrRes
        public static final int switchTextAppearance = 0x7f030144;
        @AttrRes
        public static final int textAllCaps = 0x7f030145;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f030146;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f030147;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f030148;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f030149;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f03014a;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f03014b;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f03014c;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f03014d;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f03014e;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f03014f;
        @AttrRes
        public static final int theme = 0x7f030150;
        @AttrRes
        public static final int thickness = 0x7f030151;
        @AttrRes
        public static final int thumbTextPadding = 0x7f030152;
        @AttrRes
        public static final int thumbTint = 0x7f030153;
        @AttrRes
        public static final int thumbTintMode = 0x7f030154;
        @AttrRes
        public static final int tickMark = 0x7f030155;
        @AttrRes
        public static final int tickMarkTint = 0x7f030156;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f030157;
        @AttrRes
        public static final int tint = 0x7f030158;
        @AttrRes
        public static final int tintMode = 0x7f030159;
        /**
         * Also defined as R2.id.title with the value 0x7f080190, while this attribute is
         * 0x7f03015a. The title-prefixed names then run through titleTextStyle (0x7f030163) before
         * title_background (0x7f030164) by the same underscore rule.
         */
        @AttrRes
        public static final int title = 0x7f03015a;
        @AttrRes
        public static final int titleMargin = 0x7f03015b;
        @AttrRes
        public static final int titleMarginBottom = 0x7f03015c;
        @AttrRes
        public static final int titleMarginEnd = 0x7f03015d;
        @AttrRes
        public static final int titleMarginStart = 0x7f03015e;
        @AttrRes
        public static final int titleMarginTop = 0x7f03015f;
        @AttrRes
        public static final int titleMargins = 0x7f030160;
        @AttrRes
        public static final int titleTextAppearance = 0x7f030161;
        @AttrRes
        public static final int titleTextColor = 0x7f030162;
        @AttrRes
        public static final int titleTextStyle = 0x7f030163;
        @AttrRes
        public static final int title_background = 0x7f030164;
        @AttrRes
        public static final int title_height = 0x7f030165;
        @AttrRes
        public static final int title_textcolor = 0x7f030166;
        @AttrRes
        public static final int title_textsize = 0x7f030167;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f030168;
        @AttrRes
        public static final int toolbarStyle = 0x7f030169;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f03016a;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f03016b;
        @AttrRes
        public static final int tooltipText = 0x7f03016c;
        @AttrRes
        public static final int topcircle_x = 0x7f03016d;
        @AttrRes
        public static final int topcircle_y = 0x7f03016e;
        @AttrRes
        public static final int track = 0x7f03016f;
        @AttrRes
        public static final int trackTint = 0x7f030170;
        @AttrRes
        public static final int trackTintMode = 0x7f030171;
        @AttrRes
        public static final int verticalSpace = 0x7f030172;
        @AttrRes
        public static final int voiceIcon = 0x7f030173;
        @AttrRes
        public static final int waterdrop_color = 0x7f030174;
        @AttrRes
        public static final int windowActionBar = 0x7f030175;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f030176;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f030177;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f030178;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f030179;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f03017a;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f03017b;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f03017c;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f03017d;
        /**
         * Last attribute, holding the top of the class range, 0x7f03017e; a field added after it
         * with the next value would be 0x7f03017f.
         */
        @AttrRes
        public static final int windowNoTitle = 0x7f03017e;
    }
    /**
     * The five boolean identifiers run from 0x7f040000 to 0x7f040004. Each is a key to be resolved
     * through the platform's Resources.getBoolean, not a true or false value; in a condition, the
     * int must be looked up first.
     */
    public static final class bool {
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f040001;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f040002;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f040003;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f040004;
    }
    public static final class color {
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f050000;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 0x7f050001;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 0x7f050002;
        @ColorRes
        public static final int abc_btn_colored_text_material = 0x7f050003;
        @ColorRes
        public static final int abc_color_highlight_material = 0x7f050004;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 0x7f050005;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 0x7f050006;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 0x7f050007;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 0x7f050008;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 0x7f050009;
        @ColorRes
        public static final int abc_primary_text_material_dark = 0x7f05000a;
        @ColorRes
        public static final int abc_primary_text_material_light = 0x7f05000b;
        @ColorRes
        public static final int abc_search_url_text = 0x7f05000c;
        @ColorRes
        public static final int abc_search_url_text_normal = 0x7f05000d;
        @ColorRes
        public static final int abc_search_url_text_pressed = 0x7f05000e;
        @ColorRes
        public static final int abc_search_url_text_selected = 0x7f05000f;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 0x7f050010;
        @ColorRes
        public static final int abc_secondary_text_material_light = 0x7f050011;
        @ColorRes
        public static final int abc_tint_btn_checkable = 0x7f050012;
        @ColorRes
        public static final int abc_tint_default = 0x7f050013;
        @ColorRes
        public static final int abc_tint_edittext = 0x7f050014;
        @ColorRes
        public static final int abc_tint_seek_thumb = 0x7f050015;
        @ColorRes
        public static final int abc_tint_spinner = 0x7f050016;
        @ColorRes
        public static final int abc_tint_switch_track = 0x7f050017;
        @ColorRes
        public static final int accent_material_dark = 0x7f050018;
        @ColorRes
        public static final int accent_material_light = 0x7f050019;
        @ColorRes
        public static final int background_floating_material_dark = 0x7f05001a;
        @ColorRes
        public static final int background_floating_material_light = 0x7f05001b;
        @ColorRes
        public static final int background_material_dark = 0x7f05001c;
        @ColorRes
        public static final int background_material_light = 0x7f05001d;
        @ColorRes
        public static final int bg = 0x7f05001e;
        @ColorRes
        public static final int bg_list_view_pressed = 0x7f05001f;
        @ColorRes
        public static final int black = 0x7f050020;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 0x7f050021;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 0x7f050022;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 0x7f050023;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 0x7f050024;
        @ColorRes
        public static final int bright_foreground_material_dark = 0x7f050025;
        @ColorRes
        public static final int bright_foreground_material_light = 0x7f050026;
        @ColorRes
        public static final int button_material_dark = 0x7f050027;
        @ColorRes
        public static final int button_material_light = 0x7f050028;
        @ColorRes
        public static final int call_view_pressed = 0x7f050029;
        @ColorRes
        public static final int cardview_dark_background = 0x7f05002a;
        @ColorRes
        public static final int cardview_light_background = 0x7f05002b;
        @ColorRes
        public static final int cardview_shadow_end_color = 0x7f05002c;
        @ColorRes
        public static final int cardview_shadow_start_color = 0x7f05002d;
        /**
         * Identifies a color resource, not the theme attribute of the same name;
         * R2.attr.colorAccent (0x7f03005b) is the one for attribute lookups, and this one is
         * 0x7f05002e.
         */
        @ColorRes
        public static final int colorAccent = 0x7f05002e;
        @ColorRes
        public static final int colorPrimary = 0x7f05002f;
        @ColorRes
        public static final int colorPrimaryDark = 0x7f050030;
        @ColorRes
        public static final int color_27ce6a = 0x7f050031;
        @ColorRes
        public static final int color_333333 = 0x7f050032;
        @ColorRes
        public static final int color_e4e4e4 = 0x7f050033;
        @ColorRes
        public static final int color_fafafa = 0x7f050034;
        @ColorRes
        public static final int deep_orange = 0x7f050035;
        @ColorRes
        public static final int default_group_text = 0x7f050036;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 0x7f050037;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 0x7f050038;
        @ColorRes
        public static final int dim_foreground_material_dark = 0x7f050039;
        @ColorRes
        public static final int dim_foreground_material_light = 0x7f05003a;
        /**
         * Lives beside R2.attr.divider under the same name; here the value is 0x7f05003b, under
         * the color class's own upper part.
         */
        @ColorRes
        public static final int divider = 0x7f05003b;
        @ColorRes
        public static final int error_color_material = 0x7f05003c;
        @ColorRes
        public static final int foreground_material_dark = 0x7f05003d;
        @ColorRes
        public static final int foreground_material_light = 0x7f05003e;
        @ColorRes
        public static final int gray = 0x7f05003f;
        @ColorRes
        public static final int gray_split = 0x7f050040;
        @ColorRes
        public static final int highlighted_text_material_dark = 0x7f050041;
        @ColorRes
        public static final int highlighted_text_material_light = 0x7f050042;
        @ColorRes
        public static final int hui = 0x7f050043;
        @ColorRes
        public static final int hui1 = 0x7f050044;
        @ColorRes
        public static final int login_line = 0x7f050045;
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f050046;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f050047;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f050048;
        @ColorRes
        public static final int material_deep_teal_200 = 0x7f050049;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f05004a;
        @ColorRes
        public static final int material_grey_100 = 0x7f05004b;
        @ColorRes
        public static final int material_grey_300 = 0x7f05004c;
        @ColorRes
        public static final int material_grey_50 = 0x7f05004d;
        @ColorRes
        public static final int material_grey_600 = 0x7f05004e;
        @ColorRes
        public static final int material_grey_800 = 0x7f05004f;
        @ColorRes
        public static final int material_grey_850 = 0x7f050050;
        @ColorRes
        public static final int material_grey_900 = 0x7f050051;
        @ColorRes
        public static final int notification_action_color_filter = 0x7f050052;
        @ColorRes
        public static final int notification_icon_bg_color = 0x7f050053;
        @ColorRes
        public static final int notification_material_background_media_default_color = 0x7f050054;
        @ColorRes
        public static final int orange = 0x7f050055;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f050056;
        @ColorRes
        public static final int primary_dark_material_light = 0x7f050057;
        @ColorRes
        public static final int primary_material_dark = 0x7f050058;
        @ColorRes
        public static final int primary_material_light = 0x7f050059;
        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f05005a;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f05005b;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f05005c;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f05005d;
        @ColorRes
        public static final int recycle_diver = 0x7f05005e;
        @ColorRes
        public static final int ripple_material_dark = 0x7f05005f;
        @ColorRes
        public static final int ripple_material_light = 0x7f050060;
        @ColorRes
        public static final int secondary_text_default_material_dark = 0x7f050061;
        @ColorRes
        public static final int secondary_text_default_material_light = 0x7f050062;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 0x7f050063;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f050064;
        @ColorRes
        public static final int self_text = 0x7f050065;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f050066;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f050067;
        @ColorRes
        public static final int switch_thumb_material_dark = 0x7f050068;
        @ColorRes
        public static final int switch_thumb_material_light = 0x7f050069;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f05006a;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f05006b;
        @ColorRes
        public static final int tab_text = 0x7f05006c;
        @ColorRes
        public static final int text_2 = 0x7f05006d;
        @ColorRes
        public static final int text_3 = 0x7f05006e;
        @ColorRes
        public static final int text_4 = 0x7f05006f;
        @ColorRes
        public static final int text_dark = 0x7f050070;
        @ColorRes
        public static final int text_gray = 0x7f050071;
        @ColorRes
        public static final int text_second = 0x7f050072;
        @ColorRes
        public static final int thin_gray = 0x7f050073;
        @ColorRes
        public static final int title_bg = 0x7f050074;
        @ColorRes
        public static final int title_login = 0x7f050075;
        @ColorRes
        public static final int tooltip_background_dark = 0x7f050076;
        @ColorRes
        public static final int tooltip_background_light = 0x7f050077;
        @ColorRes
        public static final int transparent = 0x7f050078;
        @ColorRes
        public static final int triangle = 0x7f050079;
        @ColorRes
        public static final int view_bg = 0x7f05007a;
        @ColorRes
        public static final int white = 0x7f05007b;
        @ColorRes
        public static final int zixun1 = 0x7f05007c;
    }
    /**
     * Dimension identifiers run from 0x7f060000 to 0x7f0600ba, 187 fields. A size is obtained by
     * resolving the key, for example through Resources.getDimensionPixelSize; using the int itself
     * as a pixel count would give a huge, meaningless size.
     */
    public static final class dimen {
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x7f060000;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 0x7f060001;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x7f060002;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x7f060003;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x7f060004;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 0x7f060005;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060006;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f060007;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f060008;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 0x7f060009;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x7f06000a;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f06000b;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000c;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f06000d;
        @DimenRes
        public static final int abc_action_button_min_height_material = 0x7f06000e;
        @DimenRes
        public static final int abc_action_button_min_width_material = 0x7f06000f;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x7f060010;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x7f060011;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x7f060012;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x7f060013;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x7f060014;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x7f060015;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 0x7f060016;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x7f060017;
        @DimenRes
        public static final int abc_control_corner_material = 0x7f060018;
        @DimenRes
        public static final int abc_control_inset_material = 0x7f060019;
        @DimenRes
        public static final int abc_control_padding_material = 0x7f06001a;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x7f06001b;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x7f06001c;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x7f06001d;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x7f06001e;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f06001f;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 0x7f060020;
        @DimenRes
        public static final int abc_dialog_min_width_major = 0x7f060021;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x7f060022;
        @DimenRes
        public static final int abc_dialog_padding_material = 0x7f060023;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x7f060024;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 0x7f060025;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f060026;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f060027;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f060028;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f060029;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f06002a;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f06002b;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f06002c;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f06002d;
        @DimenRes
        public static final int abc_floating_window_z = 0x7f06002e;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f06002f;
        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f060030;
        @DimenRes
        public static final int abc_progress_bar_height_material = 0x7f060031;
        @DimenRes
        public static final int abc_search_view_preferred_height = 0x7f060032;
        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f060033;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f060034;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f060035;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f060036;
        @DimenRes
        public static final int abc_switch_padding = 0x7f060037;
        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f060038;
        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f060039;
        @DimenRes
        public static final int abc_text_size_button_material = 0x7f06003a;
        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f06003b;
        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f06003c;
        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f06003d;
        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f06003e;
        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f06003f;
        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f060040;
        @DimenRes
        public static final int abc_text_size_large_material = 0x7f060041;
        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f060042;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 0x7f060043;
        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f060044;
        @DimenRes
        public static final int abc_text_size_small_material = 0x7f060045;
        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f060046;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f060047;
        @DimenRes
        public static final int abc_text_size_title_material = 0x7f060048;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f060049;
        @DimenRes
        public static final int activity_horizontal_margin = 0x7f06004a;
        @DimenRes
        public static final int activity_vertical_margin = 0x7f06004b;
        @DimenRes
        public static final int cardview_compat_inset_shadow = 0x7f06004c;
        @DimenRes
        public static final int cardview_default_elevation = 0x7f06004d;
        @DimenRes
        public static final int cardview_default_radius = 0x7f06004e;
        @DimenRes
        public static final int compat_button_inset_horizontal_material = 0x7f06004f;
        @DimenRes
        public static final int compat_button_inset_vertical_material = 0x7f060050;
        @DimenRes
        public static final int compat_button_padding_horizontal_material = 0x7f060051;
        @DimenRes
        public static final int compat_button_padding_vertical_material = 0x7f060052;
        @DimenRes
        public static final int compat_control_corner_material = 0x7f060053;
        @DimenRes
        public static final int date_unit_text_size = 0x7f060054;
        @DimenRes
        public static final int default_btn_radius_round = 0x7f060055;
        @DimenRes
        public static final int default_width_stroke = 0x7f060056;
        @DimenRes
        public static final int disabled_alpha_material_dark = 0x7f060057;
        @DimenRes
        public static final int disabled_alpha_material_light = 0x7f060058;
        /**
         * The digits in the font_ and len_ names belong to the name only; each value comes from
         * the field's place in the list, not from the number it carries.
         */
        @DimenRes
        public static final int font_10 = 0x7f060059;
        @DimenRes
        public static final int font_12 = 0x7f06005a;
        @DimenRes
        public static final int font_14 = 0x7f06005b;
        @DimenRes
        public static final int font_16 = 0x7f06005c;
        @DimenRes
        public static final int font_18 = 0x7f06005d;
        @DimenRes
        public static final int font_20 = 0x7f06005e;
        @DimenRes
        public static final int font_24 = 0x7f06005f;
        @DimenRes
        public static final int font_30 = 0x7f060060;
        @DimenRes
        public static final int highlight_alpha_material_colored = 0x7f060061;
        @DimenRes
        public static final int highlight_alpha_material_dark = 0x7f060062;
        @DimenRes
        public static final int highlight_alpha_material_light = 0x7f060063;
        @DimenRes
        public static final int hint_alpha_material_dark = 0x7f060064;
        @DimenRes
        public static final int hint_alpha_material_light = 0x7f060065;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 0x7f060066;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f060067;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060068;
        /**
         * Names sort as text, not by the numbers inside them, so len_100 (0x7f06006c), len_108 and
         * len_112 (0x7f06006e) fall between len_10 (0x7f06006b) and len_12 (0x7f06006f).
         */
        @DimenRes
        public static final int len_0_5 = 0x7f060069;
        @DimenRes
        public static final int len_1 = 0x7f06006a;
        @DimenRes
        public static final int len_10 = 0x7f06006b;
        @DimenRes
        public static final int len_100 = 0x7f06006c;
        @DimenRes
        public static final int len_108 = 0x7f06006d;
        @DimenRes
        public static final int len_112 = 0x7f06006e;
        @DimenRes
        public static final int len_12 = 0x7f06006f;
        @DimenRes
        public static final int len_120 = 0x7f060070;
        @DimenRes
        public static final int len_130 = 0x7f060071;
        @DimenRes
        public static final int len_14 = 0x7f060072;
        @DimenRes
        public static final int len_140 = 0x7f060073;
        @DimenRes
        public static final int len_142 = 0x7f060074;
        @DimenRes
        public static final int len_150 = 0x7f060075;
        @DimenRes
        public static final int len_156 = 0x7f060076;
        @DimenRes
        public static final int len_16 = 0x7f060077;
        @DimenRes
        public static final int len_160 = 0x7f060078;
        @DimenRes
        public static final int len_174 = 0x7f060079;
        @DimenRes
        public static final int len_18 = 0x7f06007a;
        @DimenRes
        public static final int len_2 = 0x7f06007b;
        @DimenRes
        public static final int len_20 = 0x7f06007c;
        @DimenRes
        public static final int len_200 = 0x7f06007d;
        @DimenRes
        public static final int len_21 = 0x7f06007e;
        @DimenRes
        public static final int len_224 = 0x7f06007f;
        @DimenRes
        public static final int len_24 = 0x7f060080;
        @DimenRes
        public static final int len_25 = 0x7f060081;
        @DimenRes
        public static final int len_28 = 0x7f060082;
        @DimenRes
        public static final int len_3 = 0x7f060083;
        @DimenRes
        public static final int len_30 = 0x7f060084;
        @DimenRes
        public static final int len_32 = 0x7f060085;
        @DimenRes
        public static final int len_34 = 0x7f060086;
        @DimenRes
        public static final int len_36 = 0x7f060087;
        @DimenRes
        public static final int len_38 = 0x7f060088;
        @DimenRes
        public static final int len_4 = 0x7f060089;
        @DimenRes
        public static final int len_40 = 0x7f06008a;
        @DimenRes
        public static final int len_42 = 0x7f06008b;
        @DimenRes
        public static final int len_43 = 0x7f06008c;
        @DimenRes
        public static final int len_44 = 0x7f06008d;
        @DimenRes
        public static final int len_45 = 0x7f06008e;
        @DimenRes
        public static final int len_46 = 0x7f06008f;
        @DimenRes
        public static final int len_48 = 0x7f060090;
        @DimenRes
        public static final int len_5 = 0x7f060091;
        @DimenRes
        public static final int len_50 = 0x7f060092;
        @DimenRes
        public static final int len_54 = 0x7f060093;
        @DimenRes
        public static final int len_56 = 0x7f060094;
        @DimenRes
        public static final int len_57 = 0x7f060095;
        /**
         * Placed at 0x7f060096, after len_57 (0x7f060095) and before len_6 (0x7f060097). "len_57"
         * sorts first because 7 (0x37) precedes the underscore, and "len_5_5" precedes "len_6"
         * because 5 precedes 6.
         */
        @DimenRes
        public static final int len_5_5 = 0x7f060096;
        @DimenRes
        public static final int len_6 = 0x7f060097;
        @DimenRes
        public static final int len_60 = 0x7f060098;
        @DimenRes
        public static final int len_65 = 0x7f060099;
        @DimenRes
        public static final int len_68 = 0x7f06009a;
        @DimenRes
        public static final int len_70 = 0x7f06009b;
        @DimenRes
        public static final int len_72 = 0x7f06009c;
        @DimenRes
        public static final int len_76 = 0x7f06009d;
        @DimenRes
        public static final int len_78 = 0x7f06009e;
        @DimenRes
        public static final int len_8 = 0x7f06009f;
        @DimenRes
        public static final int len_80 = 0x7f0600a0;
        @DimenRes
        public static final int len_90 = 0x7f0600a1;
        @DimenRes
        public static final int len_98 = 0x7f0600a2;
        @DimenRes
        public static final int notification_action_icon_size = 0x7f0600a3;
        @DimenRes
        public static final int notification_action_text_size = 0x7f0600a4;
        @DimenRes
        public static final int notification_big_circle_margin = 0x7f0600a5;
        @DimenRes
        public static final int notification_content_margin_start = 0x7f0600a6;
        @DimenRes
        public static final int notification_large_icon_height = 0x7f0600a7;
        @DimenRes
        public static final int notification_large_icon_width = 0x7f0600a8;
        @DimenRes
        public static final int notification_main_column_padding_top = 0x7f0600a9;
        @DimenRes
        public static final int notification_media_narrow_margin = 0x7f0600aa;
        @DimenRes
        public static final int notification_right_icon_size = 0x7f0600ab;
        @DimenRes
        public static final int notification_right_side_padding_top = 0x7f0600ac;
        @DimenRes
        public static final int notification_small_icon_background_padding = 0x7f0600ad;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 0x7f0600ae;
        @DimenRes
        public static final int notification_subtext_size = 0x7f0600af;
        @DimenRes
        public static final int notification_top_pad = 0x7f0600b0;
        @DimenRes
        public static final int notification_top_pad_large_text = 0x7f0600b1;
        @DimenRes
        public static final int picker_view_height = 0x7f0600b2;
        @DimenRes
        public static final int tooltip_corner_radius = 0x7f0600b3;
        @DimenRes
        public static final int tooltip_horizontal_padding = 0x7f0600b4;
        @DimenRes
        public static final int tooltip_margin = 0x7f0600b5;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 0x7f0600b6;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 0x7f0600b7;
        @DimenRes
        public static final int tooltip_vertical_padding = 0x7f0600b8;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 0x7f0600b9;
        @DimenRes
        public static final int tooltip_y_offset_touch = 0x7f0600ba;
    }
    /**
     * Drawable identifiers span 0x7f070000 to 0x7f0700bd, 190 fields. Each is passed to calls that
     * load a drawable by resource id, such as setImageResource or ContextCompat.getDrawable,
     * rather than being drawn directly.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 0x7f070001;
        @DrawableRes
        public static final int abc_btn_borderless_material = 0x7f070002;
        @DrawableRes
        public static final int abc_btn_check_material = 0x7f070003;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
        @DrawableRes
        public static final int abc_btn_colored_material = 0x7f070006;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 0x7f070007;
        @DrawableRes
        public static final int abc_btn_radio_material = 0x7f070008;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 0x7f07000d;
        @DrawableRes
        public static final int abc_cab_background_top_material = 0x7f07000e;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
        @DrawableRes
        public static final int abc_control_background_material = 0x7f070010;
        @DrawableRes
        public static final int abc_dialog_material_background = 0x7f070011;
        @DrawableRes
        public static final int abc_edit_text_material = 0x7f070012;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 0x7f070013;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
        @DrawableRes
        public static final int abc_ic_clear_material = 0x7f070015;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 0x7f070017;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 0x7f07001a;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
        @DrawableRes
        public static final int abc_ic_search_api_material = 0x7f07001e;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 0x7f07001f;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 0x7f070020;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 0x7f070021;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 0x7f070022;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 0x7f070023;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 0x7f070024;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 0x7f070025;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 0x7f070026;
        @DrawableRes
        public static final int abc_item_background_holo_light = 0x7f070027;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 0x7f070028;
        @DrawableRes
        public static final int abc_list_focused_holo = 0x7f070029;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 0x7f07002a;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 0x7f07002b;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 0x7f07002c;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002d;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 0x7f07002e;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 0x7f07002f;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 0x7f070030;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 0x7f070031;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 0x7f070032;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070033;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 0x7f070034;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 0x7f070035;
        @DrawableRes
        public static final int abc_ratingbar_material = 0x7f070036;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 0x7f070037;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070038;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070039;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003a;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003b;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003c;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 0x7f07003d;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 0x7f07003e;
        @DrawableRes
        public static final int abc_seekbar_track_material = 0x7f07003f;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 0x7f070040;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 0x7f070041;
        @DrawableRes
        public static final int abc_switch_thumb_material = 0x7f070042;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 0x7f070043;
        @DrawableRes
        public static final int abc_tab_indicator_material = 0x7f070044;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f070045;
        @DrawableRes
        public static final int abc_text_cursor_material = 0x7f070046;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070047;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f070048;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070049;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004a;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004b;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004c;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004d;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 0x7f07004e;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07004f;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070050;
        @DrawableRes
        public static final int abc_textfield_search_material = 0x7f070051;
        @DrawableRes
        public static final int abc_vector_test = 0x7f070052;
        @DrawableRes
        public static final int bg_attr_tag = 0x7f070053;
        @DrawableRes
        public static final int bg_f6_corners = 0x7f070054;
        @DrawableRes
        public static final int bg_white_corners = 0x7f070055;
        @DrawableRes
        public static final int bg_white_radius_6 = 0x7f070056;
        @DrawableRes
        public static final int bind_phone_click = 0x7f070057;
        @DrawableRes
        public static final int black_background = 0x7f070058;
        @DrawableRes
        public static final int blue_corner = 0x7f070059;
        @DrawableRes
        public static final int btn_bottom_xufei = 0x7f07005a;
        @DrawableRes
        public static final int btn_left_corner = 0x7f07005b;
        @DrawableRes
        public static final int btn_left_white = 0x7f07005c;
        @DrawableRes
        public static final int btn_right_white = 0x7f07005d;
        @DrawableRes
        public static final int btn_rigtht_corner = 0x7f07005e;
        @DrawableRes
        public static final int call_icon_click = 0x7f07005f;
        @DrawableRes
        public static final int checkbox_style = 0x7f070060;
        @DrawableRes
        public static final int circel2_corner = 0x7f070061;
        @DrawableRes
        public static final int circle_gray = 0x7f070062;
        @DrawableRes
        public static final int circle_white = 0x7f070063;
        @DrawableRes
        public static final int default_icon_click = 0x7f070064;
        @DrawableRes
        public static final int default_icon_click1 = 0x7f070065;
        @DrawableRes
        public static final int edite_click = 0x7f070066;
        @DrawableRes
        public static final int get_verify_corner = 0x7f070067;
        @DrawableRes
        public static final int gray_corner = 0x7f070068;
        @DrawableRes
        public static final int gray_radius = 0x7f070069;
        @DrawableRes
        public static final int gray_squre = 0x7f07006a;
        @DrawableRes
        public static final int gray_yellow = 0x7f07006b;
        @DrawableRes
        public static final int green_corner = 0x7f07006c;
        @DrawableRes
        public static final int guanbi = 0x7f07006d;
        @DrawableRes
        public static final int guanbi1 = 0x7f07006e;
        @DrawableRes
        public static final int hide_checbox_nomal = 0x7f07006f;
        @DrawableRes
        public static final int hide_checbox_press = 0x7f070070;
        @DrawableRes
        public static final int hide_icon_click = 0x7f070071;
        @DrawableRes
        public static final int huiyuan_click = 0x7f070072;
        @DrawableRes
        public static final int huiyuan_corner = 0x7f070073;
        @DrawableRes
        public static final int huiyuan_delect_click = 0x7f070074;
        @DrawableRes
        public static final int ic_dialog_close = 0x7f070075;
        @DrawableRes
        public static final int ic_dialog_default = 0x7f070076;
        @DrawableRes
        public static final int ic_launcher_background = 0x7f070077;
        @DrawableRes
        public static final int iclaunche = 0x7f070078;
        @DrawableRes
        public static final int img_lunch = 0x7f070079;
        @DrawableRes
        public static final int list_select = 0x7f07007a;
        @DrawableRes
        public static final int load_shape = 0x7f07007b;
        @DrawableRes
        public static final int login_click = 0x7f07007c;
        @DrawableRes
        public static final int login_corner = 0x7f07007d;
        @DrawableRes
        public static final int login_line_click = 0x7f07007e;
        @DrawableRes
        public static final int login_line_normal = 0x7f07007f;
        @DrawableRes
        public static final int login_line_press = 0x7f070080;
        @DrawableRes
        public static final int login_white_corner = 0x7f070081;
        @DrawableRes
        public static final int login_wx = 0x7f070082;
        @DrawableRes
        public static final int login_wx_normal = 0x7f070083;
        @DrawableRes
        public static final int no_banner = 0x7f070084;
        @DrawableRes
        public static final int notification_action_background = 0x7f070085;
        @DrawableRes
        public static final int notification_bg = 0x7f070086;
        @DrawableRes
        public static final int notification_bg_low = 0x7f070087;
        @DrawableRes
        public static final int notification_bg_low_normal = 0x7f070088;
        @DrawableRes
        public static final int notification_bg_low_pressed = 0x7f070089;
        @DrawableRes
        public static final int notification_bg_normal = 0x7f07008a;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 0x7f07008b;
        @DrawableRes
        public static final int notification_icon_background = 0x7f07008c;
        @DrawableRes
        public static final int notification_template_icon_bg = 0x7f07008d;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 0x7f07008e;
        @DrawableRes
        public static final int notification_tile_bg = 0x7f07008f;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 0x7f070090;
        @DrawableRes
        public static final int orange_corner = 0x7f070091;
        @DrawableRes
        public static final int orange_corner1 = 0x7f070092;
        @DrawableRes
        public static final int orange_corner2 = 0x7f070093;
        @DrawableRes
        public static final int orange_corner3 = 0x7f070094;
        @DrawableRes
        public static final int orange_corner4 = 0x7f070095;
        @DrawableRes
        public static final int red_corner = 0x7f070096;
        @DrawableRes
        public static final int register_click = 0x7f070097;
        @DrawableRes
        public static final int search_1_bg = 0x7f070098;
        @DrawableRes
        public static final int search_bg = 0x7f070099;
        @DrawableRes
        public static final int shape_bg_btn_stroke_round_green = 0x7f07009a;
        @DrawableRes
        public static final int share_friend_icon = 0x7f07009b;
        @DrawableRes
        public static final int share_friend_icon1 = 0x7f07009c;
        @DrawableRes
        public static final int share_friend_icon1_normal = 0x7f07009d;
        @DrawableRes
        public static final int share_friend_icon_normal = 0x7f07009e;
        @DrawableRes
        public static final int show_huiyuan_view_shap = 0x7f07009f;
        @DrawableRes
        public static final int show_view_shap = 0x7f0700a0;
        @DrawableRes
        public static final int thin1_gray_corner = 0x7f0700a1;
        @DrawableRes
        public static final int thin1_orange_corner = 0x7f0700a2;
        @DrawableRes
        public static final int thin2_orange_corner = 0x7f0700a3;
        @DrawableRes
        public static final int thin_corner = 0x7f0700a4;
        @DrawableRes
        public static final int thin_gray_corner = 0x7f0700a5;
        @DrawableRes
        public static final int thin_orange_corner = 0x7f0700a6;
        @DrawableRes
        public static final int tooltip_frame_dark = 0x7f0700a7;
        @DrawableRes
        public static final int tooltip_frame_light = 0x7f0700a8;
        @DrawableRes
        public static final int transpent_corner = 0x7f0700a9;
        @DrawableRes
        public static final int umeng_socialize_back_icon = 0x7f0700aa;
        @DrawableRes
        public static final int umeng_socialize_btn_bg = 0x7f0700ab;
        @DrawableRes
        public static final int umeng_socialize_copy = 0x7f0700ac;
        @DrawableRes
        public static final int umeng_socialize_copyurl = 0x7f0700ad;
        @DrawableRes
        public static final int umeng_socialize_delete = 0x7f0700ae;
        @DrawableRes
        public static final int umeng_socialize_edit_bg = 0x7f0700af;
        @DrawableRes
        public static final int umeng_socialize_menu_default = 0x7f0700b0;
        @DrawableRes
        public static final int umeng_socialize_more = 0x7f0700b1;
        @DrawableRes
        public static final int umeng_socialize_share_music = 0x7f0700b2;
        @DrawableRes
        public static final int umeng_socialize_share_video = 0x7f0700b3;
        @DrawableRes
        public static final int umeng_socialize_share_web = 0x7f0700b4;
        @DrawableRes
        public static final int white2_corner = 0x7f0700b5;
        @DrawableRes
        public static final int white_corner = 0x7f0700b6;
        @DrawableRes
        public static final int white_radius = 0x7f0700b7;
        @DrawableRes
        public static final int wx_login_click = 0x7f0700b8;
        @DrawableRes
        public static final int wx_share1_click = 0x7f0700b9;
        @DrawableRes
        public static final int wx_share_click = 0x7f0700ba;
        @DrawableRes
        public static final int xrefresh_ok = 0x7f0700bb;
        @DrawableRes
        public static final int xrefreshview_arrow = 0x7f0700bc;
        @DrawableRes
        public static final int yellow_gray = 0x7f0700bd;
    }
    /**
     * View identifiers run from 0x7f080000 to 0x7f0801d8; the span 0x1d8 is 472, so the class
     * holds 473 fields. Each is the int a lookup such as findViewById compares with a view's id.
     * The annotation only guides lint, so an id from another class compiles here without error.
     */
    public static final class id {
        /**
         * The all-uppercase names sort first because every uppercase letter has a lower character
         * code than every lowercase one; ALT takes the base value 0x7f080000.
         */
        @IdRes
        public static final int ALT = 0x7f080000;
        @IdRes
        public static final int CTRL = 0x7f080001;
        @IdRes
        public static final int FUNCTION = 0x7f080002;
        @IdRes
        public static final int LinearLayout = 0x7f080003;
        @IdRes
        public static final int META = 0x7f080004;
        @IdRes
        public static final int SHIFT = 0x7f080005;
        @IdRes
        public static final int SYM = 0x7f080006;
        /**
         * Comes after SYM (0x7f080006) at 0x7f080007 because the second characters compare Y
         * (0x59) with c (0x63). The first lowercase name, account, follows at 0x7f080008.
         */
        @IdRes
        public static final int ScrollLayout = 0x7f080007;
        @IdRes
        public static final int account = 0x7f080008;
        @IdRes
        public static final int acitivy_main = 0x7f080009;
        @IdRes
        public static final int action0 = 0x7f08000a;
        @IdRes
        public static final int action_bar = 0x7f08000b;
        @IdRes
        public static final int action_bar_activity_content = 0x7f08000c;
        @IdRes
        public static final int action_bar_container = 0x7f08000d;
        @IdRes
        public static final int action_bar_root = 0x7f08000e;
        @IdRes
        public static final int action_bar_spinner = 0x7f08000f;
        @IdRes
        public static final int action_bar_subtitle = 0x7f080010;
        @IdRes
        public static final int action_bar_title = 0x7f080011;
        @IdRes
        public static final int action_container = 0x7f080012;
        @IdRes
        public static final int action_context_bar = 0x7f080013;
        @IdRes
        public static final int action_divider = 0x7f080014;
        @IdRes
        public static final int action_image = 0x7f080015;
        @IdRes
        public static final int action_menu_divider = 0x7f080016;
        @IdRes
        public static final int action_menu_presenter = 0x7f080017;
        @IdRes
        public static final int action_mode_bar = 0x7f080018;
        @IdRes
        public static final int action_mode_bar_stub = 0x7f080019;
        @IdRes
        public static final int action_mode_close_button = 0x7f08001a;
        @IdRes
        public static final int action_text = 0x7f08001b;
        @IdRes
        public static final int actions = 0x7f08001c;
        @IdRes
        public static final int activity_chooser_view_content = 0x7f08001d;
        @IdRes
        public static final int activity_main = 0x7f08001e;
        @IdRes
        public static final int add = 0x7f08001f;
        @IdRes
        public static final int add_time = 0x7f080020;
        @IdRes
        public static final int adress = 0x7f080021;
        @IdRes
        public static final int adv_iamge1 = 0x7f080022;
        @IdRes
        public static final int adv_iamge2 = 0x7f080023;
        @IdRes
        public static final int adv_iamge3 = 0x7f080024;
        @IdRes
        public static final int alertTitle = 0x7f080025;
        @IdRes
        public static final int always = 0x7f080026;
        @IdRes
        public static final int async = 0x7f080027;
        @IdRes
        public static final int back = 0x7f080028;
        @IdRes
        public static final int back_btn = 0x7f080029;
        @IdRes
        public static final int back_layout = 0x7f08002a;
        @IdRes
        public static final int bannerContainer = 0x7f08002b;
        @IdRes
        public static final int bannerDefaultImage = 0x7f08002c;
        @IdRes
        public static final int bannerTitle = 0x7f08002d;
        @IdRes
        public static final int bannerViewPager = 0x7f08002e;
        @IdRes
        public static final int barrier = 0x7f08002f;
        @IdRes
        public static final int beginning = 0x7f080030;
        @IdRes
        public static final int bind = 0x7f080031;
        @IdRes
        public static final int bind_1_bind = 0x7f080032;
        @IdRes
        public static final int bind_1_phone = 0x7f080033;
        @IdRes
        public static final int bind_1_register = 0x7f080034;
        @IdRes
        public static final int bind_1_verify = 0x7f080035;
        @IdRes
        public static final int bind_phone = 0x7f080036;
        @IdRes
        public static final int bind_pwd = 0x7f080037;
        @IdRes
        public static final int bind_verify = 0x7f080038;
        @IdRes
        public static final int blocking = 0x7f080039;
        @IdRes
        public static final int bottom = 0x7f08003a;
        @IdRes
        public static final int bottom_to_top = 0x7f08003b;
        @IdRes
        public static final int bottom_view = 0x7f08003c;
        @IdRes
        public static final int btnLeft = 0x7f08003d;
        @IdRes
        public static final int btnRight = 0x7f08003e;
        @IdRes
        public static final int btn_update = 0x7f08003f;
        @IdRes
        public static final int buttonPanel = 0x7f080040;
        @IdRes
        public static final int calcel = 0x7f080041;
        @IdRes
        public static final int camera = 0x7f080042;
        @IdRes
        public static final int cancel = 0x7f080043;
        @IdRes
        public static final int cancel_action = 0x7f080044;
        @IdRes
        public static final int cb_btn = 0x7f080045;
        @IdRes
        public static final int center = 0x7f080046;
        @IdRes
        public static final int center_crop = 0x7f080047;
        @IdRes
        public static final int center_inside = 0x7f080048;
        @IdRes
        public static final int center_layout = 0x7f080049;
        @IdRes
        public static final int chains = 0x7f08004a;
        @IdRes
        public static final int checkbox = 0x7f08004b;
        @IdRes
        public static final int chronometer = 0x7f08004c;
        @IdRes
        public static final int circleIndicator = 0x7f08004d;
        @IdRes
        public static final int classfiy1 = 0x7f08004e;
        @IdRes
        public static final int clear_all_records_tv = 0x7f08004f;
        @IdRes
        public static final int collapseActionView = 0x7f080050;
        @IdRes
        public static final int contentDialog = 0x7f080051;
        @IdRes
        public static final int contentPanel = 0x7f080052;
        @IdRes
        public static final int count = 0x7f080053;
        @IdRes
        public static final int count1 = 0x7f080054;
        @IdRes
        public static final int custom = 0x7f080055;
        @IdRes
        public static final int customPanel = 0x7f080056;
        @IdRes
        public static final int date = 0x7f080057;
        @IdRes
        public static final int decor_content_parent = 0x7f080058;
        @IdRes
        public static final int defalut = 0x7f080059;
        @IdRes
        public static final int default_activity_button = 0x7f08005a;
        @IdRes
        public static final int default_mesaage = 0x7f08005b;
        @IdRes
        public static final int default_scrollview = 0x7f08005c;
        @IdRes
        public static final int default_swipLayout = 0x7f08005d;
        @IdRes
        public static final int defualt_recycleView = 0x7f08005e;
        @IdRes
        public static final int defualt_recycleView1 = 0x7f08005f;
        @IdRes
        public static final int delect = 0x7f080060;
        @IdRes
        public static final int detail = 0x7f080061;
        @IdRes
        public static final int detail_banner = 0x7f080062;
        @IdRes
        public static final int detail_call = 0x7f080063;
        @IdRes
        public static final int detail_date = 0x7f080064;
        @IdRes
        public static final int detail_guige = 0x7f080065;
        @IdRes
        public static final int detail_header = 0x7f080066;
        @IdRes
        public static final int detail_hide = 0x7f080067;
        @IdRes
        public static final int detail_location = 0x7f080068;
        @IdRes
        public static final int detail_more = 0x7f080069;
        @IdRes
        public static final int detail_name = 0x7f08006a;
        @IdRes
        public static final int detail_number = 0x7f08006b;
        @IdRes
        public static final int detail_price = 0x7f08006c;
        @IdRes
        public static final int detail_price1 = 0x7f08006d;
        @IdRes
        public static final int detail_recycerview = 0x7f08006e;
        @IdRes
        public static final int detail_renzheng = 0x7f08006f;
        @IdRes
        public static final int detail_title = 0x7f080070;
        @IdRes
        public static final int detail_webView = 0x7f080071;
        @IdRes
        public static final int detail_year = 0x7f080072;
        @IdRes
        public static final int dimensions = 0x7f080073;
        @IdRes
        public static final int direct = 0x7f080074;
        @IdRes
        public static final int disableHome = 0x7f080075;
        @IdRes
        public static final int down_pop = 0x7f080076;
        @IdRes
        public static final int ed_biaoti = 0x7f080077;
        @IdRes
        public static final int ed_jiage = 0x7f080078;
        @IdRes
        public static final int ed_miaoshu = 0x7f080079;
        @IdRes
        public static final int ed_mudidi = 0x7f08007a;
        @IdRes
        public static final int ed_phone = 0x7f08007b;
        @IdRes
        public static final int ed_shifadi = 0x7f08007c;
        @IdRes
        public static final int ed_shuliang = 0x7f08007d;
        @IdRes
        public static final int ed_sousuo = 0x7f08007e;
        @IdRes
        public static final int edit_layout = 0x7f08007f;
        @IdRes
        public static final int edit_query = 0x7f080080;
        @IdRes
        public static final int edit_tv = 0x7f080081;
        @IdRes
        public static final int empty = 0x7f080082;
        @IdRes
        public static final int end = 0x7f080083;
        @IdRes
        public static final int end_padder = 0x7f080084;
        @IdRes
        public static final int expand_activities_button = 0x7f080085;
        @IdRes
        public static final int expanded_menu = 0x7f080086;
        @IdRes
        public static final int fit_center = 0x7f080087;
        @IdRes
        public static final int fit_end = 0x7f080088;
        @IdRes
        public static final int fit_start = 0x7f080089;
        @IdRes
        public static final int fit_xy = 0x7f08008a;
        @IdRes
        public static final int foodLocation = 0x7f08008b;
        @IdRes
        public static final int forever = 0x7f08008c;
        @IdRes
        public static final int forgetPasswd = 0x7f08008d;
        @IdRes
        public static final int forget_phone = 0x7f08008e;
        @IdRes
        public static final int forget_pwd = 0x7f08008f;
        @IdRes
        public static final int forget_submit = 0x7f080090;
        @IdRes
        public static final int forget_verify = 0x7f080091;
        @IdRes
        public static final int friend = 0x7f080092;
        @IdRes
        public static final int friend_circle = 0x7f080093;
        @IdRes
        public static final int gaoji_count = 0x7f080094;
        @IdRes
        public static final int gaoji_huiyuan = 0x7f080095;
        @IdRes
        public static final int gaoji_layout = 0x7f080096;
        @IdRes
        public static final int gaoji_money = 0x7f080097;
        @IdRes
        public static final int gaoji_submit1 = 0x7f080098;
        @IdRes
        public static final int gaoji_time = 0x7f080099;
        @IdRes
        public static final int get_bind_1_verify = 0x7f08009a;
        @IdRes
        public static final int get_bind_verify = 0x7f08009b;
        @IdRes
        public static final int get_forget_verify = 0x7f08009c;
        @IdRes
        public static final int get_login_verify = 0x7f08009d;
        @IdRes
        public static final int get_register_verify = 0x7f08009e;
        @IdRes
        public static final int gif1 = 0x7f08009f;
        @IdRes
        public static final int gif2 = 0x7f0800a0;
        @IdRes
        public static final int gif_header_hint = 0x7f0800a1;
        @IdRes
        public static final int gone = 0x7f0800a2;
        @IdRes
        public static final int gonggai = 0x7f0800a3;
        @IdRes
        public static final int gridview_pop = 0x7f0800a4;
        @IdRes
        public static final int groups = 0x7f0800a5;
        @IdRes
        public static final int header = 0x7f0800a6;
        @IdRes
        public static final int headerView = 0x7f0800a7;
        @IdRes
        public static final int hide = 0x7f0800a8;
        @IdRes
        public static final int hide_navitation = 0x7f0800a9;
        @IdRes
        public static final int hide_viewpage = 0x7f0800aa;
        @IdRes
        public static final int home = 0x7f0800ab;
        @IdRes
        public static final int homeAsUp = 0x7f0800ac;
        @IdRes
        public static final int huiyan_title = 0x7f0800ad;
        @IdRes
        public static final int huiyuan = 0x7f0800ae;
        @IdRes
        public static final int huiyuan_close = 0x7f0800af;
        @IdRes
        public static final int huiyuan_open = 0x7f0800b0;
        @IdRes
        public static final int huiyuan_price = 0x7f0800b1;
        @IdRes
        public static final int huiyuan_states = 0x7f0800b2;
        @IdRes
        public static final int huiyuan_total = 0x7f0800b3;
        @IdRes
        public static final int ib_close = 0x7f0800b4;
        /**
         * Same name as R2.attr.icon but a different value, 0x7f0800b5 against 0x7f0300a3, because
         * the two live under different class upper parts.
         */
        @IdRes
        public static final int icon = 0x7f0800b5;
        @IdRes
        public static final int icon_group = 0x7f0800b6;
        @IdRes
        public static final int ifRoom = 0x7f0800b7;
        @IdRes
        public static final int image = 0x7f0800b8;
        @IdRes
        public static final int imageViewCheckMark = 0x7f0800b9;
        @IdRes
        public static final int image_bg = 0x7f0800ba;
        @IdRes
        public static final int image_delect = 0x7f0800bb;
        @IdRes
        public static final int image_destreip = 0x7f0800bc;
        @IdRes
        public static final int imgRelease = 0x7f0800bd;
        @IdRes
        public static final int indicator = 0x7f0800be;
        @IdRes
        public static final int indicatorInside = 0x7f0800bf;
        @IdRes
        public static final int info = 0x7f0800c0;
        @IdRes
        public static final int input_search_content_et = 0x7f0800c1;
        @IdRes
        public static final int invisible = 0x7f0800c2;
        @IdRes
        public static final int isCert = 0x7f0800c3;
        @IdRes
        public static final int is_top = 0x7f0800c4;
        @IdRes
        public static final int italic = 0x7f0800c5;
        @IdRes
        public static final int item_touch_helper_previous_elevation = 0x7f0800c6;
        @IdRes
        public static final int iv_huiyuan = 0x7f0800c7;
        @IdRes
        public static final int jixie_count = 0x7f0800c8;
        @IdRes
        public static final int jixie_huiyuan = 0x7f0800c9;
        @IdRes
        public static final int jixie_layout = 0x7f0800ca;
        @IdRes
        public static final int jixie_money = 0x7f0800cb;
        @IdRes
        public static final int jixie_time = 0x7f0800cc;
        @IdRes
        public static final int lay1 = 0x7f0800cd;
        @IdRes
        public static final int lay_1 = 0x7f0800ce;
        @IdRes
        public static final int lay_dianji = 0x7f0800cf;
        @IdRes
        public static final int lay_gengduo = 0x7f0800d0;
        @IdRes
        public static final int lay_xieyi = 0x7f0800d1;
        @IdRes
        public static final int lay_xinxi = 0x7f0800d2;
        @IdRes
        public static final int lay_zhaoche = 0x7f0800d3;
        @IdRes
        public static final int lay_zixun = 0x7f0800d4;
        /**
         * The view id layout is 0x7f0800d5, distinct from the attribute R2.attr.layout at
         * 0x7f0300b6.
         */
        @IdRes
        public static final int layout = 0x7f0800d5;
        @IdRes
        public static final int layout1 = 0x7f0800d6;
        @IdRes
        public static final int layout2 = 0x7f0800d7;
        @IdRes
        public static final int layout_tab = 0x7f0800d8;
        @IdRes
        public static final int left = 0x7f0800d9;
        @IdRes
        public static final int left_images = 0x7f0800da;
        @IdRes
        public static final int left_to_right = 0x7f0800db;
        @IdRes
        public static final int liangshi_count = 0x7f0800dc;
        @IdRes
        public static final int liangshi_money = 0x7f0800dd;
        @IdRes
        public static final int liangshi_time = 0x7f0800de;
        @IdRes
        public static final int liansghi_huiyuan = 0x7f0800df;
        @IdRes
        public static final int liansghi_layout = 0x7f0800e0;
        @IdRes
        public static final int line = 0x7f0800e1;
        @IdRes
        public static final int line1 = 0x7f0800e2;
        @IdRes
        public static final int line3 = 0x7f0800e3;
        @IdRes
        public static final int listMode = 0x7f0800e4;
        @IdRes
        public static final int listView = 0x7f0800e5;
        @IdRes
        public static final int list_item = 0x7f0800e6;
        @IdRes
        public static final int loadView = 0x7f0800e7;
        @IdRes
        public static final int login = 0x7f0800e8;
        @IdRes
        public static final int login_navitation = 0x7f0800e9;
        @IdRes
        public static final int login_phnoe = 0x7f0800ea;
        @IdRes
        public static final int login_pwd = 0x7f0800eb;
        @IdRes
        public static final int login_pwd_layout = 0x7f0800ec;
        @IdRes
        public static final int login_pwd_line = 0x7f0800ed;
        @IdRes
        public static final int login_style = 0x7f0800ee;
        @IdRes
        public static final int login_verify = 0x7f0800ef;
        @IdRes
        public static final int login_verify_layout = 0x7f0800f0;
        @IdRes
        public static final int login_verify_line = 0x7f0800f1;
        @IdRes
        public static final int login_viewpage = 0x7f0800f2;
        @IdRes
        public static final int logout = 0x7f0800f3;
        @IdRes
        public static final int market_price = 0x7f0800f4;
        @IdRes
        public static final int market_webview = 0x7f0800f5;
        @IdRes
        public static final int marqueeView = 0x7f0800f6;
        @IdRes
        public static final int matrix = 0x7f0800f7;
        @IdRes
        public static final int media_actions = 0x7f0800f8;
        @IdRes
        public static final int member_area = 0x7f0800f9;
        @IdRes
        public static final int member_detail = 0x7f0800fa;
        @IdRes
        public static final int member_hang = 0x7f0800fb;
        @IdRes
        public static final int member_name = 0x7f0800fc;
        @IdRes
        public static final int member_nianxian = 0x7f0800fd;
        @IdRes
        public static final int member_price = 0x7f0800fe;
        @IdRes
        public static final int member_project = 0x7f0800ff;
        @IdRes
        public static final int member_shenfen = 0x7f080100;
        @IdRes
        public static final int member_title = 0x7f080101;
        @IdRes
        public static final int message = 0x7f080102;
        @IdRes
        public static final int message_recycleview = 0x7f080103;
        @IdRes
        public static final int message_time = 0x7f080104;
        @IdRes
        public static final int message_title = 0x7f080105;
        @IdRes
        public static final int message_webview = 0x7f080106;
        @IdRes
        public static final int middle = 0x7f080107;
        @IdRes
        public static final int mima_layout = 0x7f080108;
        @IdRes
        public static final int msg = 0x7f080109;
        @IdRes
        public static final int msg_gonggao = 0x7f08010a;
        @IdRes
        public static final int multiply = 0x7f08010b;
        @IdRes
        public static final int mySelf_recycleview = 0x7f08010c;
        @IdRes
        public static final int mySelf_xRefreshView = 0x7f08010d;
        @IdRes
        public static final int name = 0x7f08010e;
        @IdRes
        public static final int never = 0x7f08010f;
        @IdRes
        public static final int new_nickname = 0x7f080110;
        @IdRes
        public static final int nick_ID = 0x7f080111;
        @IdRes
        public static final int nick_name = 0x7f080112;
        @IdRes
        public static final int nickname_submit = 0x7f080113;
        @IdRes
        public static final int none = 0x7f080114;
        @IdRes
        public static final int normal = 0x7f080115;
        @IdRes
        public static final int notification_background = 0x7f080116;
        @IdRes
        public static final int notification_main_column = 0x7f080117;
        @IdRes
        public static final int notification_main_column_container = 0x7f080118;
        @IdRes
        public static final int numIndicator = 0x7f080119;
        @IdRes
        public static final int numIndicatorInside = 0x7f08011a;
        @IdRes
        public static final int old_nickname = 0x7f08011b;
        @IdRes
        public static final int packed = 0x7f08011c;
        @IdRes
        public static final int parent = 0x7f08011d;
        @IdRes
        public static final int parentPanel = 0x7f08011e;
        @IdRes
        public static final int percent = 0x7f08011f;
        @IdRes
        public static final int phone = 0x7f080120;
        @IdRes
        public static final int photo = 0x7f080121;
        @IdRes
        public static final int price = 0x7f080122;
        @IdRes
        public static final int price1 = 0x7f080123;
        @IdRes
        public static final int progressBar = 0x7f080124;
        @IdRes
        public static final int progressBar1 = 0x7f080125;
        @IdRes
        public static final int progress_bar_parent = 0x7f080126;
        @IdRes
        public static final int progress_circular = 0x7f080127;
        @IdRes
        public static final int progress_horizontal = 0x7f080128;
        @IdRes
        public static final int publish_classfiy = 0x7f080129;
        @IdRes
        public static final int publish_classfiy_gridview = 0x7f08012a;
        @IdRes
        public static final int publish_count = 0x7f08012b;
        @IdRes
        public static final int publish_count1 = 0x7f08012c;
        @IdRes
        public static final int publish_gridview = 0x7f08012d;
        @IdRes
        public static final int publish_location = 0x7f08012e;
        @IdRes
        public static final int publish_nian = 0x7f08012f;
        @IdRes
        public static final int publish_nian_et = 0x7f080130;
        @IdRes
        public static final int publish_phone = 0x7f080131;
        @IdRes
        public static final int publish_qurity = 0x7f080132;
        @IdRes
        public static final int publish_title = 0x7f080133;
        @IdRes
        public static final int publish_unit = 0x7f080134;
        @IdRes
        public static final int publish_unit1 = 0x7f080135;
        @IdRes
        public static final int publish_zhiliang = 0x7f080136;
        @IdRes
        public static final int radio = 0x7f080137;
        @IdRes
        public static final int recycleView_zixun = 0x7f080138;
        @IdRes
        public static final int recyclerView = 0x7f080139;
        @IdRes
        public static final int register = 0x7f08013a;
        @IdRes
        public static final int register_nick = 0x7f08013b;
        @IdRes
        public static final int register_phone = 0x7f08013c;
        @IdRes
        public static final int register_pwd = 0x7f08013d;
        @IdRes
        public static final int register_verify = 0x7f08013e;
        @IdRes
        public static final int resultTitle = 0x7f08013f;
        @IdRes
        public static final int right = 0x7f080140;
        @IdRes
        public static final int right_icon = 0x7f080141;
        @IdRes
        public static final int right_side = 0x7f080142;
        @IdRes
        public static final int right_text = 0x7f080143;
        @IdRes
        public static final int right_to_left = 0x7f080144;
        @IdRes
        public static final int rl_sousuo = 0x7f080145;
        @IdRes
        public static final int root = 0x7f080146;
        @IdRes
        public static final int save_btn = 0x7f080147;
        @IdRes
        public static final int save_layout = 0x7f080148;
        @IdRes
        public static final int screen = 0x7f080149;
        @IdRes
        public static final int scrollIndicatorDown = 0x7f08014a;
        @IdRes
        public static final int scrollIndicatorUp = 0x7f08014b;
        @IdRes
        public static final int scrollLayoutTip = 0x7f08014c;
        @IdRes
        public static final int scrollView = 0x7f08014d;
        @IdRes
        public static final int search_badge = 0x7f08014e;
        @IdRes
        public static final int search_bar = 0x7f08014f;
        @IdRes
        public static final int search_button = 0x7f080150;
        @IdRes
        public static final int search_close_btn = 0x7f080151;
        @IdRes
        public static final int search_content_show_ll = 0x7f080152;
        @IdRes
        public static final int search_content_tv = 0x7f080153;
        @IdRes
        public static final int search_edit_frame = 0x7f080154;
        @IdRes
        public static final int search_go_btn = 0x7f080155;
        @IdRes
        public static final int search_mag_icon = 0x7f080156;
        @IdRes
        public static final int search_plate = 0x7f080157;
        @IdRes
        public static final int search_records_lv = 0x7f080158;
        @IdRes
        public static final int search_recycleview = 0x7f080159;
        @IdRes
        public static final int search_src_text = 0x7f08015a;
        @IdRes
        public static final int search_voice_btn = 0x7f08015b;
        @IdRes
        public static final int select_classfiy = 0x7f08015c;
        @IdRes
        public static final int select_dialog_listview = 0x7f08015d;
        @IdRes
        public static final int self_login = 0x7f08015e;
        @IdRes
        public static final int self_login_layout = 0x7f08015f;
        @IdRes
        public static final int self_register = 0x7f080160;
        @IdRes
        public static final int sell_recycleview = 0x7f080161;
        @IdRes
        public static final int share = 0x7f080162;
        @IdRes
        public static final int shijian = 0x7f080163;
        @IdRes
        public static final int shortcut = 0x7f080164;
        @IdRes
        public static final int showCustom = 0x7f080165;
        @IdRes
        public static final int showHome = 0x7f080166;
        @IdRes
        public static final int showTitle = 0x7f080167;
        @IdRes
        public static final int socialize_image_view = 0x7f080168;
        @IdRes
        public static final int socialize_text_view = 0x7f080169;
        @IdRes
        public static final int spacer = 0x7f08016a;
        @IdRes
        public static final int split_action_bar = 0x7f08016b;
        @IdRes
        public static final int spread = 0x7f08016c;
        @IdRes
        public static final int spread_inside = 0x7f08016d;
        @IdRes
        public static final int src_atop = 0x7f08016e;
        @IdRes
        public static final int src_in = 0x7f08016f;
        @IdRes
        public static final int src_layout = 0x7f080170;
        @IdRes
        public static final int src_over = 0x7f080171;
        @IdRes
        public static final int src_pic = 0x7f080172;
        @IdRes
        public static final int standard = 0x7f080173;
        @IdRes
        public static final int start = 0x7f080174;
        @IdRes
        public static final int status_bar_latest_event_content = 0x7f080175;
        @IdRes
        public static final int submenuarrow = 0x7f080176;
        @IdRes
        public static final int submit = 0x7f080177;
        @IdRes
        public static final int submit1 = 0x7f080178;
        @IdRes
        public static final int submit_area = 0x7f080179;
        @IdRes
        public static final int supplier = 0x7f08017a;
        @IdRes
        public static final int t1 = 0x7f08017b;
        @IdRes
        public static final int tabButton1 = 0x7f08017c;
        @IdRes
        public static final int tabButton2 = 0x7f08017d;
        @IdRes
        public static final int tabButton3 = 0x7f08017e;
        @IdRes
        public static final int tabButton4 = 0x7f08017f;
        @IdRes
        public static final int tabButton5 = 0x7f080180;
        @IdRes
        public static final int tabMode = 0x7f080181;
        @IdRes
        public static final int text = 0x7f080182;
        @IdRes
        public static final int text2 = 0x7f080183;
        @IdRes
        public static final int textSpacerNoButtons = 0x7f080184;
        @IdRes
        public static final int textSpacerNoTitle = 0x7f080185;
        @IdRes
        public static final int textView = 0x7f080186;
        @IdRes
        public static final int textViewCity = 0x7f080187;
        @IdRes
        public static final int textViewCounty = 0x7f080188;
        @IdRes
        public static final int textViewProvince = 0x7f080189;
        @IdRes
        public static final int textViewStreet = 0x7f08018a;
        @IdRes
        public static final int texttag = 0x7f08018b;
        @IdRes
        public static final int texttag1 = 0x7f08018c;
        @IdRes
        public static final int time = 0x7f08018d;
        @IdRes
        public static final int time_layout = 0x7f08018e;
        @IdRes
        public static final int tip = 0x7f08018f;
        /**
         * As a view id this is 0x7f080190; the attribute of the same name, R2.attr.title, is
         * 0x7f03015a.
         */
        @IdRes
        public static final int title = 0x7f080190;
        @IdRes
        public static final int titleDividerNoCustom = 0x7f080191;
        @IdRes
        public static final int titleView = 0x7f080192;
        @IdRes
        public static final int title_descrtip = 0x7f080193;
        @IdRes
        public static final int title_pop = 0x7f080194;
        @IdRes
        public static final int title_pop1 = 0x7f080195;
        @IdRes
        public static final int title_template = 0x7f080196;
        @IdRes
        public static final int title_txt = 0x7f080197;
        @IdRes
        public static final int toRegister = 0x7f080198;
        @IdRes
        public static final int top = 0x7f080199;
        @IdRes
        public static final int topPanel = 0x7f08019a;
        @IdRes
        public static final int top_to_bottom = 0x7f08019b;
        @IdRes
        public static final int trend = 0x7f08019c;
        @IdRes
        public static final int trues = 0x7f08019d;
        @IdRes
        public static final int tv = 0x7f08019e;
        @IdRes
        public static final int tvEnter = 0x7f08019f;
        @IdRes
        public static final int tv_attr_tag = 0x7f0801a0;
        @IdRes
        public static final int tv_brand = 0x7f0801a1;
        @IdRes
        public static final int tv_cancel = 0x7f0801a2;
        @IdRes
        public static final int tv_chexing = 0x7f0801a3;
        @IdRes
        public static final int tv_confirm = 0x7f0801a4;
        @IdRes
        public static final int tv_desc = 0x7f0801a5;
        @IdRes
        public static final int tv_description = 0x7f0801a6;
        @IdRes
        public static final int tv_history = 0x7f0801a7;
        @IdRes
        public static final int tv_open = 0x7f0801a8;
        @IdRes
        public static final int tv_privacy_tips = 0x7f0801a9;
        @IdRes
        public static final int tv_size = 0x7f0801aa;
        @IdRes
        public static final int tv_tag = 0x7f0801ab;
        @IdRes
        public static final int tv_tips = 0x7f0801ac;
        @IdRes
        public static final int tv_title = 0x7f0801ad;
        @IdRes
        public static final int tv_xinxigengduo = 0x7f0801ae;
        @IdRes
        public static final int tv_zhaochegengduo = 0x7f0801af;
        @IdRes
        public static final int tv_zhuying = 0x7f0801b0;
        @IdRes
        public static final int txtContent = 0x7f0801b1;
        @IdRes
        public static final int txtTitle = 0x7f0801b2;
        @IdRes
        public static final int type = 0x7f0801b3;
        @IdRes
        public static final int umeng_back = 0x7f0801b4;
        @IdRes
        public static final int umeng_del = 0x7f0801b5;
        @IdRes
        public static final int umeng_image_edge = 0x7f0801b6;
        @IdRes
        public static final int umeng_share_btn = 0x7f0801b7;
        @IdRes
        public static final int umeng_share_icon = 0x7f0801b8;
        @IdRes
        public static final int umeng_socialize_follow = 0x7f0801b9;
        @IdRes
        public static final int umeng_socialize_follow_check = 0x7f0801ba;
        @IdRes
        public static final int umeng_socialize_share_bottom_area = 0x7f0801bb;
        @IdRes
        public static final int umeng_socialize_share_edittext = 0x7f0801bc;
        @IdRes
        public static final int umeng_socialize_share_titlebar = 0x7f0801bd;
        @IdRes
        public static final int umeng_socialize_share_word_num = 0x7f0801be;
        @IdRes
        public static final int umeng_socialize_titlebar = 0x7f0801bf;
        @IdRes
        public static final int umeng_title = 0x7f0801c0;
        @IdRes
        public static final int umeng_web_title = 0x7f0801c1;
        @IdRes
        public static final int uniform = 0x7f0801c2;
        @IdRes
        public static final int up = 0x7f0801c3;
        @IdRes
        public static final int useLogo = 0x7f0801c4;
        @IdRes
        public static final int version = 0x7f0801c5;
        @IdRes
        public static final int viewpager_guide = 0x7f0801c6;
        /**
         * webView and webview below differ only in the case of one letter; Java names are
         * case-sensitive, so both exist with separate values, 0x7f0801c7 and 0x7f0801c8. The
         * capital V sorts first.
         */
        @IdRes
        public static final int webView = 0x7f0801c7;
        @IdRes
        public static final int webview = 0x7f0801c8;
        @IdRes
        public static final int withText = 0x7f0801c9;
        @IdRes
        public static final int wrap = 0x7f0801ca;
        @IdRes
        public static final int wrap_content = 0x7f0801cb;
        @IdRes
        public static final int wxlogin = 0x7f0801cc;
        @IdRes
        public static final int xRefreshView = 0x7f0801cd;
        @IdRes
        public static final int xbanner = 0x7f0801ce;
        @IdRes
        public static final int xrefreshview_footer_click_textview = 0x7f0801cf;
        @IdRes
        public static final int xrefreshview_footer_content = 0x7f0801d0;
        @IdRes
        public static final int xrefreshview_footer_hint_textview = 0x7f0801d1;
        @IdRes
        public static final int xrefreshview_footer_progressbar = 0x7f0801d2;
        @IdRes
        public static final int xrefreshview_header_arrow = 0x7f0801d3;
        @IdRes
        public static final int xrefreshview_header_hint_textview = 0x7f0801d4;
        @IdRes
        public static final int xrefreshview_header_ok = 0x7f0801d5;
        @IdRes
        public static final int xrefreshview_header_progressbar = 0x7f0801d6;
        @IdRes
        public static final int xrefreshview_header_text = 0x7f0801d7;
        /**
         * Last view identifier, at the top of the range, 0x7f0801d8.
         */
        @IdRes
        public static final int xrefreshview_header_time = 0x7f0801d8;
    }
    /**
     * The five integer identifiers run from 0x7f090000 to 0x7f090004. Each must be resolved
     * through Resources.getInteger to get its number; the int here is only the key.
     */
    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 0x7f090000;
        @IntegerRes
        public static final int abc_config_activityShortDur = 0x7f090001;
        @IntegerRes
        public static final int cancel_button_image_alpha = 0x7f090002;
        @IntegerRes
        public static final int config_tooltipAnimTime = 0x7f090003;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 0x7f090004;
    }
    /**
     * String identifiers span 0x7f0d0000 to 0x7f0d003d, 62 fields, resolved through calls such as
     * Context.getString. The lowercase class name string does not clash with java.lang.String,
     * because Java names are case-sensitive.
     */
    public static final class string {
        @StringRes
        public static final int abc_action_bar_home_description = 0x7f0d0000;
        @StringRes
        public static final int abc_action_bar_home_description_format = 0x7f0d0001;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f0d0002;
        @StringRes
        public static final int abc_action_bar_up_description = 0x7f0d0003;
        @StringRes
        public static final int abc_action_menu_overflow_description = 0x7f0d0004;
        @StringRes
        public static final int abc_action_mode_done = 0x7f0d0005;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 0x7f0d0006;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 0x7f0d0007;
        @StringRes
        public static final int abc_capital_off = 0x7f0d0008;
        @StringRes
        public static final int abc_capital_on = 0x7f0d0009;
        @StringRes
        public static final int abc_font_family_body_1_material = 0x7f0d000a;
        @StringRes
        public static final int abc_font_family_body_2_material = 0x7f0d000b;
        @StringRes
        public static final int abc_font_family_button_material = 0x7f0d000c;
        @StringRes
        public static final int abc_font_family_caption_material = 0x7f0d000d;
        @StringRes
        public static final int abc_font_family_display_1_material = 0x7f0d000e;
        @StringRes
        public static final int abc_font_family_display_2_material = 0x7f0d000f;
        @StringRes
        public static final int abc_font_family_display_3_material = 0x7f0d0010;
        @StringRes
        public static final int abc_font_family_display_4_material = 0x7f0d0011;
        @StringRes
        public static final int abc_font_family_headline_material = 0x7f0d0012;
        @StringRes
        public static final int abc_font_family_menu_material = 0x7f0d0013;
        @StringRes
        public static final int abc_font_family_subhead_material = 0x7f0d0014;
        @StringRes
        public static final int abc_font_family_title_material = 0x7f0d0015;
        @StringRes
        public static final int abc_search_hint = 0x7f0d0016;
        @StringRes
        public static final int abc_searchview_description_clear = 0x7f0d0017;
        @StringRes
        public static final int abc_searchview_description_query = 0x7f0d0018;
        @StringRes
        public static final int abc_searchview_description_search = 0x7f0d0019;
        @StringRes
        public static final int abc_searchview_description_submit = 0x7f0d001a;
        @StringRes
        public static final int abc_searchview_description_voice = 0x7f0d001b;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 0x7f0d001c;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 0x7f0d001d;
        @StringRes
        public static final int abc_toolbar_collapse_description = 0x7f0d001e;
        @StringRes
        public static final int app_name = 0x7f0d001f;
        @StringRes
        public static final int privacy_tips = 0x7f0d0020;
        @StringRes
        public static final int privacy_tips_key1 = 0x7f0d0021;
        @StringRes
        public static final int privacy_tips_key2 = 0x7f0d0022;
        @StringRes
        public static final int search_menu_title = 0x7f0d0023;
        @StringRes
        public static final int status_bar_notification_info_overflow = 0x7f0d0024;
        @StringRes
        public static final int title_activity_main = 0x7f0d0025;
        @StringRes
        public static final int umeng_socialize_sharetodouban = 0x7f0d0026;
        @StringRes
        public static final int umeng_socialize_sharetolinkin = 0x7f0d0027;
        @StringRes
        public static final int umeng_socialize_sharetorenren = 0x7f0d0028;
        @StringRes
        public static final int umeng_socialize_sharetosina = 0x7f0d0029;
        @StringRes
        public static final int umeng_socialize_sharetotencent = 0x7f0d002a;
        @StringRes
        public static final int umeng_socialize_sharetotwitter = 0x7f0d002b;
        @StringRes
        public static final int xrefreshview_footer_hint_click = 0x7f0d002c;
        @StringRes
        public static final int xrefreshview_footer_hint_complete = 0x7f0d002d;
        @StringRes
        public static final int xrefreshview_footer_hint_fail = 0x7f0d002e;
        @StringRes
        public static final int xrefreshview_footer_hint_normal = 0x7f0d002f;
        @StringRes
        public static final int xrefreshview_footer_hint_ready = 0x7f0d0030;
        @StringRes
        public static final int xrefreshview_footer_hint_release = 0x7f0d0031;
        @StringRes
        public static final int xrefreshview_header_hint_loaded = 0x7f0d0032;
        @StringRes
        public static final int xrefreshview_header_hint_loaded_fail = 0x7f0d0033;
        @StringRes
        public static final int xrefreshview_header_hint_loading = 0x7f0d0034;
        @StringRes
        public static final int xrefreshview_header_hint_normal = 0x7f0d0035;
        @StringRes
        public static final int xrefreshview_header_hint_ready = 0x7f0d0036;
        @StringRes
        public static final int xrefreshview_header_hint_refreshing = 0x7f0d0037;
        @StringRes
        public static final int xrefreshview_header_last_time = 0x7f0d0038;
        @StringRes
        public static final int xrefreshview_never_refresh = 0x7f0d0039;
        @StringRes
        public static final int xrefreshview_refresh_days_ago = 0x7f0d003a;
        @StringRes
        public static final int xrefreshview_refresh_hours_ago = 0x7f0d003b;
        @StringRes
        public static final int xrefreshview_refresh_justnow = 0x7f0d003c;
        /**
         * Last string identifier, at 0x7f0d003d; its low part, 0x3d or 61, is one less than the
         * count of fields in this class.
         */
        @StringRes
        public static final int xrefreshview_refresh_minutes_ago = 0x7f0d003d;
    }
}
