/*
 * Five public arrays of integer attribute ids, grouped under theme, palette, badge, shape and text
 * names. The id 16842960 appears in both the theme and the text groups.
 */
package attrs;

public abstract class ThemeAttrIds {
    public static final int[] themeAttrs = {16842960, 2130968977, 2130969041, 2130969054, 2130969257, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969592};
    public static final int[] paletteAttrs = {16842755, 16843245, 2130968650, 2130969496};
    public static final int[] badgeAttrs = {16844014, 2130968587, 2130969424, 2130969913};
    public static final int[] shapeAttrs = {2130969679};
    public static final int[] textAttrs = {16842753, 16842960, 2130969598};
}
