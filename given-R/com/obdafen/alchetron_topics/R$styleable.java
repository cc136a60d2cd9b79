/*
 * Lists the attribute IDs of two custom views as int arrays, and gives index constants for each
 * attribute's position in its array. For example, FloatingActionButton_floatingActionButtonSize =
 * 1 selects 2130771975. The indexes and the array order must change together, or reads return a
 * different attribute.
 */
package com.obdafen.alchetron_topics;

public final class R$styleable {
    public static final int FloatingActionButton_floatingActionButtonColor = 0;
    public static final int FloatingActionButton_floatingActionButtonImplicitElevation = 2;
    public static final int FloatingActionButton_floatingActionButtonSize = 1;
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_mutate_background = 4;
    public static final int RoundedImageView_oval = 5;
    public static final int[] FloatingActionButton = new int[]{2130771974, 2130771975, 2130771976};
    public static final int[] RoundedImageView = new int[]{16843037, 2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
}
