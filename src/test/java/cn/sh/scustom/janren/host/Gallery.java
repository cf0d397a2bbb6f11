package cn.sh.scustom.janren.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's picture gallery (the media store): the photos put in it answer the
 * gallery's content addresses ("content://media/external/images/media/N") with their file path (_data)
 * and their bytes, as a picker hands them to the app, and the album's query of all images with a row each.
 */
public class Gallery extends ContentProvider {
	private static final List<File> PHOTOS = new ArrayList<>();

	/** Registers the gallery with the host; the photos of an earlier test are gone. */
	public static void install() {
		PHOTOS.clear();
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** A photo taken with the device, as the gallery lists it. */
	public static Uri addPhoto(int width, int height) throws IOException {
		File file = File.createTempFile("IMG_", ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return add(file);
	}

	/** A photo file put in the gallery; its content address. */
	public static Uri add(File file) {
		PHOTOS.add(file);
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(PHOTOS.size()));
	}

	private static File photo(Uri uri) throws FileNotFoundException {
		try {
			return PHOTOS.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
		} catch (RuntimeException e) {
			throw new FileNotFoundException(String.valueOf(uri));
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** One photo's row by its address, or every photo's (the album's query), with the columns asked for. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : new String[] { MediaStore.Images.Media.DATA };
		MatrixCursor cursor = new MatrixCursor(columns);
		boolean one = uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
		for (int i = 0; i < PHOTOS.size(); i++) {
			if (one && !String.valueOf(i + 1).equals(uri.getLastPathSegment())) {
				continue;
			}
			Object[] row = new Object[columns.length];
			for (int k = 0; k < columns.length; k++) {
				row[k] = MediaStore.Images.Media.DATA.equals(columns[k]) ? PHOTOS.get(i).getPath()
						: MediaStore.Images.Media._ID.equals(columns[k]) ? i + 1
						: MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(columns[k]) ? "Camera" : "1";
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(photo(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
