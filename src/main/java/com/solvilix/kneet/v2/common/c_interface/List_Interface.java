/*
 * Callbacks for list item actions, list reloads and logout.
 */
package com.solvilix.kneet.v2.common.c_interface;

public interface List_Interface {
	public void onCallAction(int kind, int viewType);
	public void onListReload();
	public void onLogout();
}
