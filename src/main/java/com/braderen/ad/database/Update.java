/*
 * Migrates an existing database to a new table layout in place. For each migrated table, the old
 * rows are copied into a scratch TEMP table, the old table is dropped and recreated from a stored
 * definition, and the rows are written back converted to the new columns before TEMP is dropped.
 * The constructor runs every step in a fixed order. The map of table names to CREATE statements is
 * shared state: each step removes the definition it used, and the last step executes whatever
 * definitions remain, creating the tables that have no old rows to carry over.
 */
package com.braderen.ad.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.database.PAppDataBase;

import data.blast.HomologyRegion;
import data.primer.ReactionConditions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Update {
    /**
     * Maps a table name from itsTableNameArray to its CREATE statement. Migration steps remove
     * their entry once they have executed it, so by the end the map holds only the tables still to
     * be created.
     */
    private HashMap itsTableQueryMap = new HashMap();

    /**
     * The position of each name must match the position of its definition in the list that
     * createTableNameMap reads, because the two are paired by index alone.
     */
    private String[] itsTableNameArray = new String[]{
        "NSEQUENCE",
        "SNPINFO",
        "BLASTRESULT",
        "SEQBLASTINFO",
        "PRIMERBLASTINFO",
        "CROSSHOMOLOGYSEQS",
        "CHOMOLOGYSTATUSTBL",
        "RCONDITIONS",
        "SEARCHPARAMS",
        "EXPPRIMERRESULT",
        "EXPPRIMERERROR",
        "PROBEPROPERTIES",
        "PROBEERROR",
        "PROBESEARCHTYPE",
        "PROJECTINFO"
    };

    /**
     * SNPSTATUS values read from the old NSEQUENCE rows; getSNPStatus turns them into labels.
     * SNP_BASE has the same value as SNP_NOTEXIST.
     */
    public static final int SNP_BASE = 0;
    public static final int SNP_NOTEXIST = 0;
    public static final int SNP_EXIST_UNSELECTED = 1;
    public static final int SNP_EXIST_SELECTED = 2;

    /**
     * Single-letter search status codes stored in the old NSEQUENCE rows. getSearchStatus maps D
     * to SEARCH_STATUS[3] and E to SEARCH_STATUS[4], so the letter order is not the index order.
     */
    private static final String SEARCH_NP = "A";
    private static final String SEARCH_VERY_GOOD = "B";
    private static final String SEARCH_GOOD = "C";
    private static final String SEARCH_ERROR = "D";
    private static final String SEARCH_POOR = "E";

    /**
     * Constructing the object performs the whole migration, and any SQLException from a step
     * propagates out of the constructor.
     */
    public Update() throws SQLException, Exception {
        updateDB();
    }

    /**
     * updateCHomology must follow updateBlastProp, because it looks up blast ids in the
     * SEQBLASTINFO rows that updateBlastProp inserts. Every step reuses the single TEMP table, so
     * each one drops TEMP before the next step starts.
     */
    private void updateDB() throws SQLException {
        createTableNameMap();
        updateNSequenceTable();
        updatePrimerResult();
        updatePrimerError();
        updateProbeProp();

        updateBlastProp();
        updateCHomology();

        updateRCondTable();
        removeTables();
        createNewTables();
    }

    /**
     * Pairs the i-th definition with the i-th name in itsTableNameArray. Any exception is printed
     * and swallowed, which can leave the map partly filled, and later get calls then return null
     * for the missing names.
     */
    private void createTableNameMap() {
        String query = "";
        try {
            List list = PAppDataBase.getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
            for (int i = 0; i < list.size(); i++) {
                query = (String)list.get(i);
                itsTableQueryMap.put(itsTableNameArray[i], query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds NSEQUENCE with fifteen columns. Columns 12 to 14 have no old counterpart and are
     * all set to SEARCH_STATUS[0].
     */
    private void updateNSequenceTable() throws SQLException {
        String np = IAppParameters.SEARCH_STATUS[0];

        // This must run before the CREATE, because it moves the rows aside and drops the old
        // NSEQUENCE so the new definition can reuse that name.
        createTempTable("NSEQUENCE");
        String createNSeqTable = (String)itsTableQueryMap.get("NSEQUENCE");
        // Removing the entry keeps createNewTables from running this CREATE a second time.
        itsTableQueryMap.remove("NSEQUENCE");
        PAppDataBase.getDatabase().executeUpdate(createNSeqTable);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery("Select * from Temp");
        PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
                "INSERT INTO NSEQUENCE VALUES(?,?,?,?,?,"
                + "   ?,?,?,?,?,"
                + "   ?,?,?,?,?)");

        while (rs.next()) {
            ps.setInt(1, rs.getInt("SEQNO"));
            ps.setString(2, rs.getString("ACCNNO"));
            ps.setInt(3, rs.getInt("ORIGFORMAT"));
            ps.setString(4, rs.getString("DEFINITION"));
            ps.setInt(5, rs.getInt("SOURCE"));

            ps.setInt(6, rs.getInt("SEQLENGTH"));
            ps.setInt(7, rs.getInt("GINUMBER"));

            // BASES is read as raw bytes and decoded as US-ASCII. If the read, cast or decode
            // fails, the error is printed and the row is still inserted with an empty string.
            String bases = "";
            try {
                bases = new String((byte [])rs.getObject("BASES"), "US-ASCII");
            } catch (Exception e) {
                e.printStackTrace();
            }

            ps.setString(8, bases);
            // Each old single-letter code is turned into its SEARCH_STATUS text, for example B
            // becomes SEARCH_STATUS[1].
            ps.setString(9, getSearchStatus(rs.getString("PRIMERSEARCHSTATUS")));
            ps.setString(10, getSearchStatus(rs.getString("PROBESEARCHSTATUS")));
            ps.setString(11, getSearchStatus(rs.getString("BLASTSEARCHSTATUS")));
            ps.setString(12, np);
            ps.setString(13, np);
            ps.setString(14, np);
            ps.setString(15, getSNPStatus(rs.getInt("SNPSTATUS")));
            ps.executeUpdate();
        }
        ps.close();
        rs.close();
        // TEMP is dropped so that the next step's createTempTable can create it again.
        dropTable("TEMP");
    }


    /**
     * The old PRIMERRESULT rows move into a table named EXPPRIMERRESULT with 47 columns, bound by
     * position.
     */
    private void updatePrimerResult() throws SQLException {
        createTempTable("PRIMERRESULT");
        String query = (String)itsTableQueryMap.get("EXPPRIMERRESULT");
        itsTableQueryMap.remove("EXPPRIMERRESULT");
        PAppDataBase.getDatabase().executeUpdate(query);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery("SELECT * FROM TEMP");

	      PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
                "INSERT INTO EXPPRIMERRESULT  VALUES "
                + "(?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?)");

        while (rs.next()) {
            ps.setInt(1, rs.getInt("SEQNO"));
            ps.setInt(2, rs.getInt("PRIMERPAIRNO"));
            ps.setFloat(3, rs.getFloat("SENSERATING"));
            ps.setString(4, rs.getString("SENSESEQBASE"));
            ps.setInt(5, rs.getInt("SENSEPOS"));

            ps.setInt(6, rs.getInt("SENSELENGTH"));
            ps.setFloat(7, rs.getFloat("SENSETM"));
            ps.setFloat(8, rs.getFloat("SENSEGCPER"));
            ps.setFloat(9, rs.getFloat("SENSEHAIRPINDG"));
            ps.setFloat(10, rs.getFloat("SENSE3ENDHAIRPINDG"));

            ps.setFloat(11, rs.getFloat("SENSEDIMERDG"));
            ps.setFloat(12, rs.getFloat("SENSE3ENDDIMERDG"));
            ps.setInt(13, rs.getInt("SENSERUNLENGTH"));
            ps.setInt(14, rs.getInt("SENSEGCCLAMP"));
            ps.setFloat(15, rs.getFloat("SENSE3ENDDG"));

            ps.setInt(16, rs.getInt("SENSEHAIRBOND"));
            ps.setInt(17, rs.getInt("SENSE3ENDHAIRBOND"));
            ps.setInt(18, rs.getInt("SENSEDIMERBOND"));
            ps.setInt(19, rs.getInt("SENSE3ENDDIMERBOND"));

            ps.setFloat(20, rs.getFloat("ANTIRATING"));
            ps.setString(21, rs.getString("ANTISEQBASE"));
            ps.setInt(22, rs.getInt("ANTIPOS"));
            ps.setInt(23, rs.getInt("ANTILENGTH"));
            ps.setFloat(24, rs.getFloat("ANTITM"));

            ps.setFloat(25, rs.getFloat("ANTISENSEGCPER"));
            ps.setFloat(26, rs.getFloat("ANTIHAIRPINDG"));
            ps.setFloat(27, rs.getFloat("ANTI3ENDHAIRPINDG"));
            ps.setFloat(28, rs.getFloat("ANTIDIMERDG"));
            ps.setFloat(29, rs.getFloat("ANTI3ENDDIMERDG"));

            ps.setInt(30, rs.getInt("ANTIRUNLENGTH"));
            ps.setInt(31, rs.getInt("ANTIGCCLAMP"));
            ps.setFloat(32, rs.getFloat("ANTI3ENDDG"));
            ps.setInt(33, rs.getInt("ANTIHAIRBOND"));
            ps.setInt(34, rs.getInt("ANTI3ENDHAIRBOND"));

            ps.setInt(35, rs.getInt("ANTIDIMERBOND"));
            ps.setInt(36, rs.getInt("ANTI3ENDDIMERBOND"));
            ps.setFloat(37, rs.getFloat("PAIRRATING"));
            ps.setInt(38, rs.getInt("PRODLENGTH"));
            ps.setFloat(39, rs.getFloat("PRODTM"));

            ps.setFloat(40, rs.getFloat("PRODTAOPT"));
            ps.setFloat(41, rs.getFloat("AMBIGUOUSBASES"));
            ps.setFloat(42, rs.getFloat("CROSSDIMERDG"));
            ps.setInt(43, rs.getInt("CROSSDIMERBONDS"));
            ps.setFloat(44, rs.getFloat("CROSSDIMERDG"));

            ps.setInt(45, rs.getInt("CROSSDIMERBONDS"));
            // The boolean CHECKED column is stored as an integer, 1 for true and 0 for false.
            int checked = 1;
            if (!rs.getBoolean("CHECKED")) {
                checked = 0;
            }

            ps.setInt(46, checked);
            ps.setString(47, rs.getString("STATUS"));
            ps.executeUpdate();
        }
        ps.close();
        rs.close();

        dropTable("TEMP");
    }

    /**
     * The old PRIMERERROR rows move into EXPPRIMERERROR, copying the sequence number and error
     * text unchanged.
     */
    private void updatePrimerError() throws SQLException {
        createTempTable("PRIMERERROR");
        String query = (String)itsTableQueryMap.get("EXPPRIMERERROR");
        itsTableQueryMap.remove("EXPPRIMERERROR");

        PAppDataBase.getDatabase().executeUpdate(query);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery("SELECT * FROM TEMP");
        PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement("INSERT INTO EXPPRIMERERROR VALUES (?,?)");

        while (rs.next()) {
            ps.setInt(1, rs.getInt("SEQNO"));
            ps.setString(2, rs.getString("ERROR"));
            ps.executeUpdate();
        }
        ps.close();
        rs.close();
        dropTable("TEMP");
    }


    /**
     * Rebuilds PROBEPROPERTIES with 21 columns. The last column is new and is set to
     * SEARCH_STATUS[0] for every row.
     */
    private void updateProbeProp() throws SQLException {
        String tableName = "PROBEPROPERTIES";
        createTempTable(tableName);
        String query = (String)itsTableQueryMap.get(tableName);
        itsTableQueryMap.remove(tableName);
        PAppDataBase.getDatabase().executeUpdate(query);

        ResultSet rs = PAppDataBase.getDatabase().executeQuery("Select * from Temp ");
        PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
                "INSERT INTO PROBEPROPERTIES VALUES "
                + "(?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?,?,?,?,?, "
                + "?)");

        while (rs.next()) {
            ps.setInt(1, rs.getInt("SEQNO"));
            ps.setInt(2,rs.getInt("PROBENO"));
            ps.setInt(3,rs.getInt("TYPE"));
            ps.setFloat(4,rs.getFloat("RATING"));
            ps.setString(5,rs.getString("SEQBASE"));

            ps.setInt(6,rs.getInt("STARTPOS"));
            ps.setInt(7, rs.getInt("LENGTH"));
            ps.setFloat(8,rs.getFloat("TM"));
            ps.setFloat(9, rs.getFloat("GCPER"));
            ps.setFloat(10,rs.getFloat("HAIRPINDGINTL"));

            ps.setFloat(11,rs.getFloat("HAIRPINDG3END"));
            ps.setInt(12,rs.getInt("HAIRPINBONDINTERNAL"));
            ps.setInt(13,rs.getInt("HAIRPINBOND3END"));
            ps.setFloat(14,rs.getFloat("DIMERDGINT"));
            ps.setFloat(15,rs.getFloat("DIMERDG3END"));

            ps.setInt(16, rs.getInt("DIMERBONDINTERNAL"));
            ps.setInt(17, rs.getInt("DIMERBOND3END"));
            ps.setInt(18, rs.getInt("RUNLENGTH"));
            // As in the primer migration, the boolean CHECKED becomes 1 or 0.
            if (rs.getBoolean("CHECKED")) {
                ps.setInt(19, 1);
            } else {
                ps.setInt(19, 0);
            }

            ps.setString(20, rs.getString("STATUS"));
            ps.setString(21, IAppParameters.SEARCH_STATUS[0]);
            ps.executeUpdate();
        }
        ps.close();
        rs.close();
        dropTable("TEMP");
    }


    /**
     * Rebuilds RCONDITIONS. The stored REACTIONCONDITION object must be a
     * data.primer.ReactionConditions, otherwise the cast throws; getRCond converts it to the new
     * class before it is written back.
     */
    private void updateRCondTable() throws SQLException {
        createTempTable("RCONDITIONS");
        String query = (String)itsTableQueryMap.get("RCONDITIONS");
        itsTableQueryMap.remove("RCONDITIONS");
        PAppDataBase.getDatabase().executeUpdate(query);
        ResultSet rs = PAppDataBase.getDatabase().executeQuery("Select * from Temp ");
        PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
            "INSERT INTO RCONDITIONS VALUES (?,?,?)");
        while (rs.next()) {
            ps.setInt(1, rs.getInt("SEQNO"));
            ps.setInt(2, rs.getInt("RCONDITIONTYPE"));
            ps.setObject(3, getRCond((ReactionConditions)rs.getObject("REACTIONCONDITION")));
            ps.executeUpdate();
        }
        ps.close();
        rs.close();
        dropTable("TEMP");
    }


    /**
     * Splits each old SEQBRESULT row across two new tables: SEQBLASTINFO holds the sequence number
     * and alignment type, BLASTRESULT holds the report text, and a newly allocated blast id links
     * the two rows.
     */
    private void updateBlastProp() throws SQLException {
        createTempTable("SEQBRESULT");
        String query = (String)itsTableQueryMap.get("SEQBLASTINFO");
        itsTableQueryMap.remove("SEQBLASTINFO");
        PAppDataBase.getDatabase().executeUpdate(query);
        String query2 = (String)itsTableQueryMap.get("BLASTRESULT");
        itsTableQueryMap.remove("BLASTRESULT");
        PAppDataBase.getDatabase().executeUpdate(query2);

        ResultSet rs = PAppDataBase.getDatabase().executeQuery("Select * from Temp ");
        PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(
            "INSERT INTO SEQBLASTINFO VALUES(?,?,?,?,?, ?)");
        PreparedStatement ps2 = PAppDataBase.getDatabase().getPreparedStatement(
            "INSERT INTO BLASTRESULT VALUES(?,?)");

        while (rs.next()) {
            int seqno = rs.getInt("SEQNO");
            // The id is MAX(BLASTID)+1, read again for each row. ps2 inserts that id before the
            // next row is read, so ids rise one at a time: starting from an empty BLASTRESULT, the
            // rows get 1, 2, 3 and so on.
            int blastId = getNextBlastId();

            ps.setInt(1, seqno);
            ps.setInt(2, rs.getInt("ALIGNMENTTYPE"));
            ps.setInt(3, blastId);
            // The old rows have no data for columns 4 to 6, so they are given empty strings and
            // zero.
            ps.setString(4, "");
            ps.setString(5, "");
            ps.setInt(6, 0);

            ps.executeUpdate();

            // As with BASES, a failed read or decode of BLASTRESPG is printed and an empty string
            // is stored.
            String respg = "";
            try {
                respg = new String((byte [])rs.getObject("BLASTRESPG"), "US-ASCII");
            } catch (Exception e) {
                e.printStackTrace();
            }

            ps2.setInt(1, blastId);
            ps2.setString(2, respg);
            ps2.executeUpdate();
        }
        ps.close();
        ps2.close();
        rs.close();
        dropTable("TEMP");
    }


    /**
     * Rebuilds CROSSHOMOLOGYSEQS keyed by blast id instead of sequence number, converting the
     * stored homology region list to the new class.
     */
    private void updateCHomology() throws SQLException{
        createTempTable("CROSSHOMOLOGYSEQS");
        String query = (String)itsTableQueryMap.get("CROSSHOMOLOGYSEQS");
        itsTableQueryMap.remove("CROSSHOMOLOGYSEQS");
        PAppDataBase.getDatabase().executeUpdate(query);

        ResultSet rs = PAppDataBase.getDatabase().executeQuery("Select * from Temp ");
        PreparedStatement ps = PAppDataBase.getDatabase()
            .getPreparedStatement("INSERT INTO CROSSHOMOLOGYSEQS VALUES "
                                  + "(?,?,?,?,?,?,?,?)");

        while (rs.next()) {
            // Looks up the blast id that updateBlastProp assigned to this sequence. If the
            // sequence has no SEQBLASTINFO row, getBlastId returns 1.
            ps.setInt(1, getBlastId(rs.getInt("SEQNO")));
            ps.setInt(2, rs.getInt("HSEQNO"));
            int checked = 1;
            if (!rs.getBoolean("CHECKED")) {
                checked = 0;
            }

            ps.setInt(3, checked);
            ps.setString(4 , rs.getString("REFERENCE"));
            ps.setString(5, rs.getString("DEFINITION"));
            ps.setString(6, rs.getString("SCORE"));
            ps.setString(7, rs.getString("EVALUE"));
            // HREGIONS must be a List of the old HomologyRegion objects. getHRegion returns a new
            // list holding the converted regions.
            ps.setObject(8, getHRegion((List)rs.getObject("HREGIONS")));
            ps.executeUpdate();
        }
        ps.close();
        rs.close();
        dropTable("TEMP");
    }

    // Copies the given table into a new TEMP table with the same columns, then drops the original.
    private void createTempTable(String tableName) throws SQLException {
          // Column 4 and column 6 of the JDBC getColumns result are the column name and the type
          // name. Only the type name is copied, so TEMP columns carry no size or precision.
          ArrayList columNameList = new ArrayList();
          ArrayList typeNameList = new ArrayList();
	      ResultSet rs = PAppDataBase.getDatabase().getConnection().getMetaData().getColumns(null , null , tableName , null);

          while (rs.next()) {
               columNameList.add(rs.getString(4));
               typeNameList.add(rs.getString(6));
          }
          rs.close();

          String createTempTable = "CREATE TABLE TEMP (";
          StringBuffer buffer = new StringBuffer();
          for (int i = 0; i < columNameList.size(); i++) {
              buffer.append(",").append(columNameList.get(i)).append(" ").append(typeNameList.get(i));
          }
          // Removes the leading comma. For example, SEQNO INTEGER and ERROR VARCHAR give CREATE
          // TABLE TEMP (SEQNO INTEGER,ERROR VARCHAR ). If no columns were found, the buffer is
          // empty and deleteCharAt throws StringIndexOutOfBoundsException.
          buffer.deleteCharAt(0);
          createTempTable = createTempTable + buffer + " )";
          PAppDataBase.getDatabase().executeUpdate(createTempTable);

          // SELECT * works here because TEMP was built from the same columns, in the same order as
          // the metadata returned them.
          createTempTable = "INSERT INTO TEMP SELECT * FROM " + tableName;
          PAppDataBase.getDatabase().executeUpdate(createTempTable);

          // Once the old table is dropped, its rows exist only in TEMP until the caller has
          // recreated the table and reinserted them.
          createTempTable = "DROP TABLE " + tableName;
          PAppDataBase.getDatabase().executeUpdate(createTempTable);
    }

    /**
     * Copies the five condition values into the new ReactionConditions class. Salt concentration
     * becomes the monovalent concentration, and primer concentration becomes the nucleic acid
     * concentration.
     */
    private com.braderen.common.oligo.data.ReactionConditions getRCond(ReactionConditions rc) {
        com.braderen.common.oligo.data.ReactionConditions condi
            = new com.braderen.common.oligo.data.ReactionConditions(0);

        condi.setBeaconTemperature(rc.getBeaconTemperature());
        condi.setMgConc(rc.getMgConc());
        condi.setMonovalentConc(rc.getSaltConc());
        condi.setNucleicAcidConc(rc.getPrimerConc());
        condi.setTemperature(rc.getTemperature());

        return condi;
    }

    /**
     * Builds a new list with one converted region per input element, copying the checked flag,
     * e-value and from/to positions. An empty list gives an empty list, and any element that is
     * not an old HomologyRegion throws ClassCastException.
     */
    private List getHRegion(List value) {
        List hRegionList = new ArrayList();

        Iterator it = value.iterator();
        while (it.hasNext()) {
            HomologyRegion region = (HomologyRegion) it.next();
            com.braderen.common.blast.data.HomologyRegion hRegion = new com.braderen.common.blast.data.HomologyRegion();
            hRegion.setChecked(region.isChecked());
            hRegion.setEVal(region.getEVal());
            hRegion.setFromVal(region.getFromVal());
            hRegion.setToVal(region.getToVal());
            hRegionList.add(hRegion);
        }
        return hRegionList;
    }

   /**
    * The DROP runs through executeUpdate with no handling here, so errors are left to the database
    * wrapper.
    */
   private void dropTable(String tableName) {
        String dropTable = "DROP TABLE  " + tableName;
        PAppDataBase.getDatabase().executeUpdate(dropTable);
   }

   /**
    * Removes the definitions of tables that the new layout does not create, so createNewTables
    * skips them. It also drops the two beacon tables, which are not migrated.
    */
   private void removeTables() {
       itsTableQueryMap.remove("SNPINFO");
       itsTableQueryMap.remove("PROBEERROR");
       itsTableQueryMap.remove("PROBESEARCHTYPE");
       itsTableQueryMap.remove("EXPPRIMERERROR");
       dropTable("BEACONERROR");
       dropTable("BEACONRESULT");
   }

   /**
    * Executes every definition still in the map, meaning the tables with no old data to migrate.
    * HashMap iteration order is unspecified, so these tables are created in no fixed order.
    */
   private void createNewTables() {
       String query = "";
	   for (Iterator it = itsTableQueryMap.values().iterator(); it.hasNext(); ) {
           query = (String)it.next();
           PAppDataBase.getDatabase().executeUpdate(query);
	   }
   }

    /**
     * Any value other than 0, 1 or 2 keeps the default, an empty string, the same result as
     * SNP_NOTEXIST.
     */
    private String getSNPStatus(int snpStatus) {
        String status = "";

        switch (snpStatus) {
        case Update.SNP_NOTEXIST :
            status = "";
            break;
        case Update.SNP_EXIST_UNSELECTED :
            status = "Not selected";
            break;
        case Update.SNP_EXIST_SELECTED:
            status = "Selected";
            break;
        }
        return status;
    }

    /**
     * Codes other than the five letters fall back to SEARCH_STATUS[0]. A null code throws
     * NullPointerException at the first equals call.
     */
    private String getSearchStatus(String code) {
        if (code.equals(SEARCH_NP)) {
            return IAppParameters.SEARCH_STATUS[0];
        } else if (code.equals(SEARCH_VERY_GOOD)) {
            return IAppParameters.SEARCH_STATUS[1];
        } else if (code.equals(SEARCH_GOOD)) {
            return IAppParameters.SEARCH_STATUS[2];
        } else if (code.equals(SEARCH_POOR)) {
            return IAppParameters.SEARCH_STATUS[4];
        } else if (code.equals(SEARCH_ERROR)) {
            return IAppParameters.SEARCH_STATUS[3];
        } else {
            return IAppParameters.SEARCH_STATUS[0];
        }
    }

    /**
     * Reads the highest BLASTID and adds one. On an empty table MAX returns SQL NULL, which getInt
     * reads as 0, so the first id is 1.
     */
    private int getNextBlastId() throws SQLException {
        String query = "";
        query = "SELECT MAX(BLASTID) FROM BLASTRESULT";
        PAppDataBase.getDatabase().executeUpdate(query);

        ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
        int blastId = 0;
        if (rs.next()) {
            blastId = rs.getInt(1);
        }
        rs.close();
        blastId++;
        return blastId;
    }

    /**
     * Returns the BLASTID of the first matching SEQBLASTINFO row, or 1 when no row matches. The
     * sequence number is joined straight into the SQL text.
     */
    private int getBlastId(int sequenceNo) throws SQLException {
        String query = "SELECT BLASTID FROM SEQBLASTINFO WHERE SEQNO = " + sequenceNo;
        int blastId = 1;

        ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
        if (rs.next()) {
            blastId = rs.getInt("BLASTID");
        }
        rs.close();
        return blastId;
    }
}
