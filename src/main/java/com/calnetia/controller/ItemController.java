/*
 * Reads job item rows from the content provider's job-detail table into ItemModel objects, and
 * attaches to each the QA names found in the QA table for the same job ID and item line. Each read
 * method queries the job rows, copies columns through a DBHelper on the current row, then runs a
 * second query per row for QA entries. The status field, set by the two-argument constructor,
 * decides whether delivery columns are copied as well as receive columns. Both constructors take
 * the context from Contextor, so Contextor must be initialised (MainApplication.onCreate does
 * this) before an instance is built.
 */
package com.calnetia.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.utils.Contextor;

import java.util.ArrayList;
import java.util.List;

public class ItemController {

    /**
     * Job ID used by getItemModels and job status; both stay null after the no-argument
     * constructor, which getSingleItemModel tolerates by treating a null status as not 'B'.
     */
    String jobNo,status;
    Context mContext;

    /**
     * Trims jobNo, so a null jobNo throws here; status is kept as given and compared with 'B' by
     * the read methods.
     */
    public ItemController(String jobNo,String status) {
        initInstance();
        this.jobNo = jobNo.trim();
        this.status =status;
    }

    /**
     * Both constructors call this first, so mContext depends on Contextor already holding a
     * context.
     */
    private void initInstance() {
        mContext = Contextor.getInstance().getContext();
    }


    public ItemController() {
        initInstance();
    }

