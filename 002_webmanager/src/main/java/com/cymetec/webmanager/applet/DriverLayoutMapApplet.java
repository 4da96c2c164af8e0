/*
 * Layout map applet fixed to driver mode, where selecting a device calls the page's openDistribute
 * function.
 */
package com.cymetec.webmanager.applet;

import com.cymetec.webmanager.panel.GroupLayoutMapPanel;

public class DriverLayoutMapApplet extends CommonLayoutMapApplet{
	public DriverLayoutMapApplet() {
		 super(GroupLayoutMapPanel.MODE_DRIVER);
		 try{
			initComponents();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
  
	private void initComponents() {   
	}
  
}
