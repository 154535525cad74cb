/*
 * Builds static filter catalogs in the companion object, each filled only once. A build call
 * returns its list as it stands when it is non-empty, so repeated calls neither duplicate nor
 * rebuild entries. The lookup, light-leak and grain catalogs start with an "OR" entry that has the
 * lorigin icon and no asset, followed by numbered entries pointing at asset images. Selected
 * indexes are marked locked unless UnlockStore reports everything unlocked. The polar catalog
 * instead holds fifteen fixed presets, each a PolarFilter that combines a lookup layer with
 * optional dust and light-leak layers and adjustments.
 */
package com.torrora.xcamera.filter.util;

import com.torrora.cam.R;

import app.jalrevo.purchase.BillingApplication;
import app.jalrevo.purchase.UnlockStore;

import filter.model.FilterItem;
import filter.item.GrainFilter;
import filter.item.LightLeakFilter;
import filter.item.LutFilterItem;
import filter.item.PolarFilter;
import filter.model.FilterType;

import java.util.ArrayList;

class FilterList : ToolList() {


    companion object {
         /**
          * A val, filled in place; the light-leak and grain lists are vars and get a fresh
          * ArrayList on their first build.
          */
         val lookupFilters: ArrayList<FilterItem> = ArrayList()
         var lightLeakFilters: ArrayList<FilterItem> = ArrayList()
         var grainFilters: ArrayList<FilterItem> = ArrayList()
        private val defaultFilters: ArrayList<FilterItem> = ArrayList()

        /**
         * Typed as PolarFilter rather than FilterItem, and filled only by buildPolarFilters.
         */
        val polarFilters = ArrayList<PolarFilter>()


        fun buildPolarFilters(): ArrayList<PolarFilter> {
            // This size guard is what stops the shared list from growing: without it, each call
            // would append another fifteen presets.
            if (polarFilters.size > 0)
                return polarFilters



            // Each preset reuses itemTemp for a new PolarFilter with an empty url. Layer paths are
            // relative asset paths such as "dust/dust_7.jpg", and the floats are literals passed
            // straight to PolarFilter, so tuning a preset means editing them here.
            var itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "P1"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addDustLayer("dust/dust_7.jpg", 1.0f)
            itemTemp.addLookupLayer("filter/lookupfilter_10.jpg", 0.80f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter13.jpg", 0.52f)
            itemTemp.setVignette(0.38f)
            itemTemp.setContrast(1.24f)
            polarFilters.add(itemTemp)

            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "P2"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("filter/filter_2.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter24.jpg", 0.37f)
            itemTemp.setContrast(1.2f)
            polarFilters.add(itemTemp)

            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "P3"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addDustLayer("dust/dust_9.jpg", 1f)
            itemTemp.addLookupLayer("filter/filter_3.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter16.jpg", 0.5f)
            itemTemp.setVignette(0.89f)
            itemTemp.setSaturation(0.24f)
            polarFilters.add(itemTemp)

            // The T, M and S presets take their lookup images from the lookup folder, while P1 to
            // P3 use paths under filter.
            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "T1"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_4.jpg", 0.4f)
            itemTemp.setContrast(1.34f)
            polarFilters.add(itemTemp)


            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "T2"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_5.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter2.jpg", 0.5f)
            itemTemp.setVignette(0.47f)
            itemTemp.setGrain(0.62f)
            itemTemp.setContrast(1.22f)
            polarFilters.add(itemTemp)

            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "T3"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_6.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter9.jpg", 0.5f)
            itemTemp.setContrast(1.4f)
            polarFilters.add(itemTemp)


            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "T4"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_16.jpg", 0.4f)
            itemTemp.setContrast(1.30f)
            polarFilters.add(itemTemp)


            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "M1"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_7.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter13.jpg", 0.5f)
            itemTemp.setVignette(0.64f)
            itemTemp.setContrast(1.50f)
            polarFilters.add(itemTemp)

            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "M2"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_8.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter16.jpg", 0.5f)
            itemTemp.setContrast(1.52f)
            polarFilters.add(itemTemp)

            // M3 has only dust and lookup layers, with no light leak and no adjustments.
            itemTemp = PolarFilter()
            itemTemp.url = ""
            itemTemp.name = "M3"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addDustLayer("dust/dust_13.jpg", 1f)
            itemTemp.addLookupLayer("lookup/filter_9.jpg", 0.4f)
            polarFilters.add(itemTemp)

            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "M4"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_10.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter2.jpg", 0.96f)
            itemTemp.setVignette(0.39f)
            itemTemp.setGrain(0.62f)
            polarFilters.add(itemTemp)


            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "S1"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_11.jpg", 0.4f)
            itemTemp.setVignette(0.40f)
            itemTemp.setContrast(1.50f)
            polarFilters.add(itemTemp)


            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "S2"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addDustLayer("dust/dust_2.jpg", 1f)
            itemTemp.addLookupLayer("lookup/filter_12.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter9.jpg", 0.96f)
            itemTemp.setContrast(1.43f)
            polarFilters.add(itemTemp)

            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "S3"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_13.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter12.jpg", 0.75f)
            itemTemp.setContrast(1.2f)
            polarFilters.add(itemTemp)

            itemTemp = PolarFilter()
            itemTemp.url = ""               //uri
            itemTemp.name = "S4"
            itemTemp.type = FilterType.POLARFILTER
            itemTemp.addLookupLayer("lookup/filter_22.jpg", 0.4f)
            itemTemp.addLightLeakLayer("lightleak/leakfilter2.jpg", 0.5f)
            itemTemp.setContrast(1.2f)
            itemTemp.setVignette(0.55f)
            itemTemp.setSaturation(0.3f)
            polarFilters.add(itemTemp)

            return polarFilters
        }

        fun buildLookupFilters(): ArrayList<FilterItem> {
            // Needed only for the unlock check further down.
            val context = BillingApplication.appContext

            if (lookupFilters.size > 0)
                return lookupFilters

            // Index 0 is the "OR" entry with an empty assetPath and the lorigin icon; its type is
            // LightLeak, unlike the FILTER_LOOKUP entries after it.
            var count = 1
            var item = LutFilterItem()
            item.assetPath = ""
            item.iconRes = R.drawable.lorigin
            item.name = "OR"
            item.type = FilterType.LightLeak
            lookupFilters.add(item)

            // Adds 24 entries whose count equals their index. For example, count 7 yields "P7" at
            // index 7, with assetPath lookupfilter/filter7.jpg and a url ending in filter7.png.
            // The list ends with 25 items.
            while (count <= 24) {

                item = LutFilterItem()
                item.assetPath = "lookupfilter/filter$count.jpg"
                item.url = "file:///android_asset/lookupfilter/filter$count.png"
                item.name = "P$count"
                item.type = FilterType.FILTER_LOOKUP
                lookupFilters.add(item)

                count++
            }


            // Each index is checked against the list size, so with 25 items, 26 to 30 are skipped.
            // That leaves nine locked entries: P2, P7, P11 and P19 to P24.
            val hideIndexes = intArrayOf(
                2, 7, 11, 19, 20, 21, 22, 23, 24, 26, 27, 28, 29, 30
            )

            // Because of the early return above, these locked flags reflect UnlockStore at the
            // first build only; later calls do not read it again.
            val hidden: Boolean = !UnlockStore.isAllUnlocked(context)
            for (index in hideIndexes)
                if (index < lookupFilters.size) {
                    lookupFilters[index].locked = hidden
                }

            return lookupFilters
        }


        fun buildLightLeakFilters(): ArrayList<FilterItem> {
            val context = BillingApplication.appContext

            if (lightLeakFilters.size > 0)
                return lightLeakFilters

            // A new list replaces the empty one before filling, since a filled list already
            // returned above.
            lightLeakFilters = ArrayList<FilterItem>()

            var count = 1
            var item = LightLeakFilter()
            item.assetPath = ""
            item.iconRes = R.drawable.lorigin
            item.name = "OR"
            item.type = FilterType.LightLeak
            lightLeakFilters.add(item)


            // Adds L1 to L29 at indexes 1 to 29, each with a matching jpg asset path and asset
            // url, giving 30 items.
            while (count <= 29) {
                item = LightLeakFilter ()
                item.assetPath = "lightleakfilter/leakfilter$count.jpg"
                item.url = "file:///android_asset/lightleakfilter/leakfilter$count.jpg"
                item.name = "L$count"
                item.type = FilterType.LightLeak
                lightLeakFilters.add(item)

                count++
            }


            // With 30 items only index 30 falls outside, leaving eleven locked: L2, L7, L11, L14,
            // L19, L20 and L25 to L29.
            val hideIndexes = intArrayOf(
                    2, 7, 11, 14, 19, 20, 25, 26,27, 28, 29, 30
            )
            val hidden: Boolean = !UnlockStore.isAllUnlocked(context)
            for (index in hideIndexes)
                if (index < lightLeakFilters.size) {
                    lightLeakFilters[index].locked = hidden
                }

            return lightLeakFilters
        }

        fun buildGrainFilters(): ArrayList<FilterItem> {
            val context = BillingApplication.appContext

            if (grainFilters.size > 0)
                return grainFilters


            grainFilters = ArrayList<FilterItem>()

            var count = 1
            var item = GrainFilter()
            item.assetPath = ""
            item.iconRes = R.drawable.lorigin
            item.name = "OR"
            item.type = FilterType.Grain
            grainFilters.add(item)

            // Adds dust images 1 to 15 at indexes 1 to 15, giving 16 items. They are named L1 to
            // L15, like the light leaks, and read from the same dust folder as the polar presets'
            // dust layers.
            while (count <= 15) {

                item = GrainFilter()

                item.assetPath = "dust/dust_$count.jpg"
                item.url = "file:///android_asset/dust/dust_$count.jpg"
                item.name = "L$count"
                item.type = FilterType.Grain

                grainFilters.add(item)

                count++
            }


            val hidden: Boolean = !UnlockStore.isAllUnlocked(context)

            // Every index here is below 16, so all six entries, for dust images 2, 6, 11, 13, 14
            // and 15, are locked unless everything is unlocked.
            val hideIndexes = intArrayOf(
                2, 6,11,13,14,15
            )
            for (index in hideIndexes)
                if (index < grainFilters.size) {
                    grainFilters[index].locked = hidden
                }

            return grainFilters
        }
    }
}
