/*
 * Mutable entry data whose fields are filled by whoever builds a list; subclasses override
 * getFilterKey to describe the filter for their thumbnail.
 */
package filter.model;

/**
 * One entry of a filter or tool list. url is where its thumbnail is shown from (an asset uri, or
 * for lookup items the saved thumbnail file); assetPath is the filter's asset as FilterConfig
 * names it. locked items need a purchase.
 */
public class FilterItem {
    public String name;
    public int iconRes;
    public String url;
    public String assetPath;
    public FilterType type;
    public boolean locked;

    /**
     * The filter rule string for this item's thumbnail; empty means no filter.
     */
    public String getFilterKey() {
        // Subclasses without an override, such as GrainFilter, get this empty key.
        return "";
    }
}
