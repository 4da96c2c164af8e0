package com.cymetec.webmanager.applet;

/**
 * Layout map in mode 0, where selections jump to group or device pages.
 */
public class GroupLayoutMapApplet extends CommonLayoutMapApplet{
	public GroupLayoutMapApplet() {
		super(0);
		try{
			initComponents();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
  
	private void initComponents() {   
	}
  
}
