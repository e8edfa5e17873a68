/*
 * Declares the back-end's REST endpoints as Retrofit calls. Each method names an HTTP verb and a
 * relative path, its @Query arguments become URL parameters, and its @Body object is turned into
 * the request body by the converter of the Retrofit instance that creates the service. Many calls
 * return this package's generic Response wrapper, whose datas part carries the payload, while
 * others return a result model of their own. One interface serves several base addresses, so which
 * methods apply depends on the manager that built the service.
 */
package com.calnetia.manager.http;

import com.calnetia.model.AllData;
import com.calnetia.model.AssignJobModel;
import com.calnetia.model.ChangeLanguageModel;
import com.calnetia.model.ContactWithDeviceModel;
import com.calnetia.model.Expense;
import com.calnetia.model.ExpenseModel;
import com.calnetia.model.FuelNewModel;
import com.calnetia.model.FuelRespose;
import com.calnetia.model.FuelTypeData;
import com.calnetia.model.GetImage;
import com.calnetia.model.GetItemMasterModel;
import com.calnetia.model.GetItemModel;
import com.calnetia.model.GetLanguageModel;
import com.calnetia.model.HandheldModel;
import com.calnetia.model.HandheldResponseModel;
import com.calnetia.model.LocationModel;
import com.calnetia.model.PostMileStone;
import com.calnetia.model.ReceiptAddress;
import com.calnetia.model.ResponesMileStone;
import com.calnetia.model.ResponseExpense;
import com.calnetia.model.ResultConfigUrl;
import com.calnetia.model.ResultPostImage;
import com.calnetia.model.UnitsModel;
import com.calnetia.model.VerifyUser;
import com.calnetia.model.collection.AcknowlegedCollection;
import com.calnetia.model.collection.EmptyDataResult;
import com.calnetia.model.collection.ResultPayment;
import com.calnetia.model.collection.StringCollectionDao;
import com.calnetia.model.cti.ScheduleModel;
import com.calnetia.model.cti.UpdateScheduleModel;
import com.calnetia.model.dao.CreateJobRepate;
import com.calnetia.model.dao.JobCloseDao;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.kpayment.QrRequestModel;
import com.calnetia.model.kpayment.QrResponseModel;
import com.calnetia.model.kpayment.QrStatusRequestModel;
import com.calnetia.model.kpayment.QrStatusResponseModel;
import com.calnetia.model.payment.BankResponse;
import com.calnetia.model.payment.BranchBankResponse;
import com.calnetia.model.payment.DepositAccountsModel;
import com.calnetia.model.payment.IsuserResponse;
import com.calnetia.model.payment.MasBankBotResponse;
import com.calnetia.model.payment.MasBankBranchBot;
import com.calnetia.model.payment.MasContry;
import com.calnetia.model.payment.MasCurrencyModel;
import com.calnetia.model.payment.PayinBankResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The back-end's REST calls. Paths are relative to the base address of the manager that builds
 * the service: HttpWebManager3, Service, HttpExpenseManager and HttpConfigManager use the mobile
 * base, HttpWebManager2 the interface base, HttpWebManagerKPayment the K-payment base, and
 * ServicePayment, Http2Manager and Http2PaymentManager the node API base.
 */
public interface ApiService {

    // Login: profile and configuration, item master, the device's open jobs
    @GET("LoadDatas/AllData")
    Call<Response<AllData>> getAllData();

    /**
     * Unlike getAllData, the item master comes back in its own model rather than inside the
     * Response wrapper.
     */
    @GET("LoadDatas/ItemMaster")
    Call<GetItemMasterModel> GetItemMaster();

    /**
     * Retrofit writes the boolean into the URL as Retrieve=true or Retrieve=false.
     */
    @GET("LoadDatas/JobData")
    Call<Response<List<JobModel>>> getJobData(@Query("Retrieve") boolean retrieve);

    /**
     * Retrofit skips null query values, so a null jobNo drops the JobNo parameter from the URL
     * altogether.
     */
    @GET("LoadDatas/JobScheduleList")
    Call<Response<List<ScheduleModel>>> GetJobSchduleList(@Query("JobNo") String jobNo);

    /**
     * Response<Object> leaves the payload untyped; with a Gson converter it arrives as maps,
     * lists, strings, numbers or booleans for the caller to inspect.
     */
    @POST("LoadDatas/JobSchedule")
    Call<Response<Object>> UpdateSchedule(@Body UpdateScheduleModel schedule);

    @GET("LoadDatas/Expense")
    Call<Response<List<Expense>>> getExpense(@Query("JobNo") String jobNo);

    /**
     * The whole list goes out as a single array body in one request, and the reply is a
     * ResponseExpense, not the Response wrapper.
     */
    @POST("LoadDatas/Expense")
    Call<ResponseExpense> postExpense(@Body ArrayList<ExpenseModel> expenses);

    @GET("LoadDatas/ReceiptAddress")
    Call<Response<ReceiptAddress>> getReceiptAddress(@Query("JobNo") String jobNo);

