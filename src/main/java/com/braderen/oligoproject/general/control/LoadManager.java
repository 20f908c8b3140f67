package com.braderen.oligoproject.general.control;

import com.braderen.common.blast.data.AbstractBlastUtility;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.control.SequenceFetcher;
import com.braderen.toolkit300.data.DefaultProgressBarModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Runs BLAST searches on its own thread and shows its progress as a progress model (one step per
 * query). Each query (a whole sequence, an amplicon, a primer pair or a probe) is sent to the BLAST
 * server through its URL API; the report and its hits are stored and the sequence's BLAST status
 * is set. A server that cannot be reached ends the run (isOffLine, getIOMessage); other failures
 * go to the message log, and the failed queries come back from getBatchQuery for a retry.
 */
public class LoadManager extends DefaultProgressBarModel implements Runnable {

	private static final String[] STATUS_COLUMNS = {"BLASTSEARCHSTATUS", "AMPLICONBLASTSEARCHSTATUS",
			"PPAIRBLASTSEARCHSTATUS", "PROBEBLASTSEARCHSTATUS"};

	private BatchQuery itsBatch;
	private PDefaultTableModel itsStatusModel;
	private BatchQuery itsFailed;
	private boolean itsOffLine;
	private String itsIOMessage = "";

	public LoadManager(List seqInfo, BlastParameter param, PDefaultTableModel statusModel, AbstractBlastUtility utility) {
		this(batch(seqInfo, param, utility), seqInfo, statusModel);
	}

	/** Runs the queries of a batch again. */
	public LoadManager(BatchQuery batch, List seqInfo, PDefaultTableModel statusModel) {
		super(0, batch.size());
		itsBatch = batch;
		itsStatusModel = statusModel;
		itsFailed = new BatchQuery(batch.itsParam, batch.itsUtility);
	}

	private static BatchQuery batch(List seqInfo, BlastParameter param, AbstractBlastUtility utility) {
		BatchQuery batch = new BatchQuery(param, utility);
		for (int i = 0; i < seqInfo.size(); i++) {
			SelectedSeqInfo info = (SelectedSeqInfo) seqInfo.get(i);
			List queries = utility.getBlastSearchInfo(info.getSeqNo());
			for (int j = 0; queries != null && j < queries.size(); j++) batch.add(info, (BlastSearchInfo) queries.get(j));
		}
		return batch;
	}

	public void run() {
		for (int i = 0; i < itsBatch.size(); i++) {
			Object[] query = (Object[]) itsBatch.itsQueries.get(i);
			SelectedSeqInfo seq = (SelectedSeqInfo) query[0];
			BlastSearchInfo info = (BlastSearchInfo) query[1];
			if (itsOffLine || isIntrupted()) {
				itsFailed.add(seq, info);
				continue;
			}
			setMessage(seq.getAccNo());
			try {
				blast(seq, info);
			} catch (ConnectException e) {
				offLine(seq, info, e);
			} catch (UnknownHostException e) {
				offLine(seq, info, e);
			} catch (InterruptedIOException e) {
				offLine(seq, info, e);
			} catch (Exception e) {
				itsFailed.add(seq, info);
				if (!isIntrupted()) PApplication.itsMessageDoc.append("BLAST of " + seq.getAccNo() + " failed: " + e.getMessage()
						+ System.getProperty("line.separator"));
			}
			setProgressValue(i + 1);
		}
		setDone();
	}

	private void offLine(SelectedSeqInfo seq, BlastSearchInfo info, IOException e) {
		itsOffLine = true;
		itsIOMessage = "The BLAST server cannot be reached (" + e.getMessage() + ")";
		itsFailed.add(seq, info);
	}

