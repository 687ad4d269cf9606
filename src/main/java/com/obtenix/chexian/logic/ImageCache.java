package com.obtenix.chexian.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.obtenix.chexian.BiHuApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

public final class ImageCache extends WeakHashMap<String,Bitmap>{

	public boolean isCached(String key){ 
		boolean isChached = false;
		// An entry whose value is null counts as missing, so the disk lookup runs and can refill
		// it.
		if (this.containsKey(key) && this.get(key) != null){ 
			isChached = true;
		}else{
			// Besides answering, this loads the bitmap from disk into the map as a side effect.
			isChached = this.isExistedLocal(key);
		}
		return isChached;
	}
	
	@Override
	public Bitmap get(Object key){ 
		return super.get(key);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.WeakHashMap#put(java.lang.Object, java.lang.Object)
	 */
	@Override
	public Bitmap put(String key, Bitmap bitmap) { 
		// The same name mapping appears in toLocalBitmap and isExistedLocal; all three must stay
		// identical or files written here will not be found.
		String fileName = key;
		fileName = fileName.replaceAll("http://img.cache.example", "__");
		fileName = fileName.replaceAll("/", "_");
		
		File f = null;
		File cacheDir = BiHuApplication.getInstance().getCacheDir();
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			cacheDir=new File(Environment.getExternalStorageDirectory().getPath()+"/"+"SaleShop"); 
			if(!cacheDir.exists()){ 
				// mkdir creates only the last folder, and its result is not checked; a failure
				// shows up below as an exception when the file is opened.
				cacheDir.mkdir();
			}
		}else{
			BiHuApplication bcrashHandler = BiHuApplication.getInstance();
			cacheDir=bcrashHandler.getCacheDir();
		}
		f=new File(cacheDir, fileName);
		FileOutputStream fos = null;
		try { 
			if(!f.exists()){ 
				f.createNewFile(); 
			}
			fos = new FileOutputStream(f);
			// The PNG is written at quality 100; the quality value does not change a PNG, which is
			// lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			if(fos != null){
				try { 
					fos.close();
				} catch (IOException e){ 
				}
			} 
		}
		return super.put(key, bitmap);
	}
	
	public Bitmap put(String key, Bitmap bitmap, boolean putInLocal){
		// Passing false stores the bitmap in memory only, which avoids rewriting a file that was
		// just read.
		return putInLocal ? put(key, bitmap) : super.put(key, bitmap);
	}
	

	/**
	 * Returns the raw bytes of the file on disk, ignoring the in-memory map, or null when the file
	 * is absent or cannot be read.
	 */
	public byte[] toLocalBitmap(String url) {
		String fileName = url;
		fileName = fileName.replaceAll("http://img.cache.example", "__");
		fileName = fileName.replaceAll("/", "_");
		
		File f = null ;
		File cacheDir = BiHuApplication.getInstance().getCacheDir();
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			cacheDir = new File(Environment.getExternalStorageDirectory().getPath()+"/"+"SaleShop"); 
		}else{
			cacheDir = BiHuApplication.getInstance().getCacheDir();
		}

		byte[] ret = null; 
		f = new File(cacheDir, fileName);
		if(f.exists()){ 
			FileInputStream inStream = null;
	
			try { 
				inStream = new FileInputStream(f);
				ret = ImageCache.readInputStream(inStream);
			} catch (Exception e) { 
				e.printStackTrace(); 
			}finally {
				if(inStream != null){
					try { 
						inStream.close();
					} catch (IOException e) { 
						e.printStackTrace();
					}
				} 
			}
		}
		return ret;
	}
	
	private boolean isExistedLocal(String key) {
		String fileName = key;
		fileName = fileName.replaceAll("http://img.cache.example", "__");
		fileName = fileName.replaceAll("/", "_");

		File f = null ;
		File cacheDir = BiHuApplication.getInstance().getCacheDir();
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			cacheDir = new File(Environment.getExternalStorageDirectory().getPath()+"/"+"SaleShop"); 
		}else{
			cacheDir = BiHuApplication.getInstance().getCacheDir();
		}

		// True only when the file exists and decodes to a bitmap; a corrupt file gives false and
		// is left on disk.
		boolean ret = false;
		f = new File(cacheDir, fileName);
		if(f.exists()){ 
			FileInputStream fileInputStream = null;
			try { 
				fileInputStream = new FileInputStream(f);
				byte[] imgData = ImageCache.readInputStream(fileInputStream);
				Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
				if(bitmap != null){
					// The flag is false so this does not write back to the file it was read from.
					this.put(key, bitmap, false); //保存进入hashmap
					ret = true;
				}
			} catch (Exception e) { 
				e.printStackTrace(); 
			}finally {
				if(fileInputStream != null){
					try { 
						fileInputStream.close();
					} catch (IOException e) { 
						e.printStackTrace();
					}
				} 
			}
		}
		return ret;
	}
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes the input stream
	 * itself, so callers that close it again in finally close it a second time.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception{ 
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream(); 
		byte[] buffer = new byte[1024]; 
		int len = -1; 
		while( (len=inStream.read(buffer)) != -1){ 
			outSteam.write(buffer, 0, len); 
		}
		outSteam.close(); 
		inStream.close(); 
		return outSteam.toByteArray();
	}
}
