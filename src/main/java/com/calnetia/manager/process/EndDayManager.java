/*
 * Runs the end-of-day close for a device and builds payment summaries from the local content
 * provider. EndDayProcess checks connectivity and that no job header still has an uncommitted
 * flag; then getJobToClose builds the list that postEndDay sends. When the server accepts it, the
 * local config is cleared, pending check-outs are sent, and an acknowledged job may be reported
 * before StopService records vehicle history, logs out and notifies the interactor. The
 * get*Summary methods each query paid payment rows under one filter and sum their amounts, and the
 * getCount* methods count the comma-separated job ids those queries collect. checkPasswordContact
 * is a separate verification call whose result also goes to the interactor.
 */
package com.calnetia.manager.process;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.interacter.EndDayInteractor;
import com.calnetia.interacter.NetWorkInteractor;
import com.calnetia.manager.http.ApiService;
import com.calnetia.manager.http.Http3Manager;
import com.calnetia.manager.http.Service;
import com.calnetia.model.AcknowlegeModel;
import com.calnetia.model.CheckInModel;
import com.calnetia.model.DateTime;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.LoginModel;
import com.calnetia.model.TrafficModel;
import com.calnetia.model.VehicleHistorys;
import com.calnetia.model.VerifyUser;
import com.calnetia.model.collection.AcknowlegedCollection;
import com.calnetia.model.collection.EmptyDataResult;
import com.calnetia.model.collection.ResultPayment;
import com.calnetia.model.collection.StringCollectionDao;
import com.calnetia.model.dao.JobCloseDao;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.StatusUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The summary and count methods return values directly. The end-day and verify flows return
 * nothing and report their outcomes only through the two optional interactors.
 */
public class EndDayManager {
    public static final String TAG = "HttpManagerLog";
    private Context mContext;
    /**
     * Receives every outcome of the end-day and verify flows. It may be null; each call on it is
     * guarded, so a missing listener only drops the notification.
     */
    private EndDayInteractor.HomeEndDayInteractor endDayInteractor;
    /**
     * Passed as is to Service.getApi in each post method; nothing in this class assigns it.
     */
    ApiService api;
    /**
     * Set only through setNetWorkInteractor. If it was never set, an offline EndDayProcess call
     * ends with no notification at all.
     */
    private NetWorkInteractor netWorkInteractor;

    /**
     * The context comes from the Contextor singleton rather than a parameter, so Contextor must
     * already hold a context before construction. The result of Http3Manager.getInstance() is not
     * kept.
     */
    public EndDayManager(EndDayInteractor.HomeEndDayInteractor endDayInteractor) {
        this.endDayInteractor = endDayInteractor;
        mContext = Contextor.getInstance().getContext();
        Http3Manager.getInstance();
    }

    /**
     * Entry point for closing the day, with three outcomes. Offline goes to netWorkInteractor. Any
     * uncommitted job header goes to onJobUpdating. Otherwise the asynchronous EndDay starts, and
     * this method returns before the server answers. recordBy ends up only on jobs whose amount is
     * positive.
     */
    public void EndDayProcess(String recordBy) {
        if (Connectivity.isConnected()) {
            // A single job header row with an uncommitted flag is enough to refuse the close.
            if (!isJobUpdating()) {
                EndDay(recordBy);
                Log.e("EndDay",recordBy);
            } else {
                if (endDayInteractor != null) {
                    endDayInteractor.onJobUpdating();
                }
            }
        } else {
            if (netWorkInteractor != null) {
                netWorkInteractor.onInternetNotConnect();
            }
        }
    }

