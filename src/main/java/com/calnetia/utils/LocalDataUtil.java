/*
 * Holds master data, item codes and contacts in one process-wide instance until it is written into
 * local provider tables. Callers first store the data through the setters, then call setupMaster,
 * saveMasterItem or saveContactToLocalDB. Most of these run on a background thread through
 * AsyncTask.execute and read the fields only when the task runs, so a later setter or clear call
 * can change or empty what gets written. Each row is inserted through AddDataController or
 * directly through the ContentResolver. Any error is caught and either printed or reported to the
 * user as a toast, never thrown to the caller.
 */
package com.calnetia.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.calnetia.controller.AddDataController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.ContactModel;
import com.calnetia.model.ContactWithDeviceModel;
import com.calnetia.model.GetItemMasterModel;
import com.calnetia.model.PointApprovalModel;
import com.calnetia.model.dao.MasterDao;
import com.calnetia.model.master.MasterModel;

import java.util.List;

public class LocalDataUtil {

    /**
     * volatile makes the double-checked locking in getInstance correct: other threads cannot see a
     * half-built instance.
     */
    private static volatile LocalDataUtil INSTANCE = null;

    private GetItemMasterModel.CodeItemsModel codeItemsModel;
    private ContactWithDeviceModel contactWithDeviceModel;
    private MasterDao master;

    private LocalDataUtil() {
    }

