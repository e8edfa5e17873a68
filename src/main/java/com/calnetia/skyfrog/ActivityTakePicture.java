/*
 * Lets a user view, add and delete up to five photos attached to a job on a server, with the job
 * identified by the "jobid" intent extra. On start it fetches the job's existing images into a
 * two-column grid, and tapping one of them asks to delete it on the server and then reloads the
 * list. The add button opens a multi-image picker, and the picked paths come back through
 * onActivityResult into DoUploadImage. DoUploadImage checks the combined count, then on a worker
 * thread rotates each photo by its EXIF orientation, scales it to fit 800 by 800 and saves a copy,
 * and uploadMultiFile posts all the copies in one multipart request. The uploading flag, the
 * shared selection list and the server total tie these steps together and decide what back
 * navigation and the limit checks do.
 */
package com.calnetia.skyfrog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.calnetia.R;
import com.calnetia.adapter.GetImagesAdapter;
import com.calnetia.adapter.ImagesAdapter;
import com.calnetia.database.JobHDBHelper;
import com.calnetia.language.Option_Intent_Language;
import com.calnetia.manager.http.HttpConfigManager;
import com.calnetia.model.DateTime;
import com.calnetia.model.GetImage;
import com.calnetia.model.QualityImage;
import com.calnetia.model.ResultPostImage;
import com.calnetia.skyfrog.camera.MultiImageSelector;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTakePicture extends AppCompatActivity {
    private ImagesAdapter mImagesAdapter;
    private RecyclerView recyclerViewImages,recycler_get_images;
    private LinearLayout mLinear_getImg,mLinear_getImg_Top;
    private Toolbar toolbar;
    /**
     * Paths returned by the picker for the current round. The list is replaced wholesale in
     * onActivityResult and cleared after a successful upload and after each successful list load;
     * while it is non-empty, deletions are refused.
     */
    private ArrayList<String> mSelectedImagesList = new ArrayList<>();
    private TextView mtextView_addNew,mtextView_addImg,mtextView_ViewImg;
    /**
     * Passed to the picker as its count; the total checks in the click handler and in
     * DoUploadImage use the same value 5 written inline.
     */
    private final int MAX_IMAGE_SELECTION_LIMIT = 5;
    private ImageView imageView1;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private final int REQUEST_IMAGE = 301;
    /**
     * This is set true before the worker starts and false once the limit check rejects the picks,
     * the upload ends or the user confirms leaving. Back and up navigation read it.
     */
    private boolean uploading = false;
    private LinearLayoutManager mLayoutManager,mLayoutManager2;
    private Option_Intent_Language.Gallery_Language gallery_language;
    private MultiImageSelector mMultiImageSelector;
    private String jobid;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 401;
    int count = 0 ;
    /**
     * Images already on the server for this job, cleared before each fetch in getImageList and
     * refilled from the response. Its size is passed to the picker as the existing count, and item
     * positions in the grid index into it.
     */
    private List<GetImage.DatasBean> getListImage = new ArrayList<>();
    /**
     * Image count the server reports for the job, set from each successful list response and added
     * to the selection size in both limit checks.
     */
    int total = 0;
    /**
     * Bounds that a resized upload copy must fit in; see the ratio step in DoUploadImage.
     */
    public int maxWidth = 800;
    public int maxHeight = 800;
    /**
     * Server total plus the current selection size, recomputed before each comparison.
     */
    private int sumCount;
    JobHDBHelper mHelper;
    /**
     * Resized copies written by the upload worker. The list is cleared at the start of each worker
     * run and read by uploadMultiFile to build the request parts.
     */
    private List<File> fileList = new ArrayList<>();
    String JOBID;
    ProgressDialog progressDialog;
    /**
     * Shared between the worker and uploadMultiFile; each overwrites it with a name built from the
     * job id and the current time text.
     */
    String filename;
    ProgressBar prg_barload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);
        toolbar = findViewById(R.id.app_bar);
        imageView1 = findViewById(R.id.imageView1);
        recyclerViewImages = findViewById(R.id.recycler_view_images);
        recycler_get_images  = findViewById(R.id.recycler_get_images);
        mLinear_getImg  = findViewById(R.id.Linear_getImg);
        mLinear_getImg_Top  = findViewById(R.id.Linear_getImg_Top);
        mtextView_addNew = (TextView) findViewById(R.id.textView_addNew);
        mtextView_addImg = (TextView) findViewById(R.id.textView_addImg);
        mtextView_ViewImg = (TextView) findViewById(R.id.textView_ViewImg);
        // Created once here and reused for every upload; because it is not cancelable, a touch
        // outside it or a back press does not dismiss it while the worker runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Uploading picture..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        mHelper = new JobHDBHelper(getApplicationContext());
        prg_barload = (ProgressBar) findViewById(R.id.prg_barload);

        setSupportActionBar(toolbar);

        gallery_language = new Option_Intent_Language.Gallery_Language(getApplicationContext());
        getSupportActionBar().setTitle(gallery_language.getTakePhoto());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Hidden here, then shown again by getImageList while the first fetch runs.
        prg_barload.setVisibility(View.GONE);

        // The dialog does not block, so the setup below, including the first image fetch, still
        // runs. Its single item closes the dialog and finishes the activity, and
        // setCancelable(false) leaves no other way out of it.
        if (isNetworkAvailable(this.getApplicationContext()) == false) {
            CharSequence mGetNoInternet[] = new CharSequence[]{gallery_language.getNo_IntClose()};
            AlertDialog.Builder builderNoInternet = new AlertDialog.Builder(ActivityTakePicture.this);
            builderNoInternet.setCancelable(false);
            builderNoInternet.setTitle(gallery_language.getNo_Internet());
            builderNoInternet.setItems(mGetNoInternet, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builderNoInternet.create().show();
        }

        // Up navigation follows the same rule as onBackPressed: during an upload the user must
        // confirm before leaving.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploading)
                    ShowUploadingWarningDialog();
                 else
                    finish();
            }
        });

        mtextView_addNew.setText(gallery_language.getTextView_addNew());
        mtextView_addImg.setText(gallery_language.getTextView_addImg());
        mtextView_ViewImg.setText(gallery_language.getTextView_ViewImg());
        // Used as-is for the list fetch, the picker flow and the upload; a missing extra gives
        // null.
        jobid = getIntent().getStringExtra("jobid");
        // This grid is for the picked-images view; the server images get their own grid in
        // getImageList.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerViewImages.setHasFixedSize(true);
        recyclerViewImages.setLayoutManager(layoutManager);
        mMultiImageSelector = MultiImageSelector.create();
        // The result fills getListImage and total, which the add button's limit check below relies
        // on; until it arrives, total is 0.
        getImageList(jobid);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline check is repeated at tap time; here the dialog only closes and the
                // activity stays open.
                if (isNetworkAvailable(getApplicationContext()) == false) {
                    CharSequence mGetNoInternet[] = new CharSequence[]{gallery_language.getNo_IntClose()};
                    AlertDialog.Builder builderNoInternet = new AlertDialog.Builder(ActivityTakePicture.this);
                    builderNoInternet.setTitle(gallery_language.getNo_Internet());
                    builderNoInternet.setItems(mGetNoInternet, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builderNoInternet.create().show();
                } else {
                    // Adding is refused once server and picked images together reach 5. For
                    // example, total 4 with no picks gives 4 and the picker opens, while total 5
                    // shows the limit toast.
                    sumCount = total+mSelectedImagesList.size();
                    if(sumCount >= 5) {
                        imageView1.setVisibility(View.VISIBLE);
                        prg_barload.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), gallery_language.getLimitDelete(), Toast.LENGTH_SHORT).show();

                    }else {
                        // The current selection is handed back as preselected paths and the server
                        // count as the existing count; the result arrives in onActivityResult
                        // under REQUEST_IMAGE.
                        mMultiImageSelector.showCamera(true);
                        mMultiImageSelector.count(MAX_IMAGE_SELECTION_LIMIT);
                        mMultiImageSelector.multi();
                        mMultiImageSelector.origin(mSelectedImagesList);
                        mMultiImageSelector.existingCount(getListImage.size());
                        mMultiImageSelector.start(ActivityTakePicture.this, REQUEST_IMAGE);
                    }
                }
            }
        });
    }

    /**
     * Runs after the picker returns. It checks the selection and the network on the caller's
     * thread, then hands decoding, resizing and saving to a background thread, which ends by
     * calling uploadMultiFile.
     */
    private void DoUploadImage() {

        // An empty selection stops here with a toast, before any UI state changes.
        if(mSelectedImagesList.size()<=0){
            Toast.makeText(getApplicationContext(), gallery_language.getBefore_Upload(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isNetworkAvailable(this.getApplicationContext()) == false) {
            CharSequence mGetNoInternet[] = new CharSequence[]{gallery_language.getNo_IntClose()};
            AlertDialog.Builder builderNoInternet = new AlertDialog.Builder(ActivityTakePicture.this);
            builderNoInternet.setTitle(gallery_language.getNo_Internet());
            builderNoInternet.setItems(mGetNoInternet, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builderNoInternet.create().show();
        } else {
            try {
                // The dialog, the progress bar and the uploading flag are set before the checks
                // below, and the limit check hides the dialog and clears the flag before it
                // returns.
                showProgressDialog();
                imageView1.setVisibility(View.GONE);
                prg_barload.setVisibility(View.VISIBLE);
                uploading = true;
                if(mSelectedImagesList.size() <= 0) {
                    imageView1.setVisibility(View.VISIBLE);
                    prg_barload.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), gallery_language.getBefore_Upload(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the add button, which refuses at 5, this check rejects only totals above
                // 5, so picks that bring the total to exactly 5 are uploaded. For example, total 3
                // plus 2 picks gives 5 and passes, while 3 plus 3 gives 6 and is rejected.
                sumCount = total+mSelectedImagesList.size();
                Log.e("total",total+": "+mSelectedImagesList.size());
                if(sumCount > 5) {
                    imageView1.setVisibility(View.VISIBLE);
                    prg_barload.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), gallery_language.getLimit5Photo_total(), Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    uploading = false;
                    return;
                }

                // The worker keeps the heavy bitmap work off the main thread. It fills fileList
                // and sets filename, which uploadMultiFile then reads on the same thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fileList.clear();
                        for (int i = 0; i < mSelectedImagesList.size(); i++) {
                            Log.e("Image_Path","Path : "+ mSelectedImagesList.get(i).toString());
                            File imgFile = new File(mSelectedImagesList.get(i).toString());
                            // A path that cannot be decoded yields null and is skipped, so
                            // fileList can end up shorter than the selection.
                            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                            if (myBitmap == null) continue;
                            // rotation/temp end up holding the target width/height for the EXIF orientation
                            int rotation = 0;
                            int temp = 0;
                            try {
                                ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                                // The EXIF value is read into temp first; temp is then reused for
                                // the target height.
                                temp = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_UNDEFINED);
                                switch (temp) {
                                    // For 90 and 270 degrees, the shorter source side becomes the
                                    // target width and the longer one the height. For example, a
                                    // 4000 by 3000 bitmap tagged ROTATE_90 gives width 3000 and
                                    // height 4000 before it is rotated.
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        if(myBitmap.getWidth()>myBitmap.getHeight())
                                        {
                                            rotation = myBitmap.getHeight();
                                            temp = myBitmap.getWidth();
                                        }
                                        else {
                                            rotation = myBitmap.getWidth();
                                            temp = myBitmap.getHeight();
                                        }
                                        myBitmap = TransformationUtils.rotateImage(myBitmap, 90);
                                        break;
                                    // Both branches keep width and height as they are, since a
                                    // half turn does not swap the sides.
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        if(myBitmap.getWidth()<myBitmap.getHeight())
                                        {
                                            rotation = myBitmap.getWidth();
                                            temp = myBitmap.getHeight();
                                        }
                                        else {
                                            rotation = myBitmap.getWidth();
                                            temp = myBitmap.getHeight();
                                        }
                                        myBitmap = TransformationUtils.rotateImage(myBitmap, 180);
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        if(myBitmap.getWidth()>myBitmap.getHeight())
                                        {
                                            rotation = myBitmap.getHeight();
                                            temp = myBitmap.getWidth();
                                        }
                                        else {
                                            rotation = myBitmap.getWidth();
                                            temp = myBitmap.getHeight();
                                        }
                                        myBitmap = TransformationUtils.rotateImage(myBitmap, 270);
                                        break;
                                    // Untagged images and any other orientation keep the bitmap
                                    // and its size unchanged.
                                    default:
                                        rotation = myBitmap.getWidth();
                                        temp = myBitmap.getHeight();
                                        break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                myBitmap = null;
                            }
                            if (myBitmap == null) continue;
                            QualityImage QL = new QualityImage(getApplicationContext());
                            int width = Integer.valueOf(rotation);
                            int height = Integer.valueOf(temp);

                            // Only oversized images are shrunk; smaller ones keep their size, so
                            // the ratio is never applied above 1.
                            if(width>maxWidth||height>maxHeight) {
                                // maintain aspect ratio when resizing
                                double ratio = width > height ? (double) maxWidth / width : (double) maxHeight / height;
                                width = (int) (width * ratio);
                                height = (int) (height * ratio);
                            }

                            Bitmap scaledbitmap = null;
                            // Filtering is off (false), so scaling samples pixels without
                            // smoothing.
                            scaledbitmap = Bitmap.createScaledBitmap(myBitmap, width, height,false);
                            // The rotated full-size bitmap is written back over the picked file at
                            // JPEG quality 100, while the scaled copy is the one that gets
                            // uploaded.
                            saveBitmap(myBitmap, imgFile.getPath());
                            // The name combines the job id with the time text from DateTime, and
                            // saveImageBitmap puts the copy in ConstanstURL.pathIMG.
                            filename = "5PIC-" + jobid + "-" + DateTime.getInstance().getShotDateCam() + ".jpg";
                            File resultFile = saveImageBitmap(scaledbitmap, filename);

                            fileList.add(resultFile);

                        }
                        // enqueue returns at once, so the flag reset and the status update are
                        // done in the callbacks once the server answers.
                        uploadMultiFile(jobid);
                        }
                });

                thread.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Asks before leaving during an upload: item 0 only closes the dialog, and item 1 clears the
     * flag and finishes. Leaving does not stop the worker or a request already enqueued.
     */
    private void ShowUploadingWarningDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTakePicture.this);
            builder.setCancelable(false);
            builder.setTitle("ยืนยันออกจากหน้าอัพโหลด ?\r\nอาจทำให้รูปอัพโหลดไม่สำเร็จ");
            final CharSequence[] msg_backpress = {"ยกเลิก", "ยืนยัน"};
            builder.setItems(msg_backpress, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            dialog.dismiss();
                            break;
                        case 1:
                            dialog.dismiss();
                            uploading = false;
                            finish();
                            break;
                    }
                }
            });
            builder.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the ConstanstURL.pathIMG directory, creating
     * the directory if needed and replacing any file with the same name. Write errors are only
     * printed, so the returned File may be empty or missing.
     */
    private File saveImageBitmap(Bitmap bmp, String filename) {
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString();
        File directory = new File(ConstanstURL.pathIMG);
        if(!directory.exists()){
            directory.mkdirs();
        }

        File file = new File(directory,filename);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return file;

    }

    /**
     * True only when there is an active network and it reports connected; a null active network
     * gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. A result with no data intent throws inside the try and
        // is only printed, so nothing is uploaded.
        if (requestCode == REQUEST_IMAGE) {
            try {
                // The picker's list replaces the selection rather than adding to it.
                mSelectedImagesList = data.getStringArrayListExtra("select_result");
                    if ((mSelectedImagesList.size() > 0) ) {
                        DoUploadImage();
                    }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Overwrites the file at path with bmp as a JPEG at quality 100 and closes the stream in
     * finally; a null bitmap writes nothing and returns null.
     */
    private File saveBitmap(Bitmap bmp, String path) {
        FileOutputStream we = null;
        File file = null;
        if (bmp != null) {
            file = new File(path);
            try {
                we = new FileOutputStream(path);
                QualityImage QL = new QualityImage(getApplicationContext());
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, we);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (we != null) {
                        we.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        }
        return file;

    }

    /**
     * Builds one form part named "file" per resized copy and posts them all with the job id in one
     * request; the callbacks close the dialog, clear the flag and report the result.
     */
    private void uploadMultiFile(String jobID) {

        List<MultipartBody.Part> list = new ArrayList<>();

        for (File file: fileList) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The job id is reread from the intent for each part, and the part's filename is
            // rebuilt from the current time rather than taken from the saved file.
            jobid = getIntent().getStringExtra("jobid");
            filename = "5PIC-" + jobid + "-" + DateTime.getInstance().getShotDateCam() + ".jpg";
            // The file contents are sent as the part body with the declared type
            // multipart/form-data.
            RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            list.add(MultipartBody.Part.createFormData("file", filename, fbody));

        }

        HttpConfigManager services = new HttpConfigManager();
        services.getService().postImageProduct(list,jobID).enqueue(new Callback<ResultPostImage>() {
            @Override
            public void onResponse(Call<ResultPostImage> call, Response<ResultPostImage> response) {
                // Retrofit calls onResponse for any HTTP status, so an unsuccessful status is
                // handled as a failure before the selection is cleared.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                hideProgressDialog();
                uploading = false;
                // The local job record is updated through JobHDBHelper only after a successful
                // status.
                mHelper.UpdateFivePictureStatus(jobID);
                // Clearing the selection lets the next add or delete go ahead against the server
                // state alone.
                mSelectedImagesList.clear();
            // The completion dialog is built on the UI thread. Its only item restores the add
            // button, hides the bar and closes the activity, and if building the dialog fails, the
            // catch does the same reset and finish.
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTakePicture.this);
                    builder.setTitle(gallery_language.getUpload_Completed());
                    builder.setCancelable(false);
                    builder.setItems(new CharSequence[]{gallery_language.getU_btnOk()}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            imageView1.setVisibility(View.VISIBLE);
                            if (prg_barload != null)
                                prg_barload.setVisibility(View.GONE);
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.create().show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    imageView1.setVisibility(View.VISIBLE);
                    if (prg_barload != null)
                        prg_barload.setVisibility(View.GONE);
                    finish();
                }
            }
        });
                // A toast with the same text is shown alongside the dialog.
                Toast.makeText(ActivityTakePicture.this,gallery_language.getUpload_Completed(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResultPostImage> call, Throwable t) {
                hideProgressDialog();
                uploading = false;
                DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.errorDialog(  ActivityTakePicture.this, "Upload picture failed","Upload picture failed please try again.","Yes", ()->{
                            return null;
                        }
                );
            }
        });
    }



    /**
     * Loads the job's server images into the lower grid and links each item to the delete flow; it
     * runs at start and after every successful delete.
     */
    private void getImageList(final String jobid) {
        if (prg_barload != null)
            prg_barload.setVisibility(View.VISIBLE);
        // Cleared before the request is made, so the old entries are gone even if the call fails.
        getListImage.clear();
        HttpConfigManager services = new HttpConfigManager();
        services.getService().GetImage(jobid).enqueue(new Callback<GetImage>() {
            @Override
            public void onResponse(Call<GetImage> call, final Response<GetImage> response) {
                Log.e("response",""+response.raw()+response.isSuccessful());
                // A non-successful status leaves the progress bar showing; only the failure
                // callback and the catch hide it.
                if (response.isSuccessful()){
                    try {
                        recycler_get_images.setAdapter(null);
                        // The selection is dropped on every successful load, so picks not yet
                        // uploaded are discarded.
                        mSelectedImagesList.clear();

                        if (prg_barload != null)
                            prg_barload.setVisibility(View.GONE);
                        getListImage.addAll(response.body().getDatas());
                        total = response.body().getTotal();

                        // sumCount here equals the server total, since the selection was just
                        // cleared; one or more images makes the section visible.
                        sumCount = total+mSelectedImagesList.size();
                        if(sumCount >= 1) {
                            if (prg_barload != null)
                                prg_barload.setVisibility(View.GONE);
                            mLinear_getImg.setVisibility(View.VISIBLE);
                        }
                        GetImagesAdapter adapter = new GetImagesAdapter(getApplicationContext() , getListImage );
                        LinearLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recycler_get_images.setLayoutManager(mLayoutManager);
                        recycler_get_images.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Deleting is refused while picks are pending, so a delete never runs
                        // while a selection is waiting to be sent.
                        adapter.setOnItemClickListener(new GetImagesAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(final int position) {
                                if (isNetworkAvailable(getApplicationContext()) == false) {
                                    AlertDialog.Builder builderGoods = new AlertDialog.Builder(ActivityTakePicture.this);
                                    builderGoods.setTitle(gallery_language.getNo_Internet());
                                    final CharSequence msgGoods[] = new CharSequence[]{gallery_language.getNo_IntClose()};
                                    builderGoods.setItems(msgGoods, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builderGoods.create().show();

                                } else {
                                    if (mSelectedImagesList.size() >= 1) {
                                        if (prg_barload != null)
                                            prg_barload.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(), gallery_language.getUpload_before_Delete(), Toast.LENGTH_SHORT).show();
                                    }else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTakePicture.this);
                                        builder.setTitle(gallery_language.getU_messageDeletePhoto());
                                        final CharSequence[] msg = {gallery_language.getU_btnCancel(), gallery_language.getU_btnOk()};
                                        builder.setItems(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case 0:
                                                        dialog.dismiss();
                                                        break;
                                                    case 1:
                                                        if (prg_barload != null)
                                                            prg_barload.setVisibility(View.GONE);
                                                        // The item's no and jobno, read from getListImage by
                                                        // position at click time, identify the image on the
                                                        // server.
                                                        deleteImageList(getListImage.get(position).getNo()+"",getListImage.get(position).getJobno());
                                                        dialog.dismiss();
                                                        break;
                                                }
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }
                            }
                        });

                        // This is reached only after the clear above, so these views are hidden
                        // after every successful load.
                        if(mSelectedImagesList.size() <=0 ){
                            mtextView_addNew.setVisibility(View.GONE);
                            mLinear_getImg_Top.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (prg_barload != null)
                            prg_barload.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetImage> call, Throwable t) {
                if (prg_barload != null)
                    prg_barload.setVisibility(View.GONE);
                Log.e("response",""+t.getLocalizedMessage());
            }
        });
    }

    /**
     * Asks the server to delete one image by its number and job. On success it hides the bar,
     * hides the section if no picks are pending, shows a toast and fetches the list again; a
     * non-successful status does nothing.
     */
    private void deleteImageList(String no,String jonNo) {
        try {
            HttpConfigManager services = new HttpConfigManager();
            services.getService().deleteImage(no,jonNo).enqueue(new Callback<ResultPostImage>() {
                @Override
                public void onResponse(Call<ResultPostImage> call, final Response<ResultPostImage> response) {
                    Log.e("response",""+response.raw());

                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                prg_barload.setVisibility(View.GONE);
                                if(mSelectedImagesList.size() <= 0)
                                    mLinear_getImg.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(),gallery_language.getU_DServerSuc(), Toast.LENGTH_SHORT).show();
                                //after delete image on server,  get list images and override view
                                getImageList(jonNo );


                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResultPostImage> call, Throwable t) {
                    Log.e("response",""+t.getLocalizedMessage());
                    Toast.makeText(getApplicationContext(), gallery_language.getDelete_Failed(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    @Override
    public void onBackPressed() {
        // During an upload, back asks for confirmation through ShowUploadingWarningDialog instead
        // of leaving at once.
        if (uploading)
            ShowUploadingWarningDialog();
        else
            finish();
    }

    /**
     * Posted to the UI thread, so it can be called from any thread.
     */
    private void showProgressDialog() {
        runOnUiThread(()->
        {
            progressDialog.show();
        });
    }

    /**
     * Posted to the UI thread and skipped when the dialog is not showing, so the limit check and
     * both upload callbacks can all call it.
     */
    private void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
