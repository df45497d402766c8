/*
 * Decodes local image files into bitmaps scaled down to about 1200 pixels on the longer side and
 * turned upright from their EXIF orientation, saves bitmaps as JPEG files, and sends view displays
 * through the shared image loader. The display methods build per-call options with the given
 * placeholder and memory and disk caching, and pass one shared FadeInImageListener.
 * displayImageWithCallback stores a callback under the view in the static map before loading, the
 * listener removes and fires it on completion, and displayImage clears the view's entry first.
 * getInstance must run before any display call, since the display methods read the listener
 * through the static instance.
 */
package com.soldenor.mlplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldenor.mlplayer.CMGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageCache {
	private static ImageCache instance;
	public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;
	private FadeInImageListener listener;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	// Each load's callback by the view it loads into, so a display into another view neither clears nor fires it.
	static final Map<View, LoadCallback> callbacks = Collections.synchronizedMap(new WeakHashMap<View, LoadCallback>());

	// Sample size that keeps the longer side of the image near 1200 pixels.
	private static int computeSampleSize(int width, int height) {
		int max = 1200;
		if (height > max || width > max) {
			// For 4000 by 3000 the width wins and the result is round(3.33) = 3. For 1000 by 2500
			// the height gives round(2.08) = 2.
			if (width > height)
				return Math.round((float) width / (float) max);
			else
				return Math.round((float) height / (float) max);
		}
		return 1;
	}

	public static Bitmap loadBitmapFromUri(Intent data, Context context) {
		String path = getRealPathFromUri(data, context);
		return ImageCache.loadBitmap(path);
	}

	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = 1;
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, decodeOptions);
		decodeOptions.inSampleSize = computeSampleSize(decodeOptions.outWidth,
				decodeOptions.outHeight);
		// This must be reset, or the second decode would again return no pixels.
		decodeOptions.inJustDecodeBounds = false;
		File imgFile = new File(path);
		Bitmap bitmap = null;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(imgFile);

			bitmap = BitmapFactory
					.decodeFileDescriptor(fs.getFD(), null, decodeOptions);
			// Only 90, 180 or 270 lead to a rotation, which replaces the decoded bitmap with a
			// rotated copy.
			int rotation = readExifRotation(path);
			if (rotation > 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			System.gc();
		} finally {
			try {
				fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static ImageCache getInstance() {
		// Creates the shared instance and its listener on the first call, and reuses them
		// afterwards.
		if (instance == null) {
			Log.i("WebImageCache",
					"WebImageCache cache size:"
							+ ((int) ((Runtime.getRuntime().maxMemory()) / 1024) / 8));
			instance = new ImageCache();
			instance.listener = new FadeInImageListener();
			instance.imageLoader = ImageLoader
					.getInstance();
		}
		return instance;
	}

	public static String saveBitmap(Bitmap bitmap) {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// The name has a resolution of one second, so two saves in the same second get the same
		// path and the later one replaces the file.
		String filename = format.format(date);
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/myUplodImages/" + filename + ".jpg";
		File picFile = new File(path);
		// Missing parent folders are created only when the target file does not exist yet.
		if (!picFile.exists()) {
			picFile.getParentFile().mkdirs();
		}
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(picFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}

	public static int readExifRotation(String filepath) {
		ExifInterface exif;
		int orientation = 0;
		try {
			exif = new ExifInterface(filepath);
			if (exif != null) {
				Log.e("path", filepath);
				// A missing tag defaults to 1, which the switch below maps to 0.
				orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 1);
				Log.e("orientation", "" + orientation);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90: {
					orientation = 90;
					break;
				}
				case ExifInterface.ORIENTATION_ROTATE_180: {
					orientation = 180;
					break;
				}
				case ExifInterface.ORIENTATION_ROTATE_270: {
					orientation = 270;
					break;
				}
				case ExifInterface.ORIENTATION_NORMAL:
					orientation = 0;
					break;
				// Any value other than the three plain rotations, including mirrored ones, counts
				// as no rotation.
				default:
					orientation = 0;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orientation;
	}

	private static String getRealPathFromUri(Intent data, Context context) {
		// Resolves the picker's content URI to a file path from the MediaStore DATA column,
		// reading only the first row.
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		return picturePath;
	}

	public void displayImage(ImageView imageView, String uri, int defaultImage) {
		// Clears any callback left on this view by an earlier displayImageWithCallback so it is not
		// fired for this image.
		callbacks.remove(imageView);
		this.displayImageSized(imageView, uri, defaultImage, CMGlobal.mWidth, CMGlobal.mHeight);
	}

	public void displayImageSized(ImageView imageView, String uri,
			int defaultImage, int width, int height) {
		// Rebuilt on every call so each display uses its own placeholder for loading, failure and
		// an empty URI.
		instance.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImage).showImageOnFail(defaultImage)
				.showImageForEmptyUri(defaultImage).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		imageLoader.displayImage(uri, imageView, instance.displayOptions,
				instance.listener);
	}

	public void displayImageWithCallback(ImageView imageView, String uri,
			int defaultImage, LoadCallback callback) {
		// Stored before loading so the listener can find it when this view completes. A second
		// call on the same view replaces the earlier callback.
		callbacks.put(imageView, callback);
		this.displayImageSized(imageView, uri, defaultImage,
				CMGlobal.mWidth,
				CMGlobal.mHeight);
	}
}
