/*
 * Base applet that loads two resource bundles at init, builds a thread manager sized from the env
 * bundle and a parameter map holding the page's language, and hands these to subclasses through
 * protected getters. A failure while loading the bundles is recorded in a CommonErrorInfo instead
 * of being thrown, so subclasses check it after calling init. On stop, subclasses call stop and
 * later stopCommonApplet: stop ends the thread manager, and stopCommonApplet drops the remaining
 * references and clears the image cache. jumpURL opens at most one page per init, and
 * commandJavaScript calls a function in the browser window.
 */
package com.cymetec.webmanager.applet;

import com.cymetec.webmanager.data.ImageLoader;
import com.cymetec.webmanager.parts.data.CommonErrorInfo;
import com.cymetec.webmanager.parts.data.KeyValueData;
import com.cymetec.webmanager.parts.lang.ThreadManagerQuickLate;
import com.cymetec.webmanager.parts.util.Utility;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import netscape.javascript.JSObject;

public class CommonApplet extends JApplet implements MouseListener{
    
    /**
     * Set once jumpURL has opened a page, so later calls are ignored until initThis resets it.
     */
    private boolean urlJumpFlag = false;

	private ResourceBundle envResources = null;
	
	private ResourceBundle localResources = null;

	private volatile ThreadManagerQuickLate threadManagerQuickLate = null;
	
	private CommonErrorInfo commonErrorInfo = null;
	
	private String messageTitle = "";
	
	private KeyValueData commonParam = null;
    
    
    public CommonApplet() {
        try{
        	
			initComponents();
			
        }catch(Exception e){
			
			e.printStackTrace();
			
        }
        
    }
    

    private void initComponents() {
    }

      
    public void init(){
    
      super.init();
      initThis();
      
    }
    
    /**
     * Order matters here: the error holder is created before the bundle load so the catch can
     * record into it, and the env bundle must be present before the thread counts and language key
     * are read.
     */
    public void initThis(){
    
      this.requestFocus();
      this.addMouseListener(this);

	  urlJumpFlag=false;	  
	  
	  commonErrorInfo = new CommonErrorInfo();
	
	  // Any failure here is swallowed and the current look and feel stays.
	  try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	  }catch(Exception e){
	  }
	  
	  try{
	      // The local bundle's name is read from the env bundle under "localfile". If the env
	      // bundle loads but this step fails, envResources stays set and setup continues below
	      // with the error flag already raised.
	      envResources = Utility.getResourceBundle("webmanagerenv");
	      String localfile = envResources.getString("localfile");
	      localResources = Utility.getResourceBundle(localfile);
    	}catch(Exception e){
			commonErrorInfo.setErrorFlag(true);
			commonErrorInfo.setException(e);
			commonErrorInfo.setMessage(null);
    	}
	
		// Without the env bundle nothing below can be set up; the error above is what is reported.
		if(envResources == null){
			return;
		}
	
		String count = envResources.getString("thread.count.quick");
		int quickCount = Utility.toIntegerCount(count, 3);
	
	    count = envResources.getString("thread.count.late");
		int lateCount = Utility.toIntegerCount(count, 2);
	
		threadManagerQuickLate = new ThreadManagerQuickLate(quickCount, lateCount);
	
		commonParam = new KeyValueData();
		
