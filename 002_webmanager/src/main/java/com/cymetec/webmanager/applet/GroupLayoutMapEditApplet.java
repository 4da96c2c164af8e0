package com.cymetec.webmanager.applet;

/**
 * Layout map in mode 1, where only group objects jump, to the layout page.
 */
public class GroupLayoutMapEditApplet extends CommonLayoutMapApplet{
	public GroupLayoutMapEditApplet() {
		super(1);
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
