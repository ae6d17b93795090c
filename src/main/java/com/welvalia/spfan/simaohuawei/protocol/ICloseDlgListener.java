/*
 * Single-method callback for reacting to a dialog closing.
 */
package com.welvalia.spfan.simaohuawei.protocol;

public interface ICloseDlgListener {
    void onCloseDlg();
}
