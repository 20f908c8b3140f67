package com.braderen.toolkit300.proxy;

import java.io.IOException;
import java.io.InputStream;

/**
 * An address opened through the program's internet settings.
 */
public interface IURL {

	InputStream openStream() throws IOException;
}
