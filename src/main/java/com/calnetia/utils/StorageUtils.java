/*
 * Writes text backups into the shared Documents collection through MediaStore and reports storage
 * figures. These cover the free and total space of the data partition, recursive folder size, and
 * a byte count formatted with a binary unit. The space methods each read a fresh StatFs, so
 * results reflect the moment of the call.
 */
package com.calnetia.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class StorageUtils {
    public StorageUtils() {
    }


    /**
     * The display name is name plus five random characters plus ".txt", so repeated saves with one
     * name produce distinct entries. VOLUME_EXTERNAL_PRIMARY and RELATIVE_PATH require API level
     * 29 or above.
     */
    public void saveFileToExternalStorage(Context t, String name, String content) {
        ContentValues cv = new ContentValues();
        Uri audioCollection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        String relativePath = Environment.DIRECTORY_DOCUMENTS + "/SkyFrog/backup/JOB";
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME,name+Utils.getRandomString(5)+".txt");
        cv.put(MediaStore.MediaColumns.MIME_TYPE,"application/text");
        cv.put(MediaStore.MediaColumns.TITLE,"Job");
        cv.put(MediaStore.MediaColumns.DATE_ADDED,System.currentTimeMillis() / 1000);

        cv.put(MediaStore.MediaColumns.RELATIVE_PATH,relativePath);
        cv.put(MediaStore.MediaColumns.DATE_TAKEN,System.currentTimeMillis());

        ContentResolver contentResolver = t.getContentResolver();
        // insert creates the row and returns the Uri that openOutputStream writes into; content is
        // encoded with the platform default charset.
        Uri file = contentResolver.insert(audioCollection, cv);
        try {
            OutputStream outputStream = t.getContentResolver().openOutputStream(file);
            outputStream.write(content.getBytes());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public Boolean isFreeSpaceLowerThanOneGb(){

        // The comparison is inclusive, so exactly 1.0 from getFreeSpaceGb counts as low.
        return getFreeSpaceGb() <= 1;
    }

    public Double getTotalSpaceGb(){
        File path = Environment.getDataDirectory();

        StatFs stat = new StatFs(path.getPath());
        long totalBytes = stat.getTotalBytes();
        long totalMb = totalBytes / (1024*1024);
        // Bytes become whole mebibytes by integer division, then are scaled by 0.001, so 2048 MiB
        // gives 2.048.
        double totalGb = 0.001 * totalMb;



        return totalGb;
    }
    public Double getFreeSpaceGb(){

        //internal storage
        File path = Environment.getDataDirectory();

        StatFs stat = new StatFs(path.getPath());
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

        long megAvailable = bytesAvailable / (1024*1024);
        double GbAvailable = 0.001 * megAvailable;


        return GbAvailable;
    }

    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // Directories sum their children recursively and anything else contributes its own
            // length. If listing or recursion throws, the method falls back to this file's own
            // length.
            if (file.isDirectory()) {
                if (file.listFiles() != null) {
                    for (File child : Objects.requireNonNull(file.listFiles())) {
                        size += getFolderSize(child);
                    }
                }
            } else {
                size = file.length();
            }
        }catch (Exception ex){
            size =  file.length();
        }
        return size;
    }

    public String bytesIntoHumanReadable(long bytes) {
        long kilobyte = 1024;
        long megabyte = kilobyte * 1024;
        long gigabyte = megabyte * 1024;
        long terabyte = gigabyte * 1024;

        // Each unit uses integer division, so 1536 bytes gives "1 KB". Negative input falls
        // through to the final branch, so -5 gives "-5 Bytes".
        if ((bytes >= 0) && (bytes < kilobyte)) {
            return bytes + " B";

        } else if ((bytes >= kilobyte) && (bytes < megabyte)) {
            return (bytes / kilobyte) + " KB";

        } else if ((bytes >= megabyte) && (bytes < gigabyte)) {
            return (bytes / megabyte) + " MB";

        } else if ((bytes >= gigabyte) && (bytes < terabyte)) {
            return (bytes / gigabyte) + " GB";

        } else if (bytes >= terabyte) {
            return (bytes / terabyte) + " TB";

        } else {
            return bytes + " Bytes";
        }
    }
}
