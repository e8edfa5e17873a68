/*
 * Lets a user record expense lines for one job, attach a camera photo to each, and send them to a
 * server. Items come from a local item table into a spinner. The add button writes a row to the
 * local expense table through a repository, and the RecyclerView list is rebuilt from that table.
 * A server fetch replaces the job's local rows, while a save posts every local row and, on
 * success, marks them committed. The static expALERT flag tracks unsaved changes and decides
 * whether leaving asks to save first; the static jobid, read from the activity intent, keys every
 * query.
 */
package com.calnetia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calnetia.R;
import com.calnetia.adapter.EXPSAdapterListener;
import com.calnetia.adapter.ExpenseAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.dialog.ExpenseSlipDetailDialog;
import com.calnetia.language.Icon_language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.manager.http.HttpExpenseManager;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.manager.http.Response;
import com.calnetia.model.DateTime;
import com.calnetia.model.Expense;
import com.calnetia.model.ExpenseModel;
import com.calnetia.model.LoginModel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.ResponseExpense;
import com.calnetia.repository.CTIRepository;
import com.calnetia.repository.DetailsRepository;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as the adapter's listener, so a row's photo action calls takePicture with that row's
 * expense.
 */
public class CountingFragmentThree extends Fragment implements EXPSAdapterListener {

    /**
     * Static, so it is shared by every instance; setupVariable overwrites it from the activity
     * intent each time a view is built, and a missing extra leaves it null.
     */
    public static String jobid = "";
    public static int LOCATION_ACCESS_REQUEST = 1001;
    EditText editAmount;
    TextView totalTv, total, tvActualCost;
    Button add;
    ProgressDialog progressDialog;
    Spinner sp;
    /**
     * Backing list for the adapter. getExpenseLocal replaces the reference, so a new adapter is
     * built each time it changes.
     */
    private ArrayList<Expense> expenseList = new ArrayList<>();
    /**
     * Progress dialog shown by the sync and save menu actions, separate from progressDialog;
     * hideProgressDialog dismisses both.
     */
    private ProgressDialog dialog;
    private ExpenseAdapter adapter;
    /**
     * Expense whose photo is being taken: takePicture sets it, and createImageFile and
     * onActivityResult read its job number and sequence.
     */
    Expense expense;
    RecyclerView rvList;
    private String warnInputStr;
    private String warnItemStr;
    int pos = 0;
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static CountingFragmentThree countingFragmentThree;
    private Icon_language icon_language;
    /**
     * Reset to zero after each server response in GetExpenseApprove.
     */
    private int retryCount = 0;
    private final int limit = 2;
    /**
     * Time of the last accepted menu tap; onOptionsItemSelected ignores taps within two seconds of
     * it.
     */
    private long lastBackPressTime = 0;
    final Handler handler = new Handler();
    public static boolean isIntent;
    LinearLayout llTotalActualCost;


    public CountingFragmentThree() {
    }

    /**
     * Builds a fresh instance carrying the number under "num" and the title under "title"; the
     * instance it is called on is not changed.
     */
    public CountingFragmentThree newinstant(int i, String ett) {
        CountingFragmentThree s = new CountingFragmentThree();
        Bundle bundle = new Bundle();
        bundle.putInt("num", i);
        bundle.putString("title", ett);
        s.setArguments(bundle);
        return s;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countingFragmentThree = CountingFragmentThree.this;
        // A photo taken while the system recreated the screen comes back to this new instance, so
        // the path and the expense it belongs to come from the state saved below.
        if (savedInstanceState != null && savedInstanceState.containsKey("currentPhotoPath")) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
            // Only the job number and sequence are rebuilt, which is all onActivityResult needs to
            // find the row to update.
            expense = new Expense();
            expense.setJobNo(savedInstanceState.getString("expenseJobNo"));
            expense.setSequent((Integer) savedInstanceState.getSerializable("expenseSequent"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only while a photo path exists. createImageFile sets that path after
        // takePicture has assigned expense, so in that flow expense is set here. The sequence is
        // stored as Serializable because it is an Integer that may be null.
        if (currentPhotoPath != null) {
            outState.putString("currentPhotoPath", currentPhotoPath);
            outState.putString("expenseJobNo", expense.getJobNo());
            outState.putSerializable("expenseSequent", expense.getSequent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout3, container, false);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // View lookups and listeners need the inflated view, so setup waits until it exists.
        initInstance(view);
    }

    private void initInstance(View view) {
        setupVariable(view);
        setOnClickListener();
    }

    private void setupVariable(View view) {
        jobid = requireActivity().getIntent().getStringExtra("JOBID");
        add = view.findViewById(R.id.button1);
        editAmount = view.findViewById(R.id.etExpenseAmount);
        totalTv = view.findViewById(R.id.tvAdvanceCostLabel);
        total = view.findViewById(R.id.tvAdvanceCost);
        tvActualCost = view.findViewById(R.id.tvTotal);
        sp = view.findViewById(R.id.spinner1);
        llTotalActualCost = view.findViewById(R.id.llTotalActualCost);

        rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter also receives the job id and the activity's fragment manager along with the
        // list.
        adapter = new ExpenseAdapter(requireContext(), jobid, expenseList, requireActivity().getSupportFragmentManager());
        rvList.setAdapter(adapter);

        icon_language = new Icon_language(requireActivity());
        // Non-cancelable spinner shown by showProgressDialog around network calls; only
        // hideProgressDialog closes it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("updating..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Limits the amount to 10 digits before the point and 2 after; DecimalDigitsInputFilter
        // shows how these counts arise from its pattern.
        editAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2)});

        // With CTI enabled the actual-cost row is shown, and RefreshSummary fills both totals.
        if (new CTIRepository(requireContext()).EnabledCTI())
            llTotalActualCost.setVisibility(View.VISIBLE);
        else
            llTotalActualCost.setVisibility(View.GONE);
    }

