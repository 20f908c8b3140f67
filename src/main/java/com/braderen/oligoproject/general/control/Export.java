package com.braderen.oligoproject.general.control;

import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;

import java.awt.Component;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Writes exported results to the output file: the header row when created, then one row per
 * record. Format "csv" separates the columns with commas, every other format with tabs (which
 * spreadsheets open as they are). Each row advances the progress model; it reaches its maximum
 * only when the export is complete.
 */
public class Export {

	private PrintWriter itsWriter;
	private boolean itsCsv;
	private ProgressBarModel itsModel;

	public Export(Component parent, ExportOutputInfo outputInfo, List headerList, ProgressBarModel model) throws IOException {
		itsModel = model;
		itsCsv = "csv".equalsIgnoreCase(outputInfo.getFormat());
		itsWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(outputInfo.getOutputFilePath()), "UTF-8"));
		writeRow(headerList.toArray());
	}

	/** Writes one row per record: the chosen sequence and oligo columns. */
	public void exportProps(ResultSet rs) throws SQLException {
		int cols = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			Object[] row = new Object[cols];
			for (int i = 0; i < cols; i++) {
				Object value = rs.getObject(i + 1);
				row[i] = (value instanceof Float || value instanceof Double)
						? String.format(java.util.Locale.ENGLISH, "%.2f", value) : value;
			}
			writeRow(row);
			itsModel.setProgressValue(Math.min(itsModel.getProgressValue() + 1, itsModel.getMaximum() - 1));
		}
		rs.close();
	}

	/** Writes the rows of sequences whose search failed or was not run: their columns and the message. */
	public void exportSearchMessage(ResultSet rs) throws SQLException {
		exportProps(rs);
	}

	public void exportComplete() throws IOException {
		itsWriter.close();
		if (itsWriter.checkError()) throw new IOException("Export file could not be written");
		itsModel.setProgressValue(itsModel.getMaximum());
	}

	private void writeRow(Object[] row) {
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < row.length; i++) {
			String text = row[i] == null ? "" : row[i].toString().trim();
			if (i > 0) line.append(itsCsv ? ',' : '\t');
			if (itsCsv && (text.indexOf(',') >= 0 || text.indexOf('"') >= 0)) {
				text = '"' + text.replaceAll("\"", "\"\"") + '"';
			} else if (!itsCsv) {
				text = text.replace('\t', ' ');
			}
			line.append(text);
		}
		itsWriter.print(line.append("\r\n"));
	}
}
