/*
 * A filter item whose thumbnail key is built from its lookup asset through a FilterConfig used
 * only for that call.
 */
package filter.item;

import filter.FilterConfig;
import filter.model.FilterItem;
import filter.model.FilterType;

public class LutFilterItem extends FilterItem {

    /**
     * FilterConfig's newlut rule for assetPath at full strength, or "" when there is no asset.
     */
    @Override
    public String getFilterKey() {
        // No asset means no rule, which matches the empty default in FilterItem.
        if (assetPath == null || assetPath.length() == 0) {
            return "";
        }
        // A new config on each call, so nothing carries over between items or calls.
        FilterConfig config = new FilterConfig();
        config.setLutPath(assetPath);
        config.applyAdjustment(1f, FilterType.FILTER_LOOKUP, null);
        // a fresh config also emits an identity level rule; zero it so only the newlut rule is left
        config.applyAdjustment(0f, FilterType.LEVEL_Light, null);
        return config.toFilterString();
    }
}
