/*
 * A preset assembled by calling its add and set methods. Each one writes an asset path or an
 * adjustment value into the public FilterConfig that callers then read.
 */
package filter.item;

import filter.FilterConfig;
import filter.model.FilterItem;
import filter.model.FilterType;

/**
 * A preset: asset layers and adjustment values gathered in its own FilterConfig.
 */
public class PolarFilter extends FilterItem {
    /**
     * Created together with the item; every method here writes into this same config instance.
     */
    public FilterConfig config = new FilterConfig();

    public void addLookupLayer(String path, float value) {
        // Each layer method sets the asset path first and then gives its strength through
        // applyAdjustment with the matching type.
        config.setLutPath(path);
        config.applyAdjustment(value, FilterType.FILTER_LOOKUP, null);
    }

    public void addLightLeakLayer(String path, float value) {
        config.setBlendAddPath(path);
        config.applyAdjustment(value, FilterType.LightLeak, null);
    }

    public void addDustLayer(String path, float value) {
        config.setColorDodgePath(path);
        // The dust strength goes to FilterType.Grain, the same type that setGrain writes.
        config.applyAdjustment(value, FilterType.Grain, null);
    }

    public void setVignette(float value) {
        // The set methods change only an adjustment value and set no asset path.
        config.applyAdjustment(value, FilterType.VIGNETTE, null);
    }

    public void setContrast(float value) {
        config.applyAdjustment(value, FilterType.CONTRAST, null);
    }

    public void setSaturation(float value) {
        config.applyAdjustment(value, FilterType.SATURATION, null);
    }

    public void setGrain(float value) {
        config.applyAdjustment(value, FilterType.Grain, null);
    }
}
