/*
 * Decodes an image file at reduced resolution in two passes. A bounds-only decode fills the
 * options with the source size, calculateInSampleSize turns that size into a power-of-two divisor,
 * and a second decode reads the pixels using that divisor.
 */
package util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.util.BitmapUtil;

public class BitmapSampler extends BitmapUtil {
    /** 
     * Computes a power-of-two sample size so the decoded image fits the requested bounds.
     */  
    public static int calculateInSampleSize(BitmapFactory.Options options,  
                                            int reqWidth, int reqHeight) { 
        final int height = options.outHeight;  
        final int width = options.outWidth;  
        int inSampleSize = 1;  
  
         if (height > reqHeight || width > reqWidth) {  
    
             final int halfHeight = height / 2;  
             final int halfWidth = width / 2;  
    
            
             // The loop doubles the divisor while either half-size still exceeds the request, so
             // the result never drops below the requested size. For example, a 4000x3000 source
             // with a 1000x750 request gives halves of 2000x1500. The divisor becomes 2, where
             // 2000/2 and 1500/2 are no longer greater than the request, and the decoded bitmap is
             // 2000x1500.
             while ((halfHeight / inSampleSize) > reqHeight  
                    || (halfWidth / inSampleSize) > reqWidth) {  
                 inSampleSize *= 2;  
             }  
         }  
  
         return inSampleSize;  
    }  
    
    /** 
     * Decodes an image file downsampled to the requested size.
     */  
    public static Bitmap decodeSampledBitmap(String path,  
            int reqWidth, int reqHeight) {  
  
         final BitmapFactory.Options options = new BitmapFactory.Options();  
         options.inJustDecodeBounds = true;  
         BitmapFactory.decodeFile(path, options);  
            
         options.inSampleSize = calculateInSampleSize(options, reqWidth,  
                 reqHeight);  
            
         options.inJustDecodeBounds = false;  
         return BitmapFactory.decodeFile(path,options);  
    }  
}
