/*
 * Layout map applet fixed to edit mode, where only group selections open a page, built from the
 * layout parameter.
 */
package com.cymetec.webmanager.applet;

import com.cymetec.webmanager.panel.GroupLayoutMapPanel;

public class GroupLayoutMapEditApplet extends CommonLayoutMapApplet{
	public GroupLayoutMapEditApplet() {
		super(GroupLayoutMapPanel.MODE_EDIT);
		try{
			initComponents();
		}catch (Exception e){
        	e.printStackTrace();
		}
	}
  
	private void initComponents() {   
	}
  	  
	public void init(){
		super.init();
	}
}
