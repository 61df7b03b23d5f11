/*
 * Supplies images for Html text. Each source URL is looked up under its MD5 hash in a disk cache
 * in the app-files images folder. On a miss it is downloaded and stored first, then decoded into a
 * Drawable sized to 720 pixels wide. On a failure the stack trace is printed and null is returned.
 */
package com.bravitec.library.html;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.bravitec.library.disk.DiskCache;
import com.bravitec.library.storage.StoragePaths;
import com.bravitec.library.cache.DiskCacheRegistry;
import com.bravitec.library.util2.AppInfo;
import com.bravitec.library.util2.Md5Utils;
import com.bravitec.library.util2.StreamUtils;
import com.bravitec.library.util2.StorageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlImageGetter implements Html.ImageGetter {
	private Context context;
	private DiskCache cache;

	public HtmlImageGetter(Context context) {
		this.context = context;
		// Each getter opens the cache once, at the images folder under the app files directory.
		cache = DiskCacheRegistry.getInstance().openCache(StorageUtils.getDiskFilesDir(context, StoragePaths.imagesDir).getAbsolutePath(), AppInfo.getVersionCode(context), 1, 50 * 1024 * 1024);
	}

	@Override
	public Drawable getDrawable(String source) {
		InputStream is = null;
		// The MD5 hash gives a fixed-length key usable as a cache entry name, whatever characters
		// the URL holds.
		String key = Md5Utils.md5(source);
		try {
			DiskCache.Snapshot snapshot = cache.get(key);
			if (snapshot != null) {
				is = snapshot.getInputStream(0);
			} else {
				is = (InputStream) new URL(source).getContent();
				DiskCache.Editor editor = cache.edit(key);
				if (StreamUtils.copyStream(is, editor.newOutputStream(0), false)) {
					editor.commit();
					// The download is used up by the copy, so the image is read back from the cache.
					is.close();
					is = cache.get(key).getInputStream(0);
				} else {
					// abort drops the unfinished entry, so a later request for the same source
					// downloads again.
					editor.abort();
				}
			}
			Drawable d = Drawable.createFromStream(is, "src");
			// The width is fixed at 720 and the height keeps the aspect ratio with integer math;
			// for example, a 360×240 image gets bounds of 720×480.
			d.setBounds(0, 0, 720, d.getIntrinsicHeight() * 720 / d.getIntrinsicWidth());
			return d;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closes whichever stream is current, cached or downloaded, on every path
				// including errors.
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
