package com.braderen.oligoproject;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** Starts the stand-in server of stubs/ on a free local port for a test, and stops it. */
class StandIn {

	private Process itsProcess;
	final int port;

	StandIn() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		itsProcess = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandInServer.java", "" + port).redirectErrorStream(true)
				.redirectOutput(new File(System.getProperty("java.io.tmpdir"), "standin.log")).start();
		for (int i = 0; i < 200; i++) {
			try {
				new Socket("localhost", port).close();
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("stand-in server did not start");
	}

	/** Points the Entrez, dbSNP, BLAST and connection-test addresses at this server. */
	void use() {
		String base = "http://localhost:" + port;
		System.setProperty("TESTING_URL", base + "/test");
		System.setProperty("ENTREZ_URL", base + "/entrez/efetch");
		System.setProperty("DBSNP_URL", base + "/dbsnp");
		System.setProperty("BLAST_URL", base + "/blast");
	}

	void stop() {
		itsProcess.destroy();
	}
}
