/*
 * Runs the engine end to end: the secondary structure of one oligo, a GenBank file with two
 * records, a text file read first as FASTA and then as plain bases, and the rows of an SQL query
 * exported to CSV. Files go into the rule's temporary folder, which JUnit creates and deletes
 * around each test.
 */
package com.braderen.oligoproject;

import static org.junit.Assert.*;

import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.sequence.control.SequenceReader;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Structures with ntthal, reading sequence files and writing exports. */
public class EngineTest {

	/**
	 * JUnit 4 applies a rule only to a public field.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void secStructureFindsHairpinOfSelfComplementaryOligo() {
		SecStructure s = new SecStructure(new ReactionConditions(0), "X1", "GGGGCCCCTTTTGGGGCCCC", "");
		assertTrue(s.getHairpin(0).getDeltaG() < -5);
		assertEquals(8, s.getHairpin(0).getBonds());
		assertNull(s.getHairpin(1));
		assertNull(s.getCrossDimer());
		assertEquals(5, s.getRuns(0).size());
		assertEquals(6, SecStructure.maxRunLength("ACATATATGC"));
	}

	@Test
	public void genBankFileWithTwoRecordsLoadsTwoSequences() throws Exception {
		File gb = tmp.newFile("two.gb");
		// The first record checks several things: a DEFINITION continued on the next line joins
		// with one space, and the GI number comes from the VERSION line. The variation at 5 with
		// /replace t/c becomes a SNP with mutant C, and the ORIGIN numbers and spaces drop while
		// the bases are upper-cased. The second record has no FEATURES.
		Files.write(gb.toPath(), ("LOCUS       AB000001    24 bp    DNA\nDEFINITION  First test\n            sequence.\n"
				+ "ACCESSION   AB000001\nVERSION     AB000001.1  GI:123\nFEATURES             Location/Qualifiers\n"
				+ "     variation       5\n                     /note=\"x\"\n                     /replace=\"t/c\"\n"
				+ "ORIGIN\n        1 acgttgcaag tcagtcagtc agtc\n//\n"
				+ "LOCUS       AB000002    12 bp    DNA\nDEFINITION  Second test.\nACCESSION   AB000002\n"
				+ "ORIGIN\n        1 ggggccccaa tt\n//\n").getBytes());
		List list = SequenceReader.readFile(gb);
		assertEquals(2, list.size());
		NSequence first = (NSequence) list.get(0);
		NSequence second = (NSequence) list.get(1);
		assertEquals("AB000001", first.getAccNo());
		assertEquals("First test sequence.", first.getDefinition());
		assertEquals(123, first.getGINo());
		assertEquals("ACGTTGCAAGTCAGTCAGTCAGTC", first.getBases().toString());
		Snp snp = (Snp) first.getFeatureList().get(0);
		assertEquals(5, snp.getPosition());
		assertEquals("C", snp.getMutantBase());
		assertEquals("AB000002", second.getAccNo());
		assertEquals("GGGGCCCCAATT", second.getBases().toString());
		assertTrue(second.getFeatureList().isEmpty());
	}

	@Test
	public void textFilesLoadAsFastaOrPlainBases() throws Exception {
		File fa = tmp.newFile("x.txt");
		Files.write(fa.toPath(), ">S1 one\nACGT\nAC\n>S2\nGG\n".getBytes());
		List list = SequenceReader.readFile(fa);
		assertEquals("ACGTAC", ((NSequence) list.get(0)).getBases().toString());
		assertEquals("S2", ((NSequence) list.get(1)).getAccNo());
		// Rewritten without a header, the file reads as plain bases: digits and spaces go, so
		// "acgt 10 ggcc" gives ACGTGGCC.
		Files.write(fa.toPath(), "acgt 10 ggcc\n".getBytes());
		NSequence plain = (NSequence) SequenceReader.readFile(fa).get(0);
		assertEquals(SequenceReader.TEXT, plain.getOriginalFormat());
		assertEquals("ACGTGGCC", plain.getBases().toString());
	}

	@Test
	public void exportOfTwoRecordsWritesHeaderAndTwoRows() throws Exception {
		File out = new File(tmp.getRoot(), "out.csv");
		ProgressBarModel model = new ProgressBarModel(0, 2);
		Export export = new Export(null, new ExportOutputInfo(0, "csv", "csv", out.getPath()), Arrays.asList("Acc", "Tm"), model);
		// An in-memory SQLite database, whose JDBC driver must be on the test class path, only
		// supplies a two-row result set.
		Connection con = DriverManager.getConnection("jdbc:sqlite::memory:");
		// The value B,2 holds a comma, so the CSV quotes it; numbers come out with two decimals,
		// 60.123 as 60.12 and 61.5 as 61.50.
		export.exportProps(con.createStatement().executeQuery("SELECT 'A1', 60.123 UNION ALL SELECT 'B,2', 61.5"));
		// Writing rows alone does not finish the model; exportComplete does.
		assertFalse(model.isDone());
		export.exportComplete();
		con.close();
		assertEquals(Arrays.asList("Acc,Tm", "A1,60.12", "\"B,2\",61.50"), Files.readAllLines(out.toPath()));
		assertTrue(model.isDone());
	}
}
