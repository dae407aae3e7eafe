package com.SolriLor;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Fetches the games feed from the URL given to the base class and hands the results to the sync
 * service.
 */
public class GetGamesFeedParser extends BaseFeedParser {

	protected GetGamesFeedParser(String feedUrl) {
		super(feedUrl);
	}

	public void getGames(SyncGames gamesService, String Username) {
		SAXParserFactory factory = SAXParserFactory.newInstance(); 
		factory.setNamespaceAware(true); // the handler reads localName, as Android's default parser reports it
		// keep external entities out of the parsed feed where the parser supports it
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
		}
		try {
			SAXParser parser = factory.newSAXParser(); 
			GetGamesFeedHandler handler = new GetGamesFeedHandler(gamesService, Username);
			parser.parse(this.getInputStream(), handler);
		} 
		catch (SAXException ex)
		{
			// Malformed XML is reported as a parsing error.
			gamesService.IndicateGameParsingError();
		}
		catch (Exception ex) { 
			// Any other failure, including stream errors and number-format errors thrown from the
			// handler, is reported as an internet error.
			gamesService.IndicateInternetError();
		}
	}
}
