/*
 * Runs a screen where the user attaches one photo, taken with the camera or picked from the
 * gallery, adds a comment and stores both as a gallery record through a content provider. The
 * activity holds the shared state (image name, path, comment field), which this controller reads
 * and writes. onActivityResult fills name and path after a capture (request 200) or a pick
 * (CHOOSES_PICTURE). Save then copies them into a new row with location, timestamp reference and
 * Base64 image data. The constructor must run first and then control(), which sets the labels and
 * click handlers; the activity forwards its menu, back, resume and result events here.
 */
package com.calnetia.controller;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Option_Intent_Language;
import com.calnetia.model.CTranModel;
import com.calnetia.model.DateTime;
import com.calnetia.model.QualityImage;
import com.calnetia.skyfrog.AddGalleryActivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.constanstUtil;
import com.calnetia.utils.LOG;
import com.calnetia.utils.ManageImage;
import com.calnetia.utils.CalnetiaWS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Registered as the click listener for the save, clear and image views, so one instance serves all
 * three through onClick.
 */
public class AddGalleryController implements View.OnClickListener {

    private AddGalleryActivity addGalleryView;
    private Button save, clear;
    private ImageView image;
    private Option_Intent_Language.Gallery_Language gallery_language;
    private MainApplication controller;

    String currentPhotoPath;
    /**
     * File of the current capture or gallery copy; setImage shows it in preference to the name
     * held by the activity.
     */
    private File photo;
    /**
     * Camera file name without extension; the result handling and DeleteOldImage append ".jpg" to
     * find the file on disk.
     */
    private String filename;

    /**
     * Caches the activity's widgets, so the activity must have built its views first, then shows
     * the image the activity already names or the placeholder.
     */
    public AddGalleryController(AddGalleryActivity addGalleryView) {

        this.addGalleryView = addGalleryView;
        save = addGalleryView.getSave();
        clear = addGalleryView.getClear();
        image = addGalleryView.getImage();

        gallery_language = new Option_Intent_Language.Gallery_Language(addGalleryView.getApplicationContext());

        this.addGalleryView.getSupportActionBar().setTitle(gallery_language.getU_titleScreen());

        // Casts the application object, which throws ClassCastException unless the app's
        // application class is MainApplication.
        controller = (MainApplication) this.addGalleryView.getApplication();

        upDateview(this.addGalleryView.getImagename());

    }

    public void onCreateOptionMenu(Menu menu) {

    }

    /**
     * Until this runs, the buttons show no localized text and taps on them or the image do
     * nothing.
     */
    public void control() {
        save.setText(gallery_language.getU_btnSave());
        clear.setText(gallery_language.getU_btnClear());
        addGalleryView.getComment().setHint(gallery_language.getU_commments());
        addGalleryView.getView().setText(gallery_language.getU_commments());

        save.setOnClickListener(this);
        clear.setOnClickListener(this);
        image.setOnClickListener(this);

    }

    /**
     * The toolbar up arrow goes through the same confirmation as the back key, mode 0 of
     * ExitDialog.
     */
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ExitDialog(0, addGalleryView.getImagename());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.BTN_SAVE:
                Save();
                break;

            case R.id.BTN_CLS:
                Clear();
                break;

            case R.id.IMG_AddGal:
                Dialog();
                break;

