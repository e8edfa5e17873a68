/*
 * Feeds a ListView with one row per DataItem taken from a DialogActivityModel, built from the
 * row_dialog layout. getView reuses a recycled row through the ViewHolder kept in its tag. It then
 * fills the icon, heading and detail, tints the row when the item's job is acknowledged, and
 * restarts any animated icon. The model can be replaced through setDialogActivityModel, and both
 * the count and the items are read from it on each call.
 */
package com.calnetia.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.DataItem;
import com.calnetia.model.DialogActivityModel;
import com.calnetia.skyfrog.DialogActivity;

public class DialogAdapter extends BaseAdapter {
    private DialogActivity dialogActivity;
    private DialogActivityModel dialogActivityModel;

    public DialogAdapter(DialogActivity dialogActivity, DialogActivityModel dialogActivityModel) {
        this.dialogActivity = dialogActivity;
        this.dialogActivityModel = dialogActivityModel;
    }

    /**
     * Only swaps the reference; a BaseAdapter redraws nothing until notifyDataSetChanged is
     * called, so shown rows keep their old content until then.
     */
    public void setDialogActivityModel(DialogActivityModel dialogActivityModel) {
        this.dialogActivityModel = dialogActivityModel;
    }

    @Override
    public int getCount() {
        // The count comes from the getListJobh list while rows come from the model's getItem, so
        // every position below this size must be valid for getItem.
        return dialogActivityModel.getListJobh().size();
    }

    @Override
    public Object getItem(int position) {
        return dialogActivityModel.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a holder stored in the tag; later reuse then skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(dialogActivity, R.layout.row_dialog, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DataItem item = (DataItem) getItem(position);
        final Drawable drawable = item.getDrawable();
        holder.image_drawable.setImageDrawable(drawable);
        holder.text_Head.setText(item.getHead());
        // An empty detail hides the second text line rather than leaving a blank gap; getDetail
        // must not return null here.
        if (item.getDetail().isEmpty()) {
            holder.text_Detail.setVisibility(View.GONE);
        } else holder.text_Detail.setVisibility(View.VISIBLE);
        // findViewById returns null when the inflated layout has no Head_job_layout, and the tint
        // is then skipped. A job whose U_ACK is exactly "Y" gets select_navdraw, and any other
        // value gets white.
        if (holder.linearLayout != null) {
            holder.linearLayout.setBackgroundColor((item.getJobH().getU_ACK().equals("Y") ? dialogActivity.getResources().getColor(R.color.select_navdraw) : dialogActivity.getResources().getColor(R.color.white)));
        }
        holder.text_Detail.setText(item.getDetail());
        // start() has no effect on an AnimationDrawable that is already running, so it is stopped
        // first to restart from the first frame; posting runs this on the UI thread after getView
        // returns.
        if (drawable instanceof AnimationDrawable) {
            holder.image_drawable.post(new Runnable() {
                @Override
                public void run() {
                    ((AnimationDrawable) drawable).stop();
                    ((AnimationDrawable) drawable).start();
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the four child views of one row; linearLayout stays null when the layout lacks that
     * id.
     */
    private static class ViewHolder {
        private ImageView image_drawable;
        private TextView text_Head, text_Detail;
        private LinearLayout linearLayout;

        private ViewHolder(View convertView) {
            image_drawable = convertView.findViewById(R.id.imageView);
            text_Head = convertView.findViewById(R.id.textView);
            text_Detail = convertView.findViewById(R.id.textView1);
            linearLayout = convertView.findViewById(R.id.Head_job_layout);
        }
    }
}
