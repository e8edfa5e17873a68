/*
 * Binds the jobs of a ListviewLoadModel into recycled row_job list rows for ListviewLoadFragment.
 * getCount uses the size of the model's JobH list, while getItem asks the model for the DataItem
 * at that position, so the two must stay in step. getView caches child views in a ViewHolder
 * stored as the row tag and fills the status, drop sequence, text, icons and background from the
 * item. When the fragment's checkBox is visible, it also shows a per-row check icon read from the
 * fragment's map_selection. setListviewLoadModel replaces the model that later calls read.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.calnetia.fragment.ListviewLoadFragment;
import com.calnetia.model.DataItem;
import com.calnetia.model.ListviewLoadModel;
import com.calnetia.utils.DeviceUtils;

/**
 * Show List view of JobH
 */
public class ListviewLoadAdapter extends BaseAdapter {

    /**
     * Model read on every count and item lookup; swapped by setListviewLoadModel.
     */
    private ListviewLoadModel listviewLoadModel;
    /**
     * Host fragment, used for its Activity, Resources, checkBox and map_selection, so it must be
     * attached while rows are drawn.
     */
    private ListviewLoadFragment listviewLoadFragment;

    /**
     * Show List ListviewLoadFragment
     *
     * @param listviewLoadFragment ListviewLoadFragment
     * @param listviewLoadModel    JobH
     */
    public ListviewLoadAdapter(ListviewLoadFragment listviewLoadFragment, ListviewLoadModel listviewLoadModel) {
        this.listviewLoadFragment = listviewLoadFragment;
        this.listviewLoadModel = listviewLoadModel;
    }

    /**
     * Set Data
     *
     * @param listviewLoadModel JobH
     */
    public void setListviewLoadModel(ListviewLoadModel listviewLoadModel) {
        // Only the reference changes; the caller has to notify the list for rows to redraw.
        this.listviewLoadModel = listviewLoadModel;
    }

    @Override
    public int getCount() {
        return this.listviewLoadModel.getListJobh().size();
    }

    @Override
    public Object getItem(int i) {
        return this.listviewLoadModel.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View mView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Views are inflated and cached only when no recycled row is passed in; a reused row keeps
        // its previous values, so the fields below are reassigned for the new item.
        if (mView == null) {
            mView = View.inflate(this.listviewLoadFragment.getActivity(), R.layout.row_job, null);
            viewHolder = new ViewHolder(mView);
            mView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) mView.getTag();
        }

        DataItem dataItem = (DataItem) this.getItem(i);
        // Logs the urgent id and the important flag of every bound item at error level under the
        // tag wwww.
        Log.e("wwww",dataItem.getUrgent_id());
        Log.e("wwww",dataItem.isImg_important()+"");
        // Here each urgent branch also makes the status block visible; only the last character of
        // the id decides, so "21" gives the first label and "12" the second.
        if(dataItem.getUrgent_id().endsWith("1"))
        {
            viewHolder.TV_STATUS.setText("ด่วนวันนี้");
            viewHolder.img_status.setBackgroundResource(R.drawable.ic_warning);
            viewHolder.ly_status.setVisibility(View.VISIBLE);
        }
        if(dataItem.getUrgent_id().endsWith("2"))
        {
            viewHolder.TV_STATUS.setText("ด่วน");
            viewHolder.img_status.setBackgroundResource(R.drawable.ic_starss);
            viewHolder.ly_status.setVisibility(View.VISIBLE);
        }

        // This check runs after the branches above, so a trailing "0" or a null urgent name hides
        // the block; for example "10" is hidden.
        if(dataItem.getUrgent_id().endsWith("0") || dataItem.getUrgent_name() == null)
        {
            viewHolder.ly_status.setVisibility(View.GONE);
        }



        // Sequence labels depend on the DROP_SEQ preference dropshow, which reads as false when
        // unset.
        final SharedPreferences sharedPreferences = this.listviewLoadFragment.getActivity().getSharedPreferences("DROP_SEQ", Context.MODE_PRIVATE);

        Boolean dropShowb = sharedPreferences.getBoolean("dropshow", false);
        if(dropShowb)
        {
            // Statuses "B" and "R" show UU_seq with "99999" blanked; any other status hides the
            // label.
            if(dataItem.getUU_jobstatus().equals("B"))
            {
                viewHolder.text_seq.setVisibility(View.VISIBLE);
                viewHolder.text_seq.setText(dataItem.getUU_seq());
                if(dataItem.getUU_seq().equals("99999"))
                    viewHolder.text_seq.setText("");

                if(viewHolder.text_seq.getText().equals("9999"))
                {
                    viewHolder.text_seq.setText("");
                }
                if(viewHolder.text_seq.getText() == null)
                {
                    viewHolder.text_seq.setText("");
                }

            }
            else if(dataItem.getUU_jobstatus().equals("R"))
            {
                viewHolder.text_seq.setVisibility(View.VISIBLE);
                viewHolder.text_seq.setText(dataItem.getUU_seq());
                if(dataItem.getUU_seq().equals("99999"))
                    viewHolder.text_seq.setText("");

                if(viewHolder.text_seq.getText().equals("9999"))
                {
                    viewHolder.text_seq.setText("");
                }
                if(viewHolder.text_seq.getText() == null)
                {
                    viewHolder.text_seq.setText("");
                }

            }
            else {
                viewHolder.text_seq.setVisibility(View.GONE);

            }
        }


        final Drawable drawable = dataItem.getDrawable();

        viewHolder.image_drawable.setImageDrawable(drawable);

