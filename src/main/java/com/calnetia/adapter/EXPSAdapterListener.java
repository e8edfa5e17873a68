/*
 * Callback through which an adapter asks for a photo for one expense.
 */
package com.calnetia.adapter;

import com.calnetia.model.Expense;

public interface EXPSAdapterListener {
    void takePicture(Expense model);
}
