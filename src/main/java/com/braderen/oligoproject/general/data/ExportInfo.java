package com.braderen.oligoproject.general.data;

import com.braderen.common.general.data.ExportOutputInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the export dialog hands to the export: the output settings, the database columns of each
 * part (keyed by ExportDlg's SEQ_PARAM, PRIMER_PARAM or PROBE_PARAM) and the header row, sequence
 * headers first.
 */
public class ExportInfo extends HashMap {

	private ExportOutputInfo itsExportOutputInfo;
	private List itsHeaderList = new ArrayList();

	public ExportOutputInfo getExportOutputInfo() {
		return itsExportOutputInfo;
	}

	public void setExportOutputInfo(ExportOutputInfo info) {
		itsExportOutputInfo = info;
	}

	public List getParamsList(Integer key) {
		return (List) get(key);
	}

	public void addHeaderList(List headers) {
		itsHeaderList.addAll(headers);
	}

	public List getHeaderList() {
		return itsHeaderList;
	}
}
