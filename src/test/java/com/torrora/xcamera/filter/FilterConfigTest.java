/*
 * Builds FilterConfig objects, drives them through applyAdjustment and the path and aberration
 * setters, and compares toFilterString with exact expected strings, so spacing and number
 * formatting are checked too. Rule indexes are read only after a toFilterString call, because
 * building the string is where these tests see each rule's position get recorded. The Renderer
 * subclass keeps the last config string and intensity call it was handed, which lets one test tell
 * a full rebuild from an intensity-only update.
 */
package com.torrora.xcamera.filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wysaid.view.ImageGLSurfaceView;

import filter.FilterConfig;
import filter.model.FilterType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** FilterConfig's rules: the filter string it builds, rule indexes, applyAdjustment's paths, copyFrom. */
@RunWith(RobolectricTestRunner.class)
public class FilterConfigTest {

    @Test
    public void rulesFollowBlockOrderAndRecordTheirIndexes() {
        FilterConfig c = new FilterConfig();
        assertEquals("a fresh config holds only the identity level", " @adjust level 0.0 1.0 1 ", c.toFilterString());
        // Added in the order brightness, beautify, contrast, yet the string lists brightness,
        // contrast, level, beautify: a rule's position comes from a fixed block order, not from
        // call order.
        c.applyAdjustment(0.1f, FilterType.BRIGHTNESS, null);
        c.applyAdjustment(0.5f, FilterType.Beautify, null);
        c.applyAdjustment(1.2f, FilterType.CONTRAST, null);
        assertEquals(" @adjust brightness 0.1 @adjust contrast 1.2 @adjust level 0.0 1.0 1  @beautify face 0.5 720 720 ",
                c.toFilterString());
        // Indexes count rules as they appear: brightness is 0 and contrast 1, level fills slot 2
        // without recording it, so beautify lands on 3.
        assertEquals(0, c.getAdjustment(FilterType.BRIGHTNESS).index);
        assertEquals(1, c.getAdjustment(FilterType.CONTRAST).index);
        assertEquals("level counts but keeps no index", -1, c.getAdjustment(FilterType.LEVEL_Light).index);
        assertEquals(3, c.getAdjustment(FilterType.Beautify).index);

        c.applyAdjustment(0f, FilterType.BRIGHTNESS, null); // back to its default: rule dropped
        // The result is thrown away; the call is here because rebuilding the string re-records the
        // indexes that the next asserts read.
        c.toFilterString();
        // With brightness gone every later rule shifts down one, contrast from 1 to 0 and beautify
        // from 3 to 2.
        assertEquals(-1, c.getAdjustment(FilterType.BRIGHTNESS).index);
        assertEquals(0, c.getAdjustment(FilterType.CONTRAST).index);
        assertEquals(2, c.getAdjustment(FilterType.Beautify).index);
    }

    @Test
    public void eachAdjustmentEmitsItsRule() {
        FilterConfig c = new FilterConfig();
        // One call per type; each value is spliced into its own rule, and the two white balance
        // and two shadowhighlight types each get a separate rule with the other field held fixed.
        c.applyAdjustment(2f, FilterType.SATURATION, null);
        c.applyAdjustment(4f, FilterType.SHARPEN, null);
        c.applyAdjustment(0.5f, FilterType.Whitebalance_Temp, null);
        c.applyAdjustment(2f, FilterType.Whitebalance_Tint, null);
        c.applyAdjustment(-50f, FilterType.Shadowhighlight_Shadow, null);
        c.applyAdjustment(50f, FilterType.Shadowhighlight_Hightlight, null);
        c.applyAdjustment(2f, FilterType.EXPOSURE, null);
        c.applyAdjustment(0.5f, FilterType.HUE, null);
        // Dark and light level share one level rule, 0.25 and 0.75 here, rather than making two.
        c.applyAdjustment(0.25f, FilterType.LEVEL_Dark, null);
        c.applyAdjustment(0.75f, FilterType.LEVEL_Light, null);
        // The aberration amount 7 and the ThreeD_Effect value 0.5 end up in the single
        // chromaticabberation rule.
        c.setChromaticAberration(7);
        c.applyAdjustment(0.5f, FilterType.ThreeD_Effect, null);
        c.applyAdjustment(0.5f, FilterType.EMBOSS, null);
        // Vignette becomes a @vigblend rule instead of an @adjust one, with its 0.5 set among
        // fields the call does not touch.
        c.applyAdjustment(0.5f, FilterType.VIGNETTE, null);
        assertEquals(" @adjust saturation 2.0 @adjust sharpen 4.0 @adjust whitebalance 0.5 1 1 "
                + " @adjust whitebalance 0 2.0 0  @adjust shadowhighlight -50.0 0  @adjust shadowhighlight 0 50.0"
                + " @adjust exposure 2.0 @adjust hsl 0.5 0 0  @adjust level 0.25 0.75 1 "
                + " @adjust chromaticabberation 7 0.5 @adjust emboss2 0.5"
                + " @vigblend mix 0.0 0.0 0.0 255 50.0 0.2 .5 0.5 0.5 1 ", c.toFilterString());
    }

