package com.braderen.oligoproject;

import static org.junit.Assert.*;

import com.braderen.ad.data.ADBlastUtility;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.database.a;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.database.QueryManager;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.manager.ExpPrimerSearchAnaMng;
import com.braderen.oligoproject.probe.manager.ProbeSearchAnaMng;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Primer and probe searches with primer3 and a BLAST against the stand-in, on a project made here. */
public class SearchTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PDefaultTableModel itsStatus;
	private List itsSeqs = new ArrayList();

	@Before
	public void project() throws Exception {
		PAppDataBase.setQuerymanager(new QueryManager(getClass().getResourceAsStream("/XMLFiles/ArrayQueries.xml")));
		a db = new a();
		PAppDataBase.setDatabase(db);
		db.create(tmp.getRoot().getPath(), "T");
		List tables = PAppDataBase.getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
		for (int i = 0; i < tables.size(); i++) db.executeUpdate((String) tables.get(i));
		PApplication.itsSeqModule = new ADSequenceModule();
		PApplication.itsSeqModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getClass().getResourceAsStream("/XMLFiles/ADTables.xml")), "NSEQUENCE"));
		itsStatus = new PDefaultTableModel(new Vector(), new Vector(Arrays.asList(new Object[12])));
	}

	private void add(String accNo, String bases) throws Exception {
		PApplication.itsSeqModule.addSequence(new NSequence(accNo, 0, accNo, 0, new StringBuffer(bases), 0));
		itsStatus.addRow(new Vector(Arrays.asList(new Object[12])));
		itsSeqs.add(new SelectedSeqInfo(itsSeqs.size() + 1, accNo, itsSeqs.size(), bases.length(), ""));
	}

	private static String random(int length) {
		Random r = new Random(7);
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < length; i++) b.append("ACGT".charAt(r.nextInt(4)));
		return b.toString();
	}

	private String run(OligoAnalysisManager search, SearchProgressModel model, int column) throws Exception {
		search.analyze();
		for (int i = 0; i < 600 && !model.isDone(); i++) Thread.sleep(100);
		assertTrue(model.isDone());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		return (String) itsStatus.getValueAt(0, column);
	}

	private static String value(String sql, int seqNo) throws Exception {
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql + seqNo);
		String v = rs.next() ? rs.getString(1) : null;
		rs.close();
		return v;
	}

	@Test
	public void primerSearchWritesPairsForGoodSequenceAndErrorForShortOne() throws Exception {
		add("GOOD", random(400));
		add("SHORT", "ACGTACGGATCCAGT");
		SearchProgressModel model = new SearchProgressModel("Primer");
		String status = run(new ExpPrimerSearchAnaMng(itsSeqs, model, new ReactionConditions(0), itsStatus, new PrimerParameters()),
				model, GUIConstants.PRIMER_COLUMN_INDEX);
		assertTrue(Arrays.asList(IAppParameters.SEARCH_STATUS[1], IAppParameters.SEARCH_STATUS[2], IAppParameters.SEARCH_STATUS[4]).contains(status));
		assertEquals(status, value("SELECT PRIMERSEARCHSTATUS FROM NSEQUENCE WHERE SEQNO = ", 1));
		assertEquals("5", value("SELECT COUNT(*) FROM EXPPRIMERRESULT WHERE SEQNO = ", 1));
		assertEquals(1, DBModuleFactory.getExpPrimerModule().getPrimerPairNum(1));
		assertEquals(IAppParameters.SEARCH_STATUS[3], itsStatus.getValueAt(1, GUIConstants.PRIMER_COLUMN_INDEX));
		assertTrue(value("SELECT ERROR FROM EXPPRIMERERROR WHERE SEQNO = ", 2).length() > 0);
		assertEquals(2, model.getProgress());
		assertEquals(1, model.getNotFound());
	}

	@Test
	public void probeSearchWritesProbes() throws Exception {
		add("GOOD", random(400));
		SearchProgressModel model = new SearchProgressModel("Probe");
		ProbeParameters params = new ProbeParameters();
		params.setAntisense(true);
		String status = run(new ProbeSearchAnaMng(itsSeqs, model, new ReactionConditions(0), itsStatus, params),
				model, GUIConstants.PROBE_COLUMN_INDEX);
		assertFalse(status.equals(IAppParameters.SEARCH_STATUS[3]));
		Vector rows = DBModuleFactory.getExpProbeModuleInstance().getDataVector(1);
		assertEquals(1, rows.size());
		String probe = (String) ((Vector) rows.get(0)).get(2);
		assertEquals(Integer.valueOf(1), ((Vector) rows.get(0)).get(12));
		assertTrue(random(400).indexOf(probe) < 0);
		assertEquals(5, DBModuleFactory.getExpProbeModuleInstance().getProbeNum(1, true).size());
	}

	@Test
	public void snpProbeSearchWritesWildAndMutantProbesWithTheSnpAtTheirMiddle() throws Exception {
		add("SNP", random(400));
		com.braderen.common.snp.data.Snp snp = new com.braderen.common.snp.data.Snp(1, 200, "A".equals(random(400).substring(199, 200)) ? "G" : "A");
		DBModuleFactory.getSnpModuleInstance().addSNP(Arrays.asList(snp), itsStatus, new int[] {0});
		DBModuleFactory.getSnpModuleInstance().updateSelectedSNP(1, snp.getSnpNo());
		SearchProgressModel model = new SearchProgressModel("Probe");
		model.setSearchType(1);
		ProbeParameters params = new ProbeParameters();
		params.setMinTm(50);
		run(new ProbeSearchAnaMng(itsSeqs, model, new ReactionConditions(0), itsStatus, params), model, GUIConstants.PROBE_COLUMN_INDEX);
		assertEquals(1, DBModuleFactory.getExpProbeModuleInstance().getProbeType(1));
		Vector rows = DBModuleFactory.getExpProbeModuleInstance().getDataVector(1);
		Vector wild = (Vector) rows.get(0);
		Vector mutant = (Vector) rows.get(1);
		assertEquals("Wild", wild.get(0));
		assertEquals("Mutant", mutant.get(0));
		int at = 200 - Integer.parseInt((String) wild.get(3));
		assertEquals(random(400).substring(199, 200), ((String) wild.get(2)).substring(at, at + 1));
		assertEquals(snp.getMutantBase(), ((String) mutant.get(2)).substring(at, at + 1));
		assertTrue(Math.abs(2 * at + 1 - ((String) wild.get(2)).length()) <= 1);
	}

	@Test
	public void blastOfSequenceInStandInFastaStoresReportAndHitAndOfOtherSequenceNotFound() throws Exception {
		String fasta = new String(Files.readAllBytes(Paths.get("stubs/data/blast.fa")), "US-ASCII");
		add("PART", fasta.split("\n")[1].substring(100, 300));
		add("OTHER", random(200));
		List queries = Arrays.asList(new BlastSearchInfo(0, 0, 200, 100, -1, 2));
		StandIn server = new StandIn();
		try {
			server.use();
			LoadManager loader = new LoadManager(itsSeqs, new BlastParameter(), itsStatus,
					new ADBlastUtility(Arrays.asList("1", "2"), Arrays.asList(new Object[] {queries, queries})));
			loader.run();
			assertFalse(loader.isOffLine());
			assertFalse(loader.isPopUpMessage());
		} finally {
			server.stop();
		}
		assertTrue(value("SELECT BLASTRESPG FROM BLASTRESULT WHERE BLASTID = ", 1).indexOf("TS000001") > 0);
		List hits = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(1);
		assertEquals("TS000001", ((List) hits.get(0)).get(1));
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		assertEquals(IAppParameters.SEARCH_STATUS[2], itsStatus.getValueAt(0, GUIConstants.BLAST_COLUMN_INDEX));
		assertEquals(0, DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(2).size());
		assertEquals(IAppParameters.SEARCH_STATUS[3], itsStatus.getValueAt(1, GUIConstants.BLAST_COLUMN_INDEX));
		assertEquals(IAppParameters.SEARCH_STATUS[3], value("SELECT BLASTSEARCHSTATUS FROM NSEQUENCE WHERE SEQNO = ", 2));
	}
}
