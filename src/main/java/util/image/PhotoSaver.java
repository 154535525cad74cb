/*
 * Writes bitmaps to JPEG files and can register them with the device media library. The target is
 * either a path the caller gives or a timestamped name in a save directory. That directory is
 * under DCIM when external storage is mounted and is app-private otherwise. saveBitmap does the
 * work on the calling thread, while saveBitmapAsync does it on an io thread and reports on the
 * main thread. Gallery registration tries three separate routes in turn.
 */
package util.image;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.core.util.BitmapUtil;
import app.core.util.file.StorageUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PhotoSaver
{
	private static String defaultPath="";
	
	
	public static interface SaveCallback{
		public void onSaved(boolean success,String path);
	}
	
	public static File getCacheImageDir(){
    	File cacheDir = new File(StorageUtil.getRootPath()+"cacheimage");
	    if(!cacheDir.exists()) {
	    	cacheDir.mkdirs();
	    }
	    return cacheDir;   	
    }
	
	
	/**
	 * Uses "capture.jpg" when name is null. Any existing file at that path is deleted first so the
	 * caller starts with an empty path; the new file itself is not created here.
	 */
	public static File getCaptureFile(String name)
	{
		File out = new File(PhotoSaver.getCacheImageDir().getAbsolutePath(), "capture.jpg");
		if(name != null){
			out = new File(PhotoSaver.getCacheImageDir().getAbsolutePath(), name);
		}
		try{
			if(out.exists()) out.delete();
		}catch(Exception ex){}
		return out;
	}
	
	
	public static String getSaveDirectory(Context context){
			boolean hasSdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			Log.v("savePhotoTool", "savePhotoToolbHaveSdcard :" + hasSdcard);

		return PhotoSaver.resolveSaveDirectory(context, hasSdcard);
	}
	
	
	public static String resolveSaveDirectory(Context context,boolean hasSdcard){
		String dir;
		File dirFile;
		
		// An existing directory is returned at once. A missing one falls through to mkdirs, whose
		// result is not checked. The DCIM path ends with a separator but the private path does
		// not, and new File(dir, name) accepts both forms.
		if (hasSdcard){
			dir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()+
					File.separator+"PinkFilters"+File.separator;
			dirFile=new File(dir);
			 if(dirFile.exists())
			 {
				return dir;
			 }
			
		}else{
			dir =   context.getDir("SweetCam", Context.MODE_PRIVATE).getAbsolutePath();
			dirFile=new File(dir);

			if(dirFile.exists())
			 {
				return dir;
			 }
		}
		dirFile.mkdirs();
		return dir;
	}
	
	
	
	
	/**
	 * The synchronized lock covers only building and subscribing. The save itself runs later on an
	 * io thread, so two calls are not kept in order with each other.
	 */
	public static synchronized void saveBitmapAsync(final Context context, final Bitmap bmp,final boolean addToGallery, 
			final String filename, final SaveCallback callback) {

		Observable<File> task=Observable.create(new ObservableOnSubscribe<File>() {
			@Override
			public void subscribe(ObservableEmitter<File> emitter) {
				File savefile;
				if(filename == null){
					String dir = getSaveDirectory(context);
					String fname = "img" + System.currentTimeMillis() + ".jpg";
					savefile = new File(dir, fname);
				}else{
					savefile = new File(filename);
				}
				
				// A file that failed to be written is removed, so the callback can tell.
				if(!BitmapUtil.saveBitmap(bmp, savefile)) savefile.delete();
				
				
				if(addToGallery) PhotoSaver.scanMedia(savefile.getAbsolutePath(), context);
				
				emitter.onNext(savefile);
			}
		});
		
		 
		// The returned subscription is not kept, so a save cannot be cancelled once started. The
		// callback runs on the main thread.
		task.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>(){
				// The callback is optional and receives whether the file was written.
				public void notifySaved(File file){
					if(callback != null)
						callback.onSaved(file.exists(), file.getAbsolutePath());
				}

				@Override
				public void accept(File file){
					notifySaved(file);
				}
				
		});
	}

	
	/**
	 * Inserts a MediaStore row, sends a scan broadcast, then asks MediaScannerConnection to scan.
	 * Each step catches its own exceptions, so a failure in one does not stop the others.
	 */
	public static void scanMedia(String path,Context context){
		PhotoSaver.insertMediaStore(path, context);
		PhotoSaver.broadcastScan(path, context);
		PhotoSaver.scanFileWithMediaScanner(path, context);
	}
	
	
	public static void ensureCacheDir(Context context){
		try {
			StorageUtil.prepareDirectory(PhotoSaver.getCacheImageDir());
		} catch (Throwable e) {
			e.printStackTrace(); 
		}
	}
	
	
	public static synchronized void saveBitmap(Context context, Bitmap bmp,boolean addToGallery, String filename, SaveCallback callback){
		File savefile;
		
		if(filename == null){
			String dir = getSaveDirectory(context);
			String fname = "img" + System.currentTimeMillis() + ".jpg";
			savefile = new File(dir, fname);
		}else{
			savefile = new File(filename);
		}
		
		// Unlike the async path, a failed write is not deleted. The callback gets the write result
		// directly, and gallery registration still runs either way.
		boolean saved = BitmapUtil.saveBitmap(bmp, savefile);
		
		
		if(addToGallery)PhotoSaver.scanMedia(savefile.getAbsolutePath(), context);
		if(callback != null)callback.onSaved(saved, savefile.getAbsolutePath());
	}
	
	
private static void insertMediaStore(String path,Context context)
{
	try{       
		 Log.e("savePhotoTool","scanPhotos1");
		  ContentValues values = new ContentValues(); 
		  values.put("_data", path); 
		  // File.lastModified gives milliseconds, or 0 when the file is missing, so a missing file
		  // is recorded with a zero date.
		  values.put("datetaken", new File(path).lastModified()); 
		  context.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); 
		  context.getContentResolver().notifyChange( Uri.parse("file://" + path ), null); 
	  }catch(Exception en)
	  {
		  
	  }
	}


private static void broadcastScan(String path,Context context) {
	try {
		
		 Log.e("savePhotoTool","scanPhotos2");
		  Intent scanIntent = new Intent(
		  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		  scanIntent.setData(Uri.fromFile(new File(path)));
		  context.sendBroadcast(scanIntent);
		
	} catch (Exception e) {}
}

private static void scanFileWithMediaScanner(String path, Context context) {
try{
	  Log.e("savePhotoTool","scanPhotos3");
	  MediaScannerConnection.scanFile(context, new String[]{path}, null, 
			  new MediaScannerConnection.OnScanCompletedListener(){
				  @Override public void onScanCompleted(String path, Uri uri){}
			  });
  }catch(Exception ex){}
}



}
