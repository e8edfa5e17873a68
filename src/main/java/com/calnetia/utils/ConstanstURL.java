package com.calnetia.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders. init sets the static paths and creates the app's own folders, under the
 * app's external files folder (internal files when there is no external storage), and the
 * Download/SkyFrog folder of job attachments. pathIMG ends with "/"; the others do not.
 */
public class ConstanstURL {

    private static ConstanstURL instance;

    public static String pathIMG;
    public static String pathIMG1;
    public static String pathLang;
    public static String pathLog;
    public static String pathBackupJob;
    public static String path_Skyfrog_backup_JOB;
    public static String path_BackupFileJson;
    public static String path_BackupFileJsonD;
    public static String path_BackupFileJsonR;

    public static ConstanstURL getInstance() {
        if (instance == null)
            instance = new ConstanstURL();
        return instance;
    }

    private ConstanstURL() {

    }

    public void init(Context context) {
        // This is null when shared storage is unavailable; the app then uses internal storage.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        String root = base.getAbsolutePath();
        // The trailing "/" lets a file name be appended directly.
        pathIMG = root + "/IMG/";
        pathLang = root + "/Language";
        pathLog = root + "/LOG";
        pathBackupJob = root + "/BackupJob";
        // Shared folders: signatures before Android 10 go to DCIM/SkyFrog, as MediaStore puts
        // them from Android 10; the job backups and the resend folders of SettingMainMenu.
        pathIMG1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/SkyFrog";
        // These shared folders are not created here; only the app's own folders and the
        // attachments folder are.
        path_Skyfrog_backup_JOB = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/SkyFrog/backup/JOB";
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        path_BackupFileJson = external + "/BackupFileJson";
        path_BackupFileJsonD = external + "/BackupFileJsonD";
        path_BackupFileJsonR = external + "/BackupFileJsonR";

        String attachments = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SkyFrog";
        // mkdirs also creates missing parents. A folder that cannot be created is left missing
        // here without an error.
        for (String path : new String[]{pathIMG, pathLang, pathLog, pathBackupJob, attachments}) {
            File folder = new File(path);
            if (!folder.isDirectory()) {
                folder.mkdirs();
            }
        }
    }
}
