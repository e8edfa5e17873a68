/*
 * Lets the user build a list of up to maxCount picture paths, starting from the caller's list or,
 * after recreation, from the saved state. The camera and gallery buttons start other apps, and
 * onActivityResult adds the captured file, or files made from the picked content URIs, until the
 * limit is reached. The selected list is the one state that the grid adapter, isFull and the Done
 * label all read, and each change to it is followed by refresh so they stay in step.
 */
package com.calnetia.skyfrog.camera;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.calnetia.R;
import com.calnetia.controller.AddGalleryController;
import com.calnetia.language.Option_Intent_Language;
import com.calnetia.model.DateTime;
import com.calnetia.utils.ConstanstURL;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The picker that MultiImageSelector opens: the chosen pictures in a grid (a tap takes one out),
 * the camera (the picture goes to a file in ConstanstURL.pathIMG) and the phone's pictures (copied
 * there). Done hands the paths back as "select_result".
 */
public class MultiImageSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /**
     * Also the key under which onSaveInstanceState keeps the selection.
     */
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_GALLERY = 200;

    /**
     * Paths in grid order: a grid position is an index into this list, which the item click relies
     * on.
     */
    private ArrayList<String> selected;
    /**
     * MultiImageSelector sends count minus existingCount in multi mode, for example 9 - 3 = 6; at
     * 0 or below, isFull is true at once and nothing can be added.
     */
    private int maxCount;
    /**
     * Set just before the camera starts and cleared when its result arrives, so a non-null value
     * means a capture is pending; it is saved so that a recreation in between does not lose it.
     */
    private String cameraPath;
    private Option_Intent_Language.Gallery_Language gallery_language;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        gallery_language = new Option_Intent_Language.Gallery_Language(getApplicationContext());
        getSupportActionBar().setTitle(gallery_language.getTakePhoto());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1);
        // A saved state wins over the intent, so pictures added or removed here survive a
        // rotation.
        if (savedInstanceState != null) {
            selected = savedInstanceState.getStringArrayList(EXTRA_RESULT);
            cameraPath = savedInstanceState.getString("camera_path");
        } else {
            ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
            // Copied, so removing pictures here leaves the caller's list as it was.
            selected = origin == null ? new ArrayList<String>() : new ArrayList<>(origin);
        }

        Button camera = findViewById(R.id.btn_camera);
        camera.setText(gallery_language.getU_Camera());
        camera.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true) ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the file is named, so a full selection starts no camera.
                if (isFull()) return;
                File photo = new File(ConstanstURL.pathIMG, "IMG" + DateTime.getInstance().getShotDateCam() + ".jpg");
                cameraPath = photo.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the full photo into this file; the authority must match a
                // FileProvider declared in the manifest, or getUriForFile throws.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MultiImageSelectorActivity.this, "com.calnetia.pod.provider", photo));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });

        Button gallery = findViewById(R.id.btn_gallery);
        gallery.setText(gallery_language.getU_Choose());
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFull()) return;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Allows several picks only when more than one picture fits; the picker may still
                // return more than the room left, which the loop in onActivityResult trims.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });

        done = findViewById(R.id.btn_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list returned includes the origin pictures the user did not remove.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
                finish();
            }
        });

        GridView grid = findViewById(R.id.grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return selected.size();
            }

            @Override
            public Object getItem(int position) {
                return selected.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView == null
                        ? (ImageView) getLayoutInflater().inflate(R.layout.item_recycle_view_images, parent, false)
                        : (ImageView) convertView;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of the width and height, so a 4000 by 3000 photo becomes a
                // 500 by 375 thumbnail; an unreadable file gives null and a blank cell.
                options.inSampleSize = 8;
                Bitmap thumb = BitmapFactory.decodeFile(selected.get(position), options);
                image.setImageBitmap(thumb);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the picture out of the selection only; its file stays on disk.
                selected.remove(position);
                refresh();
            }
        });
        refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_RESULT, selected);
        outState.putString("camera_path", cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a pending cameraPath the result is ignored, since there is no file to check.
        if (requestCode == REQUEST_CAMERA && cameraPath != null) {
            File photo = new File(cameraPath);
            // A cancelled or failed capture can leave an empty file, so only a non-empty file is
            // kept and any other is deleted.
            if (resultCode == RESULT_OK && photo.length() > 0) {
                selected.add(cameraPath);
            } else {
                photo.delete();
            }
            cameraPath = null;
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            // Several picks arrive as ClipData; a single pick may come only through getData.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                // Stops at the limit: with 2 of 6 chosen and 7 picked, four are added and the
                // toast shows once.
                if (isFull()) break;
                try {
                    // A URI that fails with IOException is skipped, and the rest are still tried.
                    selected.add(AddGalleryController.getFile(this, uri).getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        refresh();
    }

    /** With as many pictures as allowed, says so and takes no more. */
    private boolean isFull() {
        if (selected.size() >= maxCount) {
            Toast.makeText(this, gallery_language.getLimitDelete(), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // The button text is followed by the count against the limit, for example (2/6) for two of
        // six.
        done.setText(gallery_language.getU_btnOk() + " (" + selected.size() + "/" + maxCount + ")");
        // Done is disabled while nothing is chosen, so it never returns an empty list.
        done.setEnabled(!selected.isEmpty());
    }
}
