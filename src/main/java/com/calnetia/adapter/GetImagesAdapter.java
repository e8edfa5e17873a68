/*
 * Shows images from their URLs in a RecyclerView, loaded with Glide, and reports a tapped image by
 * its adapter position to the registered listener.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnetia.R;
import com.calnetia.model.GetImage;

import java.util.List;

public class GetImagesAdapter extends RecyclerView.Adapter<GetImagesAdapter.ViewHolder> {
    private List<GetImage.DatasBean> mImagesList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public GetImagesAdapter(Context context, List<GetImage.DatasBean> imagesList) {
        mContext = context;
        // The list is stored as given; changes to it show only after the caller notifies the
        // adapter.
        mImagesList = imagesList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycle_view_images, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String Img = mImagesList.get(position).getImgurl();
        // Glide loads the URL into the row's image view.
        Glide.with(mContext).load(Img).into(holder.getImage());
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    /**
     * An inner, non-static class so its click handler can reach the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_view);
            // The holder itself handles clicks on the image view.
            image.setOnClickListener(this);
        }

        public ImageView getImage() {
            return image;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.image_view) {
                if (onItemClickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while a layout is pending, and
                    // that value is passed on unchanged.
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){

        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
