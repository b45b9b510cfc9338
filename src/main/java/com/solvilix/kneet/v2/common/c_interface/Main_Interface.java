/*
 * Callbacks for driving a main screen: menu navigation by index, rule registration, fading menu or
 * title, progress display on and off, menu refresh and logout.
 */
package com.solvilix.kneet.v2.common.c_interface;

public interface Main_Interface {
	public void onMenuClick();
	public void onGotoMenu(int index);

	public void onRuleRegistClick();

	public void onLogout();
	public void onMenuFadeOut();
	public void onMenuFadeIn();

	public void onTitleFadeOut(Boolean bRule);
	public void onTitleFadeIn(Boolean bRule);

	public void onPrograssON();
	public void onPrograssOFF();

	public void onMenuRefresh();
	
	public void onHomeMemberWidthdraw();

	public void onHomehubStart();
}
