/*
 * Exercises the project database through the static PAppDataBase: a query manager loaded from
 * XMLFiles/ArrayQueries.xml and a SQLiteDatabase holding project Demo in a temporary folder.
 * Before each test, the column-name maps for the sequence and primer modules are read from
 * XMLFiles/ADTables.xml, and each table definition is run. Tests insert rows with prepared
 * statements and read them back through the modules that DBModuleFactory returns, or check them
 * with plain counts. The sequence module is a local subclass whose abstract members do nothing, so
 * only its inherited queries are used. After each test the database is closed.
 */
package com.braderen.oligoproject.general.database;

import static org.junit.Assert.*;

import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.database.Database;
import com.braderen.common.database.SQLiteDatabase;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.blast.database.BlastModule;
import com.braderen.oligoproject.primer.database.ExpPrimerModule;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.sequence.database.SequenceModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/** The project database as the program uses it: schema, queries and modules on a project file. */
public class ProjectDatabaseTest {

	/**
	 * A fresh folder for each test means project Demo never exists when a test starts.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Database db;

	private String dir;

	/** the module the application supplies; only the base members are used here */
	private SequenceModule seqModule = new SequenceModule() {
		public void addSequence(com.braderen.common.sequence.data.NSequence s) {
		}

		public ResultSet getNewNSeqRS(int seqNo) {
			return null;
		}

		public ResultSet getNSeqRS() {
			return null;
		}
	};

	@Before
	public void openNewProject() throws Exception {
		ClassLoader loader = getClass().getClassLoader();
		// The query manager must be installed before getQueryManager is called and before any
		// module builds a query.
		PAppDataBase.setQuerymanager(new QueryManager(loader.getResourceAsStream("XMLFiles/ArrayQueries.xml")));
		PAppDataBase.setDatabase(db = new SQLiteDatabase());
		QueryManager qm = PAppDataBase.getQueryManager();
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(loader.getResourceAsStream("XMLFiles/ADTables.xml"));
		// Modules map logical column names to table columns. The maps must be set before the
		// queries that use them run, and the primer module's column array is built only after its
		// map is set.
		seqModule.setColNamesMap(qm.getTabColNamesMap(doc, "NSEQUENCE"));
		DBModuleFactory.getExpPrimerModule().setColNamesMap(qm.getTabColNamesMap(doc, "EXPPRIMER"));
		DBModuleFactory.getExpPrimerModule().initializeColNamesArr();
		dir = tmp.getRoot().getPath();
		// Each definition from TABLE_DEFINITIONS runs in turn, so the tables are created in the
		// order they are listed.
		db.create(dir, "Demo");
		List definitions = qm.getTableDefinitions("TABLE_DEFINITIONS");
		for (int i = 0; i < definitions.size(); i++)
			db.executeUpdate((String) definitions.get(i));
	}

	@After
	public void close() {
		db.close();
	}

	private void exec(String sql, Object... params) throws SQLException {
		PreparedStatement ps = db.getPreparedStatement(sql);
		for (int i = 0; i < params.length; i++)
			ps.setObject(i + 1, params[i]);
		ps.executeUpdate();
		ps.close();
	}

	private void addSequence(int seqNo, String accNo) throws SQLException {
		PreparedStatement ps = db.getPreparedStatement(
				PAppDataBase.getQueryManager().getQuery("SEQUENCE", "ADD_PROPS_QRY"));
		// Eight values are given, including length 8 and the bases ACGTACGT. The other seven of
		// the fifteen parameters get SEARCH_STATUS[0], which reads back as " ".
		Object[] row = {seqNo, accNo, 1, "def " + accNo, 0, 8, 0, "ACGTACGT"};
		for (int i = 0; i < 15; i++)
			ps.setObject(i + 1, i < row.length ? row[i] : IAppParameters.SEARCH_STATUS[0]);
		ps.executeUpdate();
	}