    /**
     * Returns the first job row matching both jobid and containerNo, ignoring the jobNo field, or
     * an empty ItemModel when nothing matches or the cursor is null. Receive fields are copied in
     * both branches; delivery fields only when status is not 'B'.
     */
    public ItemModel getSingleItemModel(String jobid, String containerNo) {
        ItemModel itemModel = new ItemModel();
        List<ItemModel.ItemQAEntity> itemQAEntity = new ArrayList<>();
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        String selection = "U_JOBID = ? AND U_ContainerNo = ?";
        String[] selectionArgs = new String[]{String.valueOf(jobid), String.valueOf(containerNo)};
        Cursor cur = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, selection, selectionArgs, null);
        int count = 0;
        if (cur != null)
            count = cur.getCount();
        else count = 0;
        if (0 != count) {
            DBHelper db = null;
            try {
                cur.moveToFirst();
                db = new DBHelper(cur);
                itemModel = new ItemModel();
                itemModel.setItemName(db.getString("U_Itemname"));

                itemModel.setQty(db.getDouble("U_Qty"));
                itemModel.setWidth(db.getDouble("U_Width"));
                itemModel.setLenght(db.getDouble("U_Lenght"));
                itemModel.setHeight(db.getDouble("U_Height"));
                itemModel.setWeight(db.getDouble("U_Weight"));
                // Commit is set to 'N' for every model built from a row, whatever the row holds.
                itemModel.setCommit("N");
                itemModel.setIsQA(db.getString("U_IsQA"));
                itemModel.setRef(db.getString("U_Ref"));
                itemModel.setItemNo((db.getString("U_Line")));
                itemModel.setContainerNo(db.getString("U_ContainerNo"));
                itemModel.setSealNo(db.getString("U_SealNo"));
                if (!"B".equals(status)) {
                    getReceived(db, itemModel);
                    getDelivery(db, itemModel);
                } else {

                    getReceived(db, itemModel);
                }

                itemModel.setIsEdit(db.getString("U_isEdit"));
                itemModel.setUnit(db.getString("U_Unit"));
                // The QA lookup keys on the U_Line value read just above, so it must come after
                // setItemNo.
                String selectionQA = "U_JOBID = ? AND U_ITEMLINE = ?";
                String[] selectionQAArgs = new String[]{String.valueOf(jobid), String.valueOf(itemModel.getItemNo())};

                ContentResolver cr = mContext.getContentResolver();
                Cursor c = cr.query(SkyFrogProvider.QAS_CONTENT_URI, null, selectionQA, selectionQAArgs, null);
                try {
                    int qacount = 0;
                    if (c != null)
                        qacount = c.getCount();
                    else qacount = 0;
                    if (0 != qacount) {
                        c.moveToFirst();
                        // The same list is passed to setItemQA on each QA row, so the model ends
                        // up holding all QA names; with no QA rows setItemQA is not called.
                        do {
                            db = new DBHelper(c);

                            ItemModel.ItemQAEntity itemQA = new ItemModel.ItemQAEntity();
                            itemQA.setName(db.getString("U_QANAME"));
                            itemQAEntity.add(itemQA);
                            itemModel.setItemQA(itemQAEntity);
                        } while (c.moveToNext());
                    }

                    if (c != null) {
                        c.close();
                    }
                } catch (Exception e) {
                    // The exception is swallowed here, so the model keeps whatever was copied
                    // before the failure and is still returned.
                    c.close();
                }

            } catch (Exception e) {
                // Any failure while copying the job row lands here; the partly filled model is
                // still returned below.
                if (cur != null) {
                    cur.close();
                }
                if (null != db) {
                    db.close();
                }
            }
        }
        // Runs on both the match and the no-match path to release the job cursor.
        if (cur != null) {
            cur.close();
        }
        return itemModel;
    }


    /**
     * Builds one model per job row whose U_JOBID equals the trimmed jobNo field, with QA names
     * attached per item line. Needs the two-argument constructor: a null status makes
     * status.equals throw, and the outer catch then returns only the items already added.
     */
    public List<ItemModel> getItemModels() {
        List<ItemModel> listItemModel = new ArrayList<>();
        List<ItemModel.ItemQAEntity> itemQAEntity = new ArrayList<>();
        String selection = "U_JOBID = ?";
        String[] selectionArgs = new String[]{String.valueOf(jobNo)};


        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cur = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, selection, selectionArgs, null);
        DBHelper db = null;
        try {
            int count = 0;
            if (cur != null)
                count = cur.getCount();
            else count = 0;
            if (0 != count) {
                cur.moveToFirst();
                do {
                    db = new DBHelper(cur);
                    ItemModel itemModel = new ItemModel();
                    // Logs the U_PQTY value of each row at error level before copying it.
                    Log.e("itemModel",""+db.getDouble("U_PQTY"));
                    itemModel.setItemName(db.getString("U_Itemname"));
                    itemModel.setQty(db.getDouble("U_Qty"));
                    itemModel.setPqty(db.getDouble("U_PQTY"));


                    itemModel.setRpqty(db.getDouble("U_RPQTY"));
                    itemModel.setDpqty(db.getDouble("U_DPQTY"));


                    itemModel.setWidth(db.getDouble("U_Width"));
                    itemModel.setLenght(db.getDouble("U_Lenght"));
                    itemModel.setHeight(db.getDouble("U_Height"));
                    itemModel.setWeight(db.getDouble("U_Weight"));
                    itemModel.setCommit("N");
                    itemModel.setIsQA(db.getString("U_IsQA"));
                    itemModel.setRef(db.getString("U_Ref"));
                    itemModel.setItemNo((db.getString("U_Line")));
                    itemModel.setContainerNo(db.getString("U_ContainerNo"));
                    itemModel.setSealNo(db.getString("U_SealNo"));
                    // Status 'B' copies only receive fields; any other status also copies delivery
                    // quantity, status, images and reason.
                    if (status.equals("B")){
                        getReceived(db,itemModel);
                    }else {
                        getReceived(db,itemModel);
                        getDelivery(db,itemModel);
                    }

                    // These reads must precede the QA loop, because db is reassigned there to wrap
                    // the QA cursor and would no longer point at the job row.
                    itemModel.setIsEdit(db.getString("U_isEdit"));
                    itemModel.setUnit(db.getString("U_Unit"));
                    // A fresh list per item keeps one item's QA names out of the next item's
                    // model.
                    itemQAEntity = new ArrayList<>();
                    String selectionQA = "U_JOBID = ? AND U_ITEMLINE = ?";
                    String[] selectionQAArgs = new String[]{String.valueOf(jobNo), String.valueOf(itemModel.getItemNo())};

                    ContentResolver cr = mContext.getContentResolver();
                    Cursor c = cr.query(SkyFrogProvider.QAS_CONTENT_URI, null, selectionQA, selectionQAArgs, null);
                    // a failure while reading QA rows skips only this item
                    try {
                        int qacount = 0;
                        if (c != null)
                            qacount = c.getCount();
                        else qacount = 0;
                        if (0 != qacount) {
                            c.moveToFirst();
                            do {
                                db = new DBHelper(c);

                                ItemModel.ItemQAEntity itemQA = new ItemModel.ItemQAEntity();
                                itemQA.setName(db.getString("U_QANAME"));
                                itemQAEntity.add(itemQA);
                                itemModel.setItemQA(itemQAEntity);
                            } while (c.moveToNext());
                        }

                        if (c != null) {
                            c.close();
                        }

                        listItemModel.add(itemModel);
                    } catch (Exception e) {
                        if (c != null) {
                            c.close();
                        }
                    }

                } while (cur.moveToNext());
            }
            // db here refers to the last helper created, which wraps a QA cursor whenever the last
            // item had QA rows.
            if (cur != null) {
                cur.close();
            }
            if (null != db) {
                db.close();
            }
        } catch (Exception e) {
            // A failure outside the per-item QA block stops the loop; the items collected before
            // it are still returned.
            if (cur != null) {
                cur.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return listItemModel;
    }



    /**
     * Selects job rows by U_Status across all jobs rather than by the jobNo field; the parameter
     * must be non-null because it is compared before the try block. For 'E' the filter becomes
     * "U_Status = ? OR U_Status = 'P'" with 'E' as the one argument, so rows in status E or P both
     * match; any other value matches that status only.
     */
    public List<ItemModel> getItemModelsAll(String status) {
        List<ItemModel> listItemModel = new ArrayList<>();
        List<ItemModel.ItemQAEntity> itemQAEntity = new ArrayList<>();
        ContentResolver contentResolver = mContext.getContentResolver();
        String selection = "U_Status = ?";
        if (status.equals("E")){
            selection = "U_Status = ?"+" OR " + "U_Status = 'P'" ;
        }
        String[] selectionArgs = new String[]{status};
        Log.e("U_Status",status);

        Cursor cur = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, selection, selectionArgs, null);
        DBHelper db = null;
        try {
            int count = 0;
            if (cur != null)
                count = cur.getCount();
            else count = 0;
            if (0 != count) {
                cur.moveToFirst();
                do {
                    db = new DBHelper(cur);
                    ItemModel itemModel = new ItemModel();
                    // Unlike getItemModels, each model here carries its job ID and both receive
                    // and delivery quantities regardless of status, but not the receive or
                    // delivery status, images or reasons.
                    itemModel.setJobId(db.getString("U_JOBID"));
                    itemModel.setItemName(db.getString("U_Itemname"));
                    itemModel.setQty(db.getDouble("U_Qty"));
                    itemModel.setWidth(db.getDouble("U_Width"));
                    itemModel.setLenght(db.getDouble("U_Lenght"));
                    itemModel.setHeight(db.getDouble("U_Height"));
                    itemModel.setWeight(db.getDouble("U_Weight"));
                    itemModel.setCommit("N");
                    itemModel.setIsQA(db.getString("U_IsQA"));
                    itemModel.setRef(db.getString("U_Ref"));
                    itemModel.setItemNo((db.getString("U_Line")));
                    itemModel.setContainerNo(db.getString("U_ContainerNo"));
                    itemModel.setSealNo(db.getString("U_SealNo"));
                    itemModel.setRQty(db.getDouble("U_RQty"));
                    itemModel.setDQty(db.getDouble("U_DQty"));
                    itemModel.setPqty(db.getDouble("U_PQTY"));
                    itemModel.setRpqty(db.getDouble("U_RPQTY"));
                    itemModel.setDpqty(db.getDouble("U_DPQTY"));
                    // Boolean.parseBoolean yields true only for the text "true" in any letter
                    // case, so a null or any other stored value reads as unselected.
                    itemModel.setSelectedR(Boolean.parseBoolean(db.getString("U_ISCHECK_ITEM_R")));
                    itemModel.setSelectedD(Boolean.parseBoolean(db.getString("U_ISCHECK_ITEM_D")));
                    itemModel.setIsEdit(db.getString("U_isEdit"));

                    itemModel.setUnit(db.getString("U_Unit"));
                    itemQAEntity = new ArrayList<>();
                    String selectionQA = "U_JOBID = ? AND U_ITEMLINE = ?";
                    // The job ID is read from the current job row here, before db is reassigned to
                    // the QA cursor below.
                    String[] selectionQAArgs = new String[]{String.valueOf(db.getString("U_JOBID")), String.valueOf(itemModel.getItemNo())};

                    ContentResolver cr = mContext.getContentResolver();
                    Cursor c = cr.query(SkyFrogProvider.QAS_CONTENT_URI, null, selectionQA, selectionQAArgs, null);
                    // a failure while reading QA rows skips only this item
                    try {
                        int qacount = 0;
                        if (c != null)
                            qacount = c.getCount();
                        else qacount = 0;
                        if (0 != qacount) {
                            c.moveToFirst();
                            do {
                                db = new DBHelper(c);

                                ItemModel.ItemQAEntity itemQA = new ItemModel.ItemQAEntity();
                                itemQA.setName(db.getString("U_QANAME"));
                                itemQAEntity.add(itemQA);
                                itemModel.setItemQA(itemQAEntity);
                            } while (c.moveToNext());
                        }

                        if (c != null) {
                            c.close();
                        }

                        listItemModel.add(itemModel);
                    } catch (Exception e) {
                        if (c != null) {
                            c.close();
                        }
                    }

                } while (cur.moveToNext());
            }
            if (cur != null) {
                cur.close();
            }
            if (null != db) {
                db.close();
            }
        } catch (Exception e) {
            if (cur != null) {
                cur.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return listItemModel;
    }


    /**
     * Same mapping as getItemModelsAll but with no selection, so every job row in the provider is
     * returned, each with its QA names.
     */
    public List<ItemModel> getItemModelsAllAll() {
        List<ItemModel> listItemModel = new ArrayList<>();
        List<ItemModel.ItemQAEntity> itemQAEntity = new ArrayList<>();



        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cur = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, null, null, null);
        DBHelper db = null;
        try {
            int count = 0;
            if (cur != null)
                count = cur.getCount();
            else count = 0;
            if (0 != count) {
                cur.moveToFirst();
                do {
                    db = new DBHelper(cur);
                    ItemModel itemModel = new ItemModel();
                    itemModel.setJobId(db.getString("U_JOBID"));
                    itemModel.setItemName(db.getString("U_Itemname"));
                    itemModel.setQty(db.getDouble("U_Qty"));
                    itemModel.setWidth(db.getDouble("U_Width"));
                    itemModel.setLenght(db.getDouble("U_Lenght"));
                    itemModel.setHeight(db.getDouble("U_Height"));
                    itemModel.setWeight(db.getDouble("U_Weight"));
                    itemModel.setCommit("N");
                    itemModel.setIsQA(db.getString("U_IsQA"));
                    itemModel.setRef(db.getString("U_Ref"));
                    itemModel.setItemNo((db.getString("U_Line")));
                    itemModel.setContainerNo(db.getString("U_ContainerNo"));
                    itemModel.setSealNo(db.getString("U_SealNo"));
                    itemModel.setRQty(db.getDouble("U_RQty"));
                    itemModel.setDQty(db.getDouble("U_DQty"));
                    itemModel.setPqty(db.getDouble("U_PQTY"));
                    itemModel.setRpqty(db.getDouble("U_RPQTY"));
                    itemModel.setDpqty(db.getDouble("U_DPQTY"));
                    itemModel.setSelectedR(Boolean.parseBoolean(db.getString("U_ISCHECK_ITEM_R")));
                    itemModel.setSelectedD(Boolean.parseBoolean(db.getString("U_ISCHECK_ITEM_D")));
                    itemModel.setIsEdit(db.getString("U_isEdit"));

                    itemModel.setUnit(db.getString("U_Unit"));
                    itemQAEntity = new ArrayList<>();
                    String selectionQA = "U_JOBID = ? AND U_ITEMLINE = ?";
                    String[] selectionQAArgs = new String[]{String.valueOf(db.getString("U_JOBID")), String.valueOf(itemModel.getItemNo())};

                    ContentResolver cr = mContext.getContentResolver();
                    Cursor c = cr.query(SkyFrogProvider.QAS_CONTENT_URI, null, selectionQA, selectionQAArgs, null);
                    // a failure while reading QA rows skips only this item
                    try {
                        int qacount = 0;
                        if (c != null)
                            qacount = c.getCount();
                        else qacount = 0;
                        if (0 != qacount) {
                            c.moveToFirst();
                            do {
                                db = new DBHelper(c);

                                ItemModel.ItemQAEntity itemQA = new ItemModel.ItemQAEntity();
                                itemQA.setName(db.getString("U_QANAME"));
                                itemQAEntity.add(itemQA);
                                itemModel.setItemQA(itemQAEntity);
                            } while (c.moveToNext());
                        }

                        if (c != null) {
                            c.close();
                        }

                        listItemModel.add(itemModel);
                    } catch (Exception e) {
                        if (c != null) {
                            c.close();
                        }
                    }

                } while (cur.moveToNext());
            }
            if (cur != null) {
                cur.close();
            }
            if (null != db) {
                db.close();
            }
        } catch (Exception e) {
            if (cur != null) {
                cur.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return listItemModel;
    }




    /**
     * Copies delivery quantity, status, reason and the five delivery image names from the row db
     * currently points at; callers invoke it while db still wraps the job row.
     */
    private void getDelivery(DBHelper db,ItemModel itemModel){
        itemModel.setDQty(db.getDouble("U_DQty"));
        itemModel.setDStatus(db.getString("U_STATUSDELIVERY"));
        itemModel.setDImage(db.getString("U_ITEMDIMGNAME"));
        String d2 = db.getString("U_ITEMDIMGNAME1");
        String d3 = db.getString("U_ITEMDIMGNAME2");
        String d4 = db.getString("U_ITEMDIMGNAME3");
        String d5 = db.getString("U_ITEMDIMGNAME4");
        itemModel.setDImage2(d2);
        itemModel.setDImage3(d3);
        itemModel.setDImage4(d4);
        itemModel.setDImage5(d5);
        itemModel.setDREASON(db.getString("U_DREASON"));
    }
    /**
     * Receive counterpart of getDelivery, with one image name instead of five and the same need
     * for db to wrap the job row.
     */
    private void getReceived(DBHelper db,ItemModel itemModel){
        itemModel.setRQty(db.getDouble("U_RQty"));
        itemModel.setRStatus(db.getString("U_STATUSRECEIVE"));
        itemModel.setRImage(db.getString("U_ITEMRIMGNAME"));
        itemModel.setRREASON(db.getString("U_RREASON"));
    }



    /**
     * Returns a new list holding item.clone() of each element. If any clone fails, or list is null
     * so size() throws, the catch returns the argument itself, so callers may get back the very
     * list they passed in (null for null).
     */
    public static List<ItemModel> cloneList(List<ItemModel> list) {
        try {
            List<ItemModel> clone = new ArrayList<ItemModel>(list.size());
            for (ItemModel item : list) clone.add((ItemModel)item.clone());
            return clone;
        }
        catch ( Exception e ){
            return list;
        }
    }
}