		// The env bundle names the applet parameter that carries the language, and that same name
		// is the key used in commonParam, so subclasses can read the value back by it;
		// getParameter gives null when the page omits the parameter.
		String languageKey = envResources.getString("ewps.param.langage");
		String language = this.getParameter(languageKey);
		commonParam.putString(languageKey, language);
      
    }
    
    
    public void start() {
      super.start();
          
    }
    

    public KeyValueData getCommonParam(){
		return commonParam;
    }
	
    protected CommonErrorInfo getCommonErrorInfo(){
		return commonErrorInfo;
    }
              

    protected ResourceBundle getEnvResourceBundle(){
		return this.envResources;
    }

    protected ResourceBundle getLocalResourceBundle(){
		return this.localResources;
    }

    protected Properties getLocalProperties(){
		return Utility.changeResourceBundleToProperties(localResources);
    }
    
    protected ThreadManagerQuickLate getThreadManagerQuickLate(){
		return this.threadManagerQuickLate;
    }
	
	
    /**
     * Returns without opening anything when isContentsJump rejects the platform, when a page was
     * already opened since the last init, or when url is null. The flag is set only when
     * showDocument is really called, and the target frame name comes from the env bundle.
     */
    protected void jumpURL(URL url){
    	
        if(isContentsJump() == false){
        	return;
        }
        
        if(urlJumpFlag == true){
        	return;
        }
          
        String target = envResources.getString("context.show.document.targret");
        
        if(url != null){
        	urlJumpFlag=true;
        	this.getAppletContext().showDocument(url, target);
        }
    }
    
    /**
     * Runs the named function in the page's window with param as its arguments, through the
     * netscape.javascript bridge; the call's return value is dropped.
     */
    protected void commandJavaScript(String function, Object[] param){
        JSObject win = JSObject.getWindow(this);
		win.call(function, param);
    }
    
    /**
     * Gives false only when the OS name starts with MAC and the "ie" parameter is exactly "true":
     * "Mac OS X" with ie="true" blocks jumps, while ie="TRUE" or any other OS does not.
     */
    private boolean isContentsJump(){
    	
    	boolean ret = false;
    	
    	String OS = System.getProperty("os.name").toUpperCase();

    	boolean mac = OS.startsWith("MAC");

    	String ie = this.getParameter("ie");
    	
    	if(mac == true && "true".equals(ie)){
    		return ret;
    	}
    	
    	ret = true;
    	
    	return ret;
    }
  
  
    /**
     * The reference is dropped after end, so a second stop finds null and does not end the manager
     * again.
     */
    public void stop() {
 
      if(threadManagerQuickLate != null){
         threadManagerQuickLate.end();
      }
      
      if(threadManagerQuickLate != null){
      	threadManagerQuickLate = null;
      }
      
    }
    
	/**
	 * Nulls the bundles, error holder and parameter map and clears the image cache. After this
	 * getCommonErrorInfo returns null, so a later start must null-check it.
	 */
	public void stopCommonApplet(){
		
		if(envResources != null){
            envResources = null;
        }
		
		if(localResources != null){
            localResources = null;
        }

	    if(commonErrorInfo != null){
	        commonErrorInfo = null;
	    }
	
		if(commonParam != null){
			commonParam = null;
		}
	
		ImageLoader.clearImages();
		System.gc();
    }
	
	protected void showErrorDialog(CommonErrorInfo commonErrorInfo){
		
		showMessageDialog(commonErrorInfo.getMessage(), JOptionPane.ERROR_MESSAGE);
		
	}
    
    protected void showMessageDialog(String message){
    	
    	showMessageDialog(message, JOptionPane.INFORMATION_MESSAGE);
    	
    }
    
    /**
     * A null message shows nothing. The dialog uses messageTitle, which stays empty, and focus is
     * asked back for the applet once the modal dialog closes.
     */
    protected void showMessageDialog(String message, int icon){
    	
    	if(message == null){
    		return;
    	}
    	
		JOptionPane msgPane = new JOptionPane();
		msgPane.setFont(new Font("Monospaced", Font.PLAIN, 12));
		
		JOptionPane.showMessageDialog(this, message, messageTitle, icon);
		
		this.requestFocus();
		
    }
    
    /**
     * MouseListener
     */
    
	public void mouseExited(MouseEvent mouseEvent){    
	}
	public void mouseReleased(MouseEvent mouseEvent){    
	}
	public void mousePressed(MouseEvent mouseEvent){    
	}
	public void mouseClicked(MouseEvent mouseEvent){    
	}
	/**
	 * Focus is requested on entry only when the VM version string starts with "1.3.1_"; other
	 * versions leave focus alone.
	 */
	public void mouseEntered(MouseEvent mouseEvent){    
		String vmVersion = System.getProperty("java.vm.version");
		if(vmVersion.startsWith("1.3.1_")){
			this.requestFocus();
		}
	}

}
