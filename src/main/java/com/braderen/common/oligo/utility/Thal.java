package com.braderen.common.oligo.utility;

import com.braderen.common.oligo.data.OligoStructure;
import com.braderen.common.oligo.data.ReactionConditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs Debian's ntthal (primer3's thermodynamic alignment) for hairpins and dimers under the given
 * reaction conditions. The program is looked up on the PATH.
 */
public class Thal {

	private List itsOptions = new ArrayList();

	/**
	 * @param monovalent monovalent cations in mM
	 * @param mg divalent cations in mM
	 * @param dntp dNTPs in mM
	 * @param oligoNM oligo concentration in nM
	 * @param temp temperature in °C at which ΔG is given
	 */
	public Thal(double monovalent, double mg, double dntp, double oligoNM, double temp) {
		String[] opts = {"-mv", "" + monovalent, "-dv", "" + mg, "-n", "" + dntp, "-d", "" + oligoNM, "-t", "" + temp};
		for (int i = 0; i < opts.length; i++) itsOptions.add(opts[i]);
	}

	/** Uses the salt, Mg and oligo concentrations and the temperature of the reaction conditions. */
	public Thal(ReactionConditions rc) {
		this(rc.getMonovalentConc(), rc.getMgConc(), 0, rc.getNucleicAcidConc(), rc.getTemperature());
	}

	public OligoStructure hairpin(String oligo) throws IOException {
		return run(new String[] {"-a", "HAIRPIN", "-s1", oligo}, true);
	}

	/** The most stable dimer of two oligos; end3 keeps to dimers that hold the 3' end of the first. */
	public OligoStructure dimer(String oligo1, String oligo2, boolean end3) throws IOException {
		return run(new String[] {"-a", end3 ? "END1" : "ANY", "-s1", oligo1, "-s2", oligo2}, false);
	}

	private OligoStructure run(String[] args, boolean hairpin) throws IOException {
		List cmd = new ArrayList();
		cmd.add("ntthal");
		cmd.addAll(itsOptions);
		for (int i = 0; i < args.length; i++) cmd.add(args[i]);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "US-ASCII"));
		float dG = 0;
		int bonds = 0;
		StringBuffer alignment = new StringBuffer();
		int lineNo = 0;
		for (String line; (line = in.readLine()) != null; lineNo++) {
			if (line.startsWith("Calculated")) {
				dG = Float.parseFloat(value(line, "dG = ")) / 1000;
				continue;
			}
			if (!line.startsWith("SEQ") && !line.startsWith("STR")) continue;
			String text = line.substring(4);
			alignment.append(text).append('\n');
			// the second line of a dimer holds the paired bases; a hairpin marks each pair with '/'
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (hairpin ? c == '/' : lineNo == 2 && c != ' ') bonds++;
			}
		}
		try {
			p.waitFor();
		} catch (InterruptedException e) {
			throw new IOException(e.toString());
		}
		return new OligoStructure(dG, bonds, alignment.toString());
	}

	private static String value(String line, String key) {
		int start = line.indexOf(key) + key.length();
		int end = line.indexOf('\t', start);
		return line.substring(start, end < 0 ? line.length() : end).trim();
	}
}
