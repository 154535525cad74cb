/*
 * Constants only, with no fields or methods attached; ordinal() follows the order of declaration,
 * so inserting a constant shifts the ordinals of those after it.
 */
package filter.model;

/**
 * Every kind of filter or adjustment the app knows. FilterConfig keys its adjustments by these, and
 * the item lists tag each item with one.
 */
public enum FilterType {
    BRIGHTNESS,
    VIGNETTE,
    EXPOSURE,
    Shadowhighlight_Shadow,
    Shadowhighlight_Hightlight,
    CONTRAST,
    SATURATION,
    SHARPEN,
    Whitebalance_Temp,
    Whitebalance_Tint,
    HUE,
    Beautify,
    Beautify_Bilateral,
    FILTER_LOOKUP,
    LightLeak,
    ThreeD_Effect,
    ColorBlend,
    Grain,
    LEVEL_Light,
    LEVEL_Dark,
    Gradient,
    IFIMAGE,
    EMBOSS,
    FILTER_NONE,
    ADJUST,
    POLARFILTER
}
