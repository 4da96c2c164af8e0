/*
 * Shows a DeviceStatusPanel for one device, set up in init from the inherited bundles and thread
 * manager when no setup error occurred, or an empty panel otherwise. start reports any setup error
 * in a dialog, then passes the page's gid, did and reload time to the panel's connection. stop
 * tears down the panel before releasing the inherited state.
 */
package com.cymetec.webmanager.applet;

import com.cymetec.webmanager.panel.DeviceStatusPanel;
import com.cymetec.webmanager.parts.data.CommonErrorInfo;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class DeviceStatusApplet extends CommonApplet{
	
    private DeviceStatusPanel deviceStatusPanel = null;
    
    public  DeviceStatusApplet() {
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
    
		CommonErrorInfo commonErrorInfo = this.getCommonErrorInfo();
    
		if(commonErrorInfo.isError() == false){
			deviceStatusPanel = new DeviceStatusPanel();
			deviceStatusPanel.setEnv(super.getEnvResourceBundle());
			deviceStatusPanel.setLocalize(super.getLocalProperties());
			deviceStatusPanel.setLocal();
			deviceStatusPanel.setThreadManagerQuickLate(super.getThreadManagerQuickLate());
			
			this.getContentPane().add(deviceStatusPanel, BorderLayout.CENTER);
		}else{
			JPanel panel = new JPanel();
			this.getContentPane().add(panel, BorderLayout.CENTER);
		}
			
	}
  
    
    public void stop() {
	  
      super.stop();
      
      if(deviceStatusPanel != null){
         deviceStatusPanel.stopTimer();

		 this.getContentPane().removeAll();
		 
		 deviceStatusPanel.clear();
		 
		 deviceStatusPanel = null;
      }
      
      super.stopCommonApplet();
    }
      
      
    public void start() {
      super.start();
      
      CommonErrorInfo commonErrorInfo = this.getCommonErrorInfo();
      // The null check covers a start after stop, since stopCommonApplet clears the error info.
      if(commonErrorInfo != null && commonErrorInfo.isError()){
      	super.showErrorDialog(commonErrorInfo);
      }

	  // With a setup error no panel was built, so nothing more is started.
	  if(deviceStatusPanel == null){
	    return;
	  }

      deviceStatusPanel.setCodebaseUrl(this.getCodeBase());
      deviceStatusPanel.setApplet(this);
      deviceStatusPanel.setAppletMessageFlag(true);
      
      deviceStatusPanel.setCommonParam(this.getCommonParam());
      
	  String gid = this.getParameter("gid");
	  String did = this.getParameter("did");
	  String reloadTime = this.getParameter("reloadtimestatus");

	  deviceStatusPanel.startConnection(gid, did, reloadTime);
    }
     


}
