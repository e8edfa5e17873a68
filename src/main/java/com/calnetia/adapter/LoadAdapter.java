/*
 * Turns the load entries of a LoadFragmentModel into list rows built from list_item_layout, with a
 * ViewHolder caching each row's subviews. getView fills the head, the detail, the important star
 * and the urgency area from each DataItem. It highlights the row whose load id equals the
 * fragment's getBackgroundPosition and restarts animated icons. setLoadFragmentModel replaces the
 * backing model, which getCount and getItem then read.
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
import com.calnetia.fragment.LoadFragment;
import com.calnetia.model.DataItem;
import com.calnetia.model.LoadFragmentModel;

public class LoadAdapter extends BaseAdapter {

    private LoadFragment loadFragment;
    private LoadFragmentModel loadFragmentModel;
    
    public LoadAdapter(LoadFragment loadFragment, LoadFragmentModel loadFragmentModel) {
        this.loadFragment = loadFragment;
        this.loadFragmentModel = loadFragmentModel;
    }

    /**
     * Only swaps the reference; the rows change once the list asks the adapter again, for example
     * after notifyDataSetChanged.
     */
    public void setLoadFragmentModel(LoadFragmentModel loadFragmentModel) {
        this.loadFragmentModel = loadFragmentModel;
    }

    @Override
    public int getCount() {
        // The count comes from the model's load list, while the rows come from model.getItem, so
        // both must cover the same entries.
        return loadFragmentModel.getListLoad().size() ;
    }

    @Override
    public Object getItem(int position) {
        return loadFragmentModel.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when there is none to reuse, and its holder is kept in the
        // tag to skip later lookups.
        if (convertView == null) {
            convertView = View.inflate(loadFragment.getActivity(), R.layout.list_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();

        }
        final DataItem item = (DataItem) getItem(position);
        final Drawable drawable = item.getDrawable();
        holder.image_drawable.setImageDrawable(drawable);
        holder.text_Head.setText(item.getHead());

        // An empty detail hides the second line, so rows without a detail take less height.
        holder.text_Detail.setVisibility(item.getDetail().isEmpty() ? View.GONE : View.VISIBLE) ;
        holder.text_Detail.setText(item.getDetail());
        // The fragment's background position is compared with the load id by calling equals on it,
        // so it must not be null. The matching row gets the highlight colour and all other rows
        // get white.
        holder.linearLayout.setBackgroundColor(  loadFragment.getBackgroundPosition().equals(item.getJobH().getU_LoadID())? loadFragment.getResources().getColor(R.color.select_navdraw) : loadFragment.getResources().getColor(R.color.white) );
        holder.image_important.setVisibility(item.isImg_important() ? View.VISIBLE : View.GONE);
        // Reset to visible because a recycled row may have hidden it. An urgent id ending in "0",
        // or a null urgent name, hides it again.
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
        // The restart is posted so that it runs after this bind. stop comes first because start
        // has no effect on an animation that is already running.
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

    private static class ViewHolder {
        private ImageView image_drawable,image_important,img_status;
        private TextView text_Head, text_Detail,TV_STATUS;
        private LinearLayout linearLayout,ly_status;
        private ViewHolder(View view) {
            image_drawable = (ImageView) view.findViewById(R.id.imageView);
            image_important = (ImageView) view.findViewById(R.id.RJ_IMG_STAR_LOAD);
            text_Head = (TextView) view.findViewById(R.id.textView);
            text_Detail = (TextView) view.findViewById(R.id.textView1);
            linearLayout = (LinearLayout) view.findViewById(R.id.Head_job_layout);
            TV_STATUS = (TextView) view.findViewById(R.id.TV_STATUS);
            img_status = (ImageView)view.findViewById(R.id.img_status);
            ly_status = (LinearLayout) view.findViewById(R.id.ly_status);

        }
    }
}
