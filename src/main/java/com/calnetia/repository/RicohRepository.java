/*
 * Holds a context and reports, through a new LoginModel on each call, whether the
 * skip-picture-toner setting is on.
 */
package com.calnetia.repository;

import android.content.Context;

import com.calnetia.model.LoginModel;

public class RicohRepository {
    public Context _context;
    public RicohRepository(Context context){
        _context = context;
    }
    public boolean EnabledSkipPictureToner() {
        LoginModel _login = new LoginModel(_context);
        return _login.getSkipPictureToner();
    }
}
