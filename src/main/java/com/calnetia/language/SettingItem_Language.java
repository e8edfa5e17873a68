/*
 * Builds the label text for item screens. Each field starts with an English default. When local
 * language mode is on, notificationDataItemChange overwrites fields from rows stored under the
 * object name SettingItem_Language, read through the content provider. When Vietnamese is
 * selected, it then replaces every label with fixed Vietnamese text. The constructor runs this
 * load once, and SettingMain_Language is asked on every call which language mode applies.
 */
package com.calnetia.language;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;
import java.util.List;

public class SettingItem_Language {

    /**
     * Used to reach the content resolver and to build a fresh SettingMain_Language on each reload.
     */
    private Context mContext;
    private String itemcodeStr="Item Code";
    private String itemDesStr="Item Name";
    private String itemQtyStr="Expect Qty";
    private String itemRecStr="Receive Qty";
    private String itemDevStr="Delivery Qty";
    private String itemSizeStr = "Size";
    /**
     * These three are loaded from rows named Ref, Box and Piece, not from rows named after the
     * fields. A row must use those short names to change them.
     */
    private String itemRef = "Ref";
    private String itemBox = "Box";
    private String itemPiece = "Piece";

    private String SaveStr ="Save";
    private String ResetStr ="Reset";
    private String Item="ITEM";
    private String Detail="DETAIL";
    private String Expense = "EXPENSE";

    /**
     * The constructor loads the labels at once, so the getters already return loaded text when the
     * constructor returns.
     */
    public SettingItem_Language (Context context) {
        mContext = context;
        notificationDataItemChange();
    }

    /**
     * Fields are never reset to their English defaults before loading. A repeat call only
     * overwrites the fields that a row or the Vietnamese branch sets; all others keep what an
     * earlier call left.
     */
    public void notificationDataItemChange() {

        SettingMain_Language settingMain_language = new SettingMain_Language(mContext);

        if(settingMain_language.IsLocalLanguage()) {
            List<LanguageLocalModel> languageLocalModelList = null;
            ContentResolver cr = mContext.getContentResolver();
            Uri uri = SkyFrogProvider.LANGUAGE_LOCAL_URL;
            // The selection is a fixed literal, so only rows tagged with this class's object name
            // come back. The null projection returns every column, including Object, Name and
            // Value read below.
            String selection = "Object = 'SettingItem_Language'";
            Cursor cursor = cr.query(uri, null, selection, null, null);

            // A null cursor or a result with zero rows skips the local step entirely, and the
            // fields keep their current values.
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        languageLocalModelList = new ArrayList<>();
                        LanguageLocalModel languageLocalModel;

                        // moveToFirst positions on row one before the do-while reads it. The loop
                        // ends when moveToNext returns false after the last row.
                        cursor.moveToFirst();
                        if(languageLocalModelList.size() > 0){
                            languageLocalModelList.clear();
                        }

                        do {
                            languageLocalModel = new LanguageLocalModel();
                            languageLocalModel.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                            languageLocalModel.setName(cursor.getString(cursor.getColumnIndex("Name")));
                            languageLocalModel.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                            languageLocalModelList.add(languageLocalModel);
                        } while (cursor.moveToNext());

                        // Rows are applied in cursor order, so when two rows share a Name the
                        // later one wins. Rows with a null Name or Value, and names not listed
                        // below, are ignored. For example, a row with Name "Box" and Value
                        // "Carton" sets itemBox to "Carton".
                        for(int i=0 ; i<languageLocalModelList.size() ; i++) {
                            if(languageLocalModelList.get(i).getName()!=null && languageLocalModelList.get(i).getValue() != null) {
                                if (languageLocalModelList.get(i).getName().equals("itemcodeStr")) {
                                    itemcodeStr = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("itemDesStr")) {
                                    itemDesStr = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("itemQtyStr")) {
                                    itemQtyStr = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("itemRecStr")) {
                                    itemRecStr = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("itemDevStr")) {
                                    itemDevStr = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("itemSizeStr")) {
                                    itemSizeStr = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("SaveStr")) {
                                    SaveStr = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("ResetStr")) {
                                    ResetStr = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("Item")) {
                                    Item = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("Detail")) {
                                    Detail = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("Expense")) {
                                    Expense = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("Ref")) {
                                    itemRef = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("Box")) {
                                    itemBox = languageLocalModelList.get(i).getValue();
                                } else if (languageLocalModelList.get(i).getName().equals("Piece")) {
                                    itemPiece = languageLocalModelList.get(i).getValue();
                                }
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    cursor.close();
                }
            }
        }

        // This runs after the local step. When both settings are on, the Vietnamese text replaces
        // every value loaded from rows.
        if( new SettingMain_Language(mContext).IsVietnameseLanguage()){
            itemcodeStr="Mã hàng";
            itemDesStr="Tên hàng";
            itemQtyStr="Số lượng kỳ vọng";
            itemRecStr="Số lượng nhận";
            itemDevStr="Só lượng giao";
            itemSizeStr = "Kích thước";
            itemRef = "Tham khảo";
            itemBox = "Hộp";
            itemPiece = "Cái";

            SaveStr ="Lưu";
            ResetStr ="Cài lại";
            Item="MÃ HÀNG";
            Detail="CHI TIẾT";
            Expense = "CHI PHÍ";
        }
    }

    /**
     * Each getter returns the text left by the latest reload call, with no lookup of its own.
     */
    public String getItemcodeStr() { return itemcodeStr; }
    public String getItemDesStr() { return itemDesStr; }
    public String getItemQtyStr() { return itemQtyStr; }
    public String getItemRecStr() { return itemRecStr; }
    public String getItemDevStr() { return itemDevStr; }
    public String getItemSizeStr() { return itemSizeStr; }
    public String getSaveStr() { return SaveStr; }
    public String getResetStr() { return ResetStr; }
    public String getItem() { return Item; }
    public String getDetail() { return Detail; }
    public String getExpense() { return Expense; }
    public String getItemRef() { return itemRef; }
    public String getItemBox() { return itemBox; }
    public String getItemPiece() { return itemPiece; }
}
