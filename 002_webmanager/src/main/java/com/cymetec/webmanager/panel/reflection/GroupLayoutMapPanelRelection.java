/*
 * Turns an array of arrangement records into map icons for a GroupLayoutMapPanel, stores the list
 * in the panel's imageIconVector and then calls firstUpdate. A record with kind "0" becomes a
 * group icon and any other kind a device icon. Each icon carries a DataObject holding the manager
 * group ID and the group or device ID. An icon is placed at its stored position only if a 32-by-32
 * square there fits inside the canvas. Driver mode unplaces groups and some devices.
 */
package com.cymetec.webmanager.panel.reflection;

import com.cymetec.webmanager.data.Arrangement;
import com.cymetec.webmanager.data.DataObject;
import com.cymetec.webmanager.data.ImageLoader;
import com.cymetec.webmanager.panel.GroupLayoutMapPanel;
import com.cymetec.webmanager.parts.gui.image.ImageIcon;

import java.awt.Image;
import java.awt.Rectangle;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

public class GroupLayoutMapPanelRelection {
/**
 * Build the icons of the given groups and devices and update the panel with them.
 */
public static void updateGetGroupAndDeviceList(GroupLayoutMapPanel panel, Arrangement[] arrangementList) {
  Vector imageIconList = new Vector();

  // A null array still replaces the panel's list with an empty vector and still triggers
  // firstUpdate.
  if (arrangementList != null) {
    Image defaultGroupImage = null;
    Image defaultDeviceImage = null;
    Image loadingGroupImage = null;
    Image loadingDeviceImage = null;
    Image imageFrame = null;

      ResourceBundle envResources = panel.getEnv();
      URL codebaseUrl = panel.getCodebaseUrl();
      loadingDeviceImage = ImageLoader.getMountDirectoryImage(codebaseUrl,
      envResources.getString("image.loading.device"), panel);

    imageFrame = ImageLoader.getMountDirectoryImage(codebaseUrl,
    envResources.getString("image.icon.frame"), panel);

    int canvasWidth = panel.imageCanvas.getOriginalEditWidth();
    int canvasHeight = panel.imageCanvas.getOriginalEditHeight();

    for (int i = 0; i < arrangementList.length; i++) {
      Arrangement arrangement = arrangementList[i];
      DataObject dataObject = new DataObject();
      ImageIcon imageIcon = new ImageIcon();
      imageIcon.setDetailsMessage(panel.msgUnderAcquisitionDetailed);
      imageIcon.setImageFrame(imageFrame);
      // The public flag is stored first so the visibility check further down can read it back from
      // the DataObject.
      if (panel.getMode() == GroupLayoutMapPanel.MODE_DRIVER) {
        dataObject.putValue("publicDriver", arrangement.getPublicFlag());
      }
      if (arrangement.getKind().equals("0")) {
        imageIcon.setImage(defaultGroupImage);
        dataObject.setKind(DataObject.KIND_GROUP);
        dataObject.putValue("managergid", panel.getMainGID());
        dataObject.putValue("gid", arrangement.getID());
        dataObject.putValue("detail.tab", "tab.default");
      } else {
        imageIcon.setImage(defaultDeviceImage);
        // Only in mode 0 does a device icon also get the loading image.
        if (panel.getMode() == 0) {
          imageIcon.setImageLoad(loadingDeviceImage);
        }
        dataObject.setKind(DataObject.KIND_DEVICE);
        dataObject.putValue("managergid", panel.getMainGID());
        dataObject.putValue("did", arrangement.getID());
      }
      // The whole 32-pixel icon must lie inside the unscaled edit area. With a 640-wide canvas, x
      // = 608 fits (608 + 32 = 640) but x = 609 does not, and any negative coordinate leaves the
      // icon unplaced.
      if (arrangement.getX() > -1 &&
          arrangement.getX() + 32 <= canvasWidth &&
          arrangement.getY() > -1 &&
          arrangement.getY() + 32 <= canvasHeight) {
        imageIcon.setArrangement(true);
        Rectangle originalRectangle = new Rectangle(arrangement.getX(), arrangement.getY(), 32, 32);
        imageIcon.setOriginalRectangle(originalRectangle);
        imageIcon.setLocation(arrangement.getX(), arrangement.getY());
      } else {
        imageIcon.setArrangement(false);
      }
      // This runs after the bounds check, so driver mode can only remove a placement, never add
      // one.
      if (panel.getMode() == GroupLayoutMapPanel.MODE_DRIVER) {
        dataObject.putValue("driverFlg", "1");
        String publicDriver = dataObject.getValue("publicDriver");
        if (dataObject.getKind() == DataObject.KIND_GROUP) {
          imageIcon.setArrangement(false);
        } else {
          // A device keeps its placement unless the panel's driver-public setting and the device's
          // own public flag are both "0".
          if (!(panel.getDriverPublic().equals("0") && publicDriver.equals("0"))) {
          } else {
            imageIcon.setArrangement(false);
          }
        }
      }
      imageIcon.setUserObject(dataObject);
      imageIconList.add(imageIcon);
    }
  }
  panel.imageIconVector = imageIconList;
  panel. firstUpdate();
}
}
