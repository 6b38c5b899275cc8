/*
 * Loads images off the UI thread and returns them through a listener. Each public request starts a
 * new thread, which first checks a URL-keyed map of soft references. On a miss it fetches the
 * image through loadImageFromUrl, caches it, and posts the callback through a Handler tied to the
 * thread that created the loader. When external storage is mounted, downloads are kept as files
 * named from the URL, so later loads read from disk instead of the network.
 */
package com.solnedex.workbench.ui.util;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

public class SyncImageLoader {
 
	private boolean mAllowLoad = true;
 
	final Handler handler = new Handler();
 
	/**
	 * Skips null or empty URLs without any callback; loadImage2 below does the same work without
	 * that check.
	 */
	public void loadImage(final Integer t, final String imageUrl,
			final OnImageLoadListener listener) {
		final OnImageLoadListener mListener = listener;
		final String mImageUrl = imageUrl;
		final Integer mt = t;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mAllowLoad && (mImageUrl != null && !"".equals(mImageUrl))) {
                    loadImage(mImageUrl, mt, mListener);
                }
			}
		}).start();
	}
	public void loadImage2(final Integer t, final String imageUrl,
			final OnImageLoadListener listener) {
		final OnImageLoadListener mListener = listener;
		final String mImageUrl = imageUrl;
		final Integer mt = t;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mAllowLoad) {
				loadImage(mImageUrl, mt, mListener);}
			}
		}).start();
	}
 
	/**
	 * Soft references let the garbage collector drop cached drawables under memory pressure; a
	 * cleared entry is treated like a miss and loaded again.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
 private void loadImage(final String mImageUrl,final ImageView view,
	final OnImageLoadListener mListener){

	SoftReference<Drawable> softReference;
	// Map access is synchronized because each request runs on its own thread.
	synchronized (imageCache) {
		softReference = imageCache.get(mImageUrl);
	}
	if (softReference != null) {
		final Drawable d = softReference.get();
		if (d != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mAllowLoad) {
						mListener.onImageLoad(view, d);
					}
				}
			});
			return;
		}
	}
	try {
		final Drawable d = loadImageFromUrl(mImageUrl);
		if(d!=null){
			synchronized (imageCache) {
				imageCache .put(mImageUrl, new SoftReference<Drawable>(d));
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mAllowLoad) {
						mListener.onImageLoad(view, d);
					}
				}
			});}
	} catch (IOException e) {
		e.printStackTrace();
	}
 
 
}
	/**
	 * Unlike the view-based variant, this one posts onImageLoad even when decoding produced null.
	 * When loading throws, it posts onError, which is not gated by mAllowLoad.
	 */
	public void loadImage(final String mImageUrl, final Integer mt,
			final OnImageLoadListener mListener) {
 
		SoftReference<Drawable> softReference;
		synchronized (imageCache) {
			softReference = imageCache.get(mImageUrl);
		}
		if (softReference != null) {
			final Drawable d = softReference.get();
			if (d != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mAllowLoad) {
							mListener.onImageLoad(mt, d);
						}
					}
				});
				return;
			}
		}
		try {
			final Drawable d = loadImageFromUrl(mImageUrl);

			if (d != null) {
				synchronized (imageCache) {
					imageCache.put(mImageUrl, new SoftReference<Drawable>(d));
				}
			}

			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mAllowLoad) {
						mListener.onImageLoad(mt, d);
					}
				}
			});
		} catch (IOException e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					mListener.onError(mt);
				}
			});
			e.printStackTrace();
		}
 
	}
	private static String getPathStr(String url)
	{
		String s;		
	    if (url!=null&&!"".equals(url)&&url.length()>0) {  
	    	// nameUUIDFromBytes yields the same name-based UUID for the same URL bytes, so a URL
	    	// always maps to the same cache file name.
	    	String path="/"+UUID.nameUUIDFromBytes(url.getBytes());
	    	s=path+".jpg";
		}else
			s="";
		return s;
	}
	public static Drawable loadImageFromUrl(String url) throws IOException{
		Drawable drawable;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { 
			File f=new File(Environment.getExternalStorageDirectory()+"/Workbench/"+getPathStr(url));
			if (!f.exists()) {
				f.getParentFile().mkdirs();
			}
			// Downloads into a temp file in the target directory and renames it only after the
			// copy completes, so a partly written file is not left under the final name.
			if (!f.exists()) {
				URL m = new URL(url); 
	            File tmp = File.createTempFile("img", ".tmp", f.getParentFile());
	            InputStream i = null;
	            FileOutputStream out = null;
	            try {
	            i = (InputStream) m.getContent();
	           DataInputStream in = new DataInputStream(i);   
	             out = new FileOutputStream(tmp);   
	             byte[] buffer = new byte[1024];   
	             int byteread = 0;            
	             while ((byteread = in.read(buffer)) != -1) {   
	                out.write(buffer, 0, byteread);   
	             }  
	            in.close();
	            out.close();
	            // A failed rename is accepted when the target already exists, for example when
	            // another thread stored the same URL first.
	            if (!tmp.renameTo(f) && !f.exists()) {
	            	throw new IOException("Could not store " + f);
	            }
	            } finally {
	            	try {
	            		if (out != null) out.close();
	            	} finally {
	            		if (i != null) i.close();
	            		// Runs in every case; after a successful rename the temp file is gone and
	            		// this delete does nothing.
	            		tmp.delete();
	            	}
	            }
	            Drawable.createFromStream(i, "src");
	            // reload from the file just written
	            return loadImageFromUrl(url);
			}else
	        { 
	            FileInputStream fis;
				fis = new FileInputStream(f);
				try {
					drawable = Drawable.createFromStream(fis, "src");
				} finally {
					fis.close();
				}
	        }  
		}else{
			// Without mounted storage, the image is decoded straight from the network stream and
			// nothing is written to disk.
			URL m = new URL(url); 
			InputStream i;
			i = (InputStream) m.getContent();
			try {
				drawable = Drawable.createFromStream(i, "src");
			} finally {
				i.close();
			}

		}
		 
        return drawable;  
	}
	 
	/**
	 * The ImageView overload of onImageLoad serves the private view loader, and the Integer
	 * overload serves the public requests, where the Integer lets the caller match the result to
	 * its request. onError only reports the Integer.
	 */
	public interface OnImageLoadListener {
		public void onImageLoad(Integer t, Drawable drawable);
		
		public void onImageLoad( ImageView view,Drawable drawable);

		public void onError(Integer t);
	}
}
