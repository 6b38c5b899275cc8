/*
 * Works through a list of contacts one index at a time and fetches each contact's picture. A
 * picture comes from a cached PNG in a local folder when one exists, and otherwise from
 * SyncImageLoader, in which case the downloaded bitmap is saved as that PNG. The chain is driven
 * by toNext: after the no-URL path, the cached path, the load callback or the error callback, it
 * calls start on the next index, and after the last index it calls onGetImageComplete. The cancel
 * flag is checked before each download and in the callbacks, and it stops the chain without any
 * completion callback. storageType decides the folder used both for lookup and for saving, so set
 * it before start.
 */
package com.solnedex.workbench.ability;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.solnedex.workbench.business.data.pojo.Contact;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.util.SyncImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageBatchDownload implements SyncImageLoader.OnImageLoadListener
{
	public static final int STORAGE_TYPE_SDCARD = 0;// 存储到SDCARD
	public static final int STORAGE_TYPE_FILESYS = 1;// 存储到文件系统

	private static final String PREFIX = NetUtil.url + "/zqgzt";// 图片地址前缀
	/**
	 * Defaults to the app's private files directory; STORAGE_TYPE_SDCARD switches to external
	 * storage.
	 */
	private int storageType = STORAGE_TYPE_FILESYS;// 保存图片的方式

	private ArrayList<Contact> data = null;
	private IImageBatchDownloadLisrener listener;
	private Context context = null;
	private boolean cancel = false;

	public ImageBatchDownload(Context context, ArrayList<Contact> data, IImageBatchDownloadLisrener lisrener)
	{
		this.data = data;
		this.listener = lisrener;
		this.context = context;
	}

	/**
	 * Pass 0 to begin. An empty list does nothing at all, not even onGetImageComplete. The index
	 * must be below data.size().
	 */
	public void start(int start)
	{
		if (data.size() > 0)
		{
			Contact contact = data.get(start);
			// A contact with a null or empty IMG_URL is reported with a null bitmap and skipped
			// without any download.
			if (contact.IMG_URL != null && !"".equals(contact.IMG_URL))
			{
				downLoadImage(start, PREFIX + contact.IMG_URL);
			}
			else
			{
				if (listener != null)
				{
					listener.onGetImage(start, null);
				}
				toNext(start);
			}
		}
	}

	public void setCancel(boolean cancel)
	{
		this.cancel = cancel;
	}

	public void setStorage(int storageType)
	{
		this.storageType = storageType;
	}

	/**
	 * url是以/分隔结尾的图片地址
	 * 
	 * @param url
	 */
	public Bitmap getImageFromFile(String url)
	{
		// The cache file name is the last URL segment plus ".png", for example ".../img/abc"
		// becomes "abc.png". It returns null if no such file is in the folder or it cannot be
		// decoded.
		String fileName = url.substring(url.lastIndexOf("/") + 1) + ".png";
		File fold = new File(checkImageFold());
		String[] children = fold.list();

		if (children != null)
		{
			for (String str : children)
				if (fileName.equals(str))
				{
					return getDiskBitmap(fold.getPath() + File.separator + fileName);
				}
		}

		return null;
	}

	private String getImageFileFullPathName(String url)
	{
		// Uses the same naming as getImageFromFile, so what saveImage writes is what the lookup
		// finds.
		return checkImageFold() + File.separator + url.substring(url.lastIndexOf("/") + 1) + ".png";
	}

	private void saveImage(Bitmap bitmap, String url)
	{
		File file = new File(url);
		if (file.exists())
		{
			file.delete();
		}

		FileOutputStream out = null;
		try
		{
			file.createNewFile();
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查图片存储的文件夹是否存在
	 */
	private String checkImageFold()
	{
		File filefolder = null;
		// mkdir creates only the last path component, so the package folder is made before its
		// subfolder. File drops the trailing slash, so callers add File.separator themselves.
		if (storageType == STORAGE_TYPE_SDCARD)
		{
			File sdcardDir = Environment.getExternalStorageDirectory();

			File dir = new File(sdcardDir.getPath() + "/com.solnedex.workbench");
			if (!dir.exists())
			{
				dir.mkdir();
			}
			filefolder = new File(sdcardDir.getPath() + "/com.solnedex.workbench/联系人图像/");
			if (!filefolder.exists())
			{
				filefolder.mkdir();
			}
		}
		else
		{
			File dir = context.getFilesDir();
			File dirzqcy = new File(dir.getPath() + "/com.solnedex.workbench");
			if (!dirzqcy.exists())
			{
				dirzqcy.mkdir();
			}
			filefolder = new File(dir.getPath() + "/com.solnedex.workbench/联系人图像/");
			if (!filefolder.exists())
			{
				filefolder.mkdir();
			}
		}

		return filefolder.getPath();
	}

	/**
	 * 从指定路径取图片
	 * 
	 * @param pathString
	 */
	private Bitmap getDiskBitmap(String pathString)
	{
		Bitmap bitmap = null;
		try
		{
			File file = new File(pathString);
			// A missing file, an undecodable file or any exception all yield null.
			if (file.exists())
			{
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		}
		catch (Exception e)
		{
		}

		return bitmap;
	}

	// 下载图片
	private void downLoadImage(int startIndex, String url)
	{
		if (!cancel)
		{
			// A cached image is read from disk and reported at once with no network call. It is
			// read only when a listener is set.
			if (!checkImageFile(url))
			{
				SyncImageLoader mSyncImageLoader = new SyncImageLoader();
				mSyncImageLoader.loadImage(startIndex, url, this);
			}
			else
			{
				if (listener != null)
				{
					Bitmap bitmap = getImageFromFile(url);
					listener.onGetImage(startIndex, bitmap);
				}
				toNext(startIndex);
			}
		}
	}

	// 继续下载
	private void toNext(int startIndex)
	{
		// For cached or URL-less entries this recursion into start happens inside the same call.
		// Only network loads return and resume from the loader's callback.
		startIndex++;
		if (startIndex < data.size())
		{
			start(startIndex);
		}
		else
		{
			// 下载完毕
			if (listener != null)
			{
				listener.onGetImageComplete();
			}
		}
	}

	// 检查图片文件是否存在
	private boolean checkImageFile(String url)
	{
		File objectFile = new File(getImageFileFullPathName(url));
		return objectFile.exists();
	}

	@Override
	public void onImageLoad(Integer startIndex, Drawable drawable)
	{
		if (!cancel)
		{
			Contact contact = data.get(startIndex);
			// IMG_URL is used here without PREFIX, but the file name depends only on the last
			// segment, so it matches the name checked before the download.
			String url = getImageFileFullPathName(contact.IMG_URL);
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = null;
			// A null drawable reports a null bitmap and saves nothing. Any non-null drawable is
			// assumed to be a BitmapDrawable.
			if (bitmapDrawable != null)
			{
				bitmap = bitmapDrawable.getBitmap();
				saveImage(bitmap, url);
			}

			if (listener != null)
			{
				listener.onGetImage(startIndex, bitmap);
			}

			toNext(startIndex);
		}
	}

	@Override
	public void onImageLoad(ImageView imageView, Drawable drawable)
	{
		// 本类不需要
	}

	@Override
	public void onError(Integer startIndex)
	{
		// Once cancelled, the error is dropped and the chain ends here.
		if (cancel)
		{
			return;
		}
		if (listener != null)
		{
			listener.onGetImageError(startIndex);
			// A null image follows the error, so every processed index gets exactly one onGetImage
			// call.
			listener.onGetImage(startIndex, null);
		}

		toNext(startIndex);
	}

	public interface IImageBatchDownloadLisrener
	{
		// 取得一个图片，或者没有图片
		public void onGetImage(int startIndex, Bitmap bitmap);

		// 全部完成
		public void onGetImageComplete();

		// 图片加载过程中出错
		public void onGetImageError(int startIndex);
	}

}
