/*
 * Binds DragSortModel items into row_job rows of a RecyclerView, one DataItem per position. Each
 * bind sets the icon, job heading, HTML-rendered detail and coloured date. It also sets the
 * attachment, important, payment and sync indicators, an urgency badge, and a localized note for
 * items already recorded. Holders are recycled, so every bind resets the badge and sets each
 * visibility explicitly. The model can be swapped through setModel; getItemCount reads the model's
 * getCount while binding reads its getItem.
 */
package com.calnetia.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.fragment.DragSortFragment;
import com.calnetia.model.DataItem;
import com.calnetia.model.DragSortModel;
import com.calnetia.utils.DeviceUtils;

public class DragSortAdapter extends RecyclerView.Adapter<DragSortAdapter.ViewHolder> {

    private DragSortFragment dragSortFragment;
    private DragSortModel dragSortModel;

    public DragSortAdapter(DragSortFragment dragSortFragment, DragSortModel dragSortModel) {
        this.dragSortFragment = dragSortFragment;
        this.dragSortModel = dragSortModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_job, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DataItem item = dragSortModel.getItem(position);
        // Diagnostic only; it affects no view.
        Log.d("sckposition","item size : "+dragSortModel.Map_DataJobh.size()+" Position: "+position);
        final Drawable drawable = item.getDrawable();
        holder.image_drawable.setImageDrawable(drawable);

        holder.text_Head.setText(item.getHead());

        // The detail is parsed as HTML, so any markup in it is rendered and entities are decoded.
        holder.text_Detail.setText(Html.fromHtml(item.getDetail()));
        holder.text_Datetime.setText(item.getDatetime());
        holder.text_Datetime.setTextColor(item.getDatetime_Color());

        holder.image_attach.setVisibility(item.isImg_attachfile()?View.VISIBLE:View.GONE);
        holder.image_important.setVisibility(item.isImg_important()?View.VISIBLE:View.GONE);
        holder.text_message.setVisibility(item.isOldData()?View.VISIBLE:View.GONE);
        // The badge is reset to visible and empty because a recycled holder may still carry the
        // previous item's label and icon; setBackgroundResource(0) clears the icon.
        holder.ly_status.setVisibility(View.VISIBLE);
        holder.TV_STATUS.setText("");
        holder.img_status.setBackgroundResource(0);
        // Only the last character of the urgency id picks the badge: "1" gives the warning icon
        // with a Thai label, and "2" gives the star icon with another Thai label. For an id "U2",
        // only the second block applies.
        if(item.getUrgent_id().endsWith("1")){
            holder.TV_STATUS.setText("ด่วนวันนี้");
            holder.img_status.setBackgroundResource(R.drawable.ic_warning);
        }

        if(item.getUrgent_id().endsWith("2")){
            holder.TV_STATUS.setText("ด่วน");
            holder.img_status.setBackgroundResource(R.drawable.ic_starss);
        }

        // This runs after both checks, so an id ending in "0", or a null urgency name even with an
        // id ending in "1" or "2", hides the whole badge. An id ending in any other character
        // leaves the badge visible but empty.
        if(item.getUrgent_id().endsWith("0")||item.getUrgent_name()==null){
            holder.ly_status.setVisibility(View.GONE);
        }




        // The note's visibility was already set from isOldData; its text is set only when it will
        // show. The text is Thai when DeviceUtils reports the local language, and "Already"
        // otherwise.
        if (item.isOldData()) {
            if(DeviceUtils.getInstance().IsLocalLanguage()){
                holder.text_message.setText("มีการบันทึกงานแล้ว");
            }else holder.text_message.setText("Already");
        }
        // A whitespace-only job type shows as empty, and the else keeps a recycled row from
        // showing the previous item's type.
        if (!item.getJob_type().trim().isEmpty()){
            holder.text_jobtype.setText(item.getJob_type());
        }else{
            holder.text_jobtype.setText("");
        }
        holder.image_payment.setVisibility(item.isImg_payment()?View.VISIBLE:View.GONE);
        holder.image_progress_synjob.setVisibility(item.isImg_progress_synjob()?View.VISIBLE:View.GONE);

        // start() does nothing while the animation runs, so it is stopped first to restart from
        // the first frame; posting defers this to the UI thread after binding.
        if (drawable instanceof AnimationDrawable) {
            holder.image_drawable.post(new Runnable() {
                @Override
                public void run() {
                    ((AnimationDrawable) drawable).stop();
                    ((AnimationDrawable) drawable).start();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dragSortModel.getCount();
    }

    /**
     * Only swaps the reference without notifying RecyclerView, so rows already on screen keep
     * their old content until a notify call.
     */
    public void setModel(DragSortModel dragSortModel) {
        this.dragSortModel = dragSortModel;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_drawable;
        private TextView text_Head,text_jobtype;
        private TextView text_Detail,text_Datetime;
        private ImageView image_attach, image_payment,image_important;
        private LinearLayout linearLayout;
        private ProgressBar image_progress_synjob;
        private View View_line;
        private TextView text_message;
        private  LinearLayout ly_status;
        private  TextView TV_STATUS;
        private  ImageView img_status;


        public ViewHolder(View v) {
            super(v);

            View_line = v.findViewById(R.id.View_line);
            image_drawable = v.findViewById(R.id.imageView);
            text_Head = v.findViewById(R.id.TV_JOB);
            text_jobtype = v.findViewById(R.id.TV_JOBTYPE);
            text_Detail = v.findViewById(R.id.TV_CUSTOMER);
            text_Datetime = v.findViewById(R.id.RJ_TV_DATE);
            image_attach = v.findViewById(R.id.RJ_IMG_CLIP1);
            image_payment = v.findViewById(R.id.RJ_IMG_PAY);
            image_important = v.findViewById(R.id.RJ_IMG_STAR);
            image_progress_synjob = v.findViewById(R.id.progress_synjob);
            linearLayout = v.findViewById(R.id.sHead_job_layout);
            text_message  = v.findViewById(R.id.text_message);
            // The divider is made visible once per holder, not on each bind.
            View_line.setVisibility(View.VISIBLE);
            TV_STATUS = v.findViewById(R.id.TV_STATUS);
            img_status = v.findViewById(R.id.img_status);
            ly_status = v.findViewById(R.id.ly_status);
        }
    }
}
