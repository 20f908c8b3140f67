package com.braderen.oligoproject.probe.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.utility.Primer3;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.probe.database.ExpProbeModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 * Probe search: primer3 picks the probes (its internal oligos) of each sequence, on the sense
 * strand (type 0) or as their anti-sense complement (type 1). A SNP search (search type 1) picks
 * probes with the sequence's selected SNP at their middle base, each as a wild (type 0) and a mutant (type 1) probe.
 * They are stored in PROBEPROPERTIES best first, the best chosen, with the probe type in
 * PROBESEARCHTYPE (1 for wild and mutant probes); or primer3's reason in PROBEERROR. The probe search status follows the best probe's rating; the probe BLAST status
 * starts again.
 */
public class ProbeSearchAnaMng extends OligoAnalysisManager {

	private ProbeParameters itsParams;

	public ProbeSearchAnaMng(List seqInfo, SearchProgressModel model, ReactionConditions rc, TableModel statusModel, ProbeParameters params) {
		super(seqInfo, model, rc, statusModel);
		itsParams = params;
	}

	protected boolean search(SelectedSeqInfo info, String bases) throws Exception {
		ProbeParameters p = itsParams;
		Map settings = primer3Input(info, bases);
		settings.remove("SEQUENCE_TEMPLATE");
		settings.put("PRIMER_PICK_LEFT_PRIMER", "0");
		settings.put("PRIMER_PICK_RIGHT_PRIMER", "0");
		settings.put("PRIMER_PICK_INTERNAL_OLIGO", "1");
		settings.put("PRIMER_INTERNAL_MIN_SIZE", "" + p.getMinLen());
		settings.put("PRIMER_INTERNAL_OPT_SIZE", "" + p.getOptLen());
		settings.put("PRIMER_INTERNAL_MAX_SIZE", "" + p.getMaxLen());
		settings.put("PRIMER_INTERNAL_MIN_TM", "" + p.getMinTm());
		settings.put("PRIMER_INTERNAL_OPT_TM", "" + p.getOptTm());
		settings.put("PRIMER_INTERNAL_MAX_TM", "" + p.getMaxTm());
		settings.put("PRIMER_INTERNAL_MIN_GC", "" + p.getMinGC());
		settings.put("PRIMER_INTERNAL_MAX_GC", "" + p.getMaxGC());
		settings.put("PRIMER_INTERNAL_MAX_POLY_X", "" + p.getMaxRun());
		Map in = new HashMap(settings);
		in.put("SEQUENCE_TEMPLATE", bases);
		in.put("PRIMER_NUM_RETURN", "" + p.getNumProbes());
		in.put("PRIMER_EXPLAIN_FLAG", "1");

		// SNP probes (search type 1) must cover the sequence's selected SNP
		int seqNo = info.getSeqNo();
		List snp = null;
		List snps = itsModel.getSearchType() == 1 ? DBModuleFactory.getSnpModuleInstance().getDataVector(seqNo) : new ArrayList();
		for (int i = 0; i < snps.size(); i++) {
			if (((Boolean) ((List) snps.get(i)).get(3)).booleanValue()) snp = (List) snps.get(i);
		}
		int snpPos = snp == null ? 0 : ((Number) snp.get(0)).intValue();
		if (snp != null) {
			int from = Math.max(0, snpPos - p.getMinLen());
			int to = Math.min(bases.length(), snpPos + p.getMinLen() - 1);
			in.put("SEQUENCE_INTERNAL_EXCLUDED_REGION", (from > 0 ? "0," + from : "") + (to < bases.length() ? " " + to + "," + (bases.length() - to) : ""));
			in.put("PRIMER_NUM_RETURN", "1000"); // all of them, to keep those with the SNP at the middle
		}
		Map out = Primer3.run(in);

		ExpProbeModule module = DBModuleFactory.getExpProbeModuleInstance();
		module.delete(seqNo);
		setStatus(info, "PROBEBLASTSEARCHSTATUS", GUIConstants.PROBEBLAST_COLUMN_INDEX, IAppParameters.SEARCH_STATUS[0]);
		int probes = out.containsKey("PRIMER_INTERNAL_NUM_RETURNED") ? Integer.parseInt((String) out.get("PRIMER_INTERNAL_NUM_RETURNED")) : 0;
		List tags = new ArrayList();
		for (int i = 0; i < probes && tags.size() < p.getNumProbes(); i++) {
			String tag = "PRIMER_INTERNAL_" + i;
			// a SNP probe has the SNP at its middle base (either middle base of an even length)
			int offset = snpPos - Integer.parseInt(((String) out.get(tag)).split(",")[0]) - 1;
			if (snp == null || Math.abs(2 * offset + 1 - ((String) out.get(tag + "_SEQUENCE")).length()) <= 1) tags.add(tag);
		}
		if (tags.isEmpty()) {
			String error = (String) out.get("PRIMER_ERROR");
			module.addSearchError(seqNo, error != null ? error : "No probe found (" + out.get("PRIMER_INTERNAL_EXPLAIN") + ")");
			setStatus(info, "PROBESEARCHSTATUS", GUIConstants.PROBE_COLUMN_INDEX, IAppParameters.SEARCH_STATUS[3]);
			return false;
		}
		List rows = new ArrayList();
		for (int i = 0; i < tags.size(); i++) {
			String tag = (String) tags.get(i);
			int start = Integer.parseInt(((String) out.get(tag)).split(",")[0]) + 1;
			String oligo = (String) out.get(tag + "_SEQUENCE");
			rows.add(row(seqNo, rows.size() + 1, 0, out, tag, oligo, start, i == 0));
			if (snp != null) {
				// the mutant probe: the same place with the SNP's base, checked by primer3
				Map check = new HashMap(settings);
				check.put("PRIMER_TASK", "check_primers");
				check.put("PRIMER_PICK_ANYWAY", "1");
				check.put("SEQUENCE_INTERNAL_OLIGO", oligo.substring(0, snpPos - start) + snp.get(1) + oligo.substring(snpPos - start + 1));
				rows.add(row(seqNo, rows.size() + 1, 1, Primer3.run(check), "PRIMER_INTERNAL_0", (String) check.get("SEQUENCE_INTERNAL_OLIGO"), start, i == 0));
			}
		}
		module.addResults(rows);
		module.setProbeType(seqNo, snp == null ? 0 : 1);
		setStatus(info, "PROBESEARCHSTATUS", GUIConstants.PROBE_COLUMN_INDEX, status(rating((String) out.get(tags.get(0) + "_PENALTY"))));
		return true;
	}

	/**
	 * The 21 columns of a probe. An anti-sense probe is the complement of the oligo primer3 chose,
	 * its position that of its 5' end; a SNP probe's type is 0 wild, 1 mutant, else the strand.
	 */
	private Object[] row(int seqNo, int probeNo, int type, Map out, String tag, String oligo, int start, boolean chosen) throws Exception {
		if (itsParams.isAntisense()) {
			oligo = reverseComplement(oligo);
			start += oligo.length() - 1;
			if (itsModel.getSearchType() != 1) type = 1;
		}
		float rating = rating((String) out.get(tag + "_PENALTY"));
		List row = new ArrayList(Arrays.asList(new Object[] {new Integer(seqNo), new Integer(probeNo), new Integer(type),
				new Float(rating), oligo, new Integer(start), new Integer(oligo.length()), new Float(num(out, tag + "_TM")),
				new Float(num(out, tag + "_GC_PERCENT"))}));
		row.addAll(Arrays.asList(structures(oligo)));
		row.addAll(Arrays.asList(new Object[] {new Integer(chosen ? 1 : 0), status(rating), IAppParameters.SEARCH_STATUS[0]}));
		return row.toArray();
	}
}
