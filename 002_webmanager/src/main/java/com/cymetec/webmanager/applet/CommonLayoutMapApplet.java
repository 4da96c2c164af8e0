/*
 * Shows a GroupLayoutMapPanel in one of the panel's modes, fixed by the subclass constructor. init
 * builds and configures the panel only when the inherited setup recorded no error; otherwise an
 * empty panel fills the centre. start gives the panel the page's gid, reload time and common
 * parameters and starts its connection. When the panel reports a selection, selectedUserObject
 * turns the chosen object into either a JavaScript call or a CGI URL, by mode and object kind, and
 * passes any URL to jumpURL. stop tears down the panel before the inherited state is released.
 */
package com.cymetec.webmanager.applet;

import com.cymetec.webmanager.data.DataObject;
import com.cymetec.webmanager.panel.GroupLayoutMapPanel;
import com.cymetec.webmanager.parts.data.CommonErrorInfo;
import com.cymetec.webmanager.parts.event.SelectionEvent;
import com.cymetec.webmanager.parts.event.SelectionListener;
import com.cymetec.webmanager.parts.util.Utility;

import java.awt.BorderLayout;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class CommonLayoutMapApplet extends CommonApplet 
				implements SelectionListener, Serializable{
	
	private GroupLayoutMapPanel groupLayoutMapPanel = null;

	/**
	 * Panel mode given by subclasses; -1 until the constructor sets it, and applied to the panel
	 * only in init.
	 */
	private int mode = -1;
        
    
    public  CommonLayoutMapApplet(int mode) {
         try {
			initComponents();
			
			this.mode = mode;
			
         }catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    private void initComponents() {
        
    }
  

	public void init(){
		
		super.init();
      
		CommonErrorInfo commonErrorInfo = this.getCommonErrorInfo();
		
		// The panel is built only when CommonApplet recorded no error, since the setters below are
		// handed its bundles and thread manager.
		if(commonErrorInfo.isError() == false){
			
			groupLayoutMapPanel = new GroupLayoutMapPanel();
			groupLayoutMapPanel.setEnv(super.getEnvResourceBundle());
			groupLayoutMapPanel.setLocalize(super.getLocalProperties());
			groupLayoutMapPanel.setLocal();
			
			groupLayoutMapPanel.setThreadManagerQuickLate(super.getThreadManagerQuickLate());
			groupLayoutMapPanel.addSelectionListener(this);
		
			this.getContentPane().add(groupLayoutMapPanel, BorderLayout.CENTER);
			
			// Mode is set after the panel is added and before updatePanel, so updatePanel runs
			// with the final mode.
			groupLayoutMapPanel.setMode(this.mode);
			
			groupLayoutMapPanel.setModeFrameApplet(GroupLayoutMapPanel.MODE_APPLET);
			
			groupLayoutMapPanel.updatePanel();
			
		}else{

			JPanel panel = new JPanel();
			this.getContentPane().add(panel, BorderLayout.CENTER);
			
		}

 	}
  
    
    public void start(){
    	
    	super.start();
		
		// Without a panel (the resources failed to load, or stop cleared it) there is nothing to
		// start.
		if(groupLayoutMapPanel == null){
			return;
		}
		
		groupLayoutMapPanel.setApplet(this);
		groupLayoutMapPanel.setAppletMessageFlag(true);
		
		groupLayoutMapPanel.setCodebaseUrl(this.getCodeBase());
		
		// Only driver mode reads the "publicdriver" parameter.
		if(this.mode == GroupLayoutMapPanel.MODE_DRIVER){
			String driverPublic = this.getParameter("publicdriver");
			groupLayoutMapPanel.setDriverPublic(driverPublic);
		}
		
		groupLayoutMapPanel.setCommonParam(this.getCommonParam());

		String gid = this.getParameter("gid");
		String reloadTime = this.getParameter("reloadtimelayout");

		// gid and reload time come straight from applet parameters and are null if the page omits
		// them.
		groupLayoutMapPanel.startConnection(gid, reloadTime);
		
    }

    public void stop() {
      
	  // super.stop ends the thread manager first; the panel is then stopped and cleared, and only
	  // after that does stopCommonApplet null the shared state the panel was given.
	  super.stop();
	  
	  if(groupLayoutMapPanel != null){
		 groupLayoutMapPanel.stopTimer();

		 this.getContentPane().removeAll();
		 
		 groupLayoutMapPanel.clear();
		 
		 groupLayoutMapPanel = null;
      }
      
	  super.stopCommonApplet();
      
      
    }
      

  /**
   * Ignores events from any source other than this applet's panel, and objects whose URL jump flag
   * is off. userObject is cast to DataObject, so any other type throws ClassCastException.
   */
  public void selectedUserObject(SelectionEvent selectionEvent, Object userObject) {
  
  	if(selectionEvent.getSource() == groupLayoutMapPanel ){
  	
		String parameter = null;
  
		DataObject dataObject = (DataObject)userObject;
    	
    	ResourceBundle envResources = super.getEnvResourceBundle();
		
		if(dataObject.isUrlJumpFlag() == false){
			return;
		}
		
		//オブジェクト種別
		if(mode == GroupLayoutMapPanel.MODE_DRIVER){

			// In driver mode only device objects act: their did goes to the page's openDistribute
			// function and no URL is built.
			if(dataObject.getKind() == DataObject.KIND_DEVICE){
				String did = dataObject.getValue("did");

				String function = "openDistribute";
				
				String[] param = new String[1];
				param[0] = did;

				super.commandJavaScript(function, param);
				return;
			}


		}else if(mode == GroupLayoutMapPanel.MODE_VIEW){

			if(dataObject.getKind() == DataObject.KIND_GROUP){

				String gid = dataObject.getValue("gid");

				String languageKey = envResources.getString("ewps.param.langage");
				String language = super.getCommonParam().getString(languageKey);
				
				String urlParamKey = "";
				
				//グループ一覧へのパラメータ
				String tab = dataObject.getValue("detail.tab");
				// A missing tab or "tab.default" picks the group default parameter and
				// "tab.layout" the layout one; any other value leaves the key as the empty string.
				if(tab == null){
					urlParamKey = "ewps.url.paramater.group.default";
				}else{
					if(tab.equals("tab.default")){
						urlParamKey = "ewps.url.paramater.group.default";
					}else if(tab.equals("tab.layout")){
						urlParamKey = "ewps.url.paramater.group.layout";
					}
				}

				parameter = envResources.getString(urlParamKey);
				parameter = Utility.replaceString(parameter, "{$gid}", gid);
				parameter = Utility.replaceString(parameter, "{$language}", language);
			
			}else{
				
				// Any non-group object in view mode opens the device page, with the object's
				// managergid standing in as gid.
				String gid = dataObject.getValue("managergid");
				String did = dataObject.getValue("did");

				String languageKey = envResources.getString("ewps.param.langage");
				String language = super.getCommonParam().getString(languageKey);
				
				parameter = envResources.getString("ewps.url.paramater.device.default");
				parameter = Utility.replaceString(parameter, "{$gid}", gid);
				parameter = Utility.replaceString(parameter, "{$did}", did);
				parameter = Utility.replaceString(parameter, "{$language}", language);
			}

		}else if(mode == GroupLayoutMapPanel.MODE_EDIT){

			//グループオブジェクトをクリックした場合
			if(dataObject.getKind() == DataObject.KIND_GROUP){

				String gid = dataObject.getValue("gid");

				String languageKey = envResources.getString("ewps.param.langage");
				String language = super.getCommonParam().getString(languageKey);

				//グループ一覧へのパラメータ
				parameter = envResources.getString("ewps.url.paramater.group.layout");
				parameter = Utility.replaceString(parameter, "{$gid}", gid);
				parameter = Utility.replaceString(parameter, "{$language}", language);
			}

		}
 
 		// A null parameter means there is nothing to open, for example any non-group object in mode
 		// 1. The path is mount + cgi + "?" + parameter: "/a/", "b.cgi" and "gid=1" give
 		// "/a/b.cgi?gid=1", on the codebase's protocol, host and port.
 		if(parameter != null){

			String file = ""; 
     
			file += envResources.getString("ewps.mount");
			file +=	envResources.getString("ewps.cgi");
			file += "?";
			file += parameter;
		
			URL codebase = this.getCodeBase();
			URL url = null;
			try{
				// A MalformedURLException leaves url null, which jumpURL ignores.
				url = new URL(codebase.getProtocol(),
								codebase.getHost(),
								codebase.getPort(),
								file);
			}catch(MalformedURLException e){
				url = null;
			}    
			
			super.jumpURL(url);

		}

    }
	
  }  




}
