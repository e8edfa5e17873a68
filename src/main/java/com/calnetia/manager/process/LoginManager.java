/*
 * Runs the login-time download of account data from the server through Retrofit calls and spreads
 * the results into shared preferences, content provider tables and in-memory stores. getAllData
 * saves the warehouse point, profile and configuration, passes master data to LocalDataUtil,
 * starts LocalDataService when the local table is empty and records bank names, then reports
 * through the UpdateView given to the constructor. getJobsData downloads jobs, inserts only the
 * ones not already stored and reports each stage through an ObserveDownloadJob. checkActivate or
 * checkActivate2 must run before getAllData, because only they create the bank database helper
 * that getAllData's bank loop uses.
 */
package com.calnetia.manager.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.calnetia.controller.AddDataController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.payment.BankDBHelper;
import com.calnetia.database.payment.model.BankState;
import com.calnetia.interacter.LoginInteractor;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.manager.http.Response;
import com.calnetia.model.AllData;
import com.calnetia.model.CTranModel;
import com.calnetia.model.GetItemMasterModel;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.LoginModel;
import com.calnetia.model.ProofOfDelivery;
import com.calnetia.model.dao.ConfigDao;
import com.calnetia.model.dao.ProfileDao;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.ConfigModels;
import com.calnetia.model.master.GenSettingModel;
import com.calnetia.service.LocalDataService;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.LocalDataUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginManager {
    private final LoginInteractor.UpdateView updateView;
    private final Context mContext;
    /**
     * Created only by checkActivate and checkActivate2; getAllData uses it when storing bank
     * names.
     */
    BankDBHelper mHelper;
    SharedPreferences.Editor editor;
    /**
     * The preferences file named by PREF_NAME, opened together with its editor in the constructor.
     */
    SharedPreferences sp;
    /**
     * Reassigned on every call to saveIsCheckCallBank or getIsCheckCallBank rather than in the
     * constructor.
     */
    SharedPreferences settingsCheck;
    SharedPreferences.Editor editorCheck;
    final String PREF_NAME = "Sync_job_downloand";
    public static final String PREFS_NAME = "preferences_bank";
    public static final String PREFS_NAME_CHECK = "preferences_bank_is_check";
    public static final String BANK = "list_bank";
    public static final String IS_CHECK_GET_BANK = "checkgetbank";
    /**
     * Serialized as JSON under BANK by getAllData; the bank loop there writes names to the
     * database helper and does not add them to this list.
     */
    private final ArrayList<String> listBank = new ArrayList<>();

    /**
     * Guard for the bank insert in getAllData: names are added only while this is -1.
     */
    int ID = -1;

    /**
     * The Context comes from the Contextor singleton, so that singleton must hold a context before
     * any LoginManager is built.
     */
    public LoginManager(LoginInteractor.UpdateView updateView) {
        this.mContext = Contextor.getInstance().getContext();
        this.updateView = updateView;
        this.sp = Contextor.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.editor = this.sp.edit();
    }

    /**
     * Callback pair built on the older OkHttp Response type, separate from the Retrofit callbacks
     * used by the methods below.
     */
    public interface JobCallback {
        public void onResponse(com.squareup.okhttp.Response response);

        public void onFailed(IOException e);
    }

    /**
     * Reads the U_success tracking value and reports it. Boolean.parseBoolean gives true only for
     * "true" in any case, so "TRUE" calls onActivated(true) while "yes" or "1" calls
     * onActivated(false). A null value runs no callback at all, and a null onActivate is ignored.
     * The method also creates mHelper as a side step.
     */
    public void checkActivate(LoginInteractor.onActivate onActivate) {
        CTranModel model = new CTranModel(mContext);
        mHelper = new BankDBHelper(mContext);
        String isActive = model.getTrackingModel().getU_success();
        if (isActive != null) {
            boolean isact = Boolean.parseBoolean(isActive);
            if (isact == true) {
                if (onActivate != null) {
                    onActivate.onActivated(true);
                }
            } else {
                if (onActivate != null) {
                    onActivate.onActivated(false);
                }
            }
        }
    }

    /**
     * Same steps as checkActivate, including creating mHelper, so either method meets getAllData's
     * need for the helper.
     */
    public void checkActivate2(LoginInteractor.onActivate onActivate) {
        CTranModel model = new CTranModel(mContext);
        mHelper = new BankDBHelper(mContext);
        String isActive = model.getTrackingModel().getU_success();
        if (isActive != null) {
            boolean isact = Boolean.parseBoolean(isActive);
            if (isact == true) {
                if (onActivate != null) {
                    onActivate.onActivated(true);
                }
            } else {
                if (onActivate != null) {
                    onActivate.onActivated(false);
                }
            }
        }
    }

    /**
     * Sends one asynchronous request. A successful HTTP response whose body reports success is
     * applied in a fixed order before onAllDataSuccess is called. An HTTP error, a body without
     * success or a network failure each end in onAllDataFailed.
     */
    public void getAllData(final Activity activity) {
        HttpWebManager3 httpWebManager = new HttpWebManager3();
        Call<Response<AllData>> call = httpWebManager.getService().getAllData();
        call.enqueue(new Callback<Response<AllData>>() {
            @Override
            public void onResponse(Call<Response<AllData>> call, retrofit2.Response<Response<AllData>> response) {

                if (response.isSuccessful()) {
                    // For a successful status, the body is read with no null check.
                    if (response.body().isSuccess()) {
                        AllData datas = response.body().getDatas();

                        String poiName;
                        String poiId;
                        String lat;
                        String lng;
                        int radius;
                        // Missing warehouse data is tolerated: any exception in this block is
                        // swallowed so the rest of the setup still runs.
                        try {
                            if (datas.getProfile().getWarehouse() != null) {
                                lat = String.valueOf(datas.getProfile().getWarehouse().getLat());
                                lng = String.valueOf(datas.getProfile().getWarehouse().getLng());
                                poiName = datas.getProfile().getWarehouse().getName();
                                // If the radius is fractional, the cast drops the fraction, so
                                // 150.9 is stored as 150.
                                radius = (int) datas.getProfile().getWarehouse().getRadius();
                                poiId = datas.getProfile().getWarehouse().getPoiId();
                                //save to preference
                                SharedPreferences setting = null;
                                SharedPreferences.Editor editor = null;
                                // A separate my_fcm file holds the warehouse point, and is_fcm
                                // marks that a point has been saved.
                                setting = mContext.getSharedPreferences("my_fcm", Context.MODE_PRIVATE);
                                editor = setting.edit();
                                editor.putString("name", poiName);
                                editor.putString("poiid", poiId);
                                editor.putString("lat", lat);
                                editor.putString("lng", lng);
                                editor.putInt("radius", radius);
                                editor.putBoolean("is_fcm", true);
                                editor.apply();
                            }
                        } catch (Exception ex) {

                        }

                        // Profile and configuration are written on this callback before master
                        // data, the service start and the bank names, all ahead of the success
                        // notice.
                        setupProfile(datas.getProfile());

                        setupConfig(datas.getConfig());

                        // Master data goes to the LocalDataUtil singleton.
                        LocalDataUtil.getInstance().setMaster(response.body().getDatas().getMaster());

                        // LocalDataService is started only when the EXP table has no rows or the
                        // query returns no cursor, so a device that already holds this data skips
                        // the start.
                        Cursor cursor = activity.getContentResolver().query(SkyFrogProvider.EXP_CONTENT_URI, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.getCount() == 0) {
                                activity.startService(new Intent(activity, LocalDataService.class));
                            }
                            cursor.close();
                        } else {
                            activity.startService(new Intent(activity, LocalDataService.class));
                        }

//                        addBank
                        for (int i = 0; i < datas.getBank().size(); i++) {
                            BankState bankState = new BankState();
                            bankState.setName(datas.getBank().get(i));
                            if (ID == -1) {
                                mHelper.addPaymentState(bankState);
                            }
                        }

                        // Stores listBank as JSON and sets the checkgetbank flag, which
                        // getIsCheckCallBank then reads as true.
                        saveArrayList(listBank, BANK);
                        saveIsCheckCallBank();
                        // Reached only when every step above finished without an uncaught
                        // exception.
                        updateView.onAllDataSuccess();
                    } else {
                        updateView.onAllDataFailed();
                    }
                } else {
                    updateView.onAllDataFailed();
                }
            }

            @Override
            public void onFailure(Call<Response<AllData>> call, Throwable t) {
                // Logged with a null tag; String.valueOf turns a null message into the text
                // "null".
                Log.e(null, String.valueOf(t.getMessage()));
                updateView.onAllDataFailed();
            }
        });
    }

    /**
     * Downloads the item master and stores it in LocalDataUtil. No result is reported to a view,
     * and failures are only logged.
     */
    public void ItemMaster(Activity activity) {
        // AsyncTask.execute runs the runnable on AsyncTask's shared serial executor. enqueue then
        // returns at once, and the callbacks arrive later.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpWebManager3 httpWebManager = new HttpWebManager3();
                    Call<GetItemMasterModel> call = httpWebManager.getService().GetItemMaster();
                    call.enqueue(new Callback<GetItemMasterModel>() {
                        @Override
                        public void onResponse(Call<GetItemMasterModel> call, retrofit2.Response<GetItemMasterModel> response) {
                            Log.e("response", "" + response.raw());
                            if (response.isSuccessful()) {
                                // Only the HTTP status is checked here; the body is used without
                                // testing a success flag.
                                LocalDataUtil.getInstance().setCodeItemsModel(response.body().getDatas());

                                // As with the EXP table in getAllData, LocalDataService starts
                                // only when the item master table is empty or the query gives no
                                // cursor.
                                Cursor cursor = activity.getContentResolver().query(SkyFrogProvider.ITEM_MASTER_CONTENT_URI, null, null, null, null);
                                if (cursor != null) {
                                    if (cursor.getCount() == 0) {
                                        activity.startService(new Intent(activity, LocalDataService.class));
                                    }
                                    cursor.close();
                                } else {
                                    activity.startService(new Intent(activity, LocalDataService.class));
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<GetItemMasterModel> call, Throwable t) {
                            Log.e("raw", t.getLocalizedMessage());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Stages of getJobsData: onLoadJob at the start, then either onSaveJobToLocal followed by
     * onNext, or onError.
     */
    public interface ObserveDownloadJob {
        public void onLoadJob();

        public void onSaveJobToLocal();

        public void onError();

        public void onNext();
    }

    /**
     * Holds the observer of the latest getJobsData call. The response callbacks read this field,
     * so if a second call starts before the first returns, the first call's notices go to the new
     * observer.
     */
    private ObserveDownloadJob observeDownloadJob;

    public void getJobsData(ObserveDownloadJob observeDownloadJob) {
        this.observeDownloadJob = observeDownloadJob;
        this.observeDownloadJob.onLoadJob();

        ProofOfDelivery pod = new ProofOfDelivery(mContext);
        HttpWebManager3 httpWebManager = new HttpWebManager3();
        // The request takes the value that ProofOfDelivery.getRetrieve gives for this context.
        Call<Response<List<JobModel>>> call = httpWebManager.getService().getJobData(pod.getRetrieve());

        call.enqueue(new Callback<Response<List<JobModel>>>() {
            @Override
            public void onResponse(Call<Response<List<JobModel>>> call, retrofit2.Response<Response<List<JobModel>>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // onSaveJobToLocal fires before the insert and onNext after it; a null job
                        // list skips the insert but still reaches onNext.
                        LoginManager.this.observeDownloadJob.onSaveJobToLocal();
                        if (response.body().getDatas() != null)
                            PutDataToDB(response.body().getDatas());
                        LoginManager.this.observeDownloadJob.onNext();
                    } else
                        LoginManager.this.observeDownloadJob.onError();
                } else
                    LoginManager.this.observeDownloadJob.onError();
            }

            @Override
            public void onFailure(Call<Response<List<JobModel>>> call, Throwable t) {
                Log.e(null, String.valueOf(t.getMessage()));
                LoginManager.this.observeDownloadJob.onError();
            }
        });

    }


    /**
     * Logs, then starts a login with this device's HHID through LoginAutherize, which handles any
     * result.
     */
    public void Authorization() {
        Log.d("HttpManagerLog", "Authorization");
        new LoginAutherize().Login(DeviceUtils.getInstance().getHHID());
    }

    /**
     * mkdir creates only the last directory of ConstanstURL.pathIMG, so its parent must already
     * exist, and the returned result is not checked.
     */
    public void CreateFolder() {
        File fdelete = new File(ConstanstURL.pathIMG);
        if (!fdelete.exists()) {
            fdelete.mkdir();
        }
    }

    /**
     * Inserts each job whose number has no stored row, then its items, then each item's QA
     * entries. Every insert has its own try, so a failure is logged and the rest continue. Items
     * are still added when the job insert itself failed. A job that is already stored is skipped
     * whole, including its items.
     */
    private void PutDataToDB(List<JobModel> jobModelData) {
        AddDataController addDataController = new AddDataController();
        if (!jobModelData.isEmpty()) {
            for (JobModel j : jobModelData) {

                // Example: if the local table already holds job J1 and the list has J1 and J2,
                // only J2 and its items and QA entries are added.
                if (checkRepeatJobs(j.getJobNo()) == 0) {// data no repeat
                    // addJob
                    try {
                        addDataController.addNewDataJob(j, true);
                        Log.e("ReJob", "Job Sucesses " + j.getJobNo());
                    } catch (Exception e1) {
                        Log.e("ReJob", j.getJobNo() + " Job " + e1.getMessage());
                    }

                    // addItem
                    for (ItemModel i : j.getItem()) {
                        try {
                            addDataController.addNewDataItem(i, j.getJobNo(), j.getJobStatus());
                            Log.i("ReJob", "Item Sucesses " + j.getJobNo());
                        } catch (Exception e2) {
                            Log.e("ReJob", j.getJobNo() + "Item " + e2.getMessage());
                        }

                        // addQA
                        for (ItemModel.ItemQAEntity q : i.getItemQA()) {

                            try {
                                addDataController.addNewDataQA(q, j.getJobNo(), i.getItemNo());
                                Log.i("ReJob", "QA Sucesses " + j.getJobNo());
                            } catch (Exception e3) {
                                Log.e("ReJob", j.getJobNo() + " QA " + e3.getMessage());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts job header rows whose U_JOBID equals the job number, so 0 means the job is new. The
     * cursor is closed before the count is returned.
     */
    private int checkRepeatJobs(String JobID) {
        String where = "U_JOBID = ?";
        Cursor cursor = mContext.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, where, new String[]{String.valueOf(JobID)}, null);
        int co = cursor.getCount();
        cursor.close();
        return co;
    }

    /**
     * Saves the short name and picture name to the default preferences, then writes the PIN,
     * mileage and company code through LoginModel.
     */
    private void setupProfile(ProfileDao profile) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        sharedPreferences.edit().putString("shortname", profile.getShotName()).apply();
        sharedPreferences.edit().putString("imagename", profile.getPictureName()).apply();


        String pincode = profile.getPinCode();
        double mile = profile.getMile();
        String companyCode = profile.getCompanyCode();

        LoginModel loginModel = new LoginModel(mContext);
        loginModel.setU_PinCode(pincode);
        // Mileage is stored as text, so 12.5 becomes "12.5" and 12 becomes "12.0".
        loginModel.setU_Mileage(String.valueOf(mile));
        loginModel.setCompanyCode(companyCode);

        // The company group is stored only when it is neither null nor the text "null" and matches
        // one of the two names below, ignoring case. The value keeps the case it arrived in, and
        // any other group is not written.
        if (profile.getCompanyGroup() != null && profile.getCompanyGroup().equals("null") != true) {
            if (profile.getCompanyGroup().equalsIgnoreCase("PEPSI")) {
                loginModel.setU_CompanyGroup(profile.getCompanyGroup());
            } else if (profile.getCompanyGroup().equalsIgnoreCase("TOA")) {
                loginModel.setU_CompanyGroup(profile.getCompanyGroup());
            }
        }
    }

    /**
     * setup Configuration To Application
     */
    private void setupConfig(ConfigDao configuration) {
        // Writes the general settings into LoginModel, then walks the item, job and label config
        // lists and stores entries through AddDataController. Each entry has its own try, so a
        // failing entry is logged and skipped without stopping its loop.
        AddDataController addDataController = new AddDataController();
        LoginModel model = new LoginModel(mContext);
        List<ConfigModels> citem = configuration.getConfigItem();
        List<ConfigModels> cjob = configuration.getConfigJob();
        List<ConfigModels> clabel = configuration.getConfigLable();
        GenSettingModel genSettingModel = configuration.getGeneralSetting();

        // With no general setting block, none of the LoginModel settings below are written.
        if (genSettingModel != null) {
            String isForce = genSettingModel.getForceCheckIn();
            int updateFrequency = genSettingModel.getUpdateFrequency();

            // parseBoolean treats null or anything but "true" as false, so a missing ForceCheckIn
            // turns force check-in off.
            model.setU_ForceCheckIn(Boolean.parseBoolean(isForce));
            model.setU_UpdateFrequency(updateFrequency);
            model.setEditItemBeforeDelivery(genSettingModel.getEditItemBeforeDelivery());
            model.setEditItemBeforeReceive(genSettingModel.getEditItemBeforeReceive());
            model.setNotifyArrival(genSettingModel.getArrivalAlertRadius());
            model.setServiceTime(genSettingModel.getDefaultServiceTime());
            String bookIsForce = genSettingModel.getCreateBooking();
            // CTI is written only for a non-empty value, so an empty or missing CreateBooking
            // leaves it unwritten.
            if (bookIsForce != null && !bookIsForce.equals("")) {
                model.setCTI(Boolean.parseBoolean(bookIsForce));
            }
            if (genSettingModel.getForceUploadMileageImage() != null)
                model.setForceUploadMileageImage(genSettingModel.getForceUploadMileageImage());

            if (genSettingModel.getReceiptAddrBtn() != null)
                model.setReceiptAddrBtn(genSettingModel.getReceiptAddrBtn());
            // These four text flags default to "false" when missing, so none of them passes a null
            // to LoginModel.
            if (genSettingModel.getSlieToComplete() == null) {
                model.setSlieToComplete("false");
            } else {
                model.setSlieToComplete(genSettingModel.getSlieToComplete());
            }
            if (genSettingModel.getMileUpdate() == null) {
                model.setMileUpdate("false");
            } else {
                model.setMileUpdate(genSettingModel.getMileUpdate());
            }
            if (genSettingModel.getCurrentMile() == null) {
                model.setCurrenMile("false");
            } else {
                model.setCurrenMile(genSettingModel.getCurrentMile());
            }
            if (genSettingModel.getEnableref() == null) {
                model.setEnableref("false");
            } else {
                model.setEnableref(genSettingModel.getEnableref());
            }

            // A missing UUID defaults to "0000" and a missing version to "0".
            if (genSettingModel.getUUID() == null) {
                model.setUUID("0000");
            } else {
                model.setUUID(genSettingModel.getUUID());
            }
            if (genSettingModel.getVersion() == null) {
                model.setVersion("0");
            } else {
                model.setVersion(genSettingModel.getVersion());
            }
            model.setCurrenDefaultScreen(genSettingModel.getDefaultScreen());
            Log.i("HttpManager", "" + model.getNotifyArrival());
        }

//        addConfigItem
        for (ConfigModels configModels : citem) {
            try {
                addDataController.addNewDataConfigItem(configModels);
                Log.i("ReJob", "citem Sucesses ");
            } catch (Exception e5) {
                e5.printStackTrace();
                Log.i("ReJob", "citem " + e5.getMessage());
            }
        }

//        addConfigJobs
        for (ConfigModels configModels : cjob) {
            Log.e("hhhh", configModels.getName() + " : " + configModels.getValue());
            try {
                // Job flags are true only for "Y" in any case; any other value turns the flag off.
                // A null name or value throws inside the try block, and that entry is skipped.
                // The job_col_* columns are also stored as job config, where the job settings'
                // Reset reads them.
                if (configModels.getName().startsWith("job_col_"))
                    addDataController.addNewDataConfigJob(configModels);
                // Each listed name sets one LoginModel flag and is not stored again. For example,
                // "MultiLeg" with value "y" sets MultiLeg true and adds no job config row, while
                // the job_col_ names were already stored above.
                switch (configModels.getName()) {
                    case "job_col_jobno":
                        model.setFL_jobno(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_point":
                        model.setFL_point(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_bpcode":
                        model.setFL_customer(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_remark":
                        model.setFL_remark(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_duedate":
                        model.setFL_duedate(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref1":
                        model.setFL_ref1(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref2":
                        model.setFL_ref2(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref3":
                        model.setFL_ref3(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref4":
                        model.setFL_ref4(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref5":
                        model.setFL_ref5(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref6":
                        model.setFL_ref6(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref7":
                        model.setFL_ref7(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref8":
                        model.setFL_ref8(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref9":
                        model.setFL_ref9(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref10":
                        model.setFL_ref10(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref11":
                        model.setFL_ref11(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "job_col_ref12":
                        model.setFL_ref12(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "CaptureReceive":
                        model.setCaptureReceive(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "CaptureDelivery":
                        model.setCaptureDelivery(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "CaptureReject":
                        model.setCaptureReject(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "MultiLeg":
                        model.setMultiLeg(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "FivePicture":
                        model.setFivePicture(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "EmptyToner":
                        model.setEmptyToner(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "NotSkipMilestone":
                        model.setNotSkipMilestone(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "AllowSatisfaction":
                        model.setAllowSatisfaction(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "AllowScantoAssign":
                        model.setAllowScantoAssign(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "AllowForceGPS":
                        model.setAllowForceGPS(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "selectsendljob":
                        model.setSendPickList(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "SumPayment":
                        model.setSummaryPayment(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "allowprinter":
                        model.setAllowprinter(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "sentjobinradius":
                        model.setSentjobinradius(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "AuthenHandHeld":
                        model.setAuthenHandHeld(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "AutoCheckIn":
                        model.setCheckAutoCheckIn(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "DeliveryPlan":
                        model.setDeliveryPlan(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    case "SkipPictureToner":
                        model.setSkipPictureToner(configModels.getValue().equalsIgnoreCase("Y"));
                        break;
                    // Names outside the list are stored as job config rows, except
                    // podintervaltime, which is not stored here.
                    default:
                        if (!configModels.getName().equals("podintervaltime"))
                            addDataController.addNewDataConfigJob(configModels);
                        Log.i("ReJob", "cJobs Sucesses " );
                        break;
                }
            } catch (Exception e6) {
                e6.printStackTrace();
                Log.i("ReJob", "cJobs " + e6.getMessage());
            }
        }


//        addlabels
        for (ConfigModels configModels : clabel) {
            try {

                addDataController.addNewDataReferance(configModels);
                Log.i("ReJob", "cLabels Sucesses ");
            } catch (Exception e8) {
                e8.printStackTrace();
                Log.i("ReJob", "cLabels " + e8.getMessage());
            }
        }


    }

    /**
     * Serializes the list with Gson and writes it under key in the preferences_bank file; an empty
     * list is stored as [].
     */
    public void saveArrayList(ArrayList<String> list, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * apply queues the write and commit then writes synchronously, so the flag is on disk when
     * this method returns.
     */
    public void saveIsCheckCallBank() {
        settingsCheck = mContext.getSharedPreferences(PREFS_NAME_CHECK, Context.MODE_PRIVATE);
        editorCheck = settingsCheck.edit();
        editorCheck.putBoolean(IS_CHECK_GET_BANK, true);
        editorCheck.apply();
        editorCheck.commit();
    }

    /**
     * Returns false until saveIsCheckCallBank has run for this app's data.
     */
    public Boolean getIsCheckCallBank() {
        settingsCheck = mContext.getSharedPreferences(PREFS_NAME_CHECK, Context.MODE_PRIVATE);
        return settingsCheck.getBoolean(IS_CHECK_GET_BANK, false);
    }

}
