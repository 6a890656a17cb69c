/*
 * Builds temp file names and locations. getTempFileName names a file by a suffix plus the MD5 of
 * the protobuf-serialized builder, so builders with identical content map to the same name. The
 * getDirPath methods place files under Frame.INITCONFIG.mTempPath on external storage when it is
 * mounted. Otherwise they fall back to app-private file storage.
 */
package com.mdx.mobile.http;

import android.os.Environment;

import com.google.protobuf.GeneratedMessage;
import com.mdx.mobile.Frame;
import com.mdx.mobile.tasks.data.Method;
import com.mdx.mobile.utils.verify.Md5;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Temp {

	public static String getTempFileName(String suffix, GeneratedMessage.Builder<?> builder) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			Method.protobufSerialize(builder, bos);
			builder.hashCode();
			return suffix + "-" + Md5.md5(bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get null when serialization or hashing fails.
			return null;
		}
	}

	public static File getPath(String name) {
		// Files requested through getPath always go in the "data" subdirectory.
		return getDirPath(name, "data");
	}

	public static File getDirPath(String name, String dir) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Only the directory is created here; the returned file itself is not created.
			new File(Environment.getExternalStorageDirectory(),
					Frame.INITCONFIG.mTempPath + dir).mkdirs();
			return new File(Environment.getExternalStorageDirectory(),
					Frame.INITCONFIG.mTempPath + dir + "/" + name);
		}
		// Fallback is a flat file in app-private storage, ignoring the dir subdirectory.
		return Frame.CONTEXT.getFileStreamPath(name);
	}

	public static File getDirPath(String dir) {
		File file;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(),
					Frame.INITCONFIG.mTempPath + dir);

		} else
			file = Frame.CONTEXT.getFileStreamPath(Frame.INITCONFIG
					.getTempPath() + dir);
		// Runs on both branches, so the returned directory exists when mkdirs succeeds.
		file.mkdirs();
		return file;
	}
}
