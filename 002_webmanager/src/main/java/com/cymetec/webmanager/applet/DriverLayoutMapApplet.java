package com.cymetec.webmanager.applet;

/**
 * Layout map in mode 2, where selecting a kind 2 object calls openDistribute.
 */
public class DriverLayoutMapApplet extends CommonLayoutMapApplet{
	public DriverLayoutMapApplet() {
		 super(2);
		 try{
			initComponents();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
  
	private void initComponents() {   
	}
  
}