	private void blast(final SelectedSeqInfo seq, BlastSearchInfo info) throws Exception {
		BlastParameter param = itsBatch.itsParam;
		String bases = itsBatch.itsUtility.getBasesForBlast(seq.getSeqNo(), info);
		if (bases.length() == 0) bases = PApplication.itsSeqModule.getBases(seq.getSeqNo());
		String[] parts = bases.split(";");
		StringBuffer fasta = new StringBuffer();
		for (int i = 0; i < parts.length; i++) fasta.append('>').append(seq.getAccNo()).append(parts.length > 1 ? "_" + (i + 1) : "").append('\n').append(parts[i]).append('\n');

		String url = address(param);
		String put = SequenceFetcher.request(url, "CMD=Put&PROGRAM=blastn&DATABASE=" + URLEncoder.encode(param.getDatabase(), "UTF-8")
				+ "&EXPECT=" + param.getExpect() + "&HITLIST_SIZE=" + param.getMaxHits() + "&QUERY=" + URLEncoder.encode(fasta.toString(), "UTF-8"));
		Matcher rid = Pattern.compile("RID = (\\S+)").matcher(put);
		if (!rid.find()) throw new IOException("no request id in the server's answer");
		String get = url + "?CMD=Get&RID=" + rid.group(1);
		for (String state; (state = SequenceFetcher.request(get + "&FORMAT_OBJECT=SearchInfo", null)).indexOf("Status=READY") < 0;) {
			if (state.indexOf("Status=WAITING") < 0) throw new IOException("search " + rid.group(1) + " failed");
			Thread.sleep(2000);
		}
		String report = SequenceFetcher.request(get + "&FORMAT_TYPE=Text", null);

		// the hits: "id definition score e-value" lines of the summary, with their regions
		List hits = new ArrayList();
		Matcher table = Pattern.compile("Sequences producing significant alignments:.*\\n\\s*\\n((?:.+\\n)+)").matcher(report);
		while (table.find()) {
			String[] lines = table.group(1).split("\n");
			for (int i = 0; i < lines.length; i++) {
				Matcher hit = Pattern.compile("^(\\S+)\\s+(.*?)\\s+(\\S+)\\s+(\\S+)\\s*$").matcher(lines[i]);
				if (hit.find()) hits.add(new Object[] {hit.group(1), hit.group(2), hit.group(3), hit.group(4), regions(report, hit.group(1))});
			}
		}
		DBModuleFactory.getBlastModuleInstance().addBlastResult(seq.getSeqNo(), info, report, hits);

		final int kind = info.getBlastFor() - 100;
		final int[] columns = {GUIConstants.BLAST_COLUMN_INDEX, GUIConstants.AMPBLAST_COLUMN_INDEX,
				GUIConstants.PPBLAST_COLUMN_INDEX, GUIConstants.PROBEBLAST_COLUMN_INDEX};
		final String status = IAppParameters.SEARCH_STATUS[hits.isEmpty() ? 3 : 2];
		PApplication.itsSeqModule.updateSearchStatus(seq.getSeqNo(), STATUS_COLUMNS[kind], status);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				itsStatusModel.setValueAt(status, seq.getTableIndex(), columns[kind]);
			}
		});
	}

	/** The regions of a hit: the query range and e-value of each of its alignments. */
	private static List regions(String report, String id) {
		List regions = new ArrayList();
		String[] sections = report.split("\n> ?");
		for (int i = 1; i < sections.length; i++) {
			String[] alignments = sections[i].split("\nLambda")[0].split(" Score = ");
			for (int j = 1; j < alignments.length && sections[i].split("\\s", 2)[0].equals(id); j++) {
				Matcher query = Pattern.compile("\nQuery\\s+(\\d+)\\s+\\S+\\s+(\\d+)").matcher(alignments[j]);
				Matcher expect = Pattern.compile("Expect\\S* = ([^,\\s]+)").matcher(alignments[j]);
				HomologyRegion region = new HomologyRegion();
				region.setEVal(expect.find() ? Double.parseDouble(expect.group(1)) : 0);
				for (boolean first = true; query.find(); first = false) {
					if (first) region.setFromVal(Integer.parseInt(query.group(1)));
					region.setToVal(Integer.parseInt(query.group(2)));
				}
				regions.add(region);
			}
		}
		return regions;
	}

	/** Search type 2 uses the server the user named (a URL, or host[:port] on the BLAST_URL path); others the BLAST_URL setting. */
	private static String address(BlastParameter param) {
		String url = SequenceFetcher.address("BLAST_URL");
		String host = param.getHost().trim();
		if (param.getSearchType() != 2 || host.length() == 0) return url;
		if (host.indexOf("://") > 0) return host;
		return "http://" + host + url.replaceFirst("^\\w+://[^/]*", "");
	}

	public boolean isOffLine() {
		return itsOffLine;
	}

	public String getIOMessage() {
		return itsIOMessage;
	}

	/** True when some queries failed and the run was not cancelled; see the message log. */
	public boolean isPopUpMessage() {
		return itsFailed.size() > 0 && !itsOffLine && !isIntrupted();
	}

	/** The queries that did not succeed. */
	public BatchQuery getBatchQuery() {
		return itsFailed;
	}
}
