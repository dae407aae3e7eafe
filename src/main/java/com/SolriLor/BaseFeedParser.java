/*
 * Keeps the feed address given at construction, and each call opens a new input stream on that
 * address for subclasses.
 */
package com.SolriLor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class BaseFeedParser {
	private final String feedUrl;

	protected BaseFeedParser(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	protected InputStream getInputStream() throws IOException {
		return new URL(feedUrl).openConnection().getInputStream();
	}
}