    @Test
    public void assetRulesNeedTheirPathAndAPositiveValue() {
        FilterConfig c = new FilterConfig();
        // Zeroing the light level drops the level rule, the only one a fresh config emits, so the
        // string is empty although lookup, dust and leak still hold values.
        c.applyAdjustment(0f, FilterType.LEVEL_Light, null);
        assertEquals("lookup, grain and light leak values without paths", "", c.toFilterString());

        // Once their paths are set the asset rules appear with default strengths 0.8, 100.0 and
        // 35.0, in lookup, colordodge, add order whatever the setter order.
        c.setLutPath("lut.jpg");
        c.setBlendAddPath("leak.jpg");
        c.setColorDodgePath("dust.jpg");
        assertEquals(" @adjust newlut lut.jpg 0.8 @blend colordodge dust.jpg 100.0 @blend add leak.jpg 35.0",
                c.toFilterString());
        assertEquals(2, c.getAdjustment(FilterType.LightLeak).index);

        // Either a zero value or an empty path drops an asset rule; LightLeak then moves from
        // index 2 to 0.
        c.applyAdjustment(0f, FilterType.FILTER_LOOKUP, null);
        c.setColorDodgePath("");
        assertEquals(" @blend add leak.jpg 35.0", c.toFilterString());
        assertEquals(-1, c.getAdjustment(FilterType.FILTER_LOOKUP).index);
        assertEquals(0, c.getAdjustment(FilterType.LightLeak).index);
    }

    @Test
    public void applyAdjustmentRebuildsOnlyWhileTheRuleIsAbsent() {
        FilterConfig c = new FilterConfig();
        Renderer view = new Renderer();
        // FILTER_NONE has no rule, so neither an adjustment entry nor any renderer call results.
        c.applyAdjustment(3f, FilterType.FILTER_NONE, view);
        assertNull("an unknown type is ignored", c.getAdjustment(FilterType.FILTER_NONE));
        assertNull(view.config);

        // First use of a type: its rule is absent, so the whole string is rebuilt and passed to
        // setFilterWithConfig, with no intensity call.
        c.applyAdjustment(2f, FilterType.SATURATION, view);
        assertEquals(" @adjust saturation 2.0 @adjust level 0.0 1.0 1 ", view.config);
        assertNull(view.intensity);

        // Second use: the rule already sits at index 0, so only setFilterIntensityForIndex runs;
        // the view's string keeps the old 2.0 while the stored value becomes 3.
        c.applyAdjustment(3f, FilterType.SATURATION, view);
        assertEquals("rule present: only its intensity changes", "3.0 at 0", view.intensity);
        assertEquals(" @adjust saturation 2.0 @adjust level 0.0 1.0 1 ", view.config);
        assertEquals(3f, c.getAdjustment(FilterType.SATURATION).value, 0f);
    }

    @Test
    public void copyFromTakesPathsAndValues() {
        FilterConfig preset = new FilterConfig();
        preset.setLutPath("lut.jpg");
        preset.setBlendAddPath("leak.jpg");
        preset.setColorDodgePath("dust.jpg");
        preset.setChromaticAberration(9);
        preset.applyAdjustment(0.5f, FilterType.ThreeD_Effect, null);
        preset.applyAdjustment(1.3f, FilterType.CONTRAST, null);
        FilterConfig chain = new FilterConfig();
        // Paths, aberration amount and adjustment values must all come across, since the copy has
        // to build the same string as the preset.
        chain.copyFrom(preset);
        assertEquals(preset.toFilterString(), chain.toFilterString());
    }

    /** Records what FilterConfig hands the renderer. */
    private static class Renderer extends ImageGLSurfaceView {
        /**
         * Last string passed to setFilterWithConfig; null until a rebuild happens.
         */
        String config;
        /**
         * Last intensity call, formatted as "value at index"; null until one arrives.
         */
        String intensity;

        Renderer() {
            // The view needs a Context, and the Robolectric application supplies it.
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void setFilterWithConfig(String config) {
            this.config = config;
        }

        @Override
        public void setFilterIntensityForIndex(float value, int index, boolean process) {
            intensity = value + " at " + index;
        }
    }
}
