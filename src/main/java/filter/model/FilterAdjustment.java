/*
 * A plain data holder; the constructor starts value at defaultValue, so a new adjustment reads as
 * unchanged.
 */
package filter.model;

/**
 * One adjustable value: its range and step for the seek bar, its current value, and the position
 * of its rule in the last filter string FilterConfig built (-1 when absent).
 */
public class FilterAdjustment {
    public FilterType type;
    public float minValue;
    public float defaultValue;
    public float maxValue;
    public float step;
    public float value;
    public int index = -1;

    public FilterAdjustment(FilterType type, float minValue, float defaultValue, float maxValue, float step) {
        this.type = type;
        this.minValue = minValue;
        this.defaultValue = defaultValue;
        this.maxValue = maxValue;
        this.step = step;
        // Starting at defaultValue rather than minValue matters for centred ranges, for example
        // -100 to 100 with a default of 0.
        this.value = defaultValue;
    }
}