    /**
     * The lock is taken only while INSTANCE is still null; the second null check stops two racing
     * threads from each creating an instance.
     */
    public static LocalDataUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalDataUtil.class) {
                if (INSTANCE == null) INSTANCE = new LocalDataUtil();
            }
        }
        return INSTANCE;
    }

    public void setCodeItemsModel(GetItemMasterModel.CodeItemsModel codeItemsModel) {
        this.codeItemsModel = codeItemsModel;
    }

    /**
     * Requires setCodeItemsModel to have been called with a non-null model, otherwise this throws
     * NullPointerException; it empties the list returned by getCodeItems.
     */
    public void clearMasterItem() {
        this.codeItemsModel.getCodeItems().clear();
    }

    public void setMaster(MasterDao master) {
        this.master = master;
    }

    public void clearMaster() {
        this.master = null;
    }

    /**
     * Requires setMaster first; a null master throws on the first getter, the outer catch prints
     * it, and nothing is written. Rows go in this order: expenses, milestones, reasons, then
     * household statuses after their table is emptied, then job types. Each row has its own try,
     * so one failing row is skipped and the rest still load.
     */
    public void setupMaster(final Context context) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver Resolver = context.getContentResolver();
                    AddDataController controller = new AddDataController();

                    List<MasterModel> reasons = master.getReasons();
                    List<MasterModel> expenses = master.getExpenses();
                    List<MasterModel> status = master.getHHstatus();
                    List<MasterModel> jobTypes = master.getConfigJobType();
                    List<MasterModel> mmt = master.getMilestone();

                    // Sizes and counters are doubles so the percentage is not cut to zero by
                    // integer division. With 4 expenses, the third row gives 3 / 4 * 100 = 75.
                    double ePercent = expenses.size();
                    double ecount = 0;
                    double ePP = 0;
                    for (MasterModel m : expenses) {
                        ecount++;
                        try {
                            controller.addNewDataExpenses(m);
                            // Progress is logged only for rows that were added; an empty list
                            // never enters the loop, so there is no division by zero.
                            ePP = (ecount / ePercent) * 100;
                            Log.d("UpdateJob", "Expenses Loading: " + ePP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (MasterModel m : mmt) {
                        try {
                            controller.addDataMMT(m);
                            Log.i("ReJob", "cMMT Sucesses ");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("ReJob", "cMMT " + e.getMessage());
                        }
                    }


                    double rPercent = reasons.size();
                    double rcount = 0;
                    double rPP = 0;
                    for (MasterModel m : reasons) {
                        rcount++;
                        try {
                            controller.addNewDataReason(m);
                            rPP = (rcount / rPercent) * 100;
                            Log.d("UpdateJob", "Reasons Loading: " + rPP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Only the status table is cleared before its rows are added, so statuses are
                    // replaced, not added on top of old ones.
                    Resolver.delete(SkyFrogProvider.HST_CONTENT_URI, null, null);

                    double hstPercent = status.size();
                    double hstcount = 0;
                    double hstPP = 0;
                    for (MasterModel m : status) {
                        hstcount++;
                        try {
                            controller.addNewDataHHStatus(m);
                            hstPP = (hstcount / hstPercent) * 100;
                            Log.d("UpdateJob", "DeviceStatus Loading: " + hstPP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    for (MasterModel m : jobTypes) {
                        try {
                            controller.addNewDataFindJobtype(m);
                            Log.i("ReJob", "cJobtype Sucesses ");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("ReJob", "cJobtype " + e.getMessage());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes every item master row before inserting one row per code item. The delete runs even
     * when codeItemsModel is null, which leaves the table empty. A null model, or an exception, is
     * not caught here and ends the background task.
     */
    public void saveMasterItem(final Context context) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ContentResolver Resolver = context.getContentResolver();
                Resolver.delete(SkyFrogProvider.ITEM_MASTER_CONTENT_URI, null, null);

                if (codeItemsModel != null) {
                    for (int i = 0; i < codeItemsModel.getCodeItems().size(); i++) {
                        // Each row is read from the code item at index i, both into a new
                        // ItemsModel and from there into ContentValues.
                        GetItemMasterModel.ItemsModel item = new GetItemMasterModel.ItemsModel();
                        item.setCodeItem(codeItemsModel.getCodeItems().get(i).getCodeItem());
                        item.setDescription(codeItemsModel.getCodeItems().get(i).getDescription());
                        item.setActived(codeItemsModel.getCodeItems().get(i).isActived());
                        item.setHeight(codeItemsModel.getCodeItems().get(i).getHeight());
                        item.setWidth(codeItemsModel.getCodeItems().get(i).getWidth());
                        item.setLength(codeItemsModel.getCodeItems().get(i).getLength());
                        item.setWeight(codeItemsModel.getCodeItems().get(i).getWeight());

                        ContentValues values = new ContentValues();
                        values.put("CodeItem", item.getCodeItem());
                        values.put("Description", item.getDescription());
                        // Dimensions are stored as their String.valueOf text, not as numbers.
                        values.put("Height", String.valueOf(item.getHeight()));
                        values.put("Width", String.valueOf(item.getWidth()));
                        values.put("Weight", String.valueOf(item.getWeight()));
                        values.put("Length", String.valueOf(item.getLength()));
                        // The boolean is stored as "Y" or "N".
                        values.put("Actived", item.isActived() ? "Y" : "N");
                        Resolver.insert(SkyFrogProvider.ITEM_MASTER_CONTENT_URI, values);
                    }
                    // After a full insert the in-memory list is emptied, so a second save without
                    // new data writes no rows.
                    clearMasterItem();
                }
            }
        });
    }

    /**
     * Unlike the Context overload, this one does the work on the caller's thread; toasts go
     * through runOnUiThread, so it can be called from a worker thread. A toast is shown before the
     * work starts. The success toast and the clear happen only when codeItemsModel is non-null. On
     * any exception the failure toast is shown, and rows already inserted stay in the table.
     */
    public void saveMasterItem(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "กำลังสำรองข้อมูลไอเทม", Toast.LENGTH_LONG).show();
                }
            });

            ContentResolver Resolver = activity.getContentResolver();
            Resolver.delete(SkyFrogProvider.ITEM_MASTER_CONTENT_URI, null, null);

            if (codeItemsModel != null) {
                for (int i = 0; i < codeItemsModel.getCodeItems().size(); i++) {
                    GetItemMasterModel.ItemsModel item = new GetItemMasterModel.ItemsModel();
                    item.setCodeItem(codeItemsModel.getCodeItems().get(i).getCodeItem());
                    item.setDescription(codeItemsModel.getCodeItems().get(i).getDescription());
                    item.setActived(codeItemsModel.getCodeItems().get(i).isActived());
                    item.setHeight(codeItemsModel.getCodeItems().get(i).getHeight());
                    item.setWidth(codeItemsModel.getCodeItems().get(i).getWidth());
                    item.setLength(codeItemsModel.getCodeItems().get(i).getLength());
                    item.setWeight(codeItemsModel.getCodeItems().get(i).getWeight());

                    ContentValues values = new ContentValues();
                    values.put("CodeItem", item.getCodeItem());
                    values.put("Description", item.getDescription());
                    values.put("Height", String.valueOf(item.getHeight()));
                    values.put("Width", String.valueOf(item.getWidth()));
                    values.put("Weight", String.valueOf(item.getWeight()));
                    values.put("Length", String.valueOf(item.getLength()));
                    values.put("Actived", item.isActived() ? "Y" : "N");
                    Resolver.insert(SkyFrogProvider.ITEM_MASTER_CONTENT_URI, values);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "สำรองข้อมูลไอเทมสำเร็จ", Toast.LENGTH_LONG).show();
                    }
                });
                clearMasterItem();
            }
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "สำรองข้อมูลไอเทมไม่สำเร็จ", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public ContactWithDeviceModel getContactWithDeviceModel() {
        return contactWithDeviceModel;
    }

    public void setContactWithDeviceModel(ContactWithDeviceModel contactWithDeviceModel) {
        this.contactWithDeviceModel = contactWithDeviceModel;
    }

    /**
     * Does nothing and shows no toast when no model is set. Otherwise it passes the whole contact
     * list to addDataContactList, then adds each contact singly, then each approval. A success
     * toast follows; any exception, including from a null list, shows the failure toast instead.
     */
    public void saveContactToLocalDB(final Activity activity) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (contactWithDeviceModel != null) {
                        List<ContactModel> contacts = contactWithDeviceModel.getContacts();
                        List<PointApprovalModel> approves = contactWithDeviceModel.getApprovals();
                        AddDataController controller = new AddDataController();
                        controller.addDataContactList(contacts);
                        for (ContactModel c : contacts) {
                            controller.addDataContact(c);
                        }
                        for (PointApprovalModel p : approves) {
                            controller.addPointApprovals(p);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "สำรองข้อมูล Contact สำเร็จ", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "สำรองข้อมูล Contact ไม่สำเร็จ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
}
