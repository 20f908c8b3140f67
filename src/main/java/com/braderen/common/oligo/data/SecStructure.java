package com.braderen.common.oligo.data;

import com.braderen.common.oligo.utility.Thal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The secondary structures of one or two oligos of a sequence, as the structure dialog shows them:
 * for each oligo (0 the upper, 1 the free strand; "" when absent) its hairpin, self dimer, runs and
 * repeats, and the cross dimer of the two. Energies come from ntthal under the reaction conditions.
 */
public class SecStructure {

	private String itsAccNo;
	private String[] itsSeqs;
	private OligoStructure[] itsHairpins = new OligoStructure[2];
	private OligoStructure[] itsDimers = new OligoStructure[2];
	private OligoStructure itsCrossDimer;

	public SecStructure(ReactionConditions rc, String accNo, String upperSeq, String freeSeq) {
		itsAccNo = accNo;
		itsSeqs = new String[] {upperSeq, freeSeq};
		try {
			Thal thal = new Thal(rc);
			for (int i = 0; i < 2; i++) {
				if (itsSeqs[i].length() == 0) continue;
				itsHairpins[i] = thal.hairpin(itsSeqs[i]);
				itsDimers[i] = thal.dimer(itsSeqs[i], itsSeqs[i], false);
			}
			if (upperSeq.length() > 0 && freeSeq.length() > 0) {
				itsCrossDimer = thal.dimer(upperSeq, freeSeq, false);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getAccNo() { return itsAccNo; }

	/** The oligo: 0 upper, 1 free; "" when absent. */
	public String getSequence(int i) { return itsSeqs[i]; }

	/** Null when the oligo is absent or ntthal could not run. */
	public OligoStructure getHairpin(int i) { return itsHairpins[i]; }

	public OligoStructure getSelfDimer(int i) { return itsDimers[i]; }

	/** Null unless both oligos are given. */
	public OligoStructure getCrossDimer() { return itsCrossDimer; }

	/** Runs of one base longer than two, each as {1-based start, length}. */
	public List getRuns(int i) { return repeats(itsSeqs[i], 1, 3); }

	/** Dinucleotide repeats of more than two units, each as {1-based start, length}. */
	public List getRepeats(int i) { return repeats(itsSeqs[i], 2, 6); }

	/** The longest run or dinucleotide repeat of the oligo in bases. */
	public static int maxRunLength(String oligo) {
		List found = repeats(oligo, 1, 1);
		found.addAll(repeats(oligo, 2, 4));
		int max = 0;
		for (int j = 0; j < found.size(); j++) max = Math.max(max, ((int[]) found.get(j))[1]);
		return max;
	}

	/**
	 * Cross dimers of oligos against each other, as multiplexing needs them: entry [i][j] (i < j)
	 * is the most stable dimer of oligos i and j; the other entries are null.
	 */
	public static OligoStructure[][] crossDimers(ReactionConditions rc, String[] oligos) throws IOException {
		Thal thal = new Thal(rc);
		OligoStructure[][] result = new OligoStructure[oligos.length][oligos.length];
		for (int i = 0; i < oligos.length; i++) {
			for (int j = i + 1; j < oligos.length; j++) result[i][j] = thal.dimer(oligos[i], oligos[j], false);
		}
		return result;
	}

	/** Stretches where a unit of the given length repeats, at least minLength bases long. */
	private static List repeats(String seq, int unit, int minLength) {
		List found = new ArrayList();
		int i = 0;
		while (i + unit <= seq.length()) {
			int end = i + unit;
			while (end < seq.length() && seq.charAt(end) == seq.charAt(end - unit)) end++;
			int len = (end - i) / unit * unit;
			boolean plain = unit == 1 || seq.charAt(i) != seq.charAt(i + 1);
			if (len >= minLength && plain) {
				found.add(new int[] {i + 1, len});
				i += len;
			} else {
				i++;
			}
		}
		return found;
	}
}
