package com.braderen.common.general.data;

import java.io.Serializable;

/**
 * Where and how the export writes: the output file, its format ("excel" and "text" write
 * tab-separated columns, "csv" comma-separated ones) and whether only the best oligo of each
 * sequence is written.
 */
public class ExportOutputInfo implements Serializable {

	private int itsType;
	private String itsFormat;
	private String itsExtension;
	private String itsOutputFilePath;
	private boolean itsExportBestOligo = true;

	public ExportOutputInfo(int type, String format, String extension, String outputFilePath) {
		itsType = type;
		itsFormat = format;
		itsExtension = extension;
		itsOutputFilePath = outputFilePath;
	}

	public String getFormat() { return itsFormat; }
	public void setFormat(String format) { itsFormat = format; }
	public void setExtension(String extension) { itsExtension = extension; }
	public String getOutputFilePath() { return itsOutputFilePath; }
	public void setOutputFilePath(String path) { itsOutputFilePath = path; }
	public boolean isExportBestOligo() { return itsExportBestOligo; }
	public void setExportBestOligo(boolean best) { itsExportBestOligo = best; }
}