    /**
     * Sends a check-out of type R for each id from getDCheckOut, all stamped with one time-sync
     * value read before the loop. Each call holds the application context's monitor, so it cannot
     * interleave with other code that synchronizes on that same object. An empty list sends
     * nothing.
     */
    private void CheckOut() {
        DateTime dateTime = DateTime.getInstance();
        String DateTime = dateTime.gettimesync();
        CheckInModel checkInModel = new CheckInModel(Contextor.getInstance().getContext());
        ArrayList<String> CheckOut = checkInModel.getDCheckOut();
        if (CheckOut.size() > 0) {
            for (int i = 0; i < CheckOut.size(); i++) {
                synchronized (Contextor.getInstance().getContext()) {
                    CalnetiaWS.CheckOut(Contextor.getInstance().getContext(), CheckOut.get(i), "R", DateTime);
                }
            }
        }
    }

    /**
     * Collects the jobs to close and posts them; the callback runs later. A 2xx reply whose body
     * reports success clears config, sends check-outs and runs the acknowledge step, in that
     * order. A body reporting failure gives an empty failure message, a non-2xx reply gives
     * Connect Faild, and a transport failure gives the throwable's text.
     */
    private void EndDay(String recordBy) {
        List<JobCloseDao> getDatas = getJobToClose(recordBy);
        Gson gson = new Gson();
        Log.e("getDatas", gson.toJson(getDatas));
        Call<StringCollectionDao> call = postEndDay(getDatas);
        // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
        // thread by default, so everything chained below, including the provider queries, runs
        // there.
        call.enqueue(new Callback<StringCollectionDao>() {
            @Override
            public void onResponse(Call<StringCollectionDao> call, Response<StringCollectionDao> response) {
                if (response.isSuccessful()) {
                    Log.e(TAG, "EndDay ; isSuccessful");
                    StringCollectionDao endDay = response.body();
                    // Only this branch continues the flow. CheckOut has returned before
                    // checkAcknowledge runs, so the interactor's StopService cannot arrive before
                    // the check-outs have been issued.
                    if (endDay.isSuccess()) {
                        ClearData();
                        CheckOut();
                        checkAcknowledge();
                    } else {
                        EndDayFailed("");
                    }
                } else {
                    Log.e(TAG, "EndDay ; Failed");
                    EndDayFailed("Connect Faild");
                }
            }

            @Override
            public void onFailure(Call<StringCollectionDao> call, Throwable t) {
                Log.d(TAG, "EndDay ; Failed : " + t.toString());
                EndDayFailed(t.toString());
            }
        });
    }

    /**
     * Clears the stored login configuration through LoginModel. It runs only after the server has
     * accepted the end-day post.
     */
    private void ClearData() {
        LoginModel LoginModel = new LoginModel(mContext);
        LoginModel.ClearConfig();
    }

    /**
     * getJobAcknowledge yields an empty, trimmed job number when no header has U_ACK = Y. In that
     * case the flow finishes directly through StopService without any acknowledge request.
     */
    private void checkAcknowledge() {
        JobModel jobModel = getJobAcknowledge();
        if (!jobModel.getJobNo().isEmpty()) {
            UnAcknowledge(jobModel);
        } else {
            Log.d(TAG, "No Acknowledge");
            StopService();
        }
    }