    @POST("LoadDatas/Milestone")
    Call<ResponesMileStone> PostMilestone(@Body PostMileStone postMileStone);

    /**
     * All closed jobs are sent together as one array body.
     */
    @POST("LoadDatas/EndDay")
    Call<StringCollectionDao> EndDay(@Body List<JobCloseDao> jobCloses);

    @POST("LoadDatas/Acknowledge")
    Call<EmptyDataResult> Acknowledge(@Body AcknowlegedCollection acknowledged);

    @POST("LoadDatas/AssignJob")
    Call<Response<Object>> AssignJob(@Body AssignJobModel assignJob);

    @GET("Systems/GetLanguage")
    Call<GetLanguageModel> GetLanguage();

    @POST("Systems/ChangeLanguage")
    Call<GetLanguageModel> Changelanguage(@Body ChangeLanguageModel changeLanguage);

    @POST("Systems/AuthenHandheld")
    Call<HandheldResponseModel> postHanddeld(@Body HandheldModel handheld);

    @GET("Systems/ConfigUrl")
    Call<ResultConfigUrl> GetConfigUrl();

    @GET("Contact/GetContactList")
    Call<Response<ContactWithDeviceModel>> GetContactList();

    @POST("Contact/VerifyUser")
    Call<ResultPayment> VerifyUse(@Body VerifyUser verifyUser);

    @POST("Tracking/UpdateCurrentLocation")
    Call<Response<String>> updateCurrentLocation(@Body LocationModel location);

    @GET("Tracking/FuelData")
    Call<Response<FuelTypeData>> GetUpdateFuelData();

    @POST("Tracking/Fuel")
    Call<FuelRespose> Fuel(@Body FuelNewModel fuel);

    // Create job (interface base)
    @GET("LoadDatas/Units")
    Call<UnitsModel> GetUnits();

    @GET("LoadDatas/Items")
    Call<GetItemModel> GetItem();

    @POST("LoadDatas/CreateJob")
    Call<Response<Object>> createJobRepate(@Body CreateJobRepate createJobRepate);

    // QR payment (K-payment base)
    @POST("Payment/KPaymentQr")
    Call<QrResponseModel> GetKPaymentQr(@Body QrRequestModel request);

    @POST("Payment/KPaymentStatus")
    Call<QrStatusResponseModel> GetKPaymentStatus(@Body QrStatusRequestModel request);

    // Payment record (node API base)
    @POST("payment")
    Call<ResultPayment> Payment(@Body PaymentDao payment);

    // Job photos and payment master lists (HttpConfigManager)
    @GET("Photo/GetImage")
    Call<GetImage> GetImage(@Query("JobNo") String jobNo);

    /**
     * Multipart request: each MultipartBody.Part in the list becomes one part of the body, while
     * JobNo travels in the query string, not as a part.
     */
    @Multipart
    @POST("Photo/Upload")
    Call<ResultPostImage> postImageProduct(@Part List<MultipartBody.Part> files, @Query("JobNo") String jobNo);

    /**
     * Sends no request body; both the photo number and the job number go in the query string.
     */
    @POST("Photo/Delete")
    Call<ResultPostImage> deleteImage(@Query("No") String no, @Query("JobNo") String jobNo);

    @GET("Payment/Bank")
    Call<BankResponse> getBank();

    /**
     * Same BankCode query as getBranchBot below, but answered with its own BranchBankResponse
     * model instead of the Response wrapper.
     */
    @GET("Payment/BranchBank")
    Call<BranchBankResponse> getBranchBank(@Query("BankCode") String bankCode);

    @GET("Payment/Issuer")
    Call<IsuserResponse> getIsuser();

    @GET("Payment/PayinBank")
    Call<PayinBankResponse> getPayinBank();

    // Lists of the new-payment tabs (MainNewPaymentActivity): countries and currencies of a cash
    // payment, the banks, branches and deposit accounts of a pay-in slip
    @GET("Payment/Country")
    Call<Response<List<MasContry.DatasBean>>> getCountry();

    /**
     * Currency list of the cash tab, in the same wrapper shape as the other lists of this group.
     */
    @GET("Payment/Currency")
    Call<Response<List<MasCurrencyModel.DatasBean>>> getCurrency();

    /**
     * Response here is this package's wrapper, not retrofit2.Response; PaymentNewSlipFragment
     * therefore names the Retrofit type in full and reads the list from getDatas().
     */
    @GET("Payment/BankBot")
    Call<Response<List<MasBankBotResponse.DatasBean>>> getBankBot();

    /**
     * Retrofit URL-encodes the bank code into the query; PaymentNewSlipFragment passes the code of
     * the bank just picked.
     */
    @GET("Payment/BranchBot")
    Call<Response<List<MasBankBranchBot.DatasBean>>> getBranchBot(@Query("BankCode") String bankCode);

    /**
     * Returns the deposit accounts as one list; the slip tab keeps that order, since its spinner
     * position indexes the list directly.
     */
    @GET("Payment/DepositAccount")
    Call<Response<List<DepositAccountsModel.DatasBean>>> getDepositAccount();
}
