package com.braderen.oligoproject.general.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.OligoStructure;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.oligo.utility.Primer3;
import com.braderen.common.oligo.utility.Thal;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * Runs an oligo search over the selected sequences on its own thread: each sequence is searched
 * with primer3 under the reaction conditions (stored with it as its type-0 conditions, which the
 * structure views use), its results or error are stored, and its search status is set in the
 * database and the search-status table. The progress model follows the work and is marked done at
 * the end, or when the user stops the search after the sequence in work.
 */
public abstract class OligoAnalysisManager implements Runnable {

	protected List itsSeqInfo;
	protected SearchProgressModel itsModel;
	protected ReactionConditions itsConditions;
	protected TableModel itsStatusModel;
	protected Thal itsThal;

	protected OligoAnalysisManager(List seqInfo, SearchProgressModel model, ReactionConditions rc, TableModel statusModel) {
		itsSeqInfo = seqInfo;
		itsModel = model;
		itsConditions = rc;
		itsStatusModel = statusModel;
		itsThal = new Thal(rc);
	}

	/** Starts the search and returns at once. */
	public void analyze() {
		itsModel.setTotal(itsSeqInfo.size());
		new Thread(this).start();
	}

	public void run() {
		for (int i = 0; i < itsSeqInfo.size() && !itsModel.isIntrupted(); i++) {
			SelectedSeqInfo info = (SelectedSeqInfo) itsSeqInfo.get(i);
			itsModel.setCurrentAccNo(info.getAccNo());
			boolean found = false;
			try {
				DBModuleFactory.getRCondModuleInstance().setParam(info.getSeqNo(), 0, itsConditions);
				found = search(info, PApplication.itsSeqModule.getBases(info.getSeqNo()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			itsModel.advance(found);
		}
		itsModel.setDone();
	}

	/** Searches one sequence, stores its results and status; false when no oligo was found. */
	protected abstract boolean search(SelectedSeqInfo info, String bases) throws Exception;

	/** The primer3 record of a sequence under the reaction conditions. */
	protected Map primer3Input(SelectedSeqInfo info, String bases) {
		Map in = Primer3.conditions(itsConditions);
		in.put("SEQUENCE_ID", info.getAccNo());
		in.put("SEQUENCE_TEMPLATE", bases);
		in.put("PRIMER_TASK", "generic");
		return in;
	}

	/** Sets a search status column of the sequence in the database and in the status table. */
	protected void setStatus(final SelectedSeqInfo info, String colKey, final int column, final String status) throws Exception {
		PApplication.itsSeqModule.updateSearchStatus(info.getSeqNo(), colKey, status);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				itsStatusModel.setValueAt(status, info.getTableIndex(), column);
			}
		});
	}

	/** A rating from 0 to 100 from primer3's penalty (0 for a perfect oligo). */
	protected static float rating(String penalty) {
		return Math.round(1000 / (1 + Float.parseFloat(penalty))) / 10f;
	}

	/** The search status of a rating: very good from 80, good from 50, else poor. */
	protected static String status(float rating) {
		return IAppParameters.SEARCH_STATUS[rating >= 80 ? 1 : rating >= 50 ? 2 : 4];
	}

	/**
	 * The structure values of an oligo stored with it: hairpin ΔG internal and 3' end, hairpin bonds
	 * internal and 3' end, self dimer ΔG internal and 3' end, dimer bonds internal and 3' end, and
	 * the run length. A hairpin counts at the 3' end when the last base is paired.
	 */
	protected Object[] structures(String oligo) throws Exception {
		OligoStructure hp = itsThal.hairpin(oligo);
		OligoStructure any = itsThal.dimer(oligo, oligo, false);
		OligoStructure end = itsThal.dimer(oligo, oligo, true);
		boolean hp3 = hp.getAlignment().split("\n")[0].endsWith("\\");
		return new Object[] {new Float(hp.getDeltaG()), new Float(hp3 ? hp.getDeltaG() : 0), new Integer(hp.getBonds()),
				new Integer(hp3 ? hp.getBonds() : 0), new Float(any.getDeltaG()), new Float(end.getDeltaG()),
				new Integer(any.getBonds()), new Integer(end.getBonds()), new Integer(SecStructure.maxRunLength(oligo))};
	}

	protected static String reverseComplement(String bases) {
		StringBuffer rc = new StringBuffer();
		for (int i = bases.length() - 1; i >= 0; i--) {
			int k = "ACGT".indexOf(bases.charAt(i));
			rc.append(k < 0 ? 'N' : "TGCA".charAt(k));
		}
		return rc.toString();
	}

	protected static float num(Map out, String key) {
		return Float.parseFloat((String) out.get(key));
	}
}
