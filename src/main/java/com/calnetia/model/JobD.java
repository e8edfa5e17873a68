/*
 * Reads rows of the job-detail table through the SkyFrogProvider content URI and turns them into
 * JobD objects or upload payloads. getAllJobd and getJobds copy every column into new JobD
 * instances, one per row. getJobdCompress builds back-to-back <JOBD> XML fragments for one job,
 * and getJsonJobD builds a JSONArray for one job; both add images encoded by
 * CalnetiaWS.getEncodeImage. Both serializers always send U_Commit as N, and they fill an empty
 * receive or delivery status from the received or delivered quantity. The query methods never read
 * the fields of the instance they are called on; each row gets a fresh JobD.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.StatusUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobD {
    public String U_JOBID;
    public String U_Status;
    public String U_Itemname;
    public String U_Qty;
    public String U_Width;
    public String U_Lenght;
    public String U_Height;
    public String U_Weight;
    public String U_Commit;
    public String U_Unit;
    public String U_IsQA;
    public String U_Ref;
    public String U_Line;
    public String U_ContainerNo;
    public String U_SealNo;
    /**
     * Quantities are kept as text. The serializers treat a trimmed value of exactly "0" as a
     * rejection.
     */
    public String U_RQty, U_DQty;
    public String U_ITEMRIMGNAME, U_ITEMRIMGFILE;
    public String U_ITEMDIMGNAME, U_ITEMDIMGFILE;
    public String U_RREASON, U_DREASON;
    public String U_isEdit;
    /**
     * Only the two loaders fill these. The serializers read the same columns straight from the
     * cursor.
     */
    private String U_STATUSRECEIVE;
    private String U_STATUSDELIVERY;
    private Context context;

    /**
     * Leaves context null. The loaders build their rows with this constructor.
     */
    public JobD() {

    }

    public JobD(Context context) {
        this.context = context;
    }

    /**
     * Returns "" for an empty list. Otherwise it returns one NOT IN fragment with each entry
     * wrapped in single quotes as given: ["3","5"] gives U_Line not in('3','5'). A single entry
     * takes both the i == 0 branch and the last-index branch, so ["7"] gives U_Line not in('7').
     */
    public String getJobDUnSelec_U_Line(ArrayList<String> listuncheck) {
        String Str_query = "";
        for (int i = 0; i < listuncheck.size(); i++) {
            if (i == 0) {
                Str_query = Str_query + "U_Line not in(";
                Str_query = Str_query + "'" + listuncheck.get(i) + "'";
            } else {
                Str_query = Str_query + "," + "'" + listuncheck.get(i) + "'";
            }
            if (i == listuncheck.size() - 1) {
                Str_query = Str_query + ")";
            }
        }
        return Str_query;
    }

    /**
     * Loads every row with no selection and no sort order, so rows come back in whatever order the
     * provider returns them. Any exception ends the reading, and the rows added so far are still
     * returned.
     */
    public ArrayList<JobD> getAllJobd(Context c)  {
        ArrayList<JobD> arrjobs = new ArrayList<JobD>();

        try {
            ContentResolver Content = c.getContentResolver();
            String WhereClause = null;
            Cursor CUR = Content.query(SkyFrogProvider.JOBD_CONTENT_URI, null, WhereClause, null, null);
            // The count check keeps moveToFirst off an empty cursor. The do-while then reads the
            // current row before it advances.
            if (CUR.getCount() > 0) {
                CUR.moveToFirst();
                do {
                    JobD j = new JobD();
                    j.U_JOBID = CUR.getString(CUR.getColumnIndex("U_JOBID"));
                    j.U_Status = CUR.getString(CUR.getColumnIndex("U_Status"));
                    j.U_Itemname = CUR.getString(CUR.getColumnIndex("U_Itemname"));
                    j.U_Qty = CUR.getString(CUR.getColumnIndex("U_Qty"));
                    j.U_Width = CUR.getString(CUR.getColumnIndex("U_Width"));
                    j.U_Lenght = CUR.getString(CUR.getColumnIndex("U_Lenght"));
                    j.U_Height = CUR.getString(CUR.getColumnIndex("U_Height"));
                    j.U_Weight = CUR.getString(CUR.getColumnIndex("U_Weight"));
                    j.U_Commit = CUR.getString(CUR.getColumnIndex("U_Commit"));
                    j.U_IsQA = CUR.getString(CUR.getColumnIndex("U_IsQA"));
                    j.U_Ref = CUR.getString(CUR.getColumnIndex("U_Ref"));
                    j.U_Line = CUR.getString(CUR.getColumnIndex("U_Line"));
                    j.U_ContainerNo = CUR.getString(CUR.getColumnIndex("U_ContainerNo"));
                    j.U_SealNo = CUR.getString(CUR.getColumnIndex("U_SealNo"));
                    j.U_RQty = CUR.getString(CUR.getColumnIndex("U_RQty"));
                    j.U_DQty = CUR.getString(CUR.getColumnIndex("U_DQty"));
                    j.U_ITEMRIMGNAME = CUR.getString(CUR.getColumnIndex("U_ITEMRIMGNAME"));
                    j.U_ITEMRIMGFILE = CUR.getString(CUR.getColumnIndex("U_ITEMRIMGFILE"));
                    j.U_ITEMDIMGNAME = CUR.getString(CUR.getColumnIndex("U_ITEMDIMGNAME"));
                    j.U_ITEMDIMGFILE = CUR.getString(CUR.getColumnIndex("U_ITEMDIMGFILE"));
                    j.U_RREASON = CUR.getString(CUR.getColumnIndex("U_RREASON"));
                    j.U_DREASON = CUR.getString(CUR.getColumnIndex("U_DREASON"));
                    j.U_isEdit = CUR.getString(CUR.getColumnIndex("U_isEdit"));
                    j.U_Unit = CUR.getString(CUR.getColumnIndex("U_Unit"));
                    j.U_STATUSRECEIVE = CUR.getString(CUR.getColumnIndex("U_STATUSRECEIVE"));
                    j.U_STATUSDELIVERY = CUR.getString(CUR.getColumnIndex("U_STATUSDELIVERY"));
                    arrjobs.add(j);
                } while (CUR.moveToNext());
            }

            CUR.close();

        } catch (Exception e) {
            e.toString();
        }
        return arrjobs;

    }

    /**
     * Uses the same column-by-column mapping as getAllJobd, limited to rows whose U_JOBID equals
     * jobid. The id is bound as a selection argument.
     */
    public ArrayList<JobD> getJobds(Context c, String jobid) {
        ArrayList<JobD> arrjobs = new ArrayList<JobD>();

        try {
            ContentResolver Content = c.getContentResolver();
            String WhereClause = null;
            WhereClause = "U_JOBID = ?";
            Cursor CUR = Content.query(SkyFrogProvider.JOBD_CONTENT_URI, null, WhereClause, new String[]{jobid}, null);
            if (CUR.getCount() > 0) {
                CUR.moveToFirst();
                do {
                    JobD j = new JobD();
                    j.U_JOBID = CUR.getString(CUR.getColumnIndex("U_JOBID"));
                    j.U_Status = CUR.getString(CUR.getColumnIndex("U_Status"));
                    j.U_Itemname = CUR.getString(CUR.getColumnIndex("U_Itemname"));
                    j.U_Qty = CUR.getString(CUR.getColumnIndex("U_Qty"));
                    j.U_Width = CUR.getString(CUR.getColumnIndex("U_Width"));
                    j.U_Lenght = CUR.getString(CUR.getColumnIndex("U_Lenght"));
                    j.U_Height = CUR.getString(CUR.getColumnIndex("U_Height"));
                    j.U_Weight = CUR.getString(CUR.getColumnIndex("U_Weight"));
                    j.U_Commit = CUR.getString(CUR.getColumnIndex("U_Commit"));
                    j.U_IsQA = CUR.getString(CUR.getColumnIndex("U_IsQA"));
                    j.U_Ref = CUR.getString(CUR.getColumnIndex("U_Ref"));
                    j.U_Line = CUR.getString(CUR.getColumnIndex("U_Line"));
                    j.U_ContainerNo = CUR.getString(CUR.getColumnIndex("U_ContainerNo"));
                    j.U_SealNo = CUR.getString(CUR.getColumnIndex("U_SealNo"));
                    j.U_RQty = CUR.getString(CUR.getColumnIndex("U_RQty"));
                    j.U_DQty = CUR.getString(CUR.getColumnIndex("U_DQty"));
                    j.U_ITEMRIMGNAME = CUR.getString(CUR.getColumnIndex("U_ITEMRIMGNAME"));
                    j.U_ITEMRIMGFILE = CUR.getString(CUR.getColumnIndex("U_ITEMRIMGFILE"));
                    j.U_ITEMDIMGNAME = CUR.getString(CUR.getColumnIndex("U_ITEMDIMGNAME"));
                    j.U_ITEMDIMGFILE = CUR.getString(CUR.getColumnIndex("U_ITEMDIMGFILE"));
                    j.U_RREASON = CUR.getString(CUR.getColumnIndex("U_RREASON"));
                    j.U_DREASON = CUR.getString(CUR.getColumnIndex("U_DREASON"));
                    j.U_isEdit = CUR.getString(CUR.getColumnIndex("U_isEdit"));
                    j.U_Unit = CUR.getString(CUR.getColumnIndex("U_Unit"));
                    j.U_STATUSRECEIVE = CUR.getString(CUR.getColumnIndex("U_STATUSRECEIVE"));
                    j.U_STATUSDELIVERY = CUR.getString(CUR.getColumnIndex("U_STATUSDELIVERY"));
                    arrjobs.add(j);
                } while (CUR.moveToNext());
            }

            CUR.close();

        } catch (Exception e) {
            e.toString();
        }
        return arrjobs;

    }

    /**
     * Returns one <JOBD>...</JOBD> fragment per matching row, joined with no enclosing root
     * element. The result is "" when no row matches or the query fails before the first row.
     * Values are appended raw except where htmlEncode or escapeXml wraps them. A null column
     * appended raw becomes the text null.
     */
    public String getJobdCompress(Context c, String jobid) {

        CalnetiaWS ws = new CalnetiaWS();
        StringBuffer str = new StringBuffer();

        Cursor CUR = null;
        try {
            ContentResolver Content = c.getContentResolver();
            String WhereClause = null;
            WhereClause = "U_JOBID = ?";
            CUR = Content.query(SkyFrogProvider.JOBD_CONTENT_URI, null, WhereClause, new String[]{jobid}, null);
            if (CUR.getCount() > 0) {
                CUR.moveToFirst();
                do {
                    str.append("<JOBD>");
                    String U_Status = CUR.getString(CUR.getColumnIndex("U_Status"));
                    // The id is echoed from the jobid argument, not read from the row.
                    str.append("<U_JOBID>").append(jobid).append("</U_JOBID>");
                    // If a read in this block throws, the tags after it in the block are skipped.
                    // The row still gets its status, reason and image tags and its closing tag.
                    try {
                        String U_Line = CUR.getString(CUR.getColumnIndex("U_Line"));
                        str.append("<U_Status>").append(U_Status).append("</U_Status>");
                        // CalnetiaWS.HtmlEncode escapes & < > " ' once, so "A&B<1" is sent as
                        // "A&amp;B&lt;1".
                        str.append("<U_Itemname>").append(htmlEncode(CUR.getString(CUR.getColumnIndex("U_Itemname")))).append("</U_Itemname>");
                        str.append("<U_Qty>").append(CUR.getString(CUR.getColumnIndex("U_Qty"))).append("</U_Qty>");
                        str.append("<U_Width>").append(CUR.getString(CUR.getColumnIndex("U_Width"))).append("</U_Width>");
                        str.append("<U_Lenght>").append(CUR.getString(CUR.getColumnIndex("U_Lenght"))).append("</U_Lenght>");
                        str.append("<U_Height>").append(CUR.getString(CUR.getColumnIndex("U_Height"))).append("</U_Height>");
                        str.append("<U_Weight>").append(CUR.getString(CUR.getColumnIndex("U_Weight"))).append("</U_Weight>");
                        // Always N, whatever the table holds.
                        str.append("<U_Commit>").append("N").append("</U_Commit>");
                        str.append("<U_IsQA>").append(CUR.getString(CUR.getColumnIndex("U_IsQA"))).append("</U_IsQA>");
                        str.append("<U_Ref>").append(htmlEncode(CUR.getString(CUR.getColumnIndex("U_Ref")))).append("</U_Ref>");
                        str.append("<U_Line>").append(U_Line).append("</U_Line>");
                        str.append("<U_ContainerNo>").append(CUR.getString(CUR.getColumnIndex("U_ContainerNo"))).append("</U_ContainerNo>");
                        str.append("<U_SealNo>").append(htmlEncode(CUR.getString(CUR.getColumnIndex("U_SealNo")))).append("</U_SealNo>");
                        str.append("<U_RQty>").append(CUR.getString(CUR.getColumnIndex("U_RQty"))).append("</U_RQty>");
                        str.append("<U_DQty>").append(CUR.getString(CUR.getColumnIndex("U_DQty"))).append("</U_DQty>");
                    } catch (Exception e) {
                        e.toString();
                    }
                    String U_STATUSRECEIVE = CUR.getString(CUR.getColumnIndex("U_STATUSRECEIVE"));
                    String U_STATUSDELIVERY = CUR.getString(CUR.getColumnIndex("U_STATUSDELIVERY"));
                    // Nulls become "" so the isEmpty checks below cannot throw, and an empty tag
                    // is written instead.
                    U_STATUSRECEIVE = U_STATUSRECEIVE == null ? "" :  U_STATUSRECEIVE;
                    U_STATUSDELIVERY = U_STATUSDELIVERY == null ? "" : U_STATUSDELIVERY;

                    try {
                        // A stored status is kept, and one is derived only when it is empty.
                        // Example: U_RQty " 0 " trims to "0" and gives REJ, while "00" or "0.0"
                        // gives FUL because the test compares strings. A null quantity makes trim
                        // throw, and the catch leaves the status empty.
                        if (StatusUtil.getStatus(U_Status) == StatusUtil.status_receive){
                            //check if receive status not empty meaning already receive
                            if(U_STATUSRECEIVE.isEmpty()){
                                String R_QTY = CUR.getString(CUR.getColumnIndex("U_RQty")).trim(); //if qty equal 0 meaning it is reject
                                U_STATUSRECEIVE =  R_QTY.equals("0") ? "REJ" : "FUL";
                            }
                        }else if(StatusUtil.getStatus(U_Status) == StatusUtil.status_sent){
                            if(U_STATUSDELIVERY.isEmpty()){
                                String D_QTY = CUR.getString(CUR.getColumnIndex("U_DQty")).trim(); //if diliver qty equal 0 meaning it is reject
                                U_STATUSDELIVERY = D_QTY.equals("0") ? "REJ" : "FUL";
                            }
                        }

                    } catch (Exception e) {
                        e.toString();
                    }

                    str.append("<U_STATUSRECEIVE>").append(U_STATUSRECEIVE).append("</U_STATUSRECEIVE>");
                    str.append("<U_STATUSDELIVERY>").append(U_STATUSDELIVERY).append("</U_STATUSDELIVERY>");
                    // escapeXml escapes only &, < and >, and a null reason becomes an empty
                    // element.
                    str.append("<U_RREASON>").append(escapeXml(CUR.getString(CUR.getColumnIndex("U_RREASON")))).append("</U_RREASON>");
                    str.append("<U_DREASON>").append(escapeXml(CUR.getString(CUR.getColumnIndex("U_DREASON")))).append("</U_DREASON>");
                    /*-Encode picture -*/
                    try {
                        // getEncodeImage receives these escaped names, not the raw column values.
                        // If anything in this block throws, the image tags not yet written are
                        // missing from the row, but </JOBD> is still appended.
                        String U_ITEMRIMGNAME = escapeXml(CUR.getString(CUR.getColumnIndex("U_ITEMRIMGNAME")));
                        String U_ITEMDIMGNAME = escapeXml(CUR.getString(CUR.getColumnIndex("U_ITEMDIMGNAME")));
                        // A new QualityImage is built for each row, and its getItemQuality value
                        // goes to both encodings.
                        QualityImage qi = new QualityImage(c);
                        str.append("<U_ITEMRIMGNAME>").append(U_ITEMRIMGNAME).append("</U_ITEMRIMGNAME>");
                        String encodeimgDamage = ws.getEncodeImage("JobD", U_ITEMRIMGNAME, c, qi.getItemQuality());
                        str.append("<U_ITEMRIMGFILE>").append(encodeimgDamage).append("</U_ITEMRIMGFILE>");
                        str.append("<U_ITEMDIMGNAME>").append(U_ITEMDIMGNAME).append("</U_ITEMDIMGNAME>");
                        String encodeimgReject = ws.getEncodeImage("JobD", U_ITEMDIMGNAME, c, qi.getItemQuality());
                        str.append("<U_ITEMDIMGFILE>").append(encodeimgReject).append("</U_ITEMDIMGFILE>");
                    } catch (Exception e) {
                        e.toString();
                    }

                    str.append("</JOBD>");

                } while (CUR.moveToNext());
            }

        } catch (Exception e) {
            // A failure here drops the remaining rows, but the text built so far is still
            // returned. The finally block closes the cursor on both paths.
            e.printStackTrace();
        } finally {
            if (CUR != null)
                CUR.close();
        }

        return str.toString();
    }

    /**
     * Returns the job's rows as JSON objects. The result is null, not an empty array, when no rows
     * match or reading any row fails. Callers must check for null.
     */
    public JSONArray getJsonJobD(String jobid, Context c) {
        JSONArray arr = null;
        Cursor CUR = null;
        QualityImage qi = new QualityImage(c);
        try {
            ContentResolver Content = c.getContentResolver();
            String WhereClause = null;
            WhereClause = "U_JOBID = ?";
            CalnetiaWS ws = new CalnetiaWS();
            CUR = Content.query(SkyFrogProvider.JOBD_CONTENT_URI, null, WhereClause, new String[]{jobid}, null);
            if (CUR.getCount() > 0) {
                CUR.moveToFirst();
                // The array is created only once a row exists. That is why the method gives null
                // rather than an empty array when nothing matches.
                arr = new JSONArray();
                do {
                    JSONObject jjob = new JSONObject();

                    String U_Status = CUR.getString(CUR.getColumnIndex("U_Status"));
                    String U_JOBID = CUR.getString(CUR.getColumnIndex("U_JOBID"));
                    String U_Line = CUR.getString(CUR.getColumnIndex("U_Line"));
                    // org.json removes a key when put is given null, so a null column simply
                    // leaves its key out of the object. Only the status and reason values get a ""
                    // default first. Unlike the XML form, U_JOBID is taken from the row here.
                    jjob.put("U_JOBID", U_JOBID);
                    jjob.put("U_Status", U_Status);
                    jjob.put("U_Itemname", CUR.getString(CUR.getColumnIndex("U_Itemname")));
                    jjob.put("U_Qty", CUR.getString(CUR.getColumnIndex("U_Qty")));
                    jjob.put("U_Width", CUR.getString(CUR.getColumnIndex("U_Width")));
                    jjob.put("U_Lenght", CUR.getString(CUR.getColumnIndex("U_Lenght")));
                    jjob.put("U_Height", CUR.getString(CUR.getColumnIndex("U_Height")));
                    jjob.put("U_Weight", CUR.getString(CUR.getColumnIndex("U_Weight")));
                    jjob.put("U_Commit", "N");
                    jjob.put("U_IsQA", CUR.getString(CUR.getColumnIndex("U_IsQA")));
                    // The reference is written unencoded. Unlike getJobdCompress, this object
                    // never gets a U_SealNo key.
                    jjob.put("U_Ref", CUR.getString(CUR.getColumnIndex("U_Ref")));
                    jjob.put("U_Line", U_Line);
                    jjob.put("U_ContainerNo",CUR.getString(CUR.getColumnIndex("U_ContainerNo")));
                    jjob.put("U_RQty", CUR.getString(CUR.getColumnIndex("U_RQty")));
                    jjob.put("U_DQty", CUR.getString(CUR.getColumnIndex("U_DQty")));
                    // The image names are used raw here, both in the JSON and for getEncodeImage,
                    // whereas the XML form escapes them first.
                    String U_ITEMRIMGNAME = CUR.getString(CUR.getColumnIndex("U_ITEMRIMGNAME"));
                    String U_ITEMDIMGNAME = CUR.getString(CUR.getColumnIndex("U_ITEMDIMGNAME"));
                    jjob.put("U_ITEMRIMGNAME", U_ITEMRIMGNAME);
                    jjob.put("U_ITEMDIMGNAME", U_ITEMDIMGNAME);
                    // There is no inner try around these calls. An exception from getEncodeImage
                    // ends the loop, and null is returned.
                    String encodeimgDamage = ws.getEncodeImage("JobD", U_ITEMRIMGNAME, c, qi.getItemQuality());
                    jjob.put("U_ITEMRIMGFILE", encodeimgDamage);
                    String encodeimgReject = ws.getEncodeImage("JobD", U_ITEMDIMGNAME, c, qi.getItemQuality());
                    jjob.put("U_ITEMDIMGFILE", encodeimgReject);


                    String U_STATUSRECEIVE = CUR.getString(CUR.getColumnIndex("U_STATUSRECEIVE"));
                    String U_STATUSDELIVERY = CUR.getString(CUR.getColumnIndex("U_STATUSDELIVERY"));
                    // Same derivation as in getJobdCompress: an empty stored status becomes REJ
                    // when the trimmed quantity equals "0" and FUL otherwise. A null quantity
                    // leaves the status empty.
                    U_STATUSRECEIVE = U_STATUSRECEIVE == null ? "" :  U_STATUSRECEIVE;
                    U_STATUSDELIVERY = U_STATUSDELIVERY == null ? "" : U_STATUSDELIVERY;
                    try {

                        if(StatusUtil.getStatus(U_Status) == StatusUtil.status_receive){
                            if(U_STATUSRECEIVE.isEmpty()){
                                String R_QTY = CUR.getString(CUR.getColumnIndex("U_RQty")).trim();
                                U_STATUSRECEIVE =  R_QTY.equals("0") ? "REJ" : "FUL";
                            }

                        }else if(StatusUtil.getStatus(U_Status) == StatusUtil.status_sent){
                            if(U_STATUSDELIVERY.isEmpty()){
                                String D_QTY = CUR.getString(CUR.getColumnIndex("U_DQty")).trim();
                                U_STATUSDELIVERY =  D_QTY.equals("0") ? "REJ" : "FUL";
                            }
                        }



                    } catch (Exception e) {
                        e.toString();
                    }


                    jjob.put("U_STATUSRECEIVE", U_STATUSRECEIVE);
                    jjob.put("U_STATUSDELIVERY", U_STATUSDELIVERY);
                    String U_RREASON = CUR.getString(CUR.getColumnIndex("U_RREASON"));
                    String U_DREASON = CUR.getString(CUR.getColumnIndex("U_DREASON"));
                    // Defaulting to "" keeps both reason keys in every object, even when the
                    // column is null.
                    U_RREASON = U_RREASON == null ? "" : U_RREASON;
                    U_DREASON = U_DREASON == null ? "" : U_DREASON;
                    jjob.put("U_RREASON", U_RREASON);
                    jjob.put("U_DREASON", U_DREASON);

                    arr.put(jjob);
                } while (CUR.moveToNext());
            }

            CUR.close();

        } catch (Exception e) {
            // Rows already built are discarded along with the partial array.
            e.printStackTrace();
            arr = null;
        }

        return arr;
    }

    /**
     * Replaces a null name with "" in the field itself. After the first call, direct reads of
     * U_Itemname also see "".
     */
    public String getU_Itemname() {
        U_Itemname = U_Itemname == null ? "" : U_Itemname;
        return U_Itemname;
    }

    /**
     * Replaces & first so that the & of entities added by the later replacements is not escaped
     * again: "a<b&c" becomes "a&lt;b&amp;c". Quote characters are left unchanged.
     */
    private static String escapeXml(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Checks for null before delegating, so a missing column yields "".
     */
    private static String htmlEncode(String s) {
        return s == null ? "" : CalnetiaWS.HtmlEncode(s);
    }


}
