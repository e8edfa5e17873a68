/*
 * Shows photo thumbnails in a RecyclerView and reports a tapped photo's PhotoModel to the
 * registered listener. Photos with an ImageID other than -1 load from a remote URL of the form
 * base + company id + "/pictures/" + HHID + "/" + image name; the others load from the local image
 * folder with the cloud status icon visible. setPhotoModels swaps the list without notifying the
 * view, so the caller must trigger the refresh itself.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.model.PhotoModel;
import com.calnetia.service.PicassoTrustAll;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private List<PhotoModel> photoModels = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Built once in the constructor, so a later change to the base address or company id is not
     * picked up.
     */
    private String imgUrl ;

    public GalleryAdapter(Context context) {
        mContext = context;
        imgUrl = DeviceUtils.getInstance().getKEY_BASE_SKYFROG()+ Utils.getCompID(mContext) + "/pictures/";

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_gallery, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.e("adapter_photo", imgUrl + photoModels.get(position).getHHID() + "/" + photoModels.get(position).getImageName() );
        // An ImageID of -1 marks a local-only photo, shown with the status icon visible.
        if(photoModels.get(position).getImageID() != -1)
        {
            holder.icStatus.setVisibility(View.INVISIBLE);

            // The remote image is resized to fit the view and center-cropped.
            PicassoTrustAll.getInstance(mContext)
                    .load(imgUrl + photoModels.get(position).getHHID() + "/" + photoModels.get(position).getImageName())
                    .fit()
                    .centerCrop()
                    .into(holder.imageView);

        }
        else
        {
            holder.icStatus.setVisibility(View.VISIBLE);
            PicassoTrustAll.getInstance(mContext)
                    .load(new File(ConstanstURL.pathIMG, photoModels.get(position).getImageName()))
                    .fit()
                    .centerCrop()
                    .into(holder.imageView);
        }

        // The click reports the model at the position captured when the row was bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(photoModels.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Lets a null list from setPhotoModels count as empty.
        if (photoModels == null) {
            return 0;
        }
        return photoModels.size();
    }

    public List<PhotoModel> getPhotoModels() {
        return photoModels;
    }

    /**
     * Keeps the caller's list reference and does not call notifyDataSetChanged.
     */
    public void setPhotoModels(List<PhotoModel> photoModels) {
        this.photoModels = photoModels;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView imageView;
        private ImageView icStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            icStatus = (ImageView) itemView.findViewById(R.id.img_cloud_status);
            view = itemView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(PhotoModel photoModel);
    }

}
