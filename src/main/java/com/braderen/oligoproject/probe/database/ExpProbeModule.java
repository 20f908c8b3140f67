package com.braderen.oligoproject.probe.database;

import com.braderen.common.general.utility.ResultUtility;
import com.braderen.oligoproject.general.database.AbstractOligoModule;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The probes designed for the experiment (PROBEPROPERTIES, PROBEERROR, PROBESEARCHTYPE). A
 * sequence's probe type is 0 for one probe, 1 for a wild (probe TYPE 0) and a mutant (TYPE 1)
 * probe; the chosen probes have CHECKED 1.
 */
public class ExpProbeModule extends AbstractOligoModule {

	public ExpProbeModule() {
		super("EXPPROBE");
	}

	/**
	 * returns the chosen probes of the sequence, one row of 13 cells each: label ("Wild" or
	 * "Mutant" for probe type 1, else ""), rating, bases, position, length, Tm, GC%, hairpin dG,
	 * dimer dG, run length, BLAST status, probe number (String), probe TYPE (Integer)
	 */
	public Vector getDataVector(int seqNo) {
		Vector rows = new Vector();
		try {
			boolean pair = getProbeType(seqNo) == 1;
			ResultSet rs = query(getQuery("GET_CHOSEN"), seqNo);
			while (rs.next()) {
				Vector row = new Vector();
				int type = rs.getInt("TYPE");
				row.add(pair ? (type == 0 ? "Wild" : "Mutant") : "");
				row.add(ResultUtility.formatValue(rs.getFloat("RATING")));
				row.add(rs.getString("SEQBASE"));
				row.add(rs.getString("STARTPOS"));
				row.add(rs.getString("LENGTH"));
				row.add(ResultUtility.formatValue(rs.getFloat("TM")));
				row.add(ResultUtility.formatValue(rs.getFloat("GCPER")));
				row.add(ResultUtility.formatValue(rs.getFloat("HPDGINTR")));
				row.add(ResultUtility.formatValue(rs.getFloat("DIMERDGINTR")));
				row.add(rs.getString("RUNLENGTH"));
				row.add(rs.getString("BLASTSTATUS"));
				row.add(rs.getString("PROBENO"));
				row.add(Integer.valueOf(type));
				rows.add(row);
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rows;
	}

	/** returns the stored search error of the sequence, or "" */
	public String getSearchError(int seqNo) {
		return (String) firstValue("", "GET_ERROR", seqNo);
	}

	/** returns the probe type of the sequence (0 when none is stored) */
	public int getProbeType(int seqNo) {
		return ((Number) firstValue(Integer.valueOf(0), "GET_PROBETYPE", seqNo)).intValue();
	}

	/** returns the bases of a probe, or "" */
	public String getProbeSeq(int seqNo, int probeNo) {
		return (String) firstValue("", "GET_PROBESEQ", seqNo, probeNo);
	}

	private Object firstValue(Object def, String name, Object... params) {
		try {
			Object v = value(getQuery(name), params);
			return v == null ? def : v;
		} catch (SQLException e) {
			e.printStackTrace();
			return def;
		}
	}

	/**
	 * Makes newProbeNo a chosen probe instead of oldProbeNo.
	 */
	public void updateProbeStatus(int seqNo, int newProbeNo, int oldProbeNo) throws SQLException {
		update(getQuery("CHECK_PROBE"), 0, seqNo, oldProbeNo);
		update(getQuery("CHECK_PROBE"), 1, seqNo, newProbeNo);
	}

	/**
	 * returns the numbers (Integer) of the chosen probes, or of all probes of the sequence
	 */
	public List getProbeNum(int seqNo, boolean all) {
		List numbers = new ArrayList();
		try {
			ResultSet rs = query(getQuery(all ? "GET_ALL_PROBENOS" : "GET_CHOSEN"), seqNo);
			while (rs.next())
				numbers.add(Integer.valueOf(rs.getInt("PROBENO")));
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return numbers;
	}

	/**
	 * returns the name and bases of each chosen probe, one line each, for the clipboard
	 */
	public String getProbeCopySeq(int seqNo) {
		StringBuffer text = new StringBuffer();
		try {
			ResultSet rs = query(getQuery("GET_COPYSEQ"), seqNo);
			while (rs.next())
				text.append(rs.getString("ACCNNO")).append("_Probe").append(rs.getInt("PROBENO"))
						.append('\t').append(rs.getString("SEQBASE")).append('\n');
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	/** Stores the probe type of the sequence: 0 one probe, 1 wild and mutant probes. */
	public void setProbeType(int seqNo, int type) throws SQLException {
		update(getQuery("ADD_PROBETYPE"), seqNo, type);
	}
}
