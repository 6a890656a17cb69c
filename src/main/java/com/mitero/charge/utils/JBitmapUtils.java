package com.mitero.charge.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 图片处理相关操作
 */

public class JBitmapUtils {

    /**
     * 读取图片并按比例缩小到约 1000 像素以内
     *
     * @throws IOException 图片读取不了
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        // Example: 4000x3000 gives inSampleSize 4 and about 1000x750. The decoder may round a
        // sample size down to a power of two, so the result can be larger than 1000.
        Bitmap bm = new JBitmapUtils().ratio(path, 1000, 1000);
        if (bm == null) {
            throw new IOException("图片读取失败：" + path);
        }
        return bm;
    }

    /**
     * 压缩到 200KB 以内后存到 path
     *
     * @return path
     */
    public static String saveBitmap2File(Bitmap bm, String path) throws IOException {
        // KB is counted by integer division, so up to 200*1024+1023 bytes passes.
        return compressAndGenImage(bm, path, 200);
    }

    /**
     * 以 RGB_565 读取图片
     *
     * @param src 原路径地址
     * @return 读取到的图片
     */
    public static Bitmap getBitmap(String src) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        // inPurgeable and inInputShareable are deprecated and ignored on newer Android releases.
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // inSampleSize 1 decodes at full resolution. RGB_565 uses 2 bytes per pixel.
        opts.inSampleSize = 1;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(src, opts);
    }


    /**
     * 存储图片
     *
     * @param bm
     * @param path
     */
    public void storeImage(Bitmap bm, String path) throws FileNotFoundException {
        // Creates or overwrites the file at path.
        FileOutputStream outputStream = new FileOutputStream(path);
        // Quality 100 JPEG. The stream is never closed here, so the caller cannot close it.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    }

    /**
     * 根据比例计算 Options 中的 inSampleSize
     *
     * @param path
     * @param w
     * @param h
     * @return
     */
    public Bitmap ratio(String path, float w, float h) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 先设置成 true 不去解析位图，加载到内存，只是获取位图的像素
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, bm is null and only outWidth and outHeight are filled in.
        Bitmap bm = BitmapFactory.decodeFile(path, opts);
        // 获取完之后需要设置成false 去解析位图加载到内存
        opts.inJustDecodeBounds = false;

        // If the bounds decode fails, outWidth and outHeight are -1, be stays 1 and the full
        // decode also returns null.
        int be = 1;
        // A square image is measured by its width. Example: 4000x3000 with w=800 gives be=5.
        if (opts.outWidth >= opts.outHeight && opts.outWidth > w) {
            be = (int) (opts.outWidth / w);
        } else if (opts.outWidth < opts.outHeight && opts.outHeight > h) {
            be = (int) (opts.outHeight / h);
        }

        // Guards against a w or h large enough to make the ratio truncate to 0.
        if (be <= 0) {
            be = 1;
        }

        opts.inSampleSize = be;

        // The second decode reuses opts, now with the sample size and RGB_565.
        bm = BitmapFactory.decodeFile(path, opts);
        return bm;
    }

    /**
     * 根据比例计算 Options 中的 inSampleSize
     *
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    public Bitmap ratio(Bitmap bitmap, float w, float h) {

        // bitmap is only read; nothing here recycles it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // If the quality-100 JPEG is over 1024 KB, it is re-encoded once at quality 50. There is
        // no further loop.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();// 重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
// 先设置成 true 不去解析位图，加载到内存，只是获取位图的像素
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(isBm, null, opts);
// 获取完之后需要设置成false 去解析位图加载到内存
        opts.inJustDecodeBounds = false;

        // Same sizing rule as the path overload.
        int be = 1;
        if (opts.outWidth >= opts.outHeight && opts.outWidth > w) {
            be = (int) (opts.outWidth / w);
        } else if (opts.outWidth < opts.outHeight && opts.outHeight > h) {
            be = (int) (opts.outHeight / h);
        }

        if (be <= 0) {
            be = 1;
        }

        opts.inSampleSize = be;

        // A new stream is needed because isBm was already consumed by the bounds-only decode.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts);
    }

    /**
     * 质量压缩
     *
     * @param image
     * @param path     压缩后 图片保存全路径
     * @param maxKbyte
     * @return
     * @throws IOException
     */
    public static String compressAndGenImage( Bitmap image, String path,int maxKbyte) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // Each pass encodes the original bitmap again, not the last JPEG, so quality loss does not
        // stack between passes.
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division, so a 1023-byte image counts as 0 KB. Quality drops 100, 90, 80 and so
        // on, down to 0 at most; what quality 0 gives is saved even when still above maxKbyte.
        while (baos.toByteArray().length / 1024 > maxKbyte && options > 0) { // 图片压缩到 maxKbyte 以内
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10%
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        // 创建文件输出流
        FileOutputStream fos = new FileOutputStream(path);
        // 把内存流的数据写入到文件
        fos.write(baos.toByteArray());
        fos.flush();
        // The stream is not closed if write throws.
        fos.close();
        return path;
    }

    public static void compressAndGenImage( String src, String path, int maxKbyte, boolean removeSrc) throws IOException {
        // getBitmap returns null when decoding fails, and compress then throws
        // NullPointerException.
        compressAndGenImage(getBitmap(src),path,maxKbyte);

        if (removeSrc) {
            File file = new File(src);
            // The source is deleted only after the compressed copy has been written.
            if (file.exists()) {
                file.delete();
            }
        }

    }


    /**
     *
     * @param bm
     * @param thumb 压缩后 图片保存全路径
     * @param w
     * @param h
     * @throws FileNotFoundException
     */
    public void ratioAndGenThumb(Bitmap bm, String thumb, float w, float h) throws FileNotFoundException {
        // The bitmap is re-encoded as JPEG before scaling, so quality is lost twice.
        storeImage(ratio(bm, w, h), thumb);
    }
    /**
     * 截取缩略图 && 图片存储
     *
     * @param src 原路径地址
     * @param dst 目标路径
     * @param w
     * @param h
     * @param isRemoveSrc true－删除原文件 false 不删除
     */
    public void ratioAndGenThumb(String src, String dst, float w, float h, boolean isRemoveSrc) throws FileNotFoundException {
        // If ratio returns null, storeImage throws NullPointerException and the source is not
        // removed.
        storeImage(ratio(src, w, h), dst);
        // The source is removed only after storeImage returns without throwing.
        if (isRemoveSrc) {
            File file = new File(src);
            if (file.exists()) {
                file.delete();
            }
        }

    }
}