            default:
                break;
        }
    }

    /**
     * The picked image comes back through onActivityResult, where getFile copies it into
     * ConstanstURL.pathIMG before resizing.
     */
    private void SelectImage() {
        ImagePicker.Companion.with(addGalleryView)
                .galleryOnly()
                .start(constanstUtil.CHOOSES_PICTURE); //ต้องกำหนดให้เหมือนกับตอน onActivityResult
    }

    /**
     * Builds a name from "A" plus the camera timestamp and launches the camera app with request
     * code 200, telling it to write straight into that file.
     */
    private void TakePhoto() {
        filename = "A" + DateTime.getInstance().getShotDateCam();
        try {
            photo = this.createImageFile(filename + ".jpg");
            // The camera is launched only when no file of that name exists yet, so a name
            // collision opens nothing.
            if (!photo.exists()) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                addGalleryView.startActivityForResult(it, 200);

            }

        } catch (Exception e) {
        }

    }

    /**
     * Only forms the path under ConstanstURL.pathIMG; nothing is created on disk, so the camera
     * app creates the file itself.
     */
    private File createImageFile(String fileName) throws IOException {
        Log.e("imageFileName", fileName);
        File f = new File(ConstanstURL.pathIMG);
        f = new File(f, fileName);
        return f;
    }

    private void Clear() {
        ExitDialog(1, addGalleryView.getImagename());
    }

    /**
     * Needs a path recorded by a capture or pick; a null path counts as empty, and then only the
     * warning toast is shown.
     */
    private void Save() {
        String path = "";
        if (addGalleryView.getPath() != null)
            path = addGalleryView.getPath();

        CTranModel model = new CTranModel(addGalleryView.getApplicationContext());
        if (path != "") {
            String comment = addGalleryView.getComment().getText().toString();
            String timestamp = String.valueOf(System.currentTimeMillis());
            ContentResolver cr = addGalleryView.getContentResolver();
            try {
                // U_Encode holds the whole image again as Base64 JPEG, and U_Ref holds the Base64
                // of the current milliseconds string, so the row carries its image data inline.
                ContentValues cv = new ContentValues();
                cv.put("U_GalleryName", addGalleryView.getImagename());
                cv.put("U_GalleryPath", addGalleryView.getPath());
                cv.put("U_GalleryComment", comment);
                cv.put("U_Date", DateTime.getInstance().gettimesync());

                // Latitude and longitude come from the tracking model at the moment of saving, not
                // from when the photo was taken.
                cv.put("U_Lat", model.getTrackingModel().getU_lat());
                cv.put("U_LNG", model.getTrackingModel().getU_lng());
                cv.put("U_Commit", "N");
                cv.put("U_IsProfile", false);

                cv.put("U_Key", "I");
                cv.put("U_Encode", EncodeImage(addGalleryView.getPath()));
                cv.put("U_Ref", EncodeRef(timestamp));
                cr.insert(SkyFrogProvider.GALLERY_CONTENT_URI, cv);//เก็บที่ local
                Log.e("ddddddd", addGalleryView.getPath());
                // Result and finish run only after the insert returns; on any exception the screen
                // stays open and the error is logged.
                addGalleryView.setResult(addGalleryView.RESULT_OK);
                addGalleryView.finish();

            } catch (Exception e) {
                new LOG(e.toString(), this.getClass().getSimpleName().toString(), addGalleryView.getApplicationContext()).WriteLog();
                e.printStackTrace();
            }
        } else {

            Toast.makeText(addGalleryView.getApplicationContext(), gallery_language.getU_warnPhotoStr(),
                    Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Loads the whole file into a bitmap and re-compresses it as JPEG at the quality QualityImage
     * supplies. If the file cannot be decoded, bm is null and compress throws, which lands in the
     * catch block in Save. Base64.DEFAULT wraps the output with line breaks.
     */
    private String EncodeImage(String pathtoImg) {
        Bitmap bm = BitmapFactory.decodeFile(pathtoImg);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        QualityImage qltImg = new QualityImage(addGalleryView.getApplicationContext());
        bm.compress(Bitmap.CompressFormat.JPEG, qltImg.getItemQuality(), baos); //bm is the bitmap object
        byte[] b = baos.toByteArray();
        String encodimg = Base64.encodeToString(b, Base64.DEFAULT);
        try {
            baos.flush();

        } catch (IOException e) {
            new LOG(e.toString(), this.getClass().getSimpleName().toString(), addGalleryView.getApplicationContext()).WriteLog();
            e.printStackTrace();
        }
        return encodimg;

    }

    private String EncodeRef(String str) {

        // Uses the platform default charset; the input is a string of decimal digits, which most
        // charsets encode as the same bytes.
        byte[] data = str.getBytes();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Offers camera or gallery. When an image is already set, it first asks whether to replace it,
     * and only a yes clears the old one and shows the chooser.
     */
    private void Dialog() {

        Option_Intent_Language.FuelLanguage fuLan = new Option_Intent_Language.FuelLanguage(addGalleryView);

        String string_cam = gallery_language.getU_Camera();
        String string_sel = gallery_language.getU_Choose();
        String Titalitem = gallery_language.getU_titleScreen_dialogAdd();

        // Item order must match the switch indexes below: 0 for the camera, 1 for the gallery.
        final CharSequence[] items = {string_cam, string_sel};

        AlertDialog.Builder builder = new AlertDialog.Builder(addGalleryView);
        builder.setTitle(Titalitem);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:// 'Take photo'
                        TakePhoto();
                        break;
                    case 1:
                        SelectImage();
                        break;

                }
            }
        });

        // A null path is normalized to empty so the next check treats it as no image.
        if (addGalleryView.getPath() == null) {
            addGalleryView.setPath("");
        }
        if (addGalleryView.getPath() != "") {
            new AlertDialog.Builder(addGalleryView).setMessage(gallery_language.getU_titleScreen_dialog())
                    .setTitle(gallery_language.getU_titleMessage()).setPositiveButton(fuLan.getU_sYes(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {

                            // The old image, name, path and comment are discarded before the
                            // chooser opens, so cancelling the chooser afterwards still leaves the
                            // screen empty.
                            DeleteOldImage();//ลบรูปในspc
                            builder.show();

                        }
                    }).setNegativeButton(fuLan.getU_sNo(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {

                            dialog.dismiss();

                        }
                    }).show();
        } else {
            builder.show();
        }
    }

    /**
     * Asks for confirmation only when there is an image name or comment text. Without either, mode
     * 0 finishes at once and mode 1 does nothing; other modes are ignored.
     */
    private void ExitDialog(int i, String imgname) {// 0 is Back 1 is Clear
        if (imgname == null)
            imgname = "";
        final Option_Intent_Language.FuelLanguage fuLan = new Option_Intent_Language.FuelLanguage(addGalleryView);
        AlertDialog.Builder builder;
        switch (i) {
            case 0:

                if (imgname != "" || addGalleryView.getComment().getText().toString().length() != 0) {

                    builder = new AlertDialog.Builder(addGalleryView);
                    builder.setMessage(gallery_language.getU_Exit());
                    builder.setTitle(gallery_language.getU_titleMessage());
                    builder.setCancelable(false);
                    builder.setPositiveButton(fuLan.getU_sYes(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Finishing without setResult leaves the default RESULT_CANCELED for
                            // the caller, unlike Save.
                            DeleteOldImage();
                            addGalleryView.finish();
                        }
                    });

                    builder.setNegativeButton(fuLan.getU_sNo(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();

                } else {
                    addGalleryView.finish();
                }

                break;
            case 1:

                if (imgname != "" || addGalleryView.getComment().getText().toString().length() != 0) {

                    builder = new AlertDialog.Builder(addGalleryView);
                    builder.setMessage(gallery_language.getU_messageDeleteData());
                    builder.setTitle(gallery_language.getU_titleMessage());
                    builder.setCancelable(false);
                    builder.setPositiveButton(fuLan.getU_sYes(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Clearing keeps the screen open; only the data and preview are reset.
                            DeleteOldImage();
                        }
                    });

                    builder.setNegativeButton(fuLan.getU_sNo(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();

                }
                break;
        }

    }

    /**
     * Refreshes the preview because the activity's image name can change while another activity is
     * in front.
     */
    public void OnResume() {
        upDateview(addGalleryView.getImagename());

    }

//activity result
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("requestCode", "" + requestCode);

        // Request code 200 is the camera launch from TakePhoto.
        if (requestCode == 200) {
            if (resultCode == addGalleryView.RESULT_OK) {//รูปจากกล้อง
                try {


                    // The name is set before decoding, so if a later step throws, the activity
                    // holds the new name but keeps the old path.
                    addGalleryView.setImagename(filename + ".jpg");
                    Uri selectedImageUri = Uri.fromFile(photo);
                    Bitmap bmp = CalnetiaWS.decodeFile(new File(selectedImageUri.getPath()));
                    // The path ResizeImage returns, not the raw capture, is what Save later
                    // encodes and stores.
                    String imagePath = new ManageImage(bmp, photo.getPath(), photo.getName()).ResizeImage();

                    Log.e("Check_API", imagePath);
                    addGalleryView.setPath(imagePath);

                    File f = new File(ConstanstURL.pathIMG, filename);
                    f.delete();

                } catch (Exception e) {
                    Log.e("Check_API", e.getLocalizedMessage());
                    new LOG(e.toString(), this.getClass().getSimpleName().toString(), addGalleryView.getApplicationContext()).WriteLog();
                    e.printStackTrace();
                }

            } else if (resultCode == addGalleryView.RESULT_CANCELED) {
                // A cancelled capture clears the shared state and deletes the file the camera may
                // have started writing.
                DeleteOldImage();
            }

        } else if (requestCode == constanstUtil.CHOOSES_PICTURE) {// image picked from the gallery
            if (resultCode == addGalleryView.RESULT_OK) {
                // On RESULT_OK the picker is expected to return an Intent with a content Uri.
                Uri uri = data.getData();

                Log.e("URI___", "onActivityResult: " + uri.getPath());

                try {
                    // Copies the picked content into ConstanstURL.pathIMG under its display name,
                    // then resizes that copy. Its name, not filename, becomes the activity's image
                    // name.
                    photo = getFile(addGalleryView, uri);
                    Bitmap bmp = BitmapFactory.decodeFile(photo.getPath());

                    String imagePath = new ManageImage(bmp, photo.getPath(), photo.getName()).ResizeImage();

                    Log.e("ImagePath", imagePath);

                    addGalleryView.setImagename(photo.getName());
                    addGalleryView.setPath(imagePath);

                } catch (IOException e) {
                    Log.e("URI___", e.getLocalizedMessage());

                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * Takes the provider's display name, keeps only its last path component and requires the
     * canonical parent of the target to be ConstanstURL.pathIMG itself. For example, "../x.jpg"
     * becomes "x.jpg" and is accepted. The name ".." stays "..", resolves above the folder and
     * throws. A null name yields a file called "null". Copy failures are only logged, and the path
     * is returned even if the file is missing or partial.
     */
    public static File getFile(Context context, Uri uri) throws IOException {
        String name = queryName(context, uri);
        if (name != null)
            name = new File(name).getName();
        File destinationFilename = new File(ConstanstURL.pathIMG + File.separatorChar + name);
        File baseDir = new File(ConstanstURL.pathIMG).getCanonicalFile();
        File parentDir = destinationFilename.getCanonicalFile().getParentFile();
        if (parentDir == null || !parentDir.equals(baseDir)) {
            throw new IOException("Invalid file name: " + name);
        }

        try (InputStream ins = context.getContentResolver().openInputStream(uri)) {
            createFileFromStream(ins, destinationFilename);
        } catch (Exception e) {
            Log.e("Save File", e.getMessage());
            e.printStackTrace();
        }
        return destinationFilename;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 or 0, overwriting any existing file. The
     * output is opened first, so a failing input still leaves an empty destination.
     */
    public static void createFileFromStream(InputStream ins, File destination) {
        try (OutputStream os = new FileOutputStream(destination)) {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = ins.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (Exception e) {
            Log.e("Save File", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads the DISPLAY_NAME of the first row and expects the provider to return a cursor with at
     * least one row and that column.
     */
    private static String queryName(Context context, Uri uri) {
        Cursor returnCursor =
                context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        return name;
    }

    /**
     * Back key and up arrow share mode 0, so leaving with unsaved input always asks first.
     */
    public void onBackpress() {
        ExitDialog(0, addGalleryView.getImagename());
    }

    /**
     * Null and empty names both show the add-item placeholder drawable.
     */
    public void upDateview(String imgname) {
        if (imgname == null)
            imgname = "";
        if (imgname.isEmpty() == false) {
            setImage(imgname);
        } else {
            image.setImageResource(R.drawable.img_add_item);
        }
    }

    /**
     * Resets the activity's name, path and comment and the preview. The only file removed is the
     * one named from filename, the last camera capture name.
     */
    private void DeleteOldImage() {
        //delete image ;
        addGalleryView.setImagename("");
        upDateview("");

        addGalleryView.setPath("");
        addGalleryView.getComment().setText("");
        new File(ConstanstURL.pathIMG, filename + ".jpg").delete();
    }

    /**
     * Displays the file held in photo, or the file named imgname in ConstanstURL.pathIMG when
     * photo is not set.
     */
    private void setImage(String imgname) {

        File src = photo != null ? photo : new File(ConstanstURL.pathIMG, imgname);
        Log.e("Check_API", src.getPath());
        Bitmap bitmap_user = null;

        try {
            // decodeFile gives null for a missing or unreadable file, and setting a null bitmap
            // leaves the view empty instead of showing the placeholder.
            bitmap_user = BitmapFactory.decodeFile(src.getPath());
            image.setImageBitmap(bitmap_user);

        } catch (Exception e) {
            Log.e("Check_API", e.getLocalizedMessage());
            new LOG(e.toString(), this.getClass().getSimpleName(), addGalleryView.getApplicationContext()).WriteLog();
            e.printStackTrace();

        }
    }


}
