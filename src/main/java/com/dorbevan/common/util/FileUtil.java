/*
 * Static file helpers for an Android app: byte-for-byte copies of single files, folder trees and
 * bundled assets, text and byte writers, a first-line reader, and directory creation and recursive
 * deletion. The copy and write methods catch exceptions and log or print them instead of throwing;
 * the copy methods report success as a boolean, while the writers return nothing. WriteNewTxtFile,
 * WriteTxtFile and copyAssetsFile call createDirsByFullName first so the target's parent directory
 * exists, and streams are closed in finally blocks through IOUtils.closeQuietly.
 */
package com.dorbevan.common.util;

import android.content.Context;
import android.util.Log;

import com.quavador.ainetwork.tools.IOUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;

public class FileUtil {
    /**
     * Log tag shared by most messages here; the text writers log under their own literal tag
     * instead.
     */
    static String TAG = "FileUtil";

    /**
     * Copies only when the source is readable, otherwise logs and returns false. Each byte is
     * widened to a char in the range 0 to 255, and ISO-8859-1 maps that char back to the same
     * byte, so the output bytes equal the input bytes.
     */
    public static boolean writeDeviceNode(String oldPath, String newPath) {
		InputStream inStream = null;
        
        BufferedWriter writer = null;
        int bytesum = 0;
        int byteread = 0; 
        try {
            File oldfile = new File(oldPath);
            if (oldfile.canRead()) { //文件可读时
                 inStream = new FileInputStream(oldPath); //读入原文件
                 writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(newPath), "ISO-8859-1"));
                
                char cbuffer[];
                byte[] buffer = new byte[1444];
                while ( (byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    // Every byte of the buffer is converted each pass, but only the first byteread
                    // chars are written. The writer encodes them as ISO-8859-1, one byte per
                    // char.
                    cbuffer = new char[buffer.length];
                    for (int i = 0; i < cbuffer.length; i++) {
                        cbuffer[i] = (char) (buffer[i] & 0xFF);
                    }
                    writer.write(cbuffer, 0, byteread);
                }               
                return true;
            } else {
                Log.i(TAG, "oldfile no canRead:" + oldPath);
            }
        } catch (Exception e) {
            Log.e(TAG, "error 复制单个文件操作出错 " + oldPath + "->"
                    + newPath);
            e.printStackTrace();

        } finally {
			IOUtils.closeQuietly(inStream);
			IOUtils.closeQuietly(writer);
		}
        return false;
    }
    
    /**
     * Creates the destination's parent directory and file when missing, then overwrites the file
     * with the source's bytes in 16 KB chunks. It returns false when the source does not exist or
     * any step throws.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        int bytesum = 0;
        int byteread = 0; 
        try {
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                 inStream = new FileInputStream(oldPath); //读入原文件
                // The parent is everything before the last "/", so "/data/x/a.bin" gives
                // "/data/x". A newPath with no "/" makes substring throw, which the catch turns
                // into false.
                String oldfilepath = newPath.substring(0,newPath.lastIndexOf("/"));
                File oldfileF = new File(oldfilepath);

                if (!oldfileF.exists()) { //如果文件夹不存在
                    boolean bl = oldfileF.mkdirs();
                    Log.i(TAG, "bl0:" + bl);
                }

                File newfile = new File(newPath);
                if (!newfile.exists()) { //如果文件不存在
                    boolean bl = newfile.createNewFile();
                    Log.i(TAG, "bl:" + bl);
                }

                 fs = new FileOutputStream(newfile);
                byte[] buffer = new byte[1024*16];
                while ( (byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                IOUtils.closeQuietly(inStream);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "error 复制单个文件操作出错 " + oldPath + "->"
                    + newPath);
            e.printStackTrace();

        } finally {
			IOUtils.closeQuietly(inStream);
			IOUtils.closeQuietly(fs);
		}
        return false;
    }
    
    /**
     * Same steps and results as copyFile, but it uses 2 KB chunks and pauses before each write to
     * spread the IO out.
     */
    public static boolean copyFileLow(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        int bytesum = 0;
        int byteread = 0; 
        try {
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                 inStream = new FileInputStream(oldPath); //读入原文件
                String oldfilepath = newPath.substring(0,newPath.lastIndexOf("/"));
                File oldfileF = new File(oldfilepath);

                if (!oldfileF.exists()) { //如果文件夹不存在
                    boolean bl = oldfileF.mkdirs();
                    Log.i(TAG, "bl0:" + bl);
                }

                File newfile = new File(newPath);
                if (!newfile.exists()) { //如果文件不存在
                    boolean bl = newfile.createNewFile();
                    Log.i(TAG, "bl:" + bl);
                }

                 fs = new FileOutputStream(newfile);
                byte[] buffer = new byte[1024*2];
                Log.w(TAG, "in copyFileLow "+oldPath);
                while( (byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    // At 2 KB per chunk, a 1 MB file takes 512 writes, so the pauses add roughly
                    // half a second.
                    Sleep(1); // 每次写入前稍作停顿，降低 IO 占用
                    fs.write(buffer, 0, byteread);
                }
                Log.w(TAG, "in copyFileLow "+newPath);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "error 复制单个文件操作出错 " + oldPath + "->"
                    + newPath);
            e.printStackTrace();

        } finally {
			IOUtils.closeQuietly(inStream);
			IOUtils.closeQuietly(fs);
		}
        return false;
    }
    
    /**
     * An interrupt ends only the current pause: the exception is printed and the caller's loop
     * goes on.
     */
    private static void Sleep(long time) 
    { 
        try { 
            Thread.sleep(time); 
        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
    } 
    
    /**
     * Recursively copies the contents of oldPath into newPath, keeping the same relative layout,
     * so "/a/x.txt" and "/a/d/y" become "/b/x.txt" and "/b/d/y". Existing target files are
     * overwritten.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        Log.i(TAG, "oldPath:" + oldPath + ";newPath:" + newPath);
    	FileInputStream input = null;
    	FileOutputStream output = null;
        try {
            File newfileDir = new File(newPath);
            newfileDir.mkdirs();  //如果文件夹不存在 则建立新文件夹
            File filetemp = new File(oldPath);
            // list() gives null when oldPath is not a readable directory; the length read on the
            // next line then throws and the method returns false.
            String[] file = filetemp.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
				Log.i(TAG, "file:" + file[i]);
				// The separator is added only when oldPath lacks a trailing one, so the child path
				// has exactly one separator.
				if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
				    Log.i(TAG, "temp1:" + temp);
                }
                else {
                    temp = new File(oldPath + File.separator + file[i]);
                    Log.i(TAG, "temp2:" + temp);
                }

                if (temp.isFile()) {
                    String newfilepath = newPath + "/" +
                            (temp.getName()).toString();
                    Log.i(TAG, "new 3:" + newfilepath);
                    try {
                        input = new FileInputStream(temp);
                        output = new FileOutputStream(newfilepath);
                        byte[] b = new byte[1024 * 16];
                        int len;
                        while ( (len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // One failed file copy stops the loop and fails the whole folder, leaving
                        // any files already copied in place.
                        return false;
                    }finally{
    					IOUtils.closeQuietly(output);
    					IOUtils.closeQuietly(input);
                    }
                }
                else if (temp.isDirectory()) {//如果是子文件夹  
                    // A failed nested copy fails the whole copy.
                    if (!copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i])) {
                        return false;
                    }
                }
                else {
                    // Entries that are neither files nor directories are skipped, and the copy
                    // still counts as successful.
                    Log.w(TAG, "file type :" + temp.getPath());
                }
            }
            return true;
        }
        catch (Exception e) {
            System.out.println("copy 复制整个文件夹内容操作出错");
            e.printStackTrace();
        }finally{
        	IOUtils.closeQuietly(output);
			IOUtils.closeQuietly(input);
        }
        return false;

    }
    
	/**
	 * Appends the content plus a newline to the end of the file, creating the file first if needed
	 * but not its parent directory.
	 */
	public static void WriteTxtFileAdd(String strcontent, String strFilePath) {
		RandomAccessFile raf = null;
		String strContent = strcontent + "\n";
		try {
			File file = new File(strFilePath);
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + strFilePath);
				file.createNewFile();
			}
			raf = new RandomAccessFile(file, "rw");
			// Seeking to the current length is what makes this an append; without it the write
			// would overwrite from the start.
			raf.seek(file.length());
			// getBytes uses the platform default charset.
			raf.write(strContent.getBytes());
		} catch (Exception e) {
			Log.e("TestFile", "Error on write File.");
		} finally{
			IOUtils.closeQuietly(raf);
		}
	}
	
	/**
	 * Deletes any existing file and writes a new one, so no old bytes remain past the new content.
	 */
	public static void WriteNewTxtFile(String strcontent, String strFilePath) {
		RandomAccessFile raf = null;
		createDirsByFullName(strFilePath);
		String strContent = strcontent;
		try {
			File file = new File(strFilePath);
			if (file.exists()) {
				Log.d("TestFile", "Create the file:" + strFilePath);
				file.delete();
			}
			raf = new RandomAccessFile(file, "rw");
			raf.write(strContent.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TestFile", "Error on write File.");
		} finally{
			IOUtils.closeQuietly(raf);
		}
	}

	// 生成文件
	public static void WriteTxtFile(String strcontent, String strFilePath) {
		RandomAccessFile raf = null;
		createDirsByFullName(strFilePath);
		String strContent = strcontent;
		try {
			File file = new File(strFilePath);
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + strFilePath);
				file.createNewFile();
			}
			raf = new RandomAccessFile(file, "rw");
			// Truncating before writing gives the same result as WriteNewTxtFile while reusing the
			// existing file.
			raf.setLength(0);
			raf.write(strContent.getBytes());
		} catch (Exception e) {
			Log.e("TestFile", "Error on write File.");
		} finally{
			IOUtils.closeQuietly(raf);
		}
	}

	/**
	 * FileWriter truncates and rewrites the path without creating it or its parent. Open, write
	 * and close each have their own catch, so an exception in one step is printed and the next
	 * step still runs.
	 */
	public static void WriteExitsTxtFile(String strcontent, String strFilePath) {
		FileWriter devWriter = null;
		try {
			devWriter = new FileWriter(strFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Log.i(TAG, "channel... " + strcontent);
			devWriter.write(strcontent);
			devWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			devWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 生成文件
	public static void WriteByteFile(byte[] buf, String strFilePath) {
		// Unlike the text writers, this does not create the parent directory first.
		RandomAccessFile raf = null;
		if (buf != null) {
			try {
				File file = new File(strFilePath);
				// As in WriteTxtFile, the file is truncated first, so a shorter buf leaves no old
				// tail; a null buf writes nothing.
				raf = new RandomAccessFile(file, "rw");
				raf.setLength(0);
				raf.write(buf);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("TestFile", "Error on WriteByteFile.");
			} finally{
				IOUtils.closeQuietly(raf);
			}
		}
	}

	/**
	 * Returns only the first line, without its terminator. The result is "" when the file is
	 * missing, is empty (readLine gives null), or reading throws before a line is stored.
	 */
	public static String ReadLine(String fn) {
		FileReader fr = null;
		BufferedReader br = null;
		String ret = "";

		try {
			File f = new File(fn);
			if (!f.exists()) {
				Log.w(TAG, "fn 文件不存在");
				return "";
			}

			fr = new FileReader(f);
			br = new BufferedReader(fr);
			ret = br.readLine();
		} catch (Exception e) {
			Log.e(TAG, "exception ReadLine:" + fn);
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(br);
			IOUtils.closeQuietly(fr);
		}

		if (ret == null) {
			Log.e(TAG, "ReadLine:" + fn);
			ret = "";
		}

		return ret;
	}

	// 创建文件夹
	public static void createDirs(String dir) {
		// If the path exists as a regular file, the file is deleted and a directory is made in its
		// place; an existing directory is left unchanged.
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		} else {
			if (!f.isFile()) {
				// exists
			} else {
				f.delete();
				f = new File(dir);
				f.mkdirs();
			}
		}
	}

	// 创建文件夹
	public static void createDirsByFullName(String fullName) {
		// The directory is the part before the last "/", so "/data/x/a.txt" gives "/data/x". A
		// name with no "/" makes substring throw, and nothing here catches it.
		String dir = fullName.substring(0, fullName.lastIndexOf("/"));
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		} else {
			if (!f.isFile()) {
				// exists
			} else {
				f.delete();
				f = new File(dir);
				f.mkdirs();
			}
		}
	}

	/**
	 * 
	 * 功能：删除文件或者文件夹
	 * @param file
	 */
	public static void delete(File file) {
		try {
			// Children are deleted before their directory because File.delete fails on a non-empty
			// directory. A null listFiles result, for example an unreadable directory, leads
			// straight to an attempt to delete the directory itself.
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] childFiles = file.listFiles();
				if (childFiles == null || childFiles.length == 0) {
					file.delete();
				} else {
					int size = childFiles.length;
					for (int i = 0; i < size; i++) {
						delete(childFiles[i]);
					}
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 复制assets文件到制定文件夹下
	 * 
	 * @param cont
	 * @param srcAssetsFilePathName
	 * @param destFilePathName
	 * @return 复制失败时为 false
	 */
	@SuppressWarnings({"unused", "finally"})
	public static boolean copyAssetsFile(Context cont, String srcAssetsFilePathName, String destFilePathName) {
		// The parent directory is prepared before the asset is opened, so it is created even when
		// the copy later fails.
		createDirsByFullName(destFilePathName);

		InputStream srcInputStream = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		boolean created = false;
		try {
			srcInputStream = cont.getAssets().open(srcAssetsFilePathName);
			if (srcInputStream == null)
				return true;

			File file = new File(destFilePathName);
			// An existing destination is never overwritten and still counts as success.
			if (file.exists()) {
				Log.i(TAG, destFilePathName + " 存在. 不往data/data写文件.");
				return true;
			} else if(file.createNewFile()) {
				created = true;
				fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);
				int readlen = 0;
				byte[] bytes = new byte[1024];

				while ((readlen = srcInputStream.read(bytes)) > 0) {
					bos.write(bytes, 0, readlen);
				}
				bos.flush();

				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Only a file created by this call is removed after a failure, so a partial copy is
			// not left behind.
			if (created) {
				new File(destFilePathName).delete();
			}
			return false;
		}finally {
        	IOUtils.closeQuietly(srcInputStream);
    		IOUtils.closeQuietly(bos);
    		IOUtils.closeQuietly(fos);
		}
		return true;
	}
}
