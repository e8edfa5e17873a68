/*
 * Shows thumbnails in a RecyclerView from a list of strings that are either web addresses or local
 * file paths, each drawn at 130 by 140 pixels. onCreateViewHolder inflates
 * item_recycle_view_images. onBindViewHolder loads web addresses with Glide and handles files by
 * decoding, EXIF rotation and scaling. A tap on an image passes the adapter position to an
 * optional OnItemClickListener.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.calnetia.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mImagesList;

    public ImagesAdapter(Context mContext, ArrayList<String> item) {
        this.mContext = mContext;
        this.mImagesList = item;

        Log.e("mImagesList",mImagesList.size()+"");
    }

    /**
     * Stays null until setOnItemClickListener is called; while it is null, taps on images do
     * nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public   class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            image.setOnClickListener(this);
        }

        public ImageView getImage() {
            return image;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.image_view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycle_view_images, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Check If the URL starts with "http://" or "https://"
        boolean isUrl = mImagesList.get(holder.getAdapterPosition()).startsWith("http://") ||
                mImagesList.get(holder.getAdapterPosition()).startsWith("https://");
        if (isUrl) {
            Glide.with(mContext)
                    .load(mImagesList.get(holder.getAdapterPosition()))
                    .override(130,140)
                    .into(holder.getImage());
        } else {

            File img = new File(mImagesList.get(holder.getAdapterPosition()));
            // decodeFile yields null when the file cannot be decoded; the null check before
            // scaling covers that result.
            Bitmap myBitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(img.getAbsolutePath());
                // A missing orientation tag gives ORIENTATION_UNDEFINED, which falls to the
                // default branch and leaves the bitmap as decoded. For example, a photo tagged
                // ROTATE_90 is turned 90 degrees so that it appears upright.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        myBitmap = TransformationUtils.rotateImage(myBitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        myBitmap = TransformationUtils.rotateImage(myBitmap, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        myBitmap = TransformationUtils.rotateImage(myBitmap, 270);
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // If reading the EXIF data fails, as it does for a missing file, no bitmap is
                // shown at all, rather than an unrotated one.
                myBitmap = null;
            }



            // Scaling ignores the aspect ratio and turns filtering off: a 4000 by 3000 photo
            // becomes exactly 130 by 140.
            Bitmap skaledBitmap = myBitmap == null ? null : Bitmap.createScaledBitmap(myBitmap, 130, 140, false);

            // Only an existing file updates the image view; otherwise the holder's view is left as
            // it was.
            if (img.exists()) {
                holder.getImage().setImageBitmap(skaledBitmap);
            }


        }


    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }



    /**
     * Removes by index from the shared list without notifying the adapter, so the caller has to
     * call a notify method before the next layout.
     */
    public void removeItemAtPosition(int position) {
        mImagesList.remove(position);
    }

}
