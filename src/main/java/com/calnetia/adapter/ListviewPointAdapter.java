/*
 * Turns the job entries of a ListviewPointModel into rows of a list view. Each row comes from the
 * row_job layout, and a ViewHolder caches the row's subviews. getCount and getItem both read the
 * current model, which setListviewPointModel can replace. getView fills every cached subview from
 * a DataItem and needs several things from the owning fragment: its activity for inflating, its
 * resources for colours and icons, and its checkBox visibility and map_selection flags for the
 * selection icon. Because rows are recycled, getView resets the visibility of the status area
 * before it applies the item's own state.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.fragment.ListviewPointFragment;
import com.calnetia.model.DataItem;
import com.calnetia.model.ListviewPointModel;
import com.calnetia.utils.DeviceUtils;

public class ListviewPointAdapter extends BaseAdapter {

    /**
     * Supplies the inflation context, resources, the selection-mode checkBox and the per-job
     * map_selection flags that getView reads on every bind.
     */
    private ListviewPointFragment listviewPointFragment;
    private ListviewPointModel listviewPointModel;
    private Context context;

    public ListviewPointAdapter(ListviewPointFragment listviewPointFragment,ListviewPointModel listviewPointModel) {
        this.listviewPointFragment = listviewPointFragment;
        this.listviewPointModel = listviewPointModel;
    }
    /**
     * Only swaps the reference; the list shows the new model once it asks the adapter again, for
     * example after notifyDataSetChanged.
     */
    public void setListviewPointModel(ListviewPointModel mdListViewPoint) {
        this.listviewPointModel = mdListViewPoint;
    }

    @Override
    public int getCount() {
        // The count comes from the model's job list while rows come from model.getItem, so the two
        // must describe the same entries.
        return listviewPointModel.getListJobh().size();
    }

    @Override
    public Object getItem(int i) {
        return listviewPointModel.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not follow an entry when the model changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; its holder is stored in the
        // tag so a recycled row skips the findViewById lookups.
        if (view == null) {
            view = View.inflate( listviewPointFragment.getActivity(), R.layout.row_job, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        }else{
            holder = (ViewHolder) view.getTag();

        }
        final DataItem item = (DataItem) getItem(i);
        // Made visible first because a recycled row may have hidden it; the checks below hide it
        // again when needed. For example, an urgent id ending in "2" shows the star icon and
        // label, one ending in "0" hides the area, and a null urgent name hides it whatever the
        // id.
        holder.ly_status.setVisibility(View.VISIBLE);
        
        // Only the last character is tested, so "11" and "21" both take this branch.
        if(item.getUrgent_id().endsWith("1")){
            holder.TV_STATUS.setText("ด่วนวันนี้");
            holder.img_status.setBackgroundResource(R.drawable.ic_warning);
        }
        if(item.getUrgent_id().endsWith("2")){
            holder.TV_STATUS.setText("ด่วน");
            holder.img_status.setBackgroundResource(R.drawable.ic_starss);
        }
        if(item.getUrgent_id().endsWith("0")){
            holder.ly_status.setVisibility(View.GONE);
        }
        if(item.getUrgent_name() == null ){
            holder.ly_status.setVisibility(View.GONE);
        }
        Log.e("gggggg",item.isImg_important() + "" );
        final Drawable drawable = item.getDrawable();
        holder.image_drawable.setImageDrawable(drawable);
        holder.text_Head.setText(item.getHead());
        String Detail = item.getDetail();
        // For this company id, pipe characters are removed and the whole detail is rendered as
        // HTML, and only the text before the first space of the datetime is shown ("day time"
        // shows "day"). Other companies get only the part before the first "<br/>"
        // ("Cust<br/>Addr" shows "Cust"). Splitting with limit -1 still leaves element 0 for an
        // empty string.
        if (DeviceUtils.getInstance().getCompanyID().equals("C170079") || DeviceUtils.getInstance().getCompanyID().equals(" C170079")) {
            String strRemoveWord = Detail.replace("|", "");
            holder.text_Detail.setText(Html.fromHtml(strRemoveWord));
            if (item.getDatetime() != null ) {
                String[] separated = item.getDatetime().split(" ", -1);
                holder.text_Datetime.setText(separated[0].toString());
            }

        }else {
            String[] Detail_sub = Detail.split("<br/>", -1);
            holder.text_Detail.setText(Html.fromHtml(Detail_sub[0]));
            holder.text_Datetime.setText(item.getDatetime());
        }

        String booking = item.getBooking() ;
        // The literal text "null" counts as missing, just like a real null, and the label prefix
        // is shown either way.
        if(booking != null && !booking.equals("null")){
            holder.tvBooking.setText("B/L Booking No: " + booking);
        }else{
            holder.tvBooking.setText("B/L Booking No: ");
        }

        holder.text_Datetime.setTextColor(item.getDatetime_Color());
        holder.image_attach.setVisibility(item.isImg_attachfile() ? View.VISIBLE : View.GONE);
        holder.image_important.setVisibility(item.isImg_important() ? View.VISIBLE : View.GONE);

        // Trimming is used only for the emptiness test; the untrimmed value is what gets
        // displayed.
        if (!item.getJob_type().trim().isEmpty()) {
            holder.text_jobtype.setText(item.getJob_type());
        } else {
            holder.text_jobtype.setText("");
        }

        holder.text_message.setVisibility(item.isOldData() ? View.VISIBLE : View.GONE);
        if (item.isOldData()) {
            if (DeviceUtils.getInstance().IsLocalLanguage()) {
                holder.text_message.setText("มีการบันทึกงานแล้ว");
            } else {
                holder.text_message.setText("Already");
            }
        }
        holder.image_payment.setVisibility(item.isImg_payment() ? View.VISIBLE : View.GONE);
        holder.image_progress_synjob.setVisibility(item.isImg_progress_synjob() ? View.VISIBLE : View.GONE);
        // The row is highlighted when the job header's acknowledgement is "Y" and is white
        // otherwise, so recycled rows never keep the wrong colour.
        holder.linearLayout.setBackgroundColor(  item.getJobH().getU_ACK().equals("Y") ? listviewPointFragment.getResources().getColor(R.color.select_navdraw) : listviewPointFragment.getResources().getColor(R.color.white) );

        // The check icon appears only while the fragment's checkBox is visible. Every displayed
        // job id then needs an entry in map_selection, because the Boolean it returns is unboxed.
        if (listviewPointFragment.checkBox.getVisibility() == View.VISIBLE) {
            holder.check_icon.setVisibility(View.VISIBLE);

            if (listviewPointFragment.map_selection.get(item.getJobH().getU_JOBID())) {
                holder.check_icon.setImageDrawable(listviewPointFragment.getResources().getDrawable(R.drawable.ic_checkbox_marked_outline));
            } else {
                holder.check_icon.setImageDrawable(listviewPointFragment.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline));
                // Drawing any unselected row clears the fragment's checkBox, so that box cannot
                // stay checked while an unselected row is on screen.
                listviewPointFragment.checkBox.setChecked(false);
            }
        } else {
            holder.check_icon.setVisibility(View.GONE);
        }
        // The restart is posted to the image view's queue so that it runs after this bind. stop
        // comes first because start has no effect on an animation that is already running.
        if (drawable instanceof AnimationDrawable) {
            holder.image_drawable.post(new Runnable() {
                @Override
                public void run() {
                    ((AnimationDrawable) drawable).stop();
                    ((AnimationDrawable) drawable).start();
                }
            });
        }
        return view;
    }

    /**
     * Holds the findViewById results for one inflated row_job view and is created only once per
     * inflated row.
     */
    private static class ViewHolder {
        private ImageView image_drawable,check_icon,image_attach,image_payment,image_important,img_status;
        private TextView text_Head,text_Detail,text_Datetime,text_jobtype,text_message,TV_STATUS,text_seq,tvBooking;
        private ProgressBar image_progress_synjob;
        private LinearLayout linearLayout,ly_status;
        private ViewHolder(View view) {
            image_drawable = (ImageView) view.findViewById(R.id.imageView);
            check_icon = (ImageView) view.findViewById(R.id.check_icon);
            text_Head = (TextView) view.findViewById(R.id.TV_JOB);
            text_jobtype = (TextView) view.findViewById(R.id.TV_JOBTYPE);
            text_Detail = (TextView) view.findViewById(R.id.TV_CUSTOMER);
            text_Datetime = (TextView) view.findViewById(R.id.RJ_TV_DATE);
            image_attach = (ImageView) view.findViewById(R.id.RJ_IMG_CLIP1);
            image_payment = (ImageView) view.findViewById(R.id.RJ_IMG_PAY);
            image_important = (ImageView) view.findViewById(R.id.RJ_IMG_STAR);
            image_progress_synjob = (ProgressBar) view.findViewById(R.id.progress_synjob);
            linearLayout = (LinearLayout) view.findViewById(R.id.sHead_job_layout);
            text_message = (TextView) view.findViewById(R.id.text_message);
            ly_status = (LinearLayout) view.findViewById(R.id.ly_status);
            TV_STATUS = (TextView) view.findViewById(R.id.TV_STATUS);
            img_status = (ImageView)view.findViewById(R.id.img_status);
            text_seq = (TextView) view.findViewById(R.id.TV_DropSeq);
            tvBooking = (TextView) view.findViewById(R.id.tvBooking);
        }
    }
}
