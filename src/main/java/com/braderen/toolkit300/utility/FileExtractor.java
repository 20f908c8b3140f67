package com.braderen.toolkit300.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Unpacks a jar of the program's class path into a folder. The jar is found by its identifier,
 * an entry at its root; a jar that is not on the class path is skipped.
 */
public class FileExtractor {

	/**
	 * Extracts every entry of theJarName but the manifest into theDestDir, replacing files
	 * already there.
	 */
	public void extractFile(String theJarName, String theDestDir, String theIdentifier) {
		try {
			Enumeration aEnum = getClass().getClassLoader().getResources(theIdentifier);
			while (aEnum.hasMoreElements()) {
				URL aURL = (URL) aEnum.nextElement();
				if (aURL.getProtocol().equals("jar") && aURL.getPath().indexOf("/" + theJarName + "!/") > -1) {
					extract(((JarURLConnection) aURL.openConnection()).getJarFile(), new File(theDestDir));
					return;
				}
			}
		} catch (IOException theExcep) {
			theExcep.printStackTrace();
		}
	}

	private void extract(JarFile theJar, File theDestDir) throws IOException {
		Enumeration aEntries = theJar.entries();
		while (aEntries.hasMoreElements()) {
			JarEntry aEntry = (JarEntry) aEntries.nextElement();
			if (aEntry.getName().startsWith("META-INF"))
				continue;
			File aFile = new File(theDestDir, aEntry.getName());
			if (aEntry.isDirectory()) {
				aFile.mkdirs();
				continue;
			}
			aFile.getParentFile().mkdirs();
			InputStream aIn = theJar.getInputStream(aEntry);
			OutputStream aOut = new FileOutputStream(aFile);
			byte[] aBuffer = new byte[8192];
			for (int aLen; (aLen = aIn.read(aBuffer)) > 0;)
				aOut.write(aBuffer, 0, aLen);
			aOut.close();
			aIn.close();
		}
	}
}
