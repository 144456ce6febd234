/*
 * Receives the zero-based position of the tapped button in its list.
 */
package com.syvetor.business.web.actionbarbutton.view;

public interface ActionBarButtonClickListener {
    void onButtonClick(int pos);
}
