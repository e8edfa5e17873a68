/*
 * Binds each job item from a DataSource into a recycled row_job list row for a list shown by
 * ListviewJobhFragment. getCount and getItem read straight from the DataSource. getView inflates a
 * row once, caches its child views in a ViewHolder kept as the row's tag, then fills the urgency
 * status, drop sequence, head, detail, date, booking number, icons and background from the
 * DataItem at that position. The fragment supplies the Activity used to inflate rows and open the
 * DROP_SEQ preferences, and the Resources used for colors, while setDataSource swaps the source
 * that later calls read.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.fragment.ListviewJobhFragment;
import com.calnetia.model.DataItem;
import com.calnetia.model.DataSource;
import com.calnetia.model.SettingJobHModel;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.DeviceUtils;

/**
 * Show List view of DataItem (JobH)
 */
public class ListviewJobhAdapter extends BaseAdapter {

    /**
     * Source of every count and item; it can be replaced through setDataSource, so it is read
     * afresh on each call.
     */
    private DataSource dataSource;
    /**
     * Host fragment; getView needs it attached, since getActivity() supplies the inflater context
     * and the preferences.
     */
    private ListviewJobhFragment listviewJobhFragment;

    /**
     * Show List ListviewJobhFragment
     *
     * @param listviewJobhFragment ListviewJobhFragment
     * @param dataSource Data Source
     */
    public ListviewJobhAdapter(ListviewJobhFragment listviewJobhFragment, DataSource dataSource) {
        this.listviewJobhFragment = listviewJobhFragment;
        this.dataSource = dataSource;
    }

    /**
     * Set new DataSource
     *
     * @param mDataSource Data Source
     */
    public void setDataSource(DataSource mDataSource) {
        // Only the reference is swapped; nothing here calls notifyDataSetChanged, so rows already
        // drawn keep their old data until the caller triggers a refresh.
        this.dataSource = mDataSource;
    }

    @Override
    public int getCount() {
        return this.dataSource.getCount();
    }

    @Override
    public Object getItem(int i) {
        return this.dataSource.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever items shift position.
        return i;
    }

    @Override
    public View getView(int i, View mView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A null mView means no recycled row is available, so row_job is inflated and its views
        // are cached in a ViewHolder stored as the tag; otherwise the holder comes from the
        // recycled row, whose views still hold the previous item's values.
        if (mView == null) {
            mView = View.inflate(this.listviewJobhFragment.getActivity(), R.layout.row_job, null);
            viewHolder = new ViewHolder(mView);
            mView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) mView.getTag();
        }

        // Settings are read for each row from the application context; only getS_jobType is used
        // below, to decide whether the job type line shows.
        final SettingJobHModel settingJobHModel = new SettingJobHModel(Contextor.getInstance().getContext());

        DataItem dataItem = (DataItem) this.getItem(i);

        // endsWith tests only the last character of the urgent id, so "1" and "21" both pick the
        // first label with the warning icon, and "12" picks the second label with the star icon.
        if(dataItem.getUrgent_id().endsWith("1"))
        {
            viewHolder.TV_STATUS.setText("ด่วนวันนี้");
            viewHolder.img_status.setBackgroundResource(R.drawable.ic_warning);
        }
        if(dataItem.getUrgent_id().endsWith("2"))
        {
            viewHolder.TV_STATUS.setText("ด่วน");
            viewHolder.img_status.setBackgroundResource(R.drawable.ic_starss);
        }
        // A trailing "0" or a null urgent name hides the status block; for example id "10" is
        // hidden, while "11" with a name is shown.
        if(dataItem.getUrgent_id().endsWith("0") || dataItem.getUrgent_name() == null)
        {
            viewHolder.ly_status.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.ly_status.setVisibility(View.VISIBLE);
        }
        // Drop sequences are shown only when the DROP_SEQ preference file has dropshow set; a
        // missing key reads as false and this whole block is skipped.
        final SharedPreferences sharedPreferences = this.listviewJobhFragment.getActivity().getSharedPreferences("DROP_SEQ", Context.MODE_PRIVATE);

