/*
 * Helpers for choosing storage locations, creating files, mapping a Uri to a filesystem path,
 * reading and writing app-private files as byte arrays, and hashing a string to hex MD5.
 * getRootPath relies on sdCardIsAvailable to pick between external storage and the data directory,
 * and getExtFile builds on getRootPath for older releases. The private-file methods catch their
 * exceptions, log them under TAG, and report failure only by returning false or null.
 */
package com.app.ffcs.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    private static final String TAG = "com_welravia_media";


    /**
     * 取SD卡路径，不可用时取数据目录
     **/
    public static File getRootPath() {
        if (sdCardIsAvailable()) {
            return Environment.getExternalStorageDirectory();
        }
        return Environment.getDataDirectory();
    }

    /**
     * 判断SD卡是否可用
     */
    public static boolean sdCardIsAvailable() {
        String status = Environment.getExternalStorageState();//获取sd卡的状态
        // Being mounted is not enough: the root must also be writable, otherwise getRootPath falls
        // back to the data directory.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
            return sdDir.canWrite();
        } else
            return false;
    }

    /**
     * Resolves fileName under useDir and hands the result to the single-argument overload, which
     * does the directory and file creation.
     */
    public static File createNewFile(File useDir, String fileName) throws IOException {
        File file = new File(useDir, fileName);
        createNewFile(file);
        return file;
    }

    public static File createNewFile(File file) throws IOException {
        File parentDir = file.getParentFile();
        // Missing parent directories are made first so the file can be created inside them; the
        // results of mkdirs and createNewFile are not checked, so the File is returned without an
        // exception even if nothing was created.
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // An existing file is left as it is, with no truncation.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static File getExtFile(Context context, String file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new File(FileUtils.getRootPath().getAbsolutePath() +
                    "/Android/data/" + context.getPackageName() + File.separator
                    + "files" + File.separator + file);
        } else {
            return context.getExternalFilesDir(file);
        }
    }

    public static String getPath(final Context context, final Uri uri) {
        // A content Uri is resolved by reading the MediaStore DATA column of the first row; a file
        // Uri already carries its path; any other scheme returns null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 保存私有文件
     */
    public static boolean saveFileValue(Context context, String fileName, byte[] value) {
        boolean bret = false;
        try {
            // A null array returns false without opening or creating the file; MODE_PRIVATE
            // replaces any earlier contents.
            if (value != null) {
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                if (fos != null) {
                    try {
                        fos.write(value);
                        fos.flush();
                    } finally {
                        // Closing in finally releases the stream even when write fails; bret is
                        // set only after this point, so a failed write returns false.
                        fos.close();
                    }
                    bret = true;
                }
            }
        } catch (FileNotFoundException e) {
            Log.w(TAG, "T：017:" + e.toString());
        } catch (IOException e) {
            Log.w(TAG, "T：018:" + e.toString());
        } catch (Exception e) {
            Log.w(TAG, "T：019:" + e.toString());
        }
        return bret;
    }

    /**
     * 读取私有文件
     */
    public static byte[] getFileValue(Context context, String filename) {
        Log.w(TAG, "getFileValue--filename>" + filename);
        FileInputStream fis = null;
        byte[] value = null;
        // A null context skips all reading and returns null.
        if (context != null) {
            try {
                fis = context.openFileInput(filename);
                if (fis != null) {
                    // The buffer is sized from available() and filled by a single read, so an
                    // empty file yields a zero-length array rather than null, while a missing file
                    // logs and yields null.
                    value = new byte[fis.available()];
                    fis.read(value);
                }
            } catch (FileNotFoundException e) {
                Log.w(TAG, "T：014:" + e.toString());
            } catch (IOException e) {
                Log.w(TAG, "T：015:" + e.toString());
            } catch (Exception e) {
                Log.w(TAG, "T：017:" + e.toString());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Log.w(TAG, "T：016:" + e.toString());
                    }
                }
            }
            if (value != null)
                Log.w(TAG, "getFileValue -- data = " + value.length);
        }

        return value;

    }

    /**
     * Returns the MD5 of the string's UTF-8 bytes as lowercase hex, two characters per digest
     * byte.
     */
    public static String getMd5String(String srcString) {
        MessageDigest md5Digest = null;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.reset();
            md5Digest.update(srcString.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = md5Digest.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff". Values below
            // 0x10 get a leading zero, e.g. 0x0A gives "a" and is written as "0a", which keeps the
            // result at 32 characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }
}
