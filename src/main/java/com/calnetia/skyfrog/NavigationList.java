/*
 * Builds the navigation drawer entries, one per localized title from Navdraw_Language, pairing
 * each title with the icon at the same index in Utils.iconNavigation. Each entry gets a badge
 * count from rowCount or from PieModel counters, a flag saying whether its index is in pageInt,
 * and an enabled flag that is false when its index is in lockpage. Entries 3 and 25 are dropped
 * according to LoginModel settings.
 */
package com.calnetia.skyfrog;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;

import com.calnetia.adapter.NavigationItemAdapter;
import com.calnetia.language.Navdraw_Language;
import com.calnetia.model.LoginModel;
import com.calnetia.piechart.PieModel;
import com.calnetia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NavigationList{


    public static List<NavigationItemAdapter> getNavigationAdapter(Context context, List<Integer> pageInt,SparseIntArray rowCount,List<Integer> lockpage){
        List<NavigationItemAdapter> list = new ArrayList<>();
        List listStr = new Navdraw_Language(context).getLanguageArrayList();
        PieModel pieModel = new PieModel(context);
        LoginModel loginModel = new LoginModel(context);
        // Called before any PieModel counter is read, so every badge below is read after it.
        pieModel.notifyDataSetChanged();
        boolean insertPage;
        boolean isLock;
        for(int x=0; x< listStr.size(); x++){

            Log.e("kkkkkk",listStr.get(x).toString()+": "+x);

            String textTitle = listStr.get(x).toString();

            // -1 is kept when rowCount is null or has no key for x.
            int badgeCount = -1;
            if (rowCount!=null){
                badgeCount=rowCount.get(x,-1);
            }

            // Indices 1, 2 and 5 to 10 replace any rowCount value with a PieModel count.
            if (x==1){
                badgeCount=pieModel.getNewjob();
            }
            if (x==2){
                badgeCount=pieModel.getPending();
            }
            if (x==2){
                badgeCount=pieModel.getPending();
            }

            if (x==5){
                badgeCount=pieModel.getTotal();
            }
            if (x==6){
                badgeCount=pieModel.getOpen();
            }
            if (x==7){
                badgeCount=pieModel.getReceived();
            }
            if (x==8){
                badgeCount=pieModel.getReject();
            }
            if (x==9){
                badgeCount=pieModel.getSent();
            }
            if (x==10){
                badgeCount=pieModel.getImportant();
            }
            if (pageInt!=null){
                insertPage=pageInt.contains(x);
            }else {
                insertPage=false;
            }

            if (lockpage!=null){
                isLock=lockpage.contains(x);
            }else {
                isLock=false;
            }

            // Utils.iconNavigation must have at least as many entries as there are titles, or this
            // indexing throws. The last argument is the negated lock flag.
            NavigationItemAdapter itemAdapter=new NavigationItemAdapter(textTitle, Utils.iconNavigation[x],insertPage,badgeCount,!isLock);

            list.add(itemAdapter);

            // Entries are added and then removed, so later entries shift down. With index 3
            // dropped, title 4 ends up at list position 3.
            if (x==3 && !loginModel.isCheckAutoCheckIn()){
                list.remove(itemAdapter);
            }

            if (x==25 && !loginModel.isSendPickList()){
                list.remove(itemAdapter);
            }

        }

        return list;
    }
}
