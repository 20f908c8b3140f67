/*
 * Runs a primer3 pair search for one sequence and stores the outcome for it. search builds the
 * primer3 input from the sequence and the stored PrimerParameters, runs primer3, then clears the
 * sequence's earlier results and resets both BLAST statuses before writing anything new. When no
 * pair comes back it stores an error message and sets the primer status to the error status.
 * Otherwise it writes one row per pair, marks pair 0 as checked and sets the primer status from
 * pair 0's penalty.
 */
package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.OligoStructure;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.utility.Primer3;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.primer.database.ExpPrimerModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 * Primer pair search: primer3 picks the pairs of each sequence; they are stored in EXPPRIMERRESULT
 * best first, the best one selected, or primer3's reason in EXPPRIMERERROR. The primer search
 * status follows the best pair's rating; the pair and amplicon BLAST statuses start again.
 */
public class ExpPrimerSearchAnaMng extends OligoAnalysisManager {

	/**
	 * The user's search settings; search only reads them.
	 */
	private PrimerParameters itsParams;

	public ExpPrimerSearchAnaMng(List seqInfo, SearchProgressModel model, ReactionConditions rc, TableModel statusModel, PrimerParameters params) {
		super(seqInfo, model, rc, statusModel);
		itsParams = params;
	}

