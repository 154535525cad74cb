/*
 * A FilterItem subtype with no members of its own; it differs from FilterItem only by its type.
 */
package filter.item;

import filter.model.FilterItem;

public class LightLeakFilter extends FilterItem {
}
