/*
 * Callback contract through which a control passes an action id and parameter to its handler.
 */
package com.evtanix.app.redplate.stock.page;

import com.evtanix.app.redplate.stock.view.BaseControl;

public interface AppOper
{
	public final static int TITLE_REFRESH_ACTION = 1000;

	public void OnAction(BaseControl control, int actionId, Object Param);
}
