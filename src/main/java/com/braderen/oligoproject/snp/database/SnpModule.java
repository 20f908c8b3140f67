package com.braderen.oligoproject.snp.database;

import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.general.database.AbstractDataModule;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * The SNPs of the sequences (SNPINFO) and the sequences' SNP status ("Selected", "Not selected"
 * or "").
 */
public class SnpModule extends AbstractDataModule {

	public SnpModule() {
		super("SNP");
	}

	/**
	 * Stores the SNPs (Snp objects) found in a sequence's feature list; returns true if there were
	 * any.
	 */
	public boolean addSNP(int seqNo, List featureList) throws SQLException {
		for (int i = 0; i < featureList.size(); i++) {
			Snp snp = (Snp) featureList.get(i);
			snp.setSeqNo(seqNo);
			add(snp);
		}
		return !featureList.isEmpty();
	}

	/**
	 * Stores the SNPs added by the user, each numbered in its sequence. The caller marks them
	 * selected and sets the status cells of the selected rows.
	 */
	public void addSNP(List snpList, TableModel statusModel, int[] selRows) throws SQLException {
		for (int i = 0; i < snpList.size(); i++)
			add((Snp) snpList.get(i));
	}

	private void add(Snp snp) throws SQLException {
		snp.setSnpNo(intValue(0, getQuery("GET_MAX_SNPNO"), snp.getSeqNo()) + 1);
		update(getQuery("ADD_SNP"), snp.getSeqNo(), snp.getSnpNo(), snp.getPosition(),
				snp.getMutantBase());
	}

	/**
	 * Makes snpNo the one selected SNP of the sequence.
	 */
	public void updateSelectedSNP(int seqNo, int snpNo) throws SQLException {
		update(getQuery("SELECT_SNP"), snpNo, seqNo);
	}

	public void updateSnpStatus(int seqNo, String status) throws SQLException {
		update(getQuery("UPDATE_STATUS"), status, seqNo);
	}

	public void deleteSelectedSNP(int seqNo) throws SQLException {
		update(getQuery("DELETE_SELECTED"), seqNo);
	}

	/**
	 * returns the SNPs of the sequence, one row each: position (Integer), mutant base, SNP number
	 * (Integer), selected (Boolean)
	 */
	public Vector getDataVector(int seqNo) throws SQLException {
		Vector rows = new Vector();
		ResultSet rs = query(getQuery("GET_SNPS"), seqNo);
		while (rs.next()) {
			Vector row = new Vector();
			row.add(rs.getObject("POSITION"));
			row.add(rs.getString("MUTANTBASE"));
			row.add(rs.getObject("SNPNO"));
			row.add(Boolean.valueOf(rs.getInt("SELECTED") == 1));
			rows.add(row);
		}
		rs.close();
		return rows;
	}
}
