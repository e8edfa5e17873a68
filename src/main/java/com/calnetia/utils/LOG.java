/*
 * Appends text entries to log files on the device, one file per name and, for the folder variant,
 * one folder per day. The first constructor names the file "<household id>_<yyyyMMdd>_<title>"
 * from TrackingProvider and the DateTime clock and is paired with WriteLog(). The second
 * constructor uses the fixed name "LogError", records a class and method name, and is paired with
 * WriteLog(String), which writes a labelled block. Both writers create the directory and file when
 * missing, write the device details once at the top of a newly created file, and then append the
 * entry.
 */
package com.calnetia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import com.calnetia.database.TrackingProvider;
import com.calnetia.model.DateTime;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LOG {

    /**
     * Null only when the first constructor failed before its last assignment; getFilename
     * substitutes a fallback name in that case.
     */
    private String filename;

    public String getDetail() {
        return detail;
    }
    public String getTitle() {
        return title;
    }
    public String getFilename() {
        // Entries from a failed constructor still go somewhere: all of them land in one shared
        // file named "Error".
        if (filename == null) {
            return "Error";
        } else {
            return filename;
        }
    }
    public void setFilename(String className) {
        filename = className;
    }
    private Context mContext;
    private String detail;
    private String title;
    /**
     * Any exception, for example from the tracking lookup, is only printed, and any of detail,
     * title and filename not yet assigned stay null.
     */
    public LOG(String detail,String TitleLog,Context mContext) {
        this.mContext = mContext;
        try {
            String FilenameBeforeUnderlineID = DateFormat.format("yyyyMMdd", DateTime.getInstance().getCalendar().getTime()).toString();
            TrackingProvider trackingProvider = new TrackingProvider(mContext);
            String HouseHoldCode = trackingProvider.getTracking().getU_HHID();
            this.detail = detail;
            // The title is the given title followed by the DateTime sync time, separated by a
            // space.
            this.title = TitleLog + " "+DateTime.getInstance().gettimesync();
            filename = HouseHoldCode + "_" +FilenameBeforeUnderlineID + "_" +  TitleLog;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes into ConstanstURL.pathLog directly, with no date folder, so all entries for one file
     * name on one day share a file.
     */
    public void WriteLog()
    {
        boolean isFileCreated = false;

        try
        {

            File dir = new File(ConstanstURL.pathLog);
            File file = new File(dir,getFilename());
            // The directories must exist before createNewFile, which throws IOException when the
            // parent is missing.
            if(!dir.isDirectory()){
                dir.mkdirs();
            }

            if (!file.exists()) {
                try {
                    file.createNewFile();
                    // Set only when this call created the file, so the device header appears once
                    // per file rather than once per entry.
                    isFileCreated = true;
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

            // Append mode keeps earlier entries; without it each call would overwrite the file.
            BufferedWriter bfwr = new BufferedWriter(new FileWriter(file,true));

            // a new log file starts with the device details
            if(isFileCreated) {
                try {
                    // Header failures are caught here so the entry itself is still written.
                    bfwr.append(new Utils().getDetailDevice());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bfwr.append(getDetail());
            bfwr.newLine();
            bfwr.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }
    private String ClassName;
    private String Method;
    /**
     * No tracking or date lookup happens here, so this constructor cannot fail the way the first
     * one can; title is left null.
     */
    public LOG(String ClassName,String Method,String detail,Context mContext) {
        this.mContext = mContext;
        String TitleLog = "LogError";
        this.ClassName = ClassName;
        this.Method = Method;
        this.detail = detail;
        filename = TitleLog;
    }

    public void LogcatDebug()
    {

    }

    public void LogcatError()
    {

    }

    /**
     * Writes to pathLog/<pathfolder>/<yyyyMMdd>/<filename>, so each day gets its own folder and a
     * fresh file with its own device header.
     */
    public void WriteLog(String pathfolder) {
        boolean isFileCreated = false;
        try
        {
            String nameDate = DateFormat.format("yyyyMMdd", DateTime.getInstance().getCalendar().getTime()).toString();
            File dir = null;
            File file = null;
            dir = new File(ConstanstURL.pathLog+"/"+pathfolder+"/"+nameDate);
            file = new File(dir,getFilename());
            if(!dir.isDirectory()){
                dir.mkdirs();
            }

            if (!file.exists()) {
                try {
                    file.createNewFile();
                    isFileCreated = true;
                } catch (IOException e2) {
                    e2.printStackTrace();

                }
            }

            BufferedWriter bfwr = new BufferedWriter(new FileWriter(file,true));

            // a new log file starts with the device details
            if(isFileCreated) {
                try {
                    bfwr.append(new Utils().getDetailDevice());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each entry starts with a blank line, then labelled Class Name, Method, Detail and
            // Date lines; fields never set print as "null" through string concatenation.
            bfwr.append("\n"+"Class Name : "+getClassName()+"\n"+"Method : "+getMethod()+"\n"+"Detail : "+getDetail()+"\n"+"Date : "+DateTime.getInstance().gettimesync());
            bfwr.newLine();

            bfwr.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }
}