	/**
	 * Returns true when pair rows were stored and false when an error was stored instead.
	 * Exceptions from primer3 or from parsing its output propagate to the caller.
	 */
	protected boolean search(SelectedSeqInfo info, String bases) throws Exception {
		PrimerParameters p = itsParams;
		Map in = primer3Input(info, bases);
		// primer3 takes every value as text, so each number is turned into a string; the product
		// size range becomes "min-max", for example 100 and 300 give "100-300".
		in.put("PRIMER_NUM_RETURN", "" + p.getNumPairs());
		in.put("PRIMER_PRODUCT_SIZE_RANGE", p.getMinProductLen() + "-" + p.getMaxProductLen());
		in.put("PRIMER_MIN_SIZE", "" + p.getMinLen());
		in.put("PRIMER_OPT_SIZE", "" + p.getOptLen());
		in.put("PRIMER_MAX_SIZE", "" + p.getMaxLen());
		in.put("PRIMER_MIN_TM", "" + p.getMinTm());
		in.put("PRIMER_OPT_TM", "" + p.getOptTm());
		in.put("PRIMER_MAX_TM", "" + p.getMaxTm());
		in.put("PRIMER_MIN_GC", "" + p.getMinGC());
		in.put("PRIMER_MAX_GC", "" + p.getMaxGC());
		in.put("PRIMER_PAIR_MAX_DIFF_TM", "" + p.getMaxTmDiff());
		in.put("PRIMER_MAX_POLY_X", "" + p.getMaxRun());
		in.put("PRIMER_GC_CLAMP", "" + p.getGCClamp());
		// With this flag primer3 returns its explain strings, which the no-pair message below
		// quotes.
		in.put("PRIMER_EXPLAIN_FLAG", "1");
		Map out = Primer3.run(in);

		ExpPrimerModule module = DBModuleFactory.getExpPrimerModule();
		// This runs on both the no-pair and the pair paths, so the earlier search's results never
		// remain beside the new outcome.
		module.delete(info.getSeqNo());
		// Both BLAST statuses go back to SEARCH_STATUS[0] whatever primer3 returns, because any
		// earlier BLAST ran on the pairs being replaced.
		setStatus(info, "PPAIRBLASTSEARCHSTATUS", GUIConstants.PPBLAST_COLUMN_INDEX, IAppParameters.SEARCH_STATUS[0]);
		setStatus(info, "AMPLICONBLASTSEARCHSTATUS", GUIConstants.AMPBLAST_COLUMN_INDEX, IAppParameters.SEARCH_STATUS[0]);
		// A missing count key is read as zero pairs.
		int pairs = out.containsKey("PRIMER_PAIR_NUM_RETURNED") ? Integer.parseInt((String) out.get("PRIMER_PAIR_NUM_RETURNED")) : 0;
		if (pairs == 0) {
			String error = (String) out.get("PRIMER_ERROR");
			module.addSearchError(info.getSeqNo(), error != null ? error : "No primer pair found ("
					+ out.get("PRIMER_PAIR_EXPLAIN") + "; sense: " + out.get("PRIMER_LEFT_EXPLAIN")
					+ "; anti-sense: " + out.get("PRIMER_RIGHT_EXPLAIN") + ")");
			// SEARCH_STATUS[3] is the status that PrimerManager.load checks before it shows the
			// stored error instead of a pair.
			setStatus(info, "PRIMERSEARCHSTATUS", GUIConstants.PRIMER_COLUMN_INDEX, IAppParameters.SEARCH_STATUS[3]);
			return false;
		}
		List rows = new ArrayList();
		for (int i = 0; i < pairs; i++) {
			String sense = (String) out.get("PRIMER_LEFT_" + i + "_SEQUENCE");
			String anti = (String) out.get("PRIMER_RIGHT_" + i + "_SEQUENCE");
			// primer3 gives "start,length" with a 0-based start, so +1 makes it 1-based; "12,20"
			// gives 13. For the right primer the start is its 5' end, the rightmost base.
			int sensePos = Integer.parseInt(((String) out.get("PRIMER_LEFT_" + i)).split(",")[0]) + 1;
			int antiPos = Integer.parseInt(((String) out.get("PRIMER_RIGHT_" + i)).split(",")[0]) + 1;
			float senseTm = num(out, "PRIMER_LEFT_" + i + "_TM");
			float antiTm = num(out, "PRIMER_RIGHT_" + i + "_TM");
			float prodTm = num(out, "PRIMER_PAIR_" + i + "_PRODUCT_TM");
			float rating = rating((String) out.get("PRIMER_PAIR_" + i + "_PENALTY"));
			// With sensePos 13 and antiPos 212, substring(12, 212) runs from the sense primer's
			// first base through the anti-sense 5' end, giving 200 bases.
			String amplicon = bases.substring(sensePos - 1, antiPos);
			OligoStructure cross3 = itsThal.dimer(sense, anti, true);
			OligoStructure cross = itsThal.dimer(sense, anti, false);
			List row = new ArrayList();
			row.add(new Integer(info.getSeqNo()));
			row.add(new Integer(i + 1));
			addOligo(row, out, "PRIMER_LEFT_" + i, sense, sensePos);
			addOligo(row, out, "PRIMER_RIGHT_" + i, anti, antiPos);
			// TaOpt is 0.3 × the lower primer Tm + 0.7 × product Tm − 14.9; for Tms of 60, 58 and
			// 85 that is 17.4 + 59.5 − 14.9 = 62.0. The next value counts amplicon characters
			// other than upper-case A, C, G, T. Only pair 0 gets CHECKED 1.
			row.addAll(Arrays.asList(new Object[] {new Float(rating), new Integer(amplicon.length()), new Float(prodTm),
					new Float(0.3f * Math.min(senseTm, antiTm) + 0.7f * prodTm - 14.9f),
					new Float(amplicon.replaceAll("[ACGT]", "").length()),
					new Float(cross3.getDeltaG()), new Integer(cross3.getBonds()), new Float(cross.getDeltaG()),
					new Integer(cross.getBonds()), new Integer(i == 0 ? 1 : 0), status(rating)}));
			rows.add(row.toArray());
		}
		// All rows are written in one call after the loop, so a parse failure on any pair adds no
		// rows. The delete and status resets above have already run by then.
		module.addResults(rows);
		// primer3 returns pairs best first, so pair 0's penalty sets the sequence status.
		setStatus(info, "PRIMERSEARCHSTATUS", GUIConstants.PRIMER_COLUMN_INDEX, status(rating((String) out.get("PRIMER_PAIR_0_PENALTY"))));
		return true;
	}

	/**
	 * The 17 columns of one primer: rating, bases, 1-based position of its 5' end, length, Tm, GC %,
	 * the structure values, the G/C bases at its 3' end and the ΔG of its last five bases.
	 */
	private void addOligo(List row, Map out, String tag, String oligo, int pos) throws Exception {
		Object[] s = structures(oligo);
		// Counts consecutive G or C bases from the 3' end. "ATGCGC" gives 4 and "ATGCA" gives 0;
		// an all-G/C oligo stops at its length.
		int clamp = 0;
		while (clamp < oligo.length() && "GC".indexOf(oligo.charAt(oligo.length() - 1 - clamp)) >= 0) clamp++;
		// primer3 reports end stability as a positive number; negating it stores it with the sign
		// of a ΔG.
		row.addAll(Arrays.asList(new Object[] {new Float(rating((String) out.get(tag + "_PENALTY"))), oligo, new Integer(pos),
				new Integer(oligo.length()), new Float(num(out, tag + "_TM")), new Float(num(out, tag + "_GC_PERCENT")),
				s[0], s[1], s[4], s[5], s[8], new Integer(clamp), new Float(-num(out, tag + "_END_STABILITY")),
				s[2], s[3], s[6], s[7]}));
	}
}