    /**
     * Builds one AcknowlegeModel from today's date, the job number and its status, and puts that
     * same object in both the acknowledge and unacknowledge slots. Only status S is posted; any
     * other status finishes through StopService without a request. For S, a 2xx reply finishes
     * through StopService. A non-2xx reply or a transport failure reports onEnDayFailed and never
     * reaches StopService, so the vehicle history and logout are skipped.
     */
    private void UnAcknowledge(final JobModel detail) {
        AcknowlegeModel acknowlegeModel = new AcknowlegeModel();
        acknowlegeModel.setAckDate(DateTime.getInstance().getDate());
        acknowlegeModel.setJobNo(detail.getJobNo());
        acknowlegeModel.setJobStatus(detail.getStatus());
        AcknowlegedCollection acknowlegedCollection = new AcknowlegedCollection();
        acknowlegedCollection.setUnAcknowledge(acknowlegeModel);
        acknowlegedCollection.setAcknowledge(acknowlegeModel);
        Gson gson = new Gson();
        Log.e("collection", gson.toJson(acknowlegedCollection));
        if (detail.JobNo == null && detail.JobNo == "") {
            StopService();
        } else if (detail.Status.equals("S")) {
            Call<EmptyDataResult> call = postUnAcknowledge(acknowlegedCollection);
            call.enqueue(new Callback<EmptyDataResult>() {
                @Override
                public void onResponse(Call<EmptyDataResult> call, Response<EmptyDataResult> response) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "isSuccessful");
                        StopService();
                    } else {
                        Log.d(TAG, "Failed");
                        if (endDayInteractor != null) {
                            endDayInteractor.onEnDayFailed("Failed");
                        }
                    }
                }

                @Override
                public void onFailure(Call<EmptyDataResult> call, Throwable t) {
                    Log.d(TAG, "Failed : " + t.toString());
                    if (endDayInteractor != null) {
                        endDayInteractor.onEnDayFailed(t.toString());
                    }
                }
            });
        } else {
            StopService();
        }
    }

    /**
     * Final local bookkeeping of the close. It records an ENDDAY vehicle history entry, then marks
     * that entry's row iCommit = Y by the id setHistory returned. It then logs out and stores
     * ENDDAY as the traffic value. The id is concatenated into the where clause, so the row must
     * match that string exactly.
     */
    private void setVehicleHistory() {
        VehicleHistorys vehicleHistory = new VehicleHistorys();
        String strVehicleHisID = vehicleHistory.setHistory(Contextor.getInstance().getContext(), "ENDDAY");
        ContentValues cv = new ContentValues();
        cv.put("iCommit", "Y");
        Contextor.getInstance().getContext().getContentResolver().update(SkyFrogProvider.VEHICLEHISTORYS_CONTENT_URI, cv, "VehicleHistoryID = '" + strVehicleHisID + "'", null);
        new LoginAutherize().LogOut();

        TrafficModel trafficModel = new TrafficModel(Contextor.getInstance().getContext());
        trafficModel.setTrafficValue("ENDDAY");
    }

    /**
     * Result of one payment query. Amount, NetAmount and change are sums over the matched rows,
     * and JobNos holds every job id found, one entry per comma-separated part. JobNos stays null
     * and the sums stay 0 when the query finds no rows or throws; the count methods treat that as
     * zero. As an inner class it can only be created through an EndDayManager instance.
     */
    public class Summary {
        private double Amount;
        private double NetAmount;
        private double change;
        private List<String> JobNos;

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public double getNetAmount() {
            return NetAmount;
        }

        public void setNetAmount(double netAmount) {
            NetAmount = netAmount;
        }

        public double getChange() {
            return change;
        }

        public void setChange(double change) {
            this.change = change;
        }

        public List<String> getJobNos() {
            return JobNos;
        }

        public void setJobNos(List<String> jobNos) {
            JobNos = jobNos;
        }
    }

    /**
     * Job number and status of the job chosen by getJobAcknowledge. The setter trims the number,
     * so a value made only of spaces becomes empty and checkAcknowledge treats it as no job.
     */
    public class JobModel {
        private String JobNo;
        private String Status;

        public String getJobNo() {
            return JobNo;
        }

        public void setJobNo(String jobNo) {
            JobNo = jobNo.trim();
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }

    /**
     * Shared finishing step for every path that completes the close. setVehicleHistory runs first,
     * so by the time the listener hears StopService the logout has already happened.
     */
    private void StopService() {
        setVehicleHistory();
        if (endDayInteractor != null) {
            endDayInteractor.StopService();
        }
    }

    /**
     * Reports only failures of the end-day post itself. UnAcknowledge sends its own failures
     * straight to the interactor instead.
     */
    private void EndDayFailed(String Message) {
        if (endDayInteractor != null) {
            endDayInteractor.onEnDayFailed(Message);
        }
    }

    /**
     * Returns true when at least one job header row has U_Commit_R or U_Commit_S equal to N. A
     * null cursor, or any exception during the query, yields false, and EndDayProcess then goes
     * ahead with the close.
     */
    private boolean isJobUpdating() {
        boolean result = false;
        try {
            Cursor cur = mContext.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Commit_R ='" + "N" + "' OR U_Commit_S ='" + "N" + "'", null, null);
            if (cur != null) {
                int count = cur.getCount();
                if (count != 0) {
                    result = true;
                }
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only job headers whose U_Status maps to sent or reject in StatusUtil. Each kept row
     * becomes one JobCloseDao with job id, acknowledge date and raw status. One timestamp taken on
     * entry is shared by all rows. An empty table or a null cursor returns an empty list, which
     * EndDay still posts.
     */
    private List<JobCloseDao> getJobToClose(String employee) {
        // Locale.US keeps the digits in the timestamp ASCII whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date now = new Date();
        String paymentEndDate = sdf.format(now);
        ContentResolver cr = mContext.getContentResolver();
        List<JobCloseDao> data = new ArrayList<>();
        // No selection is passed, so every job header is read and the status filter is applied in
        // Java below.
        Cursor cur = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, null, null, null);
        if ((cur != null)) {
            if (cur.getCount() != 0) {
                cur.moveToFirst();
                do {
                    JobCloseDao jobCloseDao = new JobCloseDao();
                    DBHelper dbHelper = new DBHelper(cur);
                    int stringStatus = StatusUtil.getStatus(dbHelper.getString("U_Status"));
                    if (stringStatus == StatusUtil.status_sent || stringStatus == StatusUtil.status_reject) {
                        jobCloseDao.setJobNo(dbHelper.getString("U_JOBID"));
                        jobCloseDao.setAckDate(dbHelper.getString("U_ACKDATE"));
                        jobCloseDao.setJobStatus(dbHelper.getString("U_Status"));
                        Log.e("getDatas",dbHelper.getString("U_Amount")+ ": "+employee);
                        // The payment fields depend on U_Amount. A positive amount such as 150.00
                        // gets the shared timestamp and recordBy. Zero or a negative amount gets
                        // empty strings. An empty U_Amount leaves both fields unset on the object.
                        // A non-empty value that is not numeric makes parseDouble throw, and this
                        // method does not catch it.
                        if (!dbHelper.getString("U_Amount").equals("")) {
                            if (Double.parseDouble(dbHelper.getString("U_Amount")) > 0) {
                                jobCloseDao.setPaymentEndDate(paymentEndDate);
                                jobCloseDao.setRecordBy(employee);
                            } else {
                                jobCloseDao.setPaymentEndDate("");
                                jobCloseDao.setRecordBy("");
                            }
                        }
                        data.add(jobCloseDao);
                    }
                } while (cur.moveToNext());
            }
        }
        if (cur != null) {
            cur.close();
        }
        return data;
    }

    public void setNetWorkInteractor(NetWorkInteractor netWorkInteractor) {
        this.netWorkInteractor = netWorkInteractor;
    }

    /**
     * Asks the server to verify a username and password and reports the result through
     * onVerifySuccess. Only a 2xx reply whose body reports success gives true. The id passed with
     * it is the server's userid when data is present and that id is non-empty, otherwise an empty
     * string. Every other outcome, transport failure included, gives false with an empty id. With
     * no interactor the result is dropped.
     */
    public void checkPasswordContact(final String username, final String password) {
        VerifyUser verifyUser = new VerifyUser();
        verifyUser.setUsername(username);
        verifyUser.setPassword(password);
        Call<ResultPayment> call = postcheckPasswordContact(verifyUser);
        call.enqueue(new Callback<ResultPayment>() {
            @Override
            public void onResponse(Call<ResultPayment> call, Response<ResultPayment> response) {
                if (response.isSuccessful()) {
                    ResultPayment result = response.body();
                    if (result.isSuccess()) {
                        String userId = "";
                        if (endDayInteractor != null) {
                            if (result.getDatas() != null) {
                                if (!result.getDatas().getUserid().equals("")) {
                                    userId = result.getDatas().getUserid();
                                }
                            }
                            endDayInteractor.onVerifySuccess(true, userId);
                        }
                    } else {
                        if (endDayInteractor != null) {
                            endDayInteractor.onVerifySuccess(false, "");
                        }
                    }
                } else {
                    if (endDayInteractor != null)
                        endDayInteractor.onVerifySuccess(false, "");
                    Log.d(TAG, "CODE " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResultPayment> call, Throwable t) {
                if (endDayInteractor != null)
                    endDayInteractor.onVerifySuccess(false, "");
                Log.d(TAG, " " + t.toString());
            }
        });
    }

    /**
     * Takes only the first row with U_ACK = Y, in whatever order the provider returns, and ignores
     * any other acknowledged rows. With no match, both fields are set to empty strings, so a model
     * is always returned.
     */
    private JobModel getJobAcknowledge() {
        String jobId = "";
        String status = "";
        ContentResolver cr = mContext.getContentResolver();
        Cursor cur = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y'", null, null);
        if ((cur != null)) {
            if (cur.getCount() != 0) {
                cur.moveToFirst();
                DBHelper o = new DBHelper(cur);
                jobId = o.getString("U_JOBID");
                status = o.getString("U_Status");
            }
        }
        if (cur != null) {
            cur.close();
        }
        JobModel jobModel = new JobModel();
        jobModel.setJobNo(jobId);
        jobModel.setStatus(status);
        return jobModel;
    }

    /**
     * Each count reruns its summary query and returns the number of job ids, not rows. Rows with
     * U_JOBID values J1,J2 and J3 give 3, and an id present in two payment rows is counted twice.
     * A null JobNos, from no rows or a failed query, gives 0.
     */
    public int getCountCashPayment() {
        Summary summary = getCashSummary();
        if (summary.getJobNos() == null) {
            return 0;
        } else {
            return summary.getJobNos().size();
        }
    }

    public int getCountCreditPayment() {
        Summary summary = getCreditSummary();
        if (summary.getJobNos() == null) {
            return 0;
        } else {
            return summary.getJobNos().size();
        }
    }

    /**
     * Counts ids from paid rows whose status is E or P, whatever their paid type.
     */
    public int getCountRejectPayment() {
        Summary summary = getRejectSummary();
        if (summary.getJobNos() == null) {
            return 0;
        } else {
            return summary.getJobNos().size();
        }
    }

    public int getCountEdcPayment() {
        Summary summary = getEdcSummary();
        if (summary.getJobNos() == null) {
            return 0;
        } else {
            return summary.getJobNos().size();
        }
    }

    public int getCountChqeqPayment() {
        Summary summary = getChqeqSummary();
        if (summary.getJobNos() == null) {
            return 0;
        } else {
            return summary.getJobNos().size();
        }
    }

    public int getCountPayinPayment() {
        Summary summary = getPayinSummary();
        if (summary.getJobNos() == null) {
            return 0;
        } else {
            return summary.getJobNos().size();
        }
    }

    public int getCountOtherPayment() {
        Summary summary = getOthernSummary();
        if (summary.getJobNos() == null) {
            return 0;
        } else {
            return summary.getJobNos().size();
        }
    }

    /**
     * Covers paid types 0 to 5 together, with the same status exclusion as the per-type counts.
     */
    public int getCountALlPayment() {
        Summary summary = getAllSumSummary();
        if (summary.getJobNos() == null) {
            return 0;
        } else {
            return summary.getJobNos().size();
        }
    }

    /**
     * Selects paid rows (U_PaidStatus 1) of paid type 0 whose status is neither E nor P. Each row
     * adds U_Amount, U_NetAmount and U_Change to running sums and its comma-split U_JOBID to the
     * list. For example, rows (100, 95, 5, J1) and (50, 50, 0, J2,J3) give Amount 150, NetAmount
     * 145, change 5 and three ids. If any value fails Double.valueOf, the exception is caught and
     * the summary comes back with a null list and zero sums, even when earlier rows were read.
     */
    public Summary getCashSummary() {
        Cursor cur;
        Summary summary = new Summary();
        List<String> listString = new ArrayList<>();
        try {
            cur = mContext.getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, "U_PaidStatus = '1' " + " AND U_PaidType = '0' AND U_Status not in('E','P')", null, null);
            if ((cur != null)) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    DBHelper o = new DBHelper(cur);
                    double sumAmount = 0, sumNetAmount = 0, sumChange = 0;
                    do {
                        String Jobs, NetAmount, Amount, string_payID = "";
                        Jobs = o.getString("U_JOBID");
                        NetAmount = o.getString("U_NetAmount");
                        Amount = o.getString("U_Amount");
                        string_payID = o.getString("U_Change");
                        sumChange = sumChange + Double.valueOf(string_payID);
                        sumNetAmount = sumNetAmount + Double.valueOf(NetAmount);
                        sumAmount = sumAmount + Double.valueOf(Amount);
                        // Splitting keeps order and duplicates. An empty U_JOBID yields one
                        // empty-string entry, which still counts as one job.
                        listString.addAll(new ArrayList(Arrays.asList(Jobs.split(","))));
                    } while (cur.moveToNext());
                    if (cur != null) {
                        cur.close();
                    }
                    summary.setJobNos(listString);
                    summary.setNetAmount(sumNetAmount);
                    summary.setAmount(sumAmount);
                    summary.setChange(sumChange);
                    return summary;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Same aggregation as getCashSummary, restricted to paid type 1.
     */
    public Summary getCreditSummary() {
        Cursor cur;
        Summary summary = new Summary();
        List<String> listString = new ArrayList<>();
        try {
            cur = mContext.getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, "U_PaidStatus = '1' " + " AND U_PaidType = '1' AND U_Status not in('E','P')", null, null);
            if ((cur != null)) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    DBHelper o = new DBHelper(cur);
                    double sumAmount = 0, sumNetAmount = 0, sumChange = 0;
                    do {
                        String Jobs, NetAmount, Amount, string_payID = "";
                        Jobs = o.getString("U_JOBID");
                        NetAmount = o.getString("U_NetAmount");
                        Amount = o.getString("U_Amount");
                        string_payID = o.getString("U_Change");
                        sumChange = sumChange + Double.valueOf(string_payID);
                        sumNetAmount = sumNetAmount + Double.valueOf(NetAmount);
                        sumAmount = sumAmount + Double.valueOf(Amount);
                        listString.addAll(new ArrayList(Arrays.asList(Jobs.split(","))));
                    } while (cur.moveToNext());
                    if (cur != null) {
                        cur.close();
                    }
                    summary.setJobNos(listString);
                    summary.setNetAmount(sumNetAmount);
                    summary.setAmount(sumAmount);
                    summary.setChange(sumChange);
                    return summary;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Differs from the other summaries. It takes paid rows with status E or P of any paid type and
     * sums only U_NetAmount. That sum is stored in Amount, while NetAmount and change stay 0. The
     * running total is a float, so each addition rounds to float precision; 0.1, for instance, is
     * held as about 0.100000001.
     */
    public Summary getRejectSummary() {
        Cursor cur;
        Summary summary = new Summary();
        List<String> listString = new ArrayList<>();
        try {
            cur = mContext.getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, "U_PaidStatus = '1' " + " AND U_Status in('E','P')", null, null);
            if ((cur != null)) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    DBHelper o = new DBHelper(cur);
                    float sumAmount = 0;
                    do {
                        String Jobs, Amount;
                        Jobs = o.getString("U_JOBID");
                        Amount = o.getString("U_NetAmount");
                        sumAmount = (float) (sumAmount + Double.valueOf(Amount));
                        listString.addAll(new ArrayList(Arrays.asList(Jobs.split(","))));
                    } while (cur.moveToNext());
                    if (cur != null) {
                        cur.close();
                    }
                    summary.setJobNos(listString);
                    summary.setAmount(sumAmount);
                    return summary;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Same aggregation as getCashSummary, restricted to paid type 2.
     */
    public Summary getEdcSummary() {
        Cursor cur;
        Summary summary = new Summary();
        List<String> listString = new ArrayList<>();
        try {
            cur = mContext.getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, "U_PaidStatus = '1' " + " AND U_PaidType = '2' AND U_Status not in('E','P')", null, null);
            if ((cur != null)) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    DBHelper o = new DBHelper(cur);
                    double sumAmount = 0, sumNetAmount = 0, sumChange = 0;
                    do {
                        String Jobs, NetAmount, Amount, string_payID = "";
                        Jobs = o.getString("U_JOBID");
                        NetAmount = o.getString("U_NetAmount");
                        Amount = o.getString("U_Amount");
                        string_payID = o.getString("U_Change");
                        sumChange = sumChange + Double.valueOf(string_payID);
                        sumNetAmount = sumNetAmount + Double.valueOf(NetAmount);
                        sumAmount = sumAmount + Double.valueOf(Amount);
                        listString.addAll(new ArrayList(Arrays.asList(Jobs.split(","))));
                    } while (cur.moveToNext());
                    if (cur != null) {
                        cur.close();
                    }
                    summary.setJobNos(listString);
                    summary.setNetAmount(sumNetAmount);
                    summary.setAmount(sumAmount);
                    summary.setChange(sumChange);
                    return summary;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Same aggregation as getCashSummary, restricted to paid type 3.
     */
    public Summary getChqeqSummary() {
        Cursor cur;
        Summary summary = new Summary();
        List<String> listString = new ArrayList<>();
        try {
            cur = mContext.getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, "U_PaidStatus = '1' " + " AND U_PaidType = '3' AND U_Status not in('E','P')", null, null);
            if ((cur != null)) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    DBHelper o = new DBHelper(cur);
                    double sumAmount = 0, sumNetAmount = 0, sumChange = 0;
                    do {
                        String Jobs, NetAmount, Amount, string_payID = "";
                        Jobs = o.getString("U_JOBID");
                        NetAmount = o.getString("U_NetAmount");
                        Amount = o.getString("U_Amount");
                        string_payID = o.getString("U_Change");
                        sumChange = sumChange + Double.valueOf(string_payID);
                        sumNetAmount = sumNetAmount + Double.valueOf(NetAmount);
                        sumAmount = sumAmount + Double.valueOf(Amount);
                        listString.addAll(new ArrayList(Arrays.asList(Jobs.split(","))));
                    } while (cur.moveToNext());
                    if (cur != null) {
                        cur.close();
                    }
                    summary.setJobNos(listString);
                    summary.setNetAmount(sumNetAmount);
                    summary.setAmount(sumAmount);
                    summary.setChange(sumChange);
                    return summary;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Same aggregation as getCashSummary, restricted to paid type 4.
     */
    public Summary getPayinSummary() {
        Cursor cur;
        Summary summary = new Summary();
        List<String> listString = new ArrayList<>();
        try {
            cur = mContext.getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, "U_PaidStatus = '1' " + " AND U_PaidType = '4' AND U_Status not in('E','P')", null, null);
            if ((cur != null)) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    DBHelper o = new DBHelper(cur);
                    double sumAmount = 0, sumNetAmount = 0, sumChange = 0;
                    do {
                        String Jobs, NetAmount, Amount, string_payID = "";
                        Jobs = o.getString("U_JOBID");
                        NetAmount = o.getString("U_NetAmount");
                        Amount = o.getString("U_Amount");
                        string_payID = o.getString("U_Change");
                        sumChange = sumChange + Double.valueOf(string_payID);
                        sumNetAmount = sumNetAmount + Double.valueOf(NetAmount);
                        sumAmount = sumAmount + Double.valueOf(Amount);
                        listString.addAll(new ArrayList(Arrays.asList(Jobs.split(","))));
                    } while (cur.moveToNext());
                    if (cur != null) {
                        cur.close();
                    }
                    summary.setJobNos(listString);
                    summary.setNetAmount(sumNetAmount);
                    summary.setAmount(sumAmount);
                    summary.setChange(sumChange);
                    return summary;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Same aggregation as getCashSummary, restricted to paid type 5.
     */
    public Summary getOthernSummary() {
        Cursor cur;
        Summary summary = new Summary();
        List<String> listString = new ArrayList<>();
        try {
            cur = mContext.getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, "U_PaidStatus = '1' " + " AND U_PaidType = '5' AND U_Status not in('E','P')", null, null);
            if ((cur != null)) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    DBHelper o = new DBHelper(cur);
                    double sumAmount = 0, sumNetAmount = 0, sumChange = 0;
                    do {
                        String Jobs, NetAmount, Amount, string_payID = "";
                        Jobs = o.getString("U_JOBID");
                        NetAmount = o.getString("U_NetAmount");
                        Amount = o.getString("U_Amount");
                        string_payID = o.getString("U_Change");
                        sumChange = sumChange + Double.valueOf(string_payID);
                        sumNetAmount = sumNetAmount + Double.valueOf(NetAmount);
                        sumAmount = sumAmount + Double.valueOf(Amount);
                        listString.addAll(new ArrayList(Arrays.asList(Jobs.split(","))));
                    } while (cur.moveToNext());
                    if (cur != null) {
                        cur.close();
                    }
                    summary.setJobNos(listString);
                    summary.setNetAmount(sumNetAmount);
                    summary.setAmount(sumAmount);
                    summary.setChange(sumChange);
                    return summary;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Covers paid types 0 to 5 in one query with the same status filter. When every query
     * succeeds, its sums match the six per-type summaries added together, up to rounding from the
     * different order of addition. Rows of any other paid type are left out.
     */
    public Summary getAllSumSummary() {
        Cursor cur;
        Summary summary = new Summary();
        List<String> listString = new ArrayList<>();
        try {
            cur = mContext.getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, "U_PaidStatus = '1' " + " AND U_PaidType in('0','1','2','3','4','5') AND U_Status not in('E','P')", null, null);
            if ((cur != null)) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    DBHelper o = new DBHelper(cur);
                    double sumAmount = 0, sumNetAmount = 0, sumChange = 0;
                    do {
                        String Jobs, NetAmount, Amount, string_payID = "";
                        Jobs = o.getString("U_JOBID");
                        NetAmount = o.getString("U_NetAmount");
                        Amount = o.getString("U_Amount");
                        string_payID = o.getString("U_Change");
                        Log.e("All_Summm",o.getString("U_Amount"));
                        sumChange = sumChange + Double.valueOf(string_payID);
                        sumNetAmount = sumNetAmount + Double.valueOf(NetAmount);
                        sumAmount = sumAmount + Double.valueOf(Amount);
                        listString.addAll(new ArrayList(Arrays.asList(Jobs.split(","))));
                    } while (cur.moveToNext());
                    if (cur != null) {
                        cur.close();
                    }
                    summary.setJobNos(listString);
                    summary.setNetAmount(sumNetAmount);
                    summary.setAmount(sumAmount);
                    summary.setChange(sumChange);
                    return summary;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    // Http Request
    public Call<StringCollectionDao> postEndDay(List<JobCloseDao> collections) {
        // Each post method builds a new Service for the base address from DeviceUtils and returns
        // the Call without starting it. The callers enqueue it, so the request runs
        // asynchronously.
        Service service = Service.newInstance(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE());

        return service.getApi(api).EndDay(collections);
    }

    /**
     * Posts the collection built in UnAcknowledge, which carries the same model in both of its
     * slots.
     */
    public Call<EmptyDataResult> postUnAcknowledge(AcknowlegedCollection collections) {
        Service service = Service.newInstance(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE());

        return service.getApi(api).Acknowledge(collections);
    }

    /**
     * Sends the credentials for checkPasswordContact; the result is read by that method's
     * callback.
     */
    public Call<ResultPayment> postcheckPasswordContact(VerifyUser verifyUser) {

        Service service = Service.newInstance(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE());

        return service.getApi(api).VerifyUse(verifyUser);
    }
}
