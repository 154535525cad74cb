/*
 * Holds the settings of an image filter chain and turns them into the command text that
 * ImageGLSurfaceView takes through setFilterWithConfig. Each FilterType maps to a FilterAdjustment
 * that carries its range, default, current value and chain index, and a few texture paths and
 * colors feed the blend stages. toFilterString walks the stages in a fixed order, appends each
 * active one and records in its adjustment the position it got in the chain. applyAdjustment later
 * uses that position to change one stage's intensity on the view, or rebuilds the whole string
 * when the stage is not in the chain. Positions hold only for the string built last, so the view
 * must be showing that string.
 */
package filter;

import android.util.Log;

import filter.model.FilterAdjustment;
import filter.model.FilterType;

import java.util.HashMap;
import java.util.Map;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterConfig {
    /**
     * Path of the lookup table for the newlut stage; that stage is skipped while the path is null
     * or empty.
     */
    public String lutPath;
    /**
     * Filled in the constructor; toFilterString reads entries without null checks, so every type
     * it uses must stay present.
     */
    private HashMap<FilterType,FilterAdjustment> adjustments = new HashMap<FilterType, FilterAdjustment>();
    /**
     * First number of the chromatic aberration stage; the ThreeD_Effect value is the second.
     */
    private int chromaticAberration = 5;
    private String blendAddPath;
    private String colorDodgePath;
    private String overlayPath;
    /**
     * RGB values written in this order into the pixblend stage, read only when colorBlendEnabled
     * is set.
     */
    private float[] blendColor = new float[3];
    /**
     * Each component is multiplied by 255 when written into the vignette stage, so 1.0 becomes
     * 255.0.
     */
    private float[] vignetteColor = new float[3];
    private boolean colorBlendEnabled = false;
    /**
     * Command text appended as it stands, followed by the IFIMAGE value; an empty string means the
     * stage is left out.
     */
    private String ifImageSpec = "";

    public FilterConfig()
    {
        // Arguments are type, minimum, default, maximum and step, in the order copyFrom passes
        // them; some entries also set value directly, e.g. FILTER_LOOKUP starts at 0.8, and
        // LightLeak starts at 0.35 of a 0.7 maximum.
        FilterAdjustment fa = new FilterAdjustment(FilterType.BRIGHTNESS, -1f, 0f, 1f, 0.02f);
        adjustments.put(FilterType.BRIGHTNESS, fa);
        fa = new FilterAdjustment(FilterType.VIGNETTE, 0f,0f,1f, 0.01f); fa.value = 0f; // amount
        adjustments.put(FilterType.VIGNETTE,fa);
        fa = new FilterAdjustment(FilterType.EXPOSURE, -10f, 0f, 10f, 0.2f);
        adjustments.put(FilterType.EXPOSURE, fa);
        fa = new FilterAdjustment(FilterType.Shadowhighlight_Shadow, -200f, 0f, 100f, 3f);
        adjustments.put(FilterType.Shadowhighlight_Shadow,fa);
        fa = new FilterAdjustment(FilterType.Shadowhighlight_Hightlight, -100f, 0f, 200f, 3f);
        adjustments.put(FilterType.Shadowhighlight_Hightlight,fa);
        fa = new FilterAdjustment(FilterType.CONTRAST, 0f, 1f, 5f, 0.04f); fa.value = 1f;
        adjustments.put(FilterType.CONTRAST, fa);
        fa = new FilterAdjustment(FilterType.SATURATION, 0f, 1f, 5f, 0.04f);
        adjustments.put(FilterType.SATURATION, fa);
        fa = new FilterAdjustment(FilterType.SHARPEN, 0f, 0f, 8f, 0.08f);
        adjustments.put(FilterType.SHARPEN, fa);
        fa = new FilterAdjustment(FilterType.Whitebalance_Temp, -1f, 0f, 1, 0.02f);
        adjustments.put(FilterType.Whitebalance_Temp,fa);
        fa = new FilterAdjustment(FilterType.Whitebalance_Tint, 0f, 1f, 5f, 0.04f);
        adjustments.put(FilterType.Whitebalance_Tint,fa);
        fa = new FilterAdjustment(FilterType.HUE, -1f, 0f, 1f, 0.02f);
        adjustments.put(FilterType.HUE,fa);
        fa = new FilterAdjustment(FilterType.Beautify, 0f, 0f, 1f, 0.01f); fa.value = 0f;
        adjustments.put(FilterType.Beautify,fa);
        fa = new FilterAdjustment(FilterType.Beautify_Bilateral, 0f, 0f, 100f, 1f); fa.value = 0f;
        adjustments.put(FilterType.Beautify_Bilateral,fa);
        fa = new FilterAdjustment(FilterType.FILTER_LOOKUP, 0f, 0f, 1f, 0.01f);fa.value = 0.8f;
        adjustments.put(FilterType.FILTER_LOOKUP,fa);
        fa = new FilterAdjustment(FilterType.LightLeak, 0f, 0f, 0.7f, 0.01f); fa.value = 0.35f;
        adjustments.put(FilterType.LightLeak,fa);
        fa = new FilterAdjustment(FilterType.ThreeD_Effect, 0f, 0f, 1f, 0.05f); fa.value = 0f;
        adjustments.put(FilterType.ThreeD_Effect,fa);
        fa = new FilterAdjustment(FilterType.ColorBlend, 0f, 0f, 1f, 0.01f); fa.value = 0f;
        adjustments.put(FilterType.ColorBlend,fa);
        fa = new FilterAdjustment(FilterType.Grain, 0f, 0f, 1f, 0.01f); fa.value = 1f;
        adjustments.put(FilterType.Grain,fa);

        fa = new FilterAdjustment(FilterType.LEVEL_Light, 0f, 1f, 1f, 0.01f); fa.value = 1f;
        adjustments.put(FilterType.LEVEL_Light,fa);
        fa = new FilterAdjustment(FilterType.LEVEL_Dark, 0f, 0f, 1f, 0.01f); fa.value = 0f;
        adjustments.put(FilterType.LEVEL_Dark,fa);
        fa = new FilterAdjustment(FilterType.Gradient, 0f, 0f, 1f, 0.01f); fa.value = 0.5f;
        adjustments.put(FilterType.Gradient,fa);
        fa = new FilterAdjustment(FilterType.IFIMAGE, 0f, 0f, 1f, 0.01f); fa.value = 0.8f;
        adjustments.put(FilterType.IFIMAGE,fa);
        fa = new FilterAdjustment(FilterType.CONTRAST, 0f, 0f, 1f, 0.01f); fa.value = 0;
        adjustments.put(FilterType.EMBOSS,fa);
    }

    private boolean hasText(String s)
    {
        // False for null or empty strings; used to skip stages whose texture path is unset.
        return !(s==null || s.length() <=0);
    }

    public FilterAdjustment getAdjustment(FilterType type)
    {
        return adjustments.get(type);
    }

    public String getBlendAddPath(){
        return blendAddPath;
    }

    /**
     * Stores the value even without a view, so the next toFilterString picks it up, and ignores
     * unknown types. With a view, a stage already in the chain is updated in place by its index;
     * for example, SATURATION at index 1 changes only that stage. A stage at -1, such as one left
     * out for being at its default, forces a freshly built string, and building it renumbers every
     * index.
     */
    public void applyAdjustment(float value, FilterType filterType, ImageGLSurfaceView  view)
    {
        FilterAdjustment fa = adjustments.get(filterType);
        if (fa == null) return;
        fa.value = value;
        if (view == null) return;

        // not part of the current filter chain: rebuild the whole config
        if (fa.index < 0) {
            view.setFilterWithConfig(toFilterString());
        }
        else {
            view.setFilterIntensityForIndex(value, fa.index, true);
        }
    }
    public void setChromaticAberration(int value)
    {
        // Takes effect at the next toFilterString.
        chromaticAberration = value;
    }
    /**
     * Copies contents, so a later change to either config leaves the other as it was.
     */
    public void copyFrom(FilterConfig filterConfig)
    {
        // A new map of new FilterAdjustment objects, so adjusting one config never changes the
        // other's entries; index is copied too, so the copy's positions refer to the source's
        // chain until its own toFilterString runs.
        adjustments = new HashMap<FilterType, FilterAdjustment>();
        for (Map.Entry<FilterType, FilterAdjustment> entry : filterConfig.adjustments.entrySet()) {
            FilterAdjustment from = entry.getValue();
            FilterAdjustment fa = new FilterAdjustment(from.type, from.minValue, from.defaultValue, from.maxValue, from.step);
            fa.value = from.value;
            fa.index = from.index;
            adjustments.put(entry.getKey(), fa);
        }
        chromaticAberration = filterConfig.chromaticAberration;
        lutPath = filterConfig.lutPath;
        blendAddPath = filterConfig.blendAddPath;
        colorDodgePath = filterConfig.colorDodgePath;
        overlayPath = filterConfig.overlayPath;
        // The arrays are cloned for the same reason, while strings are immutable and can be
        // shared.
        blendColor = filterConfig.blendColor.clone();
        vignetteColor = filterConfig.vignetteColor.clone();
        colorBlendEnabled = filterConfig.colorBlendEnabled;
        ifImageSpec = filterConfig.ifImageSpec;
    }

    public void setBlendAddPath(String value) {
        blendAddPath = value;
    }

    public String getColorDodgePath() {
        return colorDodgePath;
    }

    public void setLutPath(String path) {
        lutPath = path;
    }

    public void setColorDodgePath(String value) {
        colorDodgePath = value;
    }

    public String toFilterString()
    {
        // Each block first resets its stage's index to -1 and sets it to counter only when the
        // stage is emitted. Before each block, counter equals the number of stages already
        // appended. For example, brightness 0.2, contrast at its default 1 and saturation 1.5 give
        // " @adjust brightness 0.2 @adjust saturation 1.5", with indices 0, -1 and 1. The order of
        // the blocks is the order of the chain, so moving a block shifts the index of every later
        // stage.
        String result = "";

        int counter = 0;
        FilterAdjustment fa;
        FilterAdjustment fa1;

        fa = adjustments.get(FilterType.BRIGHTNESS);
        fa.index = -1;

        // The stage is dropped only when the float value is exactly equal to its default.
        if (fa.value != fa.defaultValue) {
            result = " @adjust brightness " + fa.value;
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.CONTRAST);
        fa.index = -1;

        if(fa.value != fa.defaultValue){
            result += " @adjust contrast "+ fa.value;
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.SATURATION);
        fa.index = -1;

        if (fa.value != fa.defaultValue) {
            result += " @adjust saturation " + fa.value;
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.SHARPEN);
        fa.index = -1;

        if (fa.value != fa.defaultValue) {
            result += " @adjust sharpen " + fa.value;
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.Whitebalance_Temp);
        fa.index = -1;

        if (fa.value != fa.defaultValue) {

            // Temperature and tint share the whitebalance command but form two separate stages,
            // each with fixed numbers in the other positions.
            result += " @adjust whitebalance " + fa.value + " 1 1 ";
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.Whitebalance_Tint);
        fa.index = -1;

        if (fa.value != fa.defaultValue) {
            result += " @adjust whitebalance 0 " + fa.value + " 0 ";
            fa.index = counter;
            counter++;
        }

        
        // shadow :  -200 ~ 100 - default 0
        // hightlight  -100 ~ 200 - default 0
        

        fa = adjustments.get(FilterType.Shadowhighlight_Shadow);
        fa.index = -1;

        if(fa.value != fa.defaultValue) {
            result += " @adjust shadowhighlight " + fa.value +" 0 ";
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.Shadowhighlight_Hightlight);
        fa.index = -1;

        if(fa.value != fa.defaultValue)
        {
            result += " @adjust shadowhighlight 0 " + fa.value;
            fa.index = counter;
            counter++;
        }
        
        fa = adjustments.get(FilterType.EXPOSURE);
        fa.index = -1;

        if(fa.value != fa.defaultValue) {
            result += " @adjust exposure " + fa.value;
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.HUE);
        fa.index = -1;

        if(fa.value != fa.defaultValue)
        {
            // Only the first hsl parameter follows the adjustment; the other two stay 0.
            result += " @adjust hsl " + fa.value + " 0 0 ";
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.LEVEL_Light);
        fa.index =-1;

        fa1 = adjustments.get(FilterType.LEVEL_Dark);
        fa1.index =-1;

        // Either level value above 0 emits the stage, and with the constructor's LEVEL_Light of 1
        // it is present by default. Counter still advances, so later positions stay right, but
        // neither level adjustment gets an index, so changing either one through applyAdjustment
        // rebuilds the string.
        if (fa1.value >0 || fa.value > 0 ) {
            result += " @adjust level " + fa1.value +" " + fa.value + " 1 ";
            counter++;
        }
        
        fa = adjustments.get(FilterType.Beautify);
        fa.index = -1;

        if(fa.value != fa.defaultValue)
        {
            result += " @beautify face " + fa.value +" 720 720 ";
            fa.index = counter;
            counter++;
        }

        if(colorBlendEnabled) {
            fa = adjustments.get(FilterType.ColorBlend);
            fa.index = -1;

            // The 0..1 value is scaled to a percentage, e.g. 0.5 gives 50.0; zero leaves the stage
            // out.
            float amt = fa.value * 100;
            if (amt > 0) {
                result += " @pixblend color " + blendColor[0] + " " + blendColor[1] + " " + blendColor[2] + "  1 " + amt;
                fa.index = counter;
                counter++;
            }
        }
        

        fa = adjustments.get(FilterType.ThreeD_Effect);
        fa.index = -1;

        float amt = fa.value;
        if(amt > 0)
        {
            result += " @adjust chromaticabberation " + chromaticAberration + " " + amt;
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.FILTER_LOOKUP);
        fa.index = -1;

        // Needs both a LUT path and a positive value; the value goes in unscaled, unlike the blend
        // stages below, which multiply by 100.
        if(hasText(lutPath) && fa.value > 0)
        {
            result += " @adjust newlut "+lutPath +" "+fa.value;
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.Gradient);
        fa.index = -1;

        if(hasText(overlayPath) && fa.value >0)
        {
            result += " @blend overlay " + overlayPath + " " + fa.value*100;
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.Grain);
        fa.index = -1;

        if(hasText(colorDodgePath) && fa.value > 0)
        {
            result += " @blend colordodge " + colorDodgePath + " " + fa.value * 100;
            fa.index = counter;
            counter++;
        }

        fa = adjustments.get(FilterType.IFIMAGE);
        fa.index = -1;

        // A non-empty spec is appended with no separator before it, then followed by the IFIMAGE
        // value.
        if(!ifImageSpec.contentEquals("")){

            fa.index = counter;
            result += ifImageSpec + " " + fa.value;
            counter++;

        }

        fa = adjustments.get(FilterType.EMBOSS);
        fa.index = -1;

        // This stage is emitted when its value is above 0, not when the value differs from the
        // default.
        if(fa.value > 0)
        {
            fa.index = counter;
            result += " @adjust emboss2 " + fa.value;
            counter++;
        }

        fa = adjustments.get(FilterType.LightLeak);
        fa.index = -1;

        // The value is scaled by 100, e.g. 0.5 gives 50.0.
        if (hasText(blendAddPath) && fa.value > 0) {
            // add blend
            result += " @blend add " + blendAddPath + " " + fa.value*100.0f;
            fa.index = counter;
            counter++;

        }

        fa = adjustments.get(FilterType.VIGNETTE);
        fa.index = -1;

        float dist = fa.value;

        if (dist > 0)
        {
            // Color goes out on a 0..255 scale and the value as a percentage; as the last stage it
            // takes an index without advancing counter.
            result += " @vigblend mix " + vignetteColor[0]*255 + " " + vignetteColor[1]*255 + " " + vignetteColor[2]*255 + " 255 " + (dist*100) + " 0.2 .5 0.5 0.5 1 ";
            fa.index = counter;


        }

        Log.e("","filterconfig   :"+result);
        return result;
    }
}