    private void setOnClickListener() {
        // Back presses go through onActionHomeClick, so unsaved expenses bring up the save prompt
        // instead of closing the activity.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onActionHomeClick();
            }
        });
        editAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Clears text made of a zero followed by more digits: typing 5 after 0 gives
                    // "05", which is wiped to empty, while "0" alone or "0.5" is kept.
                    Pattern pattern = Pattern.compile("^0\\d+");
                    Matcher matcher = pattern.matcher(s.toString());
                    if (matcher.matches()) {
                        s.clear();
                    }
                    // A lone point is also wiped, so the field never holds just ".".
                    if (s.toString().equals("."))
                        s.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        BufferedReader r = null;
        StringBuilder total = new StringBuilder();
        // If language.json is missing or unreadable, total stays empty, the JSON parse below
        // throws, and the defaults remain.
        try {
            File logFile = new File(ConstanstURL.pathLang, "language.json");
            r = new BufferedReader(new FileReader(logFile));
            String line;
            while ((line = r.readLine()) != null) total.append(line);
            r.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        String jsonobj = total.toString();
        String btnAdd = "เพิ่ม";
        String totals = "รวมทั้งหมด";

        // Defaults are the local-language texts, replaced by Vietnamese ones when that language is
        // set, then by the file's values if it parses.
        if (new SettingMain_Language(requireContext()).IsVietnameseLanguage()) {
            btnAdd = "Thêm";
            totals = "Tổng cộng";
        }
        try {
            JSONObject jsnO = new JSONObject(jsonobj);
            JSONObject job_list_expense = jsnO
                    .getJSONObject("job_list_expense");
            // These two reads discard their values, but a missing key throws and skips the later
            // reads of total and btnAdd. The file must therefore hold selectItem and outlay for
            // its labels to be used.
            job_list_expense.getString("selectItem");
            job_list_expense.getString("outlay");
            totals = job_list_expense.getString("total");
            JSONObject job_list_scanDO = jsnO
                    .getJSONObject("job_list_screen");
            btnAdd = job_list_scanDO.getString("btnAdd");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        warnItemStr = "Please Select Itemname ";

        // With the LANGUAGE preference set to Local, the labels chosen above stay and local
        // warnings are set. Otherwise Vietnamese keeps its labels, and any other language forces
        // English labels and an English input warning over the file's values.
        if (requireActivity().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English").equalsIgnoreCase("Local")) {
            warnInputStr = "ใส่จำนวนเงินไม่ถูกต้อง กรุณากรอกจำนวนค่าใช้จ่าย";
            warnItemStr = "กรุณาเลือกรายการ";
        } else {
            if (new SettingMain_Language(requireContext()).IsVietnameseLanguage()) {
                warnInputStr = "\u0110\u1ea7u v\u00e0o kh\u00f4ng h\u01a1\u0323p l\u00ea\u0323 !";
                warnItemStr = "Vui lòng chọn tên hàng";
            } else {
                totals = "Total";
                btnAdd = "Add";
                warnInputStr = "Invalid input !";
            }
        }

        String[] from = {"U_ITEMNAME"};
        // With CTI enabled the label keeps its layout text.
        if (!new CTIRepository(requireContext()).EnabledCTI())
            totalTv.setText(totals);
        add.setText(btnAdd);

        ContentResolver cr = requireActivity().getContentResolver();
        // Every row of the item table feeds the spinner, which shows U_ITEMNAME. The selected item
        // is the cursor positioned on its row, and the add handler reads it.
        Cursor mCur = cr.query(SkyFrogProvider.EXP_CONTENT_URI, null, null, null, null);
        int[] to = {android.R.id.text1};
        int flags = mCur.getCount();

        SimpleCursorAdapter spinAdapter = new SimpleCursorAdapter(requireActivity(), R.layout.spinner_item, mCur, from, to, flags);
        spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(spinAdapter);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly "0" is rejected and left as is; an empty field or a lone point is
                // rejected and reset to "0". Other values, such as "0.0", go on to parsing below.
                if (editAmount.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(requireActivity(), warnInputStr, Toast.LENGTH_SHORT).show();
                    return;
                } else if (editAmount.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(requireActivity(), warnInputStr, Toast.LENGTH_SHORT).show();
                    editAmount.setText("0");
                    return;
                } else if (editAmount.getText().toString().equalsIgnoreCase(".")) {
                    Toast.makeText(requireActivity(), warnInputStr, Toast.LENGTH_SHORT).show();
                    editAmount.setText("0");
                    return;
                }

                // A null selection happens when the spinner has no rows.
                Cursor curItemName = (Cursor) sp.getSelectedItem();
                if (curItemName == null) {
                    Toast.makeText(requireActivity(), warnItemStr, Toast.LENGTH_SHORT).show();
                    return;
                }
                String v1 = " U_JOBID = ? AND U_ITEMNO = ?";
                // Looks for an existing row of the same item on this job to detect duplicates.
                String[] v1Args = {jobid, String.valueOf(curItemName.getString(curItemName.getColumnIndex("U_ITEMNO")))};
                Cursor mCur = cr.query(SkyFrogProvider.EXPS_CONTENT_URI, null, v1, v1Args, null);
                // With CTI enabled the same item may be added more than once
                if (new CTIRepository(requireContext()).EnabledCTI() || mCur.getCount() == 0) {
                    // The new row's sequence is one more than the highest U_SEQUENT stored for the
                    // job, or 1 for the job's first row.
                    Expense exp = new Expense();
                    exp.setJobNo(jobid);
                    int num = 1;
                    int seq = 1;
                    SQLiteDatabase db = new SkyFrogProvider.SkyFrogDatabaseHelper(getActivity()).getReadableDatabase();
                    String myCondi = " U_JOBID = ?";
                    String[] myCondiArgs = {jobid};
                    Cursor mCurjb = db.query("exps_table", null, myCondi, myCondiArgs, null, null, null);
                    try {
                        if (mCurjb.getCount() > 0) {
                            // SQLite takes the bare U_SEQUENT column from the row holding the
                            // maximum, and that column is what is read: for stored sequences 1, 2
                            // and 3 the new row gets 4.
                            Cursor mCurseq = db.query("exps_table", new String[]{"CAST(MAX(U_SEQUENT)AS INTEGER), U_SEQUENT"}, myCondi, myCondiArgs, null, null, null);
                            if (mCurseq.getCount() > 0) {
                                mCurseq.moveToFirst();
                                num = Integer.parseInt(mCurseq.getString(mCurseq.getColumnIndex("U_SEQUENT")));
                                num = num + 1;
                                seq = num;
                                exp.setSequent(seq);
                            }

                        } else {
                            exp.setSequent(seq);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // The selected item is read again to fill the item number and name; without a
                    // name the row is not saved.
                    Cursor itemCursor = (Cursor) sp.getSelectedItem();
                    if (itemCursor != null) {
                        String U_ITEMNO = itemCursor.getString(itemCursor.getColumnIndex("U_ITEMNO"));
                        String U_ITEMNAME = itemCursor.getString(itemCursor.getColumnIndex("U_ITEMNAME"));
                        if (U_ITEMNO != null)
                            exp.setItemNo(Integer.parseInt(U_ITEMNO));
                        if (U_ITEMNAME != null)
                            exp.setItemName(U_ITEMNAME);
                    }
                    if (exp.getItemName() == null) {
                        Toast.makeText(getActivity(), warnItemStr, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The text has passed the checks above and the input filter, so it is a
                    // decimal string such as "12.5" or "12.".
                    exp.setAmount(Double.parseDouble(editAmount.getText().toString()));
                    exp.setImage("");
                    exp.setStrImg("");
                    exp.setExpenseType("Expense");
                    // New rows start uncommitted (N), not updated, with zero cost and no image. A
                    // successful post later sets U_COMMIT and IS_UPDATE to Y.
                    exp.setCommit("N");
                    exp.setUpdate(false);
                    exp.setCost(0.0);
                    new DetailsRepository(requireContext()).addExpenseData(exp, requireContext());

                    // The adapter reloads from the table, and the new row counts as an unsaved
                    // change, so leaving the screen prompts to save.
                    adapter.RefreshData();
                    editAmount.setText("");
                    setExpenseAlertSave();
                } else {
                    // Without CTI, a second row for the same item on the job is refused.
                    Toast.makeText(requireActivity(), "บันทึกข้อมูลซ้ำ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Points at the file being captured. onActivityResult clears it on cancel, and SaveImage falls
     * back to currentPhotoPath when it is null.
     */
    Uri mCapturedImageURI;

    @Override
    public void takePicture(Expense expense) {
        this.expense = expense;
        BufferedReader r = null;
        StringBuilder total = new StringBuilder();
        try {
            File logFile = new File(ConstanstURL.pathLang, "language.json");
            r = new BufferedReader(new FileReader(logFile));
            String line;
            while ((line = r.readLine()) != null) total.append(line);
            r.close();
        } catch (IOException e1) {
        }
        String jsonobj = total.toString();
        String confirmMsg = "คุณต้องการที่จะถ่ายภาพแนบรายการหรือไม่ ?";
        String yesStr = "ใช่";
        String noStr = "ไม่";
        try {
            JSONObject jsnO = new JSONObject(jsonobj);
            JSONObject jobj = jsnO.getJSONObject("job_list_expense_photo");
            confirmMsg = jobj.getString("MsgConfirm");
            noStr = jobj.getString("btnNo");
            yesStr = jobj.getString("btnYes");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String mess = "Do you want to take picture ?";
        String ok = "Yes";
        String warnStr = "Warning";
        String cancel = "No";

        // Only the Local language uses the file's texts; every other setting shows the English
        // defaults.
        if (requireActivity().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English").equalsIgnoreCase("Local")) {

            mess = confirmMsg;
            ok = yesStr;
            warnStr = "แจ้งเตือน";
            cancel = noStr;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
        alertDialogBuilder.setTitle(warnStr);
        alertDialogBuilder
                .setMessage(mess)
                .setCancelable(false)
                .setPositiveButton(ok, (dialog, id) ->
                        new Handler().post(() -> {
                                    try {
                                        dispatchTakePictureIntent();
                                    } catch (Exception e) {
                                    }
                                }
                        )
                )
                .setNegativeButton(cancel, (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Request code that onActivityResult matches to handle the camera result.
     */
    int TAKE_PICTURE = 300;
    int VIEW_PICTURE = 500;

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no app can take the picture or the file cannot be created.
        if (takePictureIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The camera app writes the full image into the file through this content URI, so
                // the result intent's data is not needed.
                Uri photoURI = FileProvider.getUriForFile(requireActivity(),
                        "com.calnetia.pod.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, TAKE_PICTURE);
            }
        }
    }

    String currentPhotoPath;

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String seq = "";
        if (expense.getSequent() != null) {
            seq = expense.getSequent().toString();
        }
        SharedPreferences photo = requireActivity().getSharedPreferences("CAMERA_EXPENSE", Context.MODE_PRIVATE);
        // The prefix joins the job id and the expense's sequence, with an empty sequence when it
        // has none; slashes are removed so the job id cannot add path levels.
        String imageFileName = "EXPS-" + jobid + "-" + seq;
        try {
            imageFileName = imageFileName.replace("/", "");
        } catch (Exception e) {
        }
        // createTempFile inserts a generated number between the prefix and .jpg, so repeated
        // captures for one row get distinct files, for example EXPS-J1-3 followed by digits and
        // .jpg.
        File image = File.createTempFile(imageFileName, ".jpg", new File(ConstanstURL.pathIMG));
        mCapturedImageURI = Uri.fromFile(image);
        // The path and name are also kept in the CAMERA_EXPENSE preferences with takephoto N;
        // SaveImage reads the name back to delete the file when processing fails.
        SharedPreferences.Editor editor = photo.edit();
        editor.putString("filepath", image.getAbsolutePath());
        editor.putString("takephoto", "N");
        editor.putString("filename", imageFileName);
        editor.apply();
        // Once set, onSaveInstanceState keeps the capture state across recreation.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success, the row matching the kept expense's job and sequence gets the file name in
        // U_IMAGE and U_PHOTO and the full path in U_PHOTONAME.
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(currentPhotoPath);
                ContentResolver cr = requireActivity().getContentResolver();
                String v1 = " U_JOBID = ? AND U_SEQUENT = ?";
                String[] v1Args = {String.valueOf(expense.getJobNo()), String.valueOf(expense.getSequent())};
                ContentValues values = new ContentValues();
                values.put("U_IMAGE", file.getName());
                values.put("U_PHOTO", file.getName());
                values.put("U_PHOTONAME", file.getAbsolutePath());

                cr.update(SkyFrogProvider.EXPS_CONTENT_URI, values, v1, v1Args);
                adapter.RefreshData();
                // The photo counts as an unsaved change, and the media scan broadcast makes the
                // file visible to gallery apps.
                setExpenseAlertSave();
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(file));
                requireActivity().sendBroadcast(mediaScanIntent);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mCapturedImageURI = null;
                SharedPreferences photo = requireActivity().getSharedPreferences("CAMERA_EXPENSE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = photo.edit();
                editor.putString("filepath", "");
                editor.putString("takephoto", "N");
                editor.putString("filename", "");
                editor.apply();
            }
        }
    }

    /**
     * Decodes the captured file, reads its EXIF orientation and scales it to a fixed size: 640 by
     * 480 by default, or 800 by 600 once the quality setting is 100.
     */
    private void SaveImage() {
        SharedPreferences photo = requireActivity().getSharedPreferences("CAMERA_EXPENSE", Context.MODE_PRIVATE);
        try {
            if (mCapturedImageURI != null) {
                Log.e("skyfrog", mCapturedImageURI + " ");
            } else {
                mCapturedImageURI = Uri.fromFile(new File(currentPhotoPath));
            }
            ContentResolver cr = requireActivity().getContentResolver();
            File file = new File(mCapturedImageURI.getPath());
            Bitmap bitmapOri = CalnetiaWS.decodeFile(file);
            ExifInterface exif;
            exif = new ExifInterface(mCapturedImageURI.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int srcWidth = bitmapOri.getWidth();
            int srcHeight = bitmapOri.getHeight();

            Bitmap bitmap = null;
            QualityImage quaImg = new QualityImage(requireContext());
            // This writes the fields, so the larger size stays in effect for later calls on this
            // instance.
            if (quaImg.getItemQuality() == 100) {
                longEdge = 800;
                shortEdge = 600;
            }
            Bitmap destBitmap;
            // Orientation 0 or 1 means no rotation. A landscape source becomes longEdge by
            // shortEdge and a portrait one shortEdge by longEdge, whatever the source's exact
            // ratio. For example, 4000 by 3000 becomes 640 by 480, and 3000 by 4000 becomes 480 by
            // 640.
            if (orientation == 0 || orientation == 1) {
                if (srcWidth > srcHeight) {
                    destBitmap = Bitmap.createScaledBitmap(bitmapOri, longEdge, shortEdge, false);
                } else {
                    destBitmap = Bitmap.createScaledBitmap(bitmapOri, shortEdge, longEdge, false);
                }
            } else {
                // Other orientations are scaled to landscape first; EXIF 6, 3 and 8 then rotate by
                // 90, 180 and 270 degrees, so for 6 a 640 by 480 bitmap becomes 480 by 640.
                destBitmap = Bitmap.createScaledBitmap(bitmapOri, longEdge, shortEdge, false);
                Matrix matrix;
                if (orientation == 6) {
                    matrix = new Matrix();
                    matrix.postRotate(90);
                    bitmap = Bitmap.createBitmap(destBitmap, 0, 0, longEdge, shortEdge, matrix, true);
                } else if (orientation == 3) {
                    matrix = new Matrix();
                    matrix.postRotate(180);
                    bitmap = Bitmap.createBitmap(destBitmap, 0, 0, longEdge, shortEdge, matrix, true);
                } else if (orientation == 8) {
                    matrix = new Matrix();
                    matrix.postRotate(270);
                    bitmap = Bitmap.createBitmap(destBitmap, 0, 0, longEdge, shortEdge, matrix, true);
                }
            }
            new File(mCapturedImageURI.getPath());

        } catch (Exception e) {
            Log.e("_55Failed", e.getLocalizedMessage());
            requireActivity().runOnUiThread(() -> {
                        try {
                            Toast.makeText(requireActivity(), "Failed to load", Toast.LENGTH_SHORT).show();
                        } catch (Exception ee) {
                        }
                    }
            );
            try {
                File file = new File(ConstanstURL.pathIMG, photo.getString("filename", "-") + ".jpg");
                file.delete();
                LOG LOG = new LOG(e.toString(), this.getClass().getSimpleName().toString(), requireActivity());
                LOG.WriteLog();
                e.printStackTrace();
            } catch (Exception ee) {
            }
        }

    }

    /**
     * Target sizes for SaveImage; public and mutable, and raised to 800 and 600 by it.
     */
    public int longEdge = 640, shortEdge = 480;

    /**
     * Fetches from the server only while the list is empty. It locks the spinner, amount and add
     * button and shows Loading in the amount field; getExpenseLocal, run after a server response,
     * unlocks them.
     */
    public void getExpenseData() {
        if (expenseList.size() == 0) {
            sp.setClickable(false);
            editAmount.setEnabled(false);
            add.setEnabled(false);
            editAmount.setText("Loading...");
            if (Connectivity.isConnected())
                try {
                    GetExpenseApprove(jobid);
                } catch (Exception e) {

                }
        }
    }

    /**
     * Sums non-null amounts and shows exactly two decimals, cut rather than rounded, grouped by
     * the default locale. For example, 1.239 plus 2 gives 3.23, and 1234.5 gives 1,234.50 in an
     * English locale.
     */
    public void sumEXP() {
        double sum = 0;
        int cnt = 0;
        try {
            cnt = 0;
            while (cnt < expenseList.size()) {
                Expense exp = expenseList.get(cnt);
                if (exp.getAmount() != null)
                    sum = sum + exp.getAmount();
                cnt++;
            }
            NumberFormat formatter = DecimalFormat.getInstance();
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);
            formatter.setRoundingMode(RoundingMode.DOWN);
            String sumpriceses = formatter.format(sum);
            total.setText(sumpriceses);
            tvActualCost.setText(sumpriceses);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // The receipt item appears only when the login settings enable it. Items carry no ids, so
        // onOptionsItemSelected tells them apart by title.
        if (new LoginModel(requireContext()).getReceiptAddrBtn())
            menu.add(icon_language.getI_Check()).setIcon(R.drawable.ic_receipt)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(icon_language.getI_Save()).setIcon(R.drawable.ic_save_white)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(icon_language.getI_Sync()).setIcon(R.drawable.ic_refresh_white)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps within two seconds of the last accepted one return false without acting.
        if (lastBackPressTime < System.currentTimeMillis() - 2000) {
            lastBackPressTime = System.currentTimeMillis();
            // android.R.id.home is the up button; the other items are matched against the
            // localized titles used when the menu was built.
            if (item.getItemId() == android.R.id.home) onActionHomeClick();

            else if (item.getTitle().equals(icon_language.getI_Check())) onActionCheckClick();

            else if (item.getTitle().equals(icon_language.getI_Sync())) onActionSyncClick();

            else if (item.getTitle().equals(icon_language.getI_Save())) onActionSaveClick();

        } else return false;
        return super.onOptionsItemSelected(item);
    }

    private void onActionHomeClick() {
        // With unsaved changes the user is asked whether to save before leaving; otherwise the
        // activity closes at once.
        if (expALERT) ShowExpAlert();
        else requireActivity().finish();
    }

    private void onActionCheckClick() {
        new ExpenseSlipDetailDialog(jobid).show(getParentFragmentManager(), "");
    }

    /**
     * Shows a blocking progress dialog and reloads the job from the server; hideProgressDialog
     * closes the dialog in the response callback.
     */
    private void onActionSyncClick() {
        if (Connectivity.isConnected()) {
            try {
                String message = "Loading , Please wait ..";
                if (requireActivity().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English").equalsIgnoreCase("Local"))
                    message = "กำลังโหลดข้อมูล  กรุณารอสักครู่...";
                dialog = ProgressDialog.show(requireActivity(), "", message, true);
                GetExpenseApprove(jobid);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(requireActivity(), "ไม่ได้เชื่อมต่ออินเตอร์เน็ต !", Toast.LENGTH_SHORT).show();
        }
    }

    private void onActionSaveClick() {
        // Saving does nothing without unsaved changes. isApprove starts true, and only a server
        // response to GetExpenseApprove clears it, so a save is refused until the job has been
        // fetched once.
        if (!expALERT) return;
        if (Connectivity.isConnected()) {
            if (isApprove) {
                String message = "Can Not ActionSave !";
                if (requireActivity().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English").equalsIgnoreCase("Local"))
                    message = "ไม่สามารถบันทึกรายการนี้ได้ !";
                Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                String message = "Saving , Please wait ..";
                if (requireActivity().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English").equalsIgnoreCase("Local"))
                    message = "กำลังบันทึกข้อมูล  กรุณารอสักครู่...";
                dialog = ProgressDialog.show(requireActivity(), "", message, true);
                saveExpense();
            }
        } else {
            Toast.makeText(requireActivity(), "ไม่ได้เชื่อมต่ออินเตอร์เน็ต !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the job's rows from the local table. The repository returns a new list, so a new
     * adapter is built, since the old adapter still holds the cleared list.
     */
    public void getExpenseLocal() {
        expenseList.clear();
        expenseList = (ArrayList<Expense>) new DetailsRepository(requireContext()).GetCost(jobid);
        adapter = new ExpenseAdapter(requireContext(), jobid, expenseList, requireActivity().getSupportFragmentManager());
        rvList.setAdapter(adapter);
        adapter.RefreshData();

        // Re-enables the input and empties the amount field.
        sp.setClickable(true);
        editAmount.setEnabled(true);
        add.setEnabled(true);
        editAmount.setText("");
    }

    private boolean isApprove = true;

    /**
     * Asks the server for the job's expenses. A successful, non-empty result replaces the job's
     * local rows with the server's, each flagged as updated; an empty or unsuccessful result keeps
     * the local rows. After any response the list is reloaded from the local table on the UI
     * thread, while a transport failure only shows a toast.
     */
    public void GetExpenseApprove(final String jobid) {
        showProgressDialog();
        HttpWebManager3 httpCallManager = new HttpWebManager3();
        Call<Response<List<Expense>>> call = httpCallManager.getService().getExpense(jobid);
        call.enqueue(new Callback<Response<List<Expense>>>() {
            @Override
            public void onResponse(Call<Response<List<Expense>>> call, retrofit2.Response<Response<List<Expense>>> response) {
                hideProgressDialog();
                // Set on every response, successful or not, which lets onActionSaveClick proceed
                // afterwards.
                isApprove = false;
                if (!response.isSuccessful()) {
                } else {
                    if (response.body().isSuccess()) {
                        if (!response.body().getDatas().isEmpty()) {
                            expenseList.clear();
                            // The job's local rows are deleted before the server's rows are
                            // inserted, so local rows not on the server are gone once the server
                            // returns data.
                            new DetailsRepository(requireContext()).clearExpense(jobid);
                            try {
                                ArrayList<Expense> expenses = (ArrayList<Expense>) response.body().getDatas();
                                for (int i = 0; i < expenses.size(); i++) {
                                    // Each server row is flagged as updated before being added to
                                    // the list and stored.
                                    expenses.get(i).setUpdate(true);
                                    expenseList.add(expenses.get(i));
                                    new DetailsRepository(requireActivity()).addExpenseData(expenses.get(i), requireActivity());
                                }
                                adapter = new ExpenseAdapter(requireContext(), jobid, expenseList, requireActivity().getSupportFragmentManager());
                                rvList.setAdapter(adapter);
                                adapter.RefreshData();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                try {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The amount field is cleared first. With isApprove false, input is
                            // unlocked and the list reloaded; the other branch locks input and
                            // shows an approved message in red inside the amount field.
                            editAmount.setText("");
                            if (!isApprove) {
                                try {
                                    sp.setClickable(true);
                                    editAmount.setEnabled(true);
                                    editAmount.setText("");
                                    add.setEnabled(true);
                                } catch (Exception e) {
                                    e.toString();
                                }
                                try {

                                    getExpenseLocal();
                                } catch (Exception e) {
                                    LOG LOG = new LOG(e.toString(), this.getClass().getSimpleName().toString(), requireActivity());
                                    LOG.WriteLog();
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    sp.setClickable(false);
                                    editAmount.setEnabled(false);
                                    add.setEnabled(false);
                                } catch (Exception e) {
                                    e.toString();
                                }
                                try {
                                    getExpenseLocal();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String message = "This Job is Approved.";
                                if (requireActivity().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English").equalsIgnoreCase("Local"))
                                    message = "เอกสารจ่ายเงินถูกอนุมัติแล้ว";
                                editAmount.setText(message);
                                editAmount.setTextColor(Color.RED);
                            }
                        }
                    });
                } catch (Exception e) {
                }
                retryCount = 0;
            }

            @Override
            public void onFailure(Call<Response<List<Expense>>> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(requireContext(), "load expense failed", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Orders newest first by create date in yyyy-MM-dd'T'HH:mm:ss form; a date that cannot be
     * parsed makes the pair compare equal.
     */
    private void sortArray(ArrayList<Expense> expenseList) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Collections.sort(expenseList, (o1, o2) -> {
            try {
                return date.parse(o2.getCreateDate()).compareTo(date.parse(o1.getCreateDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    /**
     * Static, so unsaved state outlives a single fragment instance. Adding a row or a photo sets
     * it, and a successful save or the discard button in the exit prompt clears it.
     */
    public static boolean expALERT = false;

    public void setExpenseAlertSave() {
        expALERT = true;
    }

    /**
     * With CTI enabled, the actual-cost field shows the adapter's total cost and the main total
     * shows its advance cost; otherwise the main total shows the total cost. The pattern drops
     * trailing zeros: 1234.5 shows 1,234.5 and 1000 shows 1,000.
     */
    public void RefreshSummary() {
        DecimalFormat df = new DecimalFormat("#,###.##");
        if (new CTIRepository(requireContext()).EnabledCTI()){
            tvActualCost.setText(df.format(adapter.getTotalCost()));
            total.setText(df.format(adapter.getAdvanceCost()));
        }
        else
            total.setText(df.format(adapter.getTotalCost()));
    }

    /**
     * Posts every local row of the job without leaving the screen, then broadcasts a notification
     * request. The broadcast goes out once the post is queued, not when it finishes.
     */
    public void saveExpense() {
        postDataExpense(getEXPSXmlCompressRest(requireContext()), false);
        requireActivity().runOnUiThread(() -> {
            try {
                Intent intent = new Intent();
                intent.setAction("com.calnetia.Simatservice");
                intent.putExtra("service", "notification");
                requireActivity().sendBroadcast(intent);
            } catch (Exception e) {
            }
        });
    }


    /**
     * Builds one request model per local row of the job, with the photo encoded as text at the
     * current quality setting.
     */
    public ArrayList<ExpenseModel> getEXPSXmlCompressRest(Context context) {
        ArrayList<ExpenseModel> expenseModelArrayList = new ArrayList<>();
        QualityImage quaImg = new QualityImage(context);
        CalnetiaWS simatws = new CalnetiaWS();
        ContentResolver cr = context.getContentResolver();
        String where = " U_JOBID = ?";
        Cursor mCur = cr.query(SkyFrogProvider.EXPS_CONTENT_URI, null, where, new String[]{jobid}, null);
        if (mCur.getCount() == 0) {
        } else {
            mCur.moveToFirst();
            do {
                ExpenseModel expenseModel = new ExpenseModel();
                expenseModel.setU_JOBNO(mCur.getString(mCur.getColumnIndex("U_JOBID")));
                // This sync timestamp is replaced a few lines below by the row's stored
                // U_CreateDate.
                expenseModel.setU_CreateDate(DateTime.getInstance().gettimesync());
                expenseModel.setU_SEQUENT(Integer.parseInt(mCur.getString(mCur.getColumnIndex("U_SEQUENT"))));
                expenseModel.setU_ITEMNO(Integer.parseInt(mCur.getString(mCur.getColumnIndex("U_ITEMNO"))));
                expenseModel.setU_ITEMNAME(mCur.getString(mCur.getColumnIndex("U_ITEMNAME")));
                // A null amount or cost is read as 0.0, and IS_UPDATE maps to true only for Y.
                expenseModel.setU_AMOUNT(Double.parseDouble(mCur.getString(mCur.getColumnIndex("U_AMOUNT")) != null ? mCur.getString(mCur.getColumnIndex("U_AMOUNT")) : "0.0"));
                expenseModel.setU_IMAGE(mCur.getString(mCur.getColumnIndex("U_IMAGE")));
                expenseModel.setU_CreateDate(mCur.getString(mCur.getColumnIndex("U_CreateDate")));
                expenseModel.setExpense_type(mCur.getString(mCur.getColumnIndex("U_EXPENSE_TYPE")));
                expenseModel.setUpdate(mCur.getString(mCur.getColumnIndex("IS_UPDATE")).equals("Y") ? true : false);
                expenseModel.setU_COST(Double.parseDouble(mCur.getString(mCur.getColumnIndex("U_COST")) != null ? mCur.getString(mCur.getColumnIndex("U_COST")) : "0.0"));
                try {
                    // If encoding throws, the error is printed and U_STRIMG stays unset for that
                    // row.
                    String strbit = simatws.getEncodeImage(CountingFragmentThree.class.getName(), mCur.getString(mCur.getColumnIndex("U_IMAGE")), context, quaImg.getItemQuality());
                    expenseModel.setU_STRIMG(strbit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                expenseModelArrayList.add(expenseModel);
            } while (mCur.moveToNext());
        }
        mCur.close();
        String strreq = new Gson().toJson(expenseModelArrayList);
        // With no rows the list serializes to [], so a placeholder with the job id and zero or
        // empty fields is added, and the server receives at least one element naming the job.
        if (strreq.equals("[]")) {
            ExpenseModel expenseModel = new ExpenseModel();
            expenseModel.setU_JOBNO(jobid);
            expenseModel.setU_CreateDate("");
            expenseModel.setU_SEQUENT(0);
            expenseModel.setU_ITEMNO(0);
            expenseModel.setU_ITEMNAME("");
            expenseModel.setU_AMOUNT(0.0);
            expenseModel.setU_IMAGE("");
            expenseModel.setU_CreateDate("");
            expenseModel.setU_STRIMG("");
            expenseModelArrayList.add(expenseModel);
        }
        return expenseModelArrayList;
    }

    /**
     * isExit is true from the exit prompt and false from saveExpense; the callback decides from it
     * whether to close the activity.
     */
    public void postDataExpense(ArrayList<ExpenseModel> expenseModelArrayList, boolean isExit) {
        showProgressDialog();
        HttpExpenseManager httpCallManager = new HttpExpenseManager();
        Call<ResponseExpense> call = httpCallManager.getService().postExpense(expenseModelArrayList);
        call.enqueue(new Callback<ResponseExpense>() {
            @Override
            public void onResponse(Call<ResponseExpense> call, retrofit2.Response<ResponseExpense> response) {
                // Both progress dialogs close before the outcome is checked.
                hideProgressDialog();
                // Success needs both an HTTP success and success in the body. Then every row of
                // the job is marked committed and updated, expALERT is cleared, and for an exit
                // save the activity finishes. On failure expALERT is set again.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    String where = " U_JOBID = ?";
                    ContentValues values = new ContentValues();
                    values.put("U_COMMIT", "Y");
                    values.put("IS_UPDATE", "Y");
                    requireActivity().getContentResolver().update(SkyFrogProvider.EXPS_CONTENT_URI, values, where, new String[]{jobid});

                    // The reload shows the rows in their committed state.
                    getExpenseLocal();
                    expALERT = false;
                    toastSaveMessageSuccess();
                    if (isExit)
                        requireActivity().finish();
                } else {
                    expALERT = true;
                    toastSaveMessageFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseExpense> call, Throwable t) {
                expALERT = true;
                hideProgressDialog();
                toastSaveMessageFailed();
                Log.e("listExpense", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * The prefix holds twice the character count, so a 5-character string gives 10, and the gzip
     * covers str.getBytes() in the default charset. The Base64 encode and decode give back the
     * same bytes, which become the returned String through the default charset.
     */
    public static String compress(String str) throws IOException {

        // 4-byte little-endian length prefix followed by the gzip data
        ByteBuffer bytBuf = ByteBuffer.allocate(4);
        bytBuf.order(ByteOrder.LITTLE_ENDIAN);
        bytBuf.putInt(str.length() * 2);
        byte[] lenth = bytBuf.array();

        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        gzip.close();
        out.close();

        byte[] finalArr = new byte[out.toByteArray().length + 4];
        System.arraycopy(lenth, 0, finalArr, 0, 4);
        System.arraycopy(out.toByteArray(), 0, finalArr, 4, out.toByteArray().length);
        byte[] b = Base64.encode(finalArr, 0);
        String s = new String(Base64.decode(b, 0));
        return s;
    }

    /**
     * Asks whether to save before leaving, using the language file's texts only for the Local
     * language.
     */
    private void ShowExpAlert() {
        BufferedReader r = null;
        StringBuilder total = new StringBuilder();
        try {
            File logFile = new File(ConstanstURL.pathLang, "language.json");
            r = new BufferedReader(new FileReader(logFile));
            String line;
            while ((line = r.readLine()) != null) total.append(line);
            r.close();
        } catch (IOException e1) {
        }
        String jsonobj = total.toString();
        String titleMessage = "แจ้งเตือน";
        String message = "คุณต้องการบันทึกข้อมูลรายการค่าใช้จ่ายหรือไม่ ?";
        String btnOk = "ใช่";
        String btnCancel = "ไม่";
        try {
            JSONObject jsnO = new JSONObject(jsonobj);
            JSONObject job_list_expense_message = jsnO
                    .getJSONObject("job_list_expense_message");
            titleMessage = job_list_expense_message.getString("titleMessage");
            message = job_list_expense_message.getString("message");
            btnOk = job_list_expense_message.getString("btnOk");
            btnCancel = job_list_expense_message.getString("btnCancel");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String mess = "Do you want to save expense ?";
        String ok = "Yes";
        String cancel = "No";
        String warnStr = "Warning";

        if (requireActivity().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English").equalsIgnoreCase("Local")) {
            mess = message;
            ok = btnOk;
            cancel = btnCancel;
            warnStr = titleMessage;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
        alertDialogBuilder
                .setMessage(mess)
                .setTitle(warnStr)
                .setCancelable(true)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    // The save runs on a new thread because getEXPSXmlCompressRest queries the
                    // table and encodes images. Without an active network, a toast is posted back
                    // to the UI thread and the activity stays open.
                    public void onClick(DialogInterface dialog, int id) {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                ConnectivityManager cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                if (activeNetwork == null) {
                                    requireActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(requireActivity().getApplicationContext(), "ไม่ได้เชื่อมต่ออินเตอร์เน็ต !", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    // Cleared before posting. postDataExpense sets it again on
                                    // failure and, because isExit is true, finishes the activity
                                    // on success.
                                    expALERT = false;
                                    postDataExpense(getEXPSXmlCompressRest(requireContext()), true);
                                }

                            }
                        });
                        thread.start();
                    }
                })
                .setNeutralButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        expALERT = false;
                        try {
                            new DetailsRepository(requireContext()).checkExpenseUnSave(jobid);
                        } catch (Exception e) {
                            e.toString();
                        }
                        requireActivity().finish();
                    }
                }).show();
    }


    /**
     * True only when both the GPS and the network location providers are enabled.
     */
    public boolean checkServices() {
        LocationManager locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return false;
        }
        return true;
    }

    private void showProgressDialog() {
        // Posted to the UI thread because it is also reached from the background thread started by
        // the exit prompt.
        requireActivity().runOnUiThread(() -> progressDialog.show());
    }

    private void hideProgressDialog() {
        // Closes both the sync or save dialog and the shared progress dialog, whichever are
        // showing.
        requireActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    private void toastSaveMessageSuccess() {
        String btnOk = "ActionSave Success !";
        if (requireActivity().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English").equalsIgnoreCase("Local"))
            btnOk = "บันทึกข้อมูลสำเร็จ !";
        Toast.makeText(requireActivity(), btnOk, Toast.LENGTH_SHORT).show();
    }

    private void toastSaveMessageFailed() {
        String btnOk = "ActionSave Failed, Please try again !";
        if (requireActivity().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE).getString("LANGUAGE", "English").equalsIgnoreCase("Local"))
            btnOk = "บันทึกข้อมูลไม่สำเร็จ โปรดลองอีกครั้ง !";
        Toast.makeText(requireActivity(), btnOk, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the amount field against the text as it was before each edit, not against the result.
     */
    class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With 10 and 2, the pattern allows up to 9 digits, then optionally a point and up to
            // 1 digit; the empty alternative after || also matches empty text.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Because the check uses dest, a value can grow one step past the pattern. "123456789"
            // matches, so a 10th digit is accepted and later digits are dropped, and "1.2" accepts
            // "1.25" and then stops, giving 10 and 2 in effect. Returning null keeps the edit,
            // while "" replaces the typed text with nothing, so deletions still go through.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }

}