	private int count(String table, int seqNo) throws SQLException {
		ResultSet rs = db.executeQuery("SELECT COUNT(*) FROM " + table + " WHERE SEQNO = " + seqNo);
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void projectFileHoldsTheTablesInOrderAndReopensWithItsVersion() throws Exception {
		List names = new ArrayList();
		// Ordering by rowid gives the tables in the order they were created.
		ResultSet rs = db.executeQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY rowid");
		while (rs.next())
			names.add(rs.getString(1));
		assertEquals(Arrays.asList("NSEQUENCE", "SNPINFO", "BLASTRESULT", "SEQBLASTINFO", "PRIMERBLASTINFO",
				"CROSSHOMOLOGYSEQS", "CHOMOLOGYSTATUSTBL", "RCONDITIONS", "SEARCHPARAMS", "EXPPRIMERRESULT",
				"EXPPRIMERERROR", "PROBEPROPERTIES", "PROBEERROR", "PROBESEARCHTYPE", "PROJECTINFO"), names);
		ProjectModule project = DBModuleFactory.getProjectModule();
		try {
			// A project with no stored version throws on getVersion, and the previous version then
			// reads "0".
			project.getVersion();
			fail("a project without a stored version must throw");
		} catch (SQLException e) {
			assertEquals("0", db.getPrevVer());
		}
		project.saveVersion(3.0f);
		project.saveOSName(3);
		addSequence(1, "AB1");
		// Closing clears the static open-project flag, which the open below sets again.
		db.close();
		assertFalse(Database.IS_OPEN_PROJECT);
		try {
			db.create(dir, "Demo");
			fail("an existing project must not be overwritten");
		} catch (SQLException e) {
		}
		try {
			db.open(dir, "Other");
			fail("a missing project must not be created by opening it");
		} catch (SQLException e) {
		}
		db.open(dir, "Demo");
		assertTrue(Database.IS_OPEN_PROJECT);
		// The update replaces the stored 3.0, so 3.5 reads back. The operating-system code and the
		// sequence's bases survive the reopen.
		project.updateVersion(3.5f);
		assertEquals(3.5f, project.getVersion(), 0f);
		assertEquals(3, project.getOSName());
		assertEquals("ACGTACGT", seqModule.getBases(1));
		// an old-format project stores no version: it counts as 2.0
		db.executeUpdate("CREATE TABLE PRIMERRESULT (SEQNO INTEGER)");
		assertEquals("2.0", db.getPrevVer());
	}

	@Test
	public void sequencesReadBackWithTheirStatusAndStatusesChangeOneByOne() throws Exception {
		addSequence(1, "AB1");
		addSequence(2, "AB2");
		// An accession number that is already stored is not valid; an unused one is.
		assertFalse(seqModule.isValidAccnNo("AB2"));
		assertTrue(seqModule.isValidAccnNo("AB3"));
		// With sequences 1 and 2 stored, the next number is 3.
		assertEquals(3, seqModule.nextSeqNo());
		addSequence(3, "LOCAL_4");
		// With LOCAL_4 already stored, the next local accession number for 4 gets the suffix _1.
		assertEquals("LOCAL_4_1", seqModule.nextLocalAccNo(4));
		seqModule.updateSearchStatus(2, "PROBESEARCHSTATUS", IAppParameters.SEARCH_STATUS[1]);
		QueryManager qm = PAppDataBase.getQueryManager();
		HashMap params = new HashMap();
		// The inner getQuery fetches the GET_ALL_SEQ template. The outer one replaces its
		// placeholders with the mapped status columns, which the result then returns as columns 2
		// and 3.
		params.put("#PRIMERSTATUS#", seqModule.getColumnName(0, "PRIMERSEARCHSTATUS"));
		params.put("#PROBESTATUS#", seqModule.getColumnName(0, "PROBESEARCHSTATUS"));
		ResultSet rs = db.executeQuery(qm.getQuery(qm.getQuery("SEQUENCE", "GET_ALL_SEQ"), params));
		// Only sequence 2 had its probe status set to SEARCH_STATUS[1], which reads "Best"; the
		// others keep the blank default.
		String[] probeStatus = {" ", "Best", " "};
		for (int i = 0; i < 3; i++) {
			assertTrue(rs.next());
			assertEquals(i + 1, rs.getInt("SEQNO"));
			assertEquals(" ", rs.getString(2));
			assertEquals(probeStatus[i], rs.getString(3));
			assertEquals(8, rs.getInt("SEQLENGTH"));
		}
		assertFalse(rs.next());
		try {
			// A column name with no mapping must throw rather than update anything.
			seqModule.updateSearchStatus(1, "NOSUCHCOLUMN", "x");
			fail("only the mapped status columns may be set");
		} catch (Exception e) {
		}
	}

	@Test
	public void primerPairsAndProbesComeBackThroughTheirModules() throws Exception {
		addSequence(1, "AB1");
		addSequence(2, "AB2");
		String pair = "INSERT INTO EXPPRIMERRESULT (SEQNO, PRIMERPAIRNO, PAIRRATING, SENSESEQBASE, SENSEPOS,"
				+ " ANTISEQBASE, ANTIPOS, CHECKED) VALUES (1, ?, ?, ?, ?, 'TTGC', 120, ?)";
		// Pair 1 is unchecked and pair 2 is checked for sequence 1, so pair 2 is the selected
		// pair. Sequence 2 has no pairs and gives -1.
		exec(pair, 1, 90f, "ACGA", 10, 0);
		exec(pair, 2, 70f, "GGCA", 20, 1);
		ExpPrimerModule primers = DBModuleFactory.getExpPrimerModule();
		assertEquals(2, primers.getPrimerPairNum(1));
		assertEquals(-1, primers.getPrimerPairNum(2));
		PrimerPair selected = primers.getPrimerPair(1);
		assertEquals("GGCA", selected.getSensePrimer().getBases());
		assertEquals(120, selected.getAntiSensePrimer().getstartPos());
		// The alternates are the unchecked pairs, here only pair 1.
		ResultSet alt = primers.getAlternateRS(1);
		assertTrue(alt.next());
		assertEquals(Integer.valueOf(1), alt.getObject("PRIMERPAIRNO"));
		// After the update, pair 1 is the selected pair.
		primers.updateSelectedPrimerPair(1, 2, 1);
		assertEquals(1, primers.getPrimerPairNum(1));

		String probe = "INSERT INTO PROBEPROPERTIES (SEQNO, PROBENO, TYPE, RATING, SEQBASE, TM, CHECKED, BLASTSTATUS)"
				+ " VALUES (1, ?, ?, ?, ?, 61.257, ?, ' ')";
		// Probe 1 (type 0) and probe 2 (type 1) are checked; probe 3 (type 0) is not.
		exec(probe, 1, 0, 80f, "AAAC", 1);
		exec(probe, 2, 1, 75f, "AATC", 1);
		exec(probe, 3, 0, 95f, "CCAT", 0);
		exec("INSERT INTO PROBESEARCHTYPE VALUES (1, 1)");
		exec("INSERT INTO PROBEERROR VALUES (2, 'no probe')");
		ExpProbeModule probes = DBModuleFactory.getExpProbeModuleInstance();
		// Only the two checked probes come back, each as 13 values. The stored TM of 61.257 is
		// formatted to one decimal place, 61.3.
		Vector rows = probes.getDataVector(1);
		assertEquals(2, rows.size());
		Vector wild = (Vector) rows.get(0);
		assertEquals(13, wild.size());
		assertEquals("WILD", ((String) wild.get(0)).toUpperCase());
		assertEquals("61.3", wild.get(5));
		assertEquals("1", wild.get(11));
		assertEquals(Integer.valueOf(1), ((Vector) rows.get(1)).get(12));
		// Sequence 2 has no search-type row and reads 0.
		assertEquals(1, probes.getProbeType(1));
		assertEquals(0, probes.getProbeType(2));
		assertEquals("no probe", probes.getSearchError(2));
		ResultSet palt = probes.getAlternateRS(1);
		assertTrue(palt.next());
		assertEquals(Integer.valueOf(3), palt.getObject("PROBENO"));
		assertEquals(Integer.valueOf(0), palt.getObject("TYPE"));
		// Probe 3 is swapped in for probe 1. The unfiltered list then holds all three probes, the
		// filtered list holds 3 and 2, and only those two are copied.
		probes.updateProbeStatus(1, Integer.valueOf(3), 1);
		assertEquals(Arrays.asList(3, 2), probes.getProbeNum(1, false));
		assertEquals(Arrays.asList(1, 2, 3), probes.getProbeNum(1, true));
		assertEquals("CCAT", probes.getProbeSeq(1, 3));
		assertEquals("AB1_Probe3\tCCAT\nAB1_Probe2\tAATC\n", probes.getProbeCopySeq(1));

		List seqNos = Arrays.asList(1, 2);
		ResultSet export = probes.getExportRS(Arrays.asList("ACCNNO", "SEQBASE"), seqNos);
		assertTrue(export.next());
		assertEquals("CCAT", export.getString(2));
		// Errors are reported per sequence: sequence 1 has no error row and gives null, while
		// sequence 2 gives its message. The padded " ERROR " column is passed as it stands.
		ResultSet errors = probes.getExportErrorRS(Arrays.asList("ACCNNO", " ERROR "), seqNos);
		errors.next();
		assertNull(errors.getString(2));
		errors.next();
		assertEquals("no probe", errors.getString(2));
		// The literal column supplies the "not searched" text for each listed sequence.
		ResultSet notSearched = primers.getExportNotPerfRS(Arrays.asList("ACCNNO", " 'Primer Not Searched'"),
				Arrays.asList(2));
		notSearched.next();
		assertEquals("Primer Not Searched", notSearched.getString(2));
	}

	@Test
	public void storedObjectsReadBackAndDeletingASequenceEmptiesEveryModule() throws Exception {
		ReactionConditions rc = new ReactionConditions(0);
		rc.setMgConc(2.5f);
		HomologyRegion region = new HomologyRegion();
		region.setToVal(300);
		for (int seqNo = 1; seqNo <= 2; seqNo++) {
			addSequence(seqNo, "AB" + seqNo);
			// The reaction conditions and the list of homology regions are stored as whole objects
			// and must read back with their values.
			exec("INSERT INTO RCONDITIONS VALUES (?, 0, ?)", seqNo, rc);
			exec("INSERT INTO SNPINFO VALUES (?, 1, 4, 'T', 1)", seqNo);
			exec("INSERT INTO EXPPRIMERRESULT (SEQNO, CHECKED) VALUES (?, 1)", seqNo);
			exec("INSERT INTO EXPPRIMERERROR VALUES (?, 'e')", seqNo);
			exec("INSERT INTO PROBEPROPERTIES (SEQNO, CHECKED) VALUES (?, 1)", seqNo);
			exec("INSERT INTO PROBEERROR VALUES (?, 'e')", seqNo);
			exec("INSERT INTO PROBESEARCHTYPE VALUES (?, 0)", seqNo);
			// Each sequence gets BLAST results 10+n and 20+n. Sequence 1's primer entry has the
			// key 102/1/2/1, so asking with 101 finds nothing.
			exec("INSERT INTO SEQBLASTINFO VALUES (?, 2, ?, '', '', 0)", seqNo, 10 + seqNo);
			exec("INSERT INTO PRIMERBLASTINFO VALUES (?, 102, 1, 2, 1, ?)", seqNo, 20 + seqNo);
			exec("INSERT INTO BLASTRESULT VALUES (?, 'report')", 10 + seqNo);
			exec("INSERT INTO BLASTRESULT VALUES (?, 'report')", 20 + seqNo);
			exec("INSERT INTO CROSSHOMOLOGYSEQS VALUES (?, 5, 0, 'r', 'd', '1', '2', ?)", 10 + seqNo,
					new ArrayList(Arrays.asList(region)));
		}
		ReactionConditions read = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(1, 0);
		assertEquals(2.5f, read.getMgConc(), 0f);
		assertEquals(rc.getNucleicAcidConc(), read.getNucleicAcidConc(), 0f);
		BlastModule blast = DBModuleFactory.getBlastModuleInstance();
		assertEquals(2, blast.getBlastAlignmentType(1));
		assertTrue(blast.isBlastResultAvailable(1, 2, 102, 1));
		assertFalse(blast.isBlastResultAvailable(1, 2, 101, 1));
		// Setting the check flag for sequence 1's hit leaves sequence 2's hit unchecked.
		blast.updateCHomologyCheck(1, new boolean[] {true});
		List hit = (List) blast.getCHomologySeqList(1).get(0);
		assertEquals(Boolean.TRUE, hit.get(0));
		assertEquals(300, ((HomologyRegion) ((List) hit.get(5)).get(0)).getToVal());
		assertEquals(Boolean.FALSE, ((List) blast.getCHomologySeqList(2).get(0)).get(0));

		// as ADSequenceModule.delete does
		seqModule.deleteSequence(1);
		DBModuleFactory.getRCondModuleInstance().delete(1);
		DBModuleFactory.getExpPrimerModule().delete(1);
		blast.delete(1);
		DBModuleFactory.getExpProbeModuleInstance().delete(1);
		String[] tables = {"NSEQUENCE", "RCONDITIONS", "SNPINFO", "EXPPRIMERRESULT", "EXPPRIMERERROR",
				"PROBEPROPERTIES", "PROBEERROR", "PROBESEARCHTYPE", "SEQBLASTINFO", "PRIMERBLASTINFO"};
		for (int i = 0; i < tables.length; i++) {
			// Each table loses only sequence 1's rows; sequence 2's row remains in every table.
			assertEquals(tables[i], 0, count(tables[i], 1));
			assertEquals(tables[i], 1, count(tables[i], 2));
		}
		ResultSet rs = db.executeQuery("SELECT (SELECT COUNT(*) FROM BLASTRESULT), (SELECT COUNT(*) FROM CROSSHOMOLOGYSEQS)");
		rs.next();
		// Four reports become two, and two cross-homology rows become one.
		assertEquals(2, rs.getInt(1));
		assertEquals(1, rs.getInt(2));
	}

	@Test
	public void statementsFailQuietlyAndATableDropsWhileAQueryIsPending() throws Exception {
		// A duplicate table or null SQL gives -1 rather than an exception.
		assertEquals(-1, db.executeUpdate("CREATE TABLE NSEQUENCE (X INTEGER)"));
		assertEquals(-1, db.executeUpdate(null));
		addSequence(1, "AB1");
		db.executeUpdate("CREATE TABLE TEMP (X INTEGER)");
		ResultSet pending = db.executeQuery("SELECT MAX(SEQNO) FROM NSEQUENCE");
		assertTrue(pending.next());
		// The drop succeeds even though a query result on NSEQUENCE is still open.
		assertNotEquals(-1, db.executeUpdate("DROP TABLE TEMP"));
	}
}
