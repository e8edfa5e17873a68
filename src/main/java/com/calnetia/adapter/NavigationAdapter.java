/*
 * Builds the rows of a navigation menu from NavigationItemAdapter entries, with two view types:
 * disabled header rows, and item rows that show a title, an optional counter and an optional icon.
 * Each view is inflated once from a layout chosen by the header flag and then recycled through a
 * ViewHolder stored in its tag. The item row at NavigationMain's mLastPosition gets the
 * select_navdraw background. Both counter setters write into the entry at index 1 and then redraw.
 * setmList swaps the list without refreshing, so a caller must notify afterwards.
 */
package com.calnetia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.LoginModel;
import com.calnetia.skyfrog.NavigationMain;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {

    /**
     * Both setters write to the same list slot, so whichever setter ran last decides what row 1
     * shows.
     */
    public int mMapsCounter = 0,mDownloadsCounter = 0;
    private List<NavigationItemAdapter> mList;
    private NavigationMain navigationMain;
    private final Context mcontext;
    LoginModel loginModel;

    public NavigationAdapter(NavigationMain navigationMain, List<NavigationItemAdapter> list) {
        mList = list;
        this.navigationMain = navigationMain;
        // Inflation and resource lookups use the application context. navigationMain is kept for
        // reading mLastPosition.
        mcontext = navigationMain.getApplicationContext();
        loginModel = new LoginModel(mcontext);
        Log.e("gggggg",""+loginModel.isCheckAutoCheckIn());

    }
    public void setmList(List<NavigationItemAdapter> mList){
        // Replaces the list by reference and does not notify, so the menu keeps its old rows until
        // notifyDataSetChanged is called.
        this.mList = mList;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NavigationItemAdapter getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id does not follow its entry when the list
        // changes.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep ListView from handing a header view to an item row, or an item view to a
        // header row. getView relies on this because it picks the layout only when inflating.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are type 0 and item rows are type 1.
        return getItem(position).isHeader ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return !getItem(position).isHeader;
    }

    public void setChecked(int position, boolean newState){
        // A position outside the list throws IndexOutOfBoundsException.
        mList.get(position).checked = newState;
        notifyDataSetChanged();
    }

    public void resetarCheck(){
        for (int i = 0; i < mList.size(); i++) {
            // Clears every entry's flag first, so one redraw covers them all.
            mList.get(i).checked = false;
        }
        notifyDataSetChanged();
    }

    public void setDownloadsCounter(int count) {
        mDownloadsCounter = count;
        // Writes index 1, so the list needs at least two entries. For example,
        // setDownloadsCounter(3) followed by setMapsCounter(5) leaves row 1 showing 5.
        mList.get(1).counter = mDownloadsCounter;
        notifyDataSetChanged();
    }

    public void setMapsCounter(int count){
        mMapsCounter = count;
        mList.get(1).counter = mMapsCounter;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        NavigationItemAdapter currentItem = mList.get(position);

        if (view == null) {
            holder = new ViewHolder();
            // The layout is picked only here. A recycled view is reused as is, which works because
            // getItemViewType keeps headers and items apart.
            int id = currentItem.isHeader ? R.layout.navigation_header_title : R.layout.navigation_item_counter;
            view = LayoutInflater.from(mcontext).inflate(id, null);
            // A lookup that finds no view leaves that field null, and the checks below skip such
            // fields. colorLinear and viewNavigation are used unchecked on item rows, so the item
            // layout must contain both.
            holder.title     = (TextView)  view.findViewById(R.id.title);
            holder.counter   = (TextView)  view.findViewById(R.id.counter);
            holder.icon      = (ImageView) view.findViewById(R.id.icon);
            holder.viewNavigation = view.findViewById(R.id.viewNavigation);
            holder.colorLinear = view.findViewById(R.id.ns_menu_row);
            holder.rv_view = view.findViewById(R.id.rv_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if(holder.title != null){
            holder.title.setText(currentItem.title);
        }
        if(holder.counter != null){
            // Zero or more is shown, so the default counter of 0 appears as "0". Only a negative
            // counter hides the badge.
            if(currentItem.counter >= 0){
                holder.counter.setVisibility(View.VISIBLE);
                holder.counter.setText(""+currentItem.counter);
            } else {
                holder.counter.setVisibility(View.GONE);
            }


            // Positions 2 and 4 to 8 get navigation_items text on a transparent badge, and every
            // other row gets white text on colorPrimary. These are fixed indexes, so reordering
            // the menu moves which rows get each style.
            if (position == 2 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8) {
                holder.counter.setBackgroundColor(mcontext.getResources().getColor(R.color.transparent));
                holder.counter.setTextColor(mcontext.getResources().getColor(R.color.navigation_items));
            } else {
                holder.counter.setBackgroundColor(mcontext.getResources().getColor(R.color.colorPrimary));
                holder.counter.setTextColor(mcontext.getResources().getColor(R.color.white));
            }

        }
        if(holder.icon != null){
            if(currentItem.icon != 0){
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(currentItem.icon);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        }
        if(!currentItem.isHeader){
            // The highlight follows mLastPosition at the time of binding, so after that value
            // changes a redraw is needed to move it.
            @SuppressLint("ResourceAsColor") int color = (position == navigationMain.mLastPosition) ? mcontext.getResources().getColor(R.color.select_navdraw) : mcontext.getResources().getColor(R.color.transparent);
            holder.colorLinear.setBackgroundColor(color);
            // Hidden on every item row, recycled or not.
            holder.viewNavigation.setVisibility(View.GONE);
        }


        return view;
    }

    class ViewHolder {
        public TextView title, counter;
        public ImageView icon;
        public View viewNavigation;
        public LinearLayout colorLinear;
        public RelativeLayout rv_view;
    }

}
