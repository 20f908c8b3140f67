package com.braderen.oligoproject.sequence.control;

import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.FileBundle;
import com.braderen.toolkit300.proxy.URL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches sequences from NCBI: GenBank records from Entrez efetch by accession or GI number, and
 * SNP records from dbSNP by rs number. The addresses are the FileBundle values ENTREZ_URL and
 * DBSNP_URL, each overridden by the Java system property of the same name.
 */
public class SequenceFetcher {

	/** The GenBank record of an accession or GI number; the server's message when it has none. */
	public static NSequence fetchGenBank(String id) throws IOException {
		String text = get(address("ENTREZ_URL") + "?db=nucleotide&rettype=gb&retmode=text&id=" + URLEncoder.encode(id.trim(), "UTF-8"));
		List list = SequenceReader.parseGenBank(text, SequenceReader.GENBANK, SequenceReader.ENTREZ);
		if (list.isEmpty()) throw new IOException(id + ": " + text.trim());
		return (NSequence) list.get(0);
	}

	/** The sequence around a SNP, with the SNP in its feature list. */
	public static NSequence fetchSnp(String rsId) throws IOException {
		return SequenceReader.parseDbSnp(get(address("DBSNP_URL") + "?rs=" + URLEncoder.encode(rsId.trim(), "UTF-8")));
	}

	/** The setting's bundle value, or the system property of the same key when set. */
	public static String address(String key) {
		return System.getProperty(key, FileBundle.getValue(key));
	}

	/**
	 * The body of a GET or POST, sent as Tools > Internet Settings reach the internet; an error
	 * status throws.
	 */
	public static String request(String url, String post) throws IOException {
		InputStream in = (post == null ? URL.getURL(url) : URL.getURL(url, post)).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	private static String get(String url) throws IOException {
		return request(url, null);
	}
}
