/*
 * Sets up a hidden frame, sized 10 by 10, with the product title and an icon from the class path
 * that depends on the platform.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JFrame;

public class GeneralParentFrame extends JFrame
{

	public GeneralParentFrame()
	{
		String aICon = (String) Application.PROD_INFO_HASHMAP.get("winIcon");

		// 1 is Mac OS
		if (Application.OS_NAME == 1)
		{
			// Any other OS_NAME value keeps the Windows icon.
			aICon = (String) Application.PROD_INFO_HASHMAP.get("macIcon");
		}
		ClassLoader aImageLoader = getClass().getClassLoader();
		URL aImagePath = aImageLoader.getResource(aICon);

		this.setTitle((String) Application.PROD_INFO_HASHMAP.get("appTitle"));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(aImagePath));
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = this.getSize();
		// Centred using getSize() before setSize runs, so a new 0 by 0 frame on a 1920 by 1080
		// screen is placed at (960, 540).
		int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
		int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);
		this.setLocation(aHorzLocation, aVertLocation);
		this.setSize(10, 10);
		this.setVisible(false);

	}

}
