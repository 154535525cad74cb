/*
 * Renders filtered thumbnails off the main thread and keeps the results in a memory cache keyed by
 * filter key plus path. loadFilteredImage clears and tags the view, then either shows a cached
 * bitmap at once or queues a job on a single worker thread. That job decodes the file, applies the
 * filter through CGENativeLibrary, caches the result and posts it back to the view. The singleton
 * from getInstance owns both the worker and the cache.
 */
package com.torrora.xcamera.filter.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import filter.bitmap.BitmapUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.wysaid.nativePort.CGENativeLibrary;

//显示缩略图+滤镜
public class ThumbnailLoader {
    private ExecutorService executor;
    private LruCache<String,Bitmap> cache;
    private static ThumbnailLoader instance;
    private ThumbnailLoader(){
        // With one thread, renders run one at a time in the order they were requested.
        executor = Executors.newFixedThreadPool(1);
        // The budget is an eighth of the heap limit in bytes; with a 256 MB limit that is 32 MB.
        int cacheSize = (int)(Runtime.getRuntime().maxMemory()/8);
        cache = new LruCache<String,Bitmap>(cacheSize){
            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                return bitmap.getRowBytes()*bitmap.getHeight();//字节
            }

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key,value);
            }
        };
    }

    private Bitmap getCachedBitmap(String key){
       return cache.get(key);
    }

    public static ThumbnailLoader getInstance(){
        if (instance==null){
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    private void cacheBitmap(String key,Bitmap bitmap){
        if (bitmap!=null){
            if (getCachedBitmap(key)!=null){
                cache.remove(key);
            }
            cache.put(key,bitmap);
            System.out.println("bitmapcache:"+key);
        }
    }

    //cache,根据filterkey+path,存bitmap
    public void loadFilteredImage(final String path, final String filterkey,final ImageView imageView){

        // Clearing first keeps a recycled view from showing the previous row's thumbnail while the
        // new one renders.
        imageView.setImageResource(0);
        // The view remembers what it shows now, so a late render for a recycled row is dropped.
        imageView.setTag(filterkey+path);
        Bitmap cachedBitmap = getCachedBitmap(filterkey+path);
        if (cachedBitmap==null){
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try{
                        // A missing file ends the job without any output, leaving the view empty.
                        if (new File(path).exists()){
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            final Bitmap filteredBitmap = BitmapUtils.normalize(CGENativeLibrary.cgeFilterImage_MultipleEffects(bitmap,filterkey,1.0f));
                            cacheBitmap(filterkey+path,filteredBitmap);
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ((filterkey+path).equals(imageView.getTag())) {
                                        imageView.setImageBitmap(filteredBitmap);
                                    }
                                }
                            });
                        }
                    }catch (Throwable e){
                        // Throwable is caught, so a failed decode or render, including running out
                        // of memory, only logs and leaves the view blank.
                        e.printStackTrace();
                    }
                }
            });
        }else{
            imageView.setImageBitmap(cachedBitmap);
        }


    }

    public void clearCache(){
        if (cache!=null){
            for (int i=0;i<cache.size();i++){
                cache.evictAll();
            }
        }
    }
}
