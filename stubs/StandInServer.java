/*
 * Stand-in for the outside servers the programs talk to; nothing here reaches the internet.
 * Run from the repository root: java stubs/StandInServer.java <port>
 * Data files are read from stubs/data (or the folder named by -Dstubs.data=...).
 *
 * Paths (one handler per path; add a path with one more HANDLERS.put line):
 *   /servlet/...  the licence and registration servlets: every request is refused (Status=101)
 *   /test         the connection-test address: answers OK
 *   /version      the update check: the newest version, read from stubs/data/version.txt
 *   /entrez/efetch NCBI Entrez efetch: GenBank records of stubs/data/entrez.gb by accession or GI number
 *   /dbsnp        dbSNP: the SNP records of stubs/data/dbsnp.txt by rs number
 *   /blast        NCBI BLAST URL API (CMD=Put / CMD=Get): runs Debian's blastn against stubs/data/blast.fa
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

	static final Path DATA = Paths.get(System.getProperty("stubs.data", "stubs/data"));

	static final Map<String, HttpHandler> HANDLERS = new LinkedHashMap<>();

	static {
		HANDLERS.put("/servlet/", ex -> reply(ex, 200, "Status=101\n"));
		HANDLERS.put("/test", ex -> reply(ex, 200, "OK\n"));
		HANDLERS.put("/version", ex -> reply(ex, 200, read("version.txt")));
		HANDLERS.put("/entrez/efetch", StandInServer::entrez);
		HANDLERS.put("/dbsnp", StandInServer::dbsnp);
		HANDLERS.put("/blast", StandInServer::blast);
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		for (Map.Entry<String, HttpHandler> e : HANDLERS.entrySet())
			server.createContext(e.getKey(), ex -> {
				System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
				try {
					e.getValue().handle(ex);
				} catch (Exception x) {
					reply(ex, 500, "Internal Server Error: " + x + "\n");
				}
			});
		server.start();
		System.out.println("stand-in server on port " + args[0]);
	}

	static String read(String name) throws java.io.IOException {
		return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
	}

	static void reply(HttpExchange ex, int status, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The parameters of the query string and of a form-encoded body. */
	static Map<String, String> params(HttpExchange ex) throws java.io.IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String kv : raw.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	/** Entrez efetch: the records whose accession (with or without version) or GI number is asked for. */
	static void entrez(HttpExchange ex) throws java.io.IOException {
		String id = params(ex).getOrDefault("id", "").trim();
		StringBuilder out = new StringBuilder();
		for (String rec : read("entrez.gb").split("(?m)^//\\s*$")) {
			Matcher m = Pattern.compile("(?m)^VERSION\\s+((\\S+)\\.\\d+)\\s+GI:(\\d+)").matcher(rec);
			if (m.find() && (id.equals(m.group(1)) || id.equals(m.group(2)) || id.equals(m.group(3)))) out.append(rec.trim()).append("\n//\n");
		}
		if (out.length() > 0) reply(ex, 200, out.toString());
		else reply(ex, 400, "Error: no record for id " + id + "\n");
	}

	/** dbSNP: the record of the rs number asked for. */
	static void dbsnp(HttpExchange ex) throws java.io.IOException {
		String rs = "rs" + params(ex).getOrDefault("rs", "").trim().replaceFirst("^rs", "");
		for (String rec : read("dbsnp.txt").split("(?=>)")) {
			if (rec.startsWith(">" + rs + " ")) {
				reply(ex, 200, rec);
				return;
			}
		}
		reply(ex, 404, "Error: " + rs + " not found\n");
	}

	static final Map<String, String> REPORTS = new ConcurrentHashMap<>();

	/**
	 * BLAST: CMD=Put runs blastn on the QUERY (FASTA or bases; blastn-short below 50 bases) against
	 * blast.fa and answers the request id (RID); CMD=Get answers Status=READY for
	 * FORMAT_OBJECT=SearchInfo, else the text report.
	 */
	static void blast(HttpExchange ex) throws java.io.IOException {
		Map<String, String> q = params(ex);
		if ("Put".equals(q.get("CMD"))) {
			String query = q.getOrDefault("QUERY", "").trim();
			if (!query.startsWith(">")) query = ">query\n" + query;
			int shortest = Integer.MAX_VALUE;
			for (String rec : query.split("(?=>)")) shortest = Math.min(shortest, rec.substring(rec.indexOf('\n') + 1).replaceAll("\\s", "").length());
			Path file = Files.createTempFile("query", ".fa");
			Files.write(file, query.getBytes(StandardCharsets.US_ASCII));
			Process p = new ProcessBuilder("blastn", "-task", shortest < 50 ? "blastn-short" : "blastn", "-query", file.toString(),
					"-subject", DATA.resolve("blast.fa").toString(), "-evalue", q.getOrDefault("EXPECT", "10"),
					"-max_target_seqs", q.getOrDefault("HITLIST_SIZE", "50")).redirectErrorStream(true).start();
			String report = new String(p.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
			Files.delete(file);
			String rid = Integer.toString(REPORTS.size() + 1);
			REPORTS.put(rid, report);
			reply(ex, 200, "QBlastInfoBegin\n    RID = " + rid + "\n    RTOE = 0\nQBlastInfoEnd\n");
			return;
		}
		String report = REPORTS.get(q.getOrDefault("RID", ""));
		if (report == null) reply(ex, 200, "Status=UNKNOWN\n");
		else reply(ex, 200, "SearchInfo".equals(q.get("FORMAT_OBJECT")) ? "Status=READY\n" : report);
	}
}
