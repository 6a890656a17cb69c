/*
 * Reads the bundled assets/setting.json through the class loader and returns its bytes decoded
 * with the platform default charset.
 */
package com.mitero.charge.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InitUtils {

	private static String getSettingJsonStr(Context context){
		StringBuilder sb = new StringBuilder();
		String name = "assets/setting.json"; 
		InputStream in = context.getClass().getClassLoader().getResourceAsStream(name);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] bt = new byte[1024]; 
		int l = -1;
		try {
			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			while((l=in.read(bt))!=-1){
				bout.write(bt, 0, l);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bout.toString();
	}
}