        viewHolder.text_Head.setText(dataItem.getHead());
        // The full detail is rendered as HTML, with no trimming by company ID.
        viewHolder.text_Detail.setText(Html.fromHtml(dataItem.getDetail()));
        viewHolder.text_Datetime.setText(dataItem.getDatetime());
        viewHolder.text_Datetime.setTextColor(dataItem.getDatetime_Color());
        viewHolder.image_attach.setVisibility(dataItem.isImg_attachfile() ? View.VISIBLE : View.GONE);
        viewHolder.image_important.setVisibility(dataItem.isImg_important() ? View.VISIBLE : View.GONE);

        // The job type text is set when non-blank and cleared otherwise; its visibility is not
        // changed here.
        if(!dataItem.getJob_type().trim().isEmpty())
        {
            viewHolder.text_jobtype.setText(dataItem.getJob_type());
        }else
        {
            viewHolder.text_jobtype.setText("");
        }
        // The message line appears only for old data, with local-language text when DeviceUtils
        // reports a local language and English otherwise.
        viewHolder.text_message.setVisibility(dataItem.isOldData() ? View.VISIBLE : View.GONE);
        if (dataItem.isOldData()) {
            if (DeviceUtils.getInstance().IsLocalLanguage()) {
                viewHolder.text_message.setText("มีการบันทึกงานแล้ว");
            } else {
                viewHolder.text_message.setText("Already");
            }

        }
        viewHolder.image_payment.setVisibility(dataItem.isImg_payment() ? View.VISIBLE : View.GONE);
        // The sync progress shows while either commit flag of the JobH is "N"; for example
        // U_Commit_R "Y" with U_Commit_S "N" shows it, and only two non-"N" flags hide it.
        viewHolder.image_progress_synjob.setVisibility(!dataItem.getJobH().getU_Commit_R().equals("N") && !dataItem.getJobH().getU_Commit_S().equals("N")  ? View.GONE : View.VISIBLE);

        // Acknowledged jobs (U_ACK "Y") get the select_navdraw background, all others white.
        viewHolder.linearLayout.setBackgroundColor(dataItem.getJobH().getU_ACK().equals("Y") ? this.listviewLoadFragment.getResources().getColor(R.color.select_navdraw) : this.listviewLoadFragment.getResources().getColor(R.color.white));

        // Selection mode follows the visibility of the fragment's checkBox; the Boolean from
        // map_selection is unboxed, so every bound U_JOBID must have an entry.
        if(listviewLoadFragment.checkBox.getVisibility() == View.VISIBLE){
            viewHolder.check_icon.setVisibility(View.VISIBLE);

            if(listviewLoadFragment.map_selection.get(dataItem.getJobH().getU_JOBID())){
                viewHolder.check_icon.setImageDrawable(listviewLoadFragment.getResources().getDrawable(R.drawable.ic_checkbox_marked_outline));
            }else {
                viewHolder.check_icon.setImageDrawable(listviewLoadFragment.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline));
                // Any unselected row that gets drawn unchecks the fragment's checkBox, so it stays
                // checked only while no unselected row is bound.
                listviewLoadFragment.checkBox.setChecked(false);
            }
        }else {
            viewHolder.check_icon.setVisibility(View.GONE);

        }

        // Restarts an animated drawable from its first frame on a Runnable posted to the image
        // view, so it runs on the UI thread after getView returns.
        if (drawable instanceof AnimationDrawable) {
            viewHolder.image_drawable.post(new Runnable() {
                @Override
                public void run() {
                    ((AnimationDrawable) drawable).stop();
                    ((AnimationDrawable) drawable).start();
                }
            });
        }

        return mView;
    }

    /**
     * Caches the row's child views, including check_icon, once per inflated row; it has no booking
     * or payment check fields, which this adapter never sets.
     */
    private static class ViewHolder {

        private ImageView image_drawable;
        private TextView text_Head;
        private TextView text_Detail;
        private TextView text_Datetime;
        private ImageView image_attach;
        private ImageView image_payment;
        private TextView text_jobtype;
        private ImageView image_important;
        private ProgressBar image_progress_synjob;
        private LinearLayout linearLayout;
        private TextView text_message;
        private LinearLayout ly_status;
        private TextView TV_STATUS;
        private ImageView img_status;
        private TextView text_seq;
        private ImageView check_icon;

        private ViewHolder(View mView) {
            this.image_drawable = mView.findViewById(R.id.imageView);
            this.check_icon = mView.findViewById(R.id.check_icon);
            this.text_Head = mView.findViewById(R.id.TV_JOB);
            this.text_jobtype = mView.findViewById(R.id.TV_JOBTYPE);
            this.text_Detail = mView.findViewById(R.id.TV_CUSTOMER);
            this.text_Datetime = mView.findViewById(R.id.RJ_TV_DATE);
            this.image_attach = mView.findViewById(R.id.RJ_IMG_CLIP1);
            this.image_payment = mView.findViewById(R.id.RJ_IMG_PAY);
            this.image_important = mView.findViewById(R.id.RJ_IMG_STAR);
            this.image_progress_synjob = mView.findViewById(R.id.progress_synjob);
            this.linearLayout = mView.findViewById(R.id.sHead_job_layout);
            this.text_message = mView.findViewById(R.id.text_message);
            this.ly_status = mView.findViewById(R.id.ly_status);
            this.TV_STATUS = mView.findViewById(R.id.TV_STATUS);
            this.img_status = mView.findViewById(R.id.img_status);
            this.text_seq = mView.findViewById(R.id.TV_DropSeq);
        }
    }

}
