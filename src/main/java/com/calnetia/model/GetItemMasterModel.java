/*
 * Response envelope for item master data: success, message, refcode and total sit beside datas, a
 * CodeItemsModel whose CodeItems list holds ItemsModel records. A caller reaches the items through
 * getDatas().getCodeItems(), and either step may return null when unset. ItemsModel stores an item
 * number, quantity, active flag, four dimension values, a code and a description behind plain
 * accessors.
 */
package com.calnetia.model;

import java.util.List;

public class GetItemMasterModel {
    private boolean success;
    private String message;
    private String refcode;
    /**
     * total is set separately and is not checked against the number of CodeItems.
     */
    private int total;
    private CodeItemsModel datas;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRefcode() {
        return refcode;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public CodeItemsModel getDatas() {
        return datas;
    }

    public void setDatas(CodeItemsModel datas) {
        this.datas = datas;
    }

    public static class CodeItemsModel {
        /**
         * setCodeItems keeps the list it is given, not a copy, so later changes to that list show
         * through getCodeItems.
         */
        private List<ItemsModel> CodeItems;

        public List<ItemsModel> getCodeItems() {
            return CodeItems;
        }

        public void setCodeItems(List<ItemsModel> codeItems) {
            CodeItems = codeItems;
        }
    }

    public static class ItemsModel {

        private String ItemNo;

        /**
         * Quantity is a double, so fractional amounts are kept as they are.
         */
        private double Qty;

        private boolean Actived;
        /**
         * Height, Length, Weight and Width are stored as given with no range check; zero or
         * negative values pass through.
         */
        private double Height;
        private double Length;
        private double Weight;
        private double Width;
        private String CodeItem;
        private String Description;

        public String getItemNo() {
            return ItemNo;
        }

        public void setItemNo(String itemNo) {
            ItemNo = itemNo;
        }

        public double getQty() {
            return Qty;
        }

        public void setQty(double qty) {
            Qty = qty;
        }


        /**
         * Actived is read through isActived and written through setActived.
         */
        public boolean isActived() {
            return Actived;
        }

        public double getHeight() {
            return Height;
        }

        public double getLength() {
            return Length;
        }

        public double getWeight() {
            return Weight;
        }

        public double getWidth() {
            return Width;
        }

        public String getCodeItem() {
            return CodeItem;
        }

        public String getDescription() {
            return Description;
        }

        public void setActived(boolean actived) {
            Actived = actived;
        }

        public void setCodeItem(String codeItem) {
            CodeItem = codeItem;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setHeight(double height) {
            Height = height;
        }

        public void setLength(double length) {
            Length = length;
        }

        public void setWeight(double weight) {
            Weight = weight;
        }

        public void setWidth(double width) {
            Width = width;
        }
    }

}
