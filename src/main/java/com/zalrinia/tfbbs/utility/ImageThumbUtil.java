/*
 * Makes a downscaled, size-capped JPEG copy of an image file. getimage first reads only the bounds
 * and passes them to calculateInSampleSize to pick a sampling factor. It then decodes at that
 * factor and hands the bitmap to compressImage. compressImage re-encodes it and writes it into
 * FileCache's image directory, and its path is what getimage returns.
 */
package com.zalrinia.tfbbs.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageThumbUtil {
	
	public static int calculateInSampleSize(BitmapFactory.Options options, 
            int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// A 3000x1000 source with a 600x600 target gives height ratio 5 and width ratio 2, so 2 is
		// used; if neither side exceeds the target, the factor stays 1.
		if (height > reqHeight || width > reqWidth)
		{
		
		// 计算出实际宽高和目标宽高的比率
		final int heightRatio = Math.round((float) height
		/(float) reqHeight);
		final int widthRatio = Math.round((float) width
		/ (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
	
	public static String compressImage(Bitmap image,String strImgPath,int iWidth,int iHeight){
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 50;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Starts at quality 50 and drops 10 per pass while over 350 KB; at quality zero it stops,
		// as large as it is.
		while(baos.toByteArray().length/1024 > 350 && options > 0){//大于350K就压缩
			options -= 10;
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		// The name after the last "/" (the whole string if there is none) gets a width_height
		// prefix, so "/sdcard/a.jpg" at 800x600 becomes "800_600a.jpg" in the cache directory.
		String strPath =  strImgPath.substring(strImgPath.lastIndexOf("/")+1,strImgPath.length());
		strPath = ""+iWidth+"_"+iHeight+strPath;
		strPath = FileCache.getInstance().getStrImgPath()+strPath;
		File outFile = new File(strPath);
		try {
			FileOutputStream out = new FileOutputStream(outFile);
			baos.writeTo(out);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The path is returned even when opening or writing the file failed, since those errors
		// are only printed.
		return strPath;
	}
	
	public static String getimage(String srcPath,int iWidth,int iHeight)
	{
		BitmapFactory.Options newOpts = new BitmapFactory.Options(); 
		//开始读入图片，此时把options.inJustDecodeBounds 设回true了 
		newOpts.inJustDecodeBounds = true; 
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);//此时返回bm为空 
		
		final int reqWidth = iWidth;  
	    final int reqHeight = iHeight; 
		
		int be=calculateInSampleSize(newOpts, reqWidth, reqHeight); 
		Log.i("pic", "be: " + be);
		newOpts.inSampleSize = be;//设置采样率 
		
		newOpts.inJustDecodeBounds = false; 
		
		bitmap = BitmapFactory.decodeFile(srcPath,newOpts); 
		
		String strImgPath = compressImage(bitmap,srcPath,iWidth,iHeight);
		
		return strImgPath;
	}
}
