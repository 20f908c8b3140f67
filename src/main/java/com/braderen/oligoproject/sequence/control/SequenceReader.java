package com.braderen.oligoproject.sequence.control;

import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads sequences into NSequence objects: GenBank flat files, HTML pages that hold a GenBank
 * record, FASTA or plain text, and dbSNP records. A GenBank variation feature (/replace="a/g")
 * and the SNP of a dbSNP record go to the sequence's feature list.
 */
public class SequenceReader {

	/** Original formats; text without a name (TEXT) gets a generated accession number when stored. */
	public static final int GENBANK = 0, HTML = 1, FASTA = 2, TEXT = 3;

	/** Sources. */
	public static final int LOCAL = 0, ENTREZ = 1, DBSNP = 2;

	/** Reads a GenBank (.gb), HTML (.htm, .html) or text file; a text file may hold GenBank records too. */
	public static List readFile(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
		String name = file.getName().toLowerCase(Locale.ENGLISH);
		if (name.endsWith(".htm") || name.endsWith(".html")) {
			text = text.replaceAll("<[^>]*>", "").replaceAll("&gt;", ">").replaceAll("&lt;", "<")
					.replaceAll("&nbsp;", " ").replaceAll("&amp;", "&");
			return parse(text, HTML, file.getName());
		}
		return parse(text, text.trim().startsWith("LOCUS") || name.endsWith(".gb") ? GENBANK : TEXT, file.getName());
	}

	private static List parse(String text, int format, String fileName) throws IOException {
		if (text.indexOf("LOCUS") >= 0) return parseGenBank(text.substring(text.indexOf("LOCUS")), format, LOCAL);
		if (format == GENBANK) throw new IOException(fileName + ": no GenBank record");
		List list = new ArrayList();
		if (text.trim().startsWith(">")) {
			String[] records = text.trim().substring(1).split("\n>");
			for (int i = 0; i < records.length; i++) {
				int eol = records[i].indexOf('\n');
				String head = eol < 0 ? records[i] : records[i].substring(0, eol);
				String[] words = head.trim().split("\\s+", 2);
				list.add(sequence(words[0], words.length > 1 ? words[1] : "", bases(records[i].substring(eol + 1)), 0, FASTA, LOCAL));
			}
		} else {
			list.add(sequence(fileName, fileName, bases(text), 0, TEXT, LOCAL));
		}
		return list;
	}

	/** Parses the GenBank records of a flat file text (records end with "//"). */
	public static List parseGenBank(String text, int format, int source) throws IOException {
		List list = new ArrayList();
		String[] records = text.split("(?m)^//.*$");
		for (int i = 0; i < records.length; i++) {
			String rec = records[i];
			int origin = rec.indexOf("\nORIGIN");
			if (rec.indexOf("LOCUS") < 0) continue;
			if (origin < 0) throw new IOException("GenBank record without ORIGIN");
			Matcher gi = Pattern.compile("GI:(\\d+)").matcher(rec);
			NSequence seq = sequence(field(rec, "ACCESSION").split("\\s+")[0], field(rec, "DEFINITION"),
					bases(rec.substring(origin + 7)), gi.find() ? Integer.parseInt(gi.group(1)) : 0, format, source);
			Matcher snp = Pattern.compile("\n {5}variation +(\\d+)\\s+(?:/[^\n]*\\s+)*?/replace=\"(\\w)/(\\w)\"").matcher(rec);
			while (snp.find()) {
				int pos = Integer.parseInt(snp.group(1));
				char wild = seq.getBases().charAt(pos - 1);
				char a = Character.toUpperCase(snp.group(2).charAt(0));
				addSnp(seq, pos, a == wild ? Character.toUpperCase(snp.group(3).charAt(0)) : a);
			}
			list.add(seq);
		}
		return list;
	}

	/** Parses a dbSNP record: ">rsN pos=P alleles="W/M" definition", then the bases with W at position P. */
	public static NSequence parseDbSnp(String text) throws IOException {
		Matcher m = Pattern.compile(">(\\S+) pos=(\\d+) alleles=\"(\\w)/(\\w)\" ?([^\n]*)\n([^>]*)").matcher(text);
		if (!m.find()) throw new IOException("Not a dbSNP record");
		NSequence seq = sequence(m.group(1), m.group(5), bases(m.group(6)), 0, FASTA, DBSNP);
		addSnp(seq, Integer.parseInt(m.group(2)), m.group(4).charAt(0));
		return seq;
	}

	private static String field(String rec, String key) {
		Matcher m = Pattern.compile("(?m)^" + key + " +(.*(?:\n {12}.*)*)").matcher(rec);
		return m.find() ? m.group(1).replaceAll("\\s+", " ").trim() : "";
	}

	private static String bases(String text) {
		return text.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ENGLISH);
	}

	private static NSequence sequence(String accNo, String definition, String bases, int gi, int format, int source) throws IOException {
		if (bases.length() == 0) throw new IOException(accNo + ": no bases");
		return new NSequence(accNo, format, definition, source, new StringBuffer(bases), gi);
	}

	private static void addSnp(NSequence seq, int pos, char mutant) {
		seq.getFeatureList().add(new Snp(0, pos, String.valueOf(mutant)));
	}
}
