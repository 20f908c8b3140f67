/*
 * Turns reaction conditions into primer3 tags and runs primer3_core on one Boulder-IO record built
 * from a tag map. run writes each entry as KEY=VALUE, ends the record, and reads the program's
 * reply back into a tag map.
 */
package com.braderen.common.oligo.utility;

import com.braderen.common.oligo.data.ReactionConditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs Debian's primer3_core (looked up on the PATH) on one Boulder-IO record and returns the tags
 * of its answer.
 */
public class Primer3 {

	/** The reaction conditions as primer3 tags for the primers and the internal oligo. */
	public static Map conditions(ReactionConditions rc) {
		Map tags = new HashMap();
		// Both prefixes get the same three values, so six tags result; default conditions give,
		// for example, PRIMER_SALT_MONOVALENT=50.0.
		String[] oligos = {"PRIMER_", "PRIMER_INTERNAL_"};
		for (int i = 0; i < oligos.length; i++) {
			tags.put(oligos[i] + "SALT_MONOVALENT", "" + rc.getMonovalentConc());
			tags.put(oligos[i] + "SALT_DIVALENT", "" + rc.getMgConc());
			tags.put(oligos[i] + "DNA_CONC", "" + rc.getNucleicAcidConc());
		}
		return tags;
	}

	public static Map run(Map input) throws IOException {
		Process p = new ProcessBuilder("primer3_core").redirectErrorStream(true).start();
		StringBuffer record = new StringBuffer();
		for (Iterator it = input.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			record.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		}
		OutputStream out = p.getOutputStream();
		// The lone "=" line ends the record, and closing the stream ends primer3_core's input so
		// that it answers.
		out.write(record.append("=\n").toString().getBytes("US-ASCII"));
		out.close();
		Map answer = new HashMap();
		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "US-ASCII"));
		for (String line; (line = in.readLine()) != null;) {
			// Error output is merged into this stream; lines without '=' or starting with it are
			// skipped, and a repeated tag keeps its last value.
			int eq = line.indexOf('=');
			if (eq > 0) answer.put(line.substring(0, eq), line.substring(eq + 1));
		}
		try {
			p.waitFor();
		} catch (InterruptedException e) {
			throw new IOException(e.toString());
		}
		return answer;
	}
}
