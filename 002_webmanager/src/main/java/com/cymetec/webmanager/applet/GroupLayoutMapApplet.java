/*
 * Layout map applet fixed to view mode, where selecting a group or device opens its CGI page.
 */
package com.cymetec.webmanager.applet;

import com.cymetec.webmanager.panel.GroupLayoutMapPanel;

public class GroupLayoutMapApplet extends CommonLayoutMapApplet{
	public GroupLayoutMapApplet() {
		super(GroupLayoutMapPanel.MODE_VIEW);
		try{
			initComponents();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
  
	private void initComponents() {   
	}
  
}
