/*
 * Builds the fixed list of ten tools, FACE through EXPOSURE, held in one static list in the
 * companion object. Later calls return that same list. Each ToolItem carries only an icon, a name
 * and a FilterType; unlike the filter catalogs, it has no asset path and no lock flag.
 */
package com.torrora.xcamera.filter.util;

import com.torrora.cam.R;

import filter.model.FilterItem;
import filter.item.ToolItem;
import filter.model.FilterType;

import java.util.ArrayList;

open class ToolList {

  companion object {
      val tools = ArrayList<FilterItem>()

      fun buildTools(): ArrayList<FilterItem> {
        // Returns the filled list as it stands; without this check, each call would append ten
        // more entries to the shared list.
        if (tools.size > 0)
          return tools



          // List order follows the order of these blocks, from index 0 FACE to index 9 EXPOSURE.
          // Name, icon and type are set independently, e.g. "LEVELS" pairs tool_btn_grain with
          // BRIGHTNESS.
          var item = ToolItem()
          item.iconRes = R.drawable.tool_btn_face
          item.name = "FACE"
          item.type = FilterType.Beautify
          tools.add(item)

          item = ToolItem()
          item.iconRes = R.drawable.tool_btn_threed
          item.name = "THREED"
          item.type = FilterType.ThreeD_Effect
          tools.add(item)

          item = ToolItem()
          item.iconRes = R.drawable.tool_btn_vignette
          item.name = "VIGNETTE"
          item.type = FilterType.VIGNETTE
          tools.add(item)

          item = ToolItem()
          item.iconRes = R.drawable.tool_btn_contrast
          item.name = "CONTRAST"
          item.type = FilterType.CONTRAST
          tools.add(item)


          item = ToolItem()
          item.iconRes = R.drawable.tool_btn_saturation
          item.name = "SATURATION"
          item.type = FilterType.SATURATION
          tools.add(item)

          item = ToolItem()
          item.iconRes = R.drawable.tool_btn_warmth
          item.name = "COLORTEMP"
          item.type = FilterType.Whitebalance_Temp
          tools.add(item)

          item = ToolItem()
          item.iconRes = R.drawable.tool_btn_sharpen
          item.name = "SHARPEN"
          item.type = FilterType.SHARPEN
          tools.add(item)

          item = ToolItem()
          item.iconRes = R.drawable.tool_btn_grain
          item.name = "LEVELS"
          item.type = FilterType.BRIGHTNESS
          tools.add(item)

          item = ToolItem()
          item.iconRes = R.drawable.tool_btn_highlight
          item.name = "HUE"
          item.type = FilterType.HUE
          tools.add(item)


          item = ToolItem()
          item.iconRes = R.drawable.tool_btn_color
          item.name = "EXPOSURE"
          item.type = FilterType.EXPOSURE
          tools.add(item)

          return tools
        }
  }

}
