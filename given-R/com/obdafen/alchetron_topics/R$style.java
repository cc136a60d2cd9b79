/*
 * Holds the IDs of eleven style resources as inlined int constants that fill 2131427328 to
 * 2131427338. The fields are in alphabetical order but the values are not: AppThemeActivity is
 * listed third yet holds the highest value.
 */
package com.obdafen.alchetron_topics;

public final class R$style {
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427329;
    public static final int AppThemeActivity = 2131427338;
    public static final int FloatingActionButton = 2131427331;
    public static final int FloatingActionButton_Dark = 2131427335;
    public static final int FloatingActionButton_Dark_Mini = 2131427336;
    public static final int FloatingActionButton_Light = 2131427333;
    public static final int FloatingActionButton_Light_Mini = 2131427334;
    public static final int FloatingActionButton_Mini = 2131427332;
    public static final int alertTheme = 2131427330;
    public static final int thin_ab_style = 2131427337;
}
