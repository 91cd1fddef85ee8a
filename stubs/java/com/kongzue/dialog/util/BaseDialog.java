// Stand-in for Kongzue DialogV3 (not served): the base of its dialogs.
package com.kongzue.dialog.util;

public abstract class BaseDialog {

    public abstract void doDismiss();
}
