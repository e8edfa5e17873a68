/*
 * Turns the job entries of a ListviewSendJobModel into rows of a list view, where each row has its
 * own CheckBox for selecting jobs. getView reads the fragment's map_selection to set the check
 * icon, the CheckBox and the item's box flag. It then attaches a click listener that flips that
 * flag, writes it back to map_selection and sends a broadcast with the job id, the new state and
 * the job status. The DROP_SEQ shared preference decides whether a sequence number is shown for
 * jobs with status "B" or "R". Apart from these, the rows are filled as in the point list: urgency
 * area, detail, date, flags and acknowledgement colour.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.fragment.ListviewSendJobFragment;
import com.calnetia.model.DataItem;
import com.calnetia.model.ListviewSendJobModel;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.DeviceUtils;

public class ListviewSendJobAdapter extends BaseAdapter {

    /**
     * The owning fragment; it supplies the activity, the resources and the map_selection map that
     * both the binding code and the click listener read and write.
     */
    private ListviewSendJobFragment listviewPointFragment;
    private ListviewSendJobModel listviewPointModel;

    public ListviewSendJobAdapter(ListviewSendJobFragment listviewPointFragment, ListviewSendJobModel listviewPointModel) {
        this.listviewPointFragment = listviewPointFragment;
        this.listviewPointModel = listviewPointModel;
    }
    /**
     * Only swaps the reference; the list shows the new model once it asks the adapter again, for
     * example after notifyDataSetChanged.
     */
    public void setListviewPointModel(ListviewSendJobModel mdListViewPoint) {
        this.listviewPointModel = mdListViewPoint;
    }

    @Override
    public int getCount() {
        return listviewPointModel.getListJobh().size();
    }

    @Override
    public Object getItem(int i) {
        return listviewPointModel.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when the model changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row_job_send view is inflated only when there is none to reuse, and its ViewHolder is
        // kept in the view's tag.
        if (view == null) {
            view = View.inflate( listviewPointFragment.getActivity(), R.layout.row_job_send, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        }else{
            holder = (ViewHolder) view.getTag();

        }
        final DataItem item = (DataItem) getItem(i);

        // Reset to visible because a recycled row may have hidden it. An urgent id ending in "0",
        // or a null urgent name, hides it again, while an id ending in "1" or "2" sets the
        // matching label and icon.
        holder.ly_status.setVisibility(View.VISIBLE);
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

        // The "dropshow" flag is read on every bind and defaults to false. While it is false this
        // block does not touch the sequence view at all.
        SharedPreferences prefs1 = listviewPointFragment.getActivity().getSharedPreferences("DROP_SEQ", Context.MODE_PRIVATE);
        Boolean jobstatus = prefs1.getBoolean("dropshow", false);
        if (jobstatus ) {
            // Statuses "B" and "R" show the item's sequence, and an item sequence of 99999 is
            // shown as blank. Every other status hides the sequence view.
            if (item.getUU_jobstatus().equals("B")) {

                holder.text_seq.setVisibility(View.VISIBLE);
                holder.text_seq.setText(item.getUU_seq());
                if (item.getUU_seq().equals("99999")) {
                    holder.text_seq.setText("");
                }
                if (holder.text_seq.getText().equals("9999")) {
                    holder.text_seq.setText("");
                }
                if (holder.text_seq.getText() == null) {
                    holder.text_seq.setText("");
                }

            } else if (item.getUU_jobstatus().equals("R")) {

                holder.text_seq.setVisibility(View.VISIBLE);
                holder.text_seq.setText(item.getUU_seq());
                if (item.getUU_seq().equals("99999")) {
                    holder.text_seq.setText("");
                }
                if (holder.text_seq.getText().equals("9999")) {
                    holder.text_seq.setText("");
                }
                if (holder.text_seq.getText() == null) {
                    holder.text_seq.setText("");
                }
            } else {
                holder.text_seq.setVisibility(View.GONE);
            }

        }



        final Drawable drawable = item.getDrawable();
        holder.image_drawable.setImageDrawable(drawable);
        holder.text_Head.setText(item.getHead());
        String Detail = item.getDetail();
        // For this company id, pipe characters are removed, the full detail is rendered as HTML,
        // and only the text before the first space of the datetime is shown. Other companies see
        // only the HTML before the first "<br/>", and the datetime unchanged.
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
        holder.text_Datetime.setTextColor(item.getDatetime_Color());
        holder.image_attach.setVisibility(item.isImg_attachfile() ? View.VISIBLE : View.GONE);
        holder.image_important.setVisibility(item.isImg_important() ? View.VISIBLE : View.GONE);

        // The value is trimmed only for the emptiness test; the untrimmed value is displayed.
        if (!item.getJob_type().trim().isEmpty()) {
            holder.text_jobtype.setText(item.getJob_type());
        } else {
            holder.text_jobtype.setText("");
        }

        // The "already recorded" message appears only for old data, and its language follows
        // DeviceUtils.IsLocalLanguage.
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
        // The background is highlighted only when the job's acknowledgement is "Y", so recycled
        // rows never keep the previous colour.
        holder.linearLayout.setBackgroundColor(  item.getJobH().getU_ACK().equals("Y") ? listviewPointFragment.getResources().getColor(R.color.select_navdraw) : listviewPointFragment.getResources().getColor(R.color.white) );

        // The restart is posted to run after this bind; stop comes first because start does
        // nothing on a running animation.
        if (drawable instanceof AnimationDrawable) {
            holder.image_drawable.post(new Runnable() {
                @Override
                public void run() {
                    ((AnimationDrawable) drawable).stop();
                    ((AnimationDrawable) drawable).start();
                }
            });
        }
        // map_selection is the source of truth on every bind. The icon, the CheckBox and the
        // item's box flag are all copied from it, so a recycled row cannot keep another job's
        // tick. The Boolean is unboxed, so each job id shown must have an entry.
        if (listviewPointFragment.map_selection.get(item.getJobH().getU_JOBID())) {
            holder.check_icon.setImageDrawable(listviewPointFragment.getResources().getDrawable(R.drawable.ic_checkbox_marked_outline));
            holder.cb.setChecked(true);
            item.setBox(true);
        } else {
            holder.check_icon.setImageDrawable(listviewPointFragment.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline));
            holder.cb.setChecked(false);
            item.setBox(false);
        }
        // The position is stored in the tag, but the listener works on the captured item rather
        // than on this tag.
        holder.cb.setTag(i);
        // A new listener replaces the old one on each bind, so a recycled CheckBox always acts on
        // the item it currently shows. A click flips the box flag set just above, stores the new
        // value in map_selection and broadcasts it.
        holder.cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (item.isBox()) {
                    item.setBox(false);
                    listviewPointFragment.map_selection.put(item.getJobH().getU_JOBID(), false);
                    sendMyBroadCast(item.getJobH().getU_JOBID(),false,item.getJobH().U_Status);
                }else {
                    item.setBox(true);
                    sendMyBroadCast(item.getJobH().getU_JOBID(),true,item.getJobH().U_Status);
                    listviewPointFragment.map_selection.put(item.getJobH().getU_JOBID(),true);
                }
            }
        });

        return view;
    }

    /**
     * Action name of the selection broadcast; a receiver must register for this exact string to
     * hear toggles.
     */
    public final static String BROADCAST_SEND = "com.calnetia.skyfrog.listjob";

    /**
     * Sends an intent with the extras "JobId", "status" (true when selected) and "statusJob"
     * through the context held by Contextor. Any exception is printed and swallowed, so the change
     * to map_selection stays even if sending fails.
     */
    private void sendMyBroadCast(String JobId, boolean statusA, String _statusJob){
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(BROADCAST_SEND);
            sendIntent.putExtra("JobId", JobId);
            sendIntent.putExtra("status", statusA);
            sendIntent.putExtra("statusJob", _statusJob);
            Contextor.getInstance().getContext().sendBroadcast(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the subviews of one row_job_send view, including the CheckBox that the click listener
     * is attached to.
     */
    private static class ViewHolder {
        private ImageView image_drawable,check_icon,image_attach,image_payment,image_important,img_status;
        private TextView text_Head,text_Detail,text_Datetime,text_jobtype,text_message,TV_STATUS,text_seq;
        private ProgressBar image_progress_synjob;
        private LinearLayout linearLayout,ly_status;
        private CheckBox cb;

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
            cb = (CheckBox) view.findViewById(R.id.cb);
            TV_STATUS = (TextView) view.findViewById(R.id.TV_STATUS);
            img_status = (ImageView)view.findViewById(R.id.img_status);
            text_seq = (TextView) view.findViewById(R.id.TV_DropSeq);
            ly_status = (LinearLayout) view.findViewById(R.id.ly_status);

        }
    }
}