        Boolean dropShowb = sharedPreferences.getBoolean("dropshow", false);
        if(dropShowb)
        {
            // Only jobs with status "B" or "R" get a sequence label; both branches show UU_seq
            // with "99999" blanked, and any other status hides the label.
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

        // Kept final so the Runnable posted below can restart it when it is animated.
        final Drawable drawable = dataItem.getDrawable();

        viewHolder.image_drawable.setImageDrawable(drawable);
        viewHolder.text_Head.setText(dataItem.getHead());
        viewHolder.text_message.setVisibility(View.GONE);

        String detail = dataItem.getDetail();

        // For this one company ID, compared with and without a leading space, every "|" is
        // stripped from the detail before it is rendered as HTML.
        if (DeviceUtils.getInstance().getCompanyID().equals("C170079") ||
                DeviceUtils.getInstance().getCompanyID().equals(" C170079"))
        {
            if(dataItem.getJobH().U_Status.equals("R"))
            {
                detail = detail.replace("|","");
                viewHolder.text_Detail.setText(Html.fromHtml(detail));
                // For status "R" only the part of the datetime before its first space is shown, so
                // a value "A B" gives "A".
                if (dataItem.getDatetime() != null) {
                    String[] result = dataItem.getDatetime().split(" ", -1);
                    viewHolder.text_Datetime.setText(result[0].toString());
                }
            }else
            {
                detail = detail.replace("|","");
                viewHolder.text_Detail.setText(Html.fromHtml(detail));
                viewHolder.text_Datetime.setText(dataItem.getDatetime());
            }
        } else
        {
            // Other companies show only the first segment before a "<br/>", so "Name<br/>Address"
            // shows "Name"; with no break the whole detail is kept, since split with limit -1
            // always yields at least one element.
            String[] raw = detail.split("<br/>", -1);
            detail = raw[0].toString();
            viewHolder.text_Detail.setText(Html.fromHtml(detail));
            viewHolder.text_Datetime.setText(dataItem.getDatetime());
        }

        String mBooking = dataItem.getBooking();
        // The booking number is appended only when it is neither null nor the literal string
        // "null"; otherwise just the label prefix is shown.
        if (mBooking != null && !mBooking.equals("null")) {
            viewHolder.tvBooking.setText("B/L Booking No: " + mBooking);
        } else {
            viewHolder.tvBooking.setText("B/L Booking No: ");
        }

        viewHolder.text_Datetime.setTextColor(dataItem.getDatetime_Color());

        viewHolder.image_attach.setVisibility(dataItem.isImg_attachfile() ? View.VISIBLE : View.GONE);
        viewHolder.image_important.setVisibility(dataItem.isImg_important() ? View.VISIBLE : View.GONE);

        if (dataItem.isOldData()) {
            DeviceUtils.getInstance().IsLocalLanguage();
        }

        // The job type line shows only when the setting is "Y" and the job type is not blank after
        // trimming; otherwise it is cleared and hidden so a recycled row does not keep the old
        // value.
        if (settingJobHModel.getS_jobType().equals("Y") && !dataItem.getJob_type().trim().isEmpty()) {
            viewHolder.text_jobtype.setText(dataItem.getJob_type());
            viewHolder.text_jobtype.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text_jobtype.setText("");
            viewHolder.text_jobtype.setVisibility(View.GONE);
        }

        // Any exception raised while setting the payment icons is caught and dropped, so the rest
        // of the row still binds; the check mark changes only when the JobH and its PAYMENT_STATUS
        // are both present.
        try {
            viewHolder.image_payment.setVisibility(dataItem.isImg_payment() ? View.VISIBLE : View.GONE);
            if (dataItem.getJobH() != null && dataItem.getJobH().PAYMENT_STATUS != null) {
                viewHolder.img_check_payment.setVisibility(dataItem.getJobH().PAYMENT_STATUS.equals("Y") ? View.VISIBLE : View.GONE);
            }
        }catch (Exception e){
        }
        viewHolder.image_progress_synjob.setVisibility(dataItem.isImg_progress_synjob() ? View.VISIBLE : View.GONE);

        // Acknowledged jobs (U_ACK "Y") get the select_navdraw color and all others white; getJobH
        // must be non-null at this point.
        viewHolder.linearLayout.setBackgroundColor(dataItem.getJobH().getU_ACK().equals("Y") ? this.listviewJobhFragment.getResources().getColor(R.color.select_navdraw) : this.listviewJobhFragment.getResources().getColor(R.color.white));

        // Animated drawables are restarted from their first frame on a Runnable posted to the
        // image view, so start runs on the UI thread after getView returns.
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
     * Holds the row's child views, looked up once per inflated row, so a recycled row binds
     * without repeated findViewById calls.
     */
    private static class ViewHolder implements View.OnClickListener {

        private ImageView image_drawable;
        private TextView text_Head;
        private TextView text_jobtype;
        private TextView text_Detail;
        private TextView text_Datetime;
        private ImageView image_attach;
        private ImageView image_payment;
        private ImageView image_important;
        private ProgressBar image_progress_synjob;
        private LinearLayout linearLayout;
        private TextView text_message;
        private TextView TV_STATUS;
        private ImageView img_status;
        private TextView text_seq;
        private LinearLayout ly_status;
        private ImageView img_check_payment;
        private TextView tvBooking;

        private ViewHolder(View mView) {
            this.image_drawable = mView.findViewById(R.id.imageView);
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
            this.TV_STATUS = mView.findViewById(R.id.TV_STATUS);
            this.img_status = mView.findViewById(R.id.img_status);
            this.text_seq = mView.findViewById(R.id.TV_DropSeq);
            this.ly_status = mView.findViewById(R.id.ly_status);
            this.img_check_payment = mView.findViewById(R.id.img_check_payment);
            this.tvBooking = mView.findViewById(R.id.tvBooking);
        }

        @Override
        public void onClick(View view) {

        }
    }

}
