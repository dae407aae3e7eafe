/*
 * Builds online Game objects and the user's rank, win, draw and loss totals from a games XML feed
 * as SAX callbacks arrive, then passes all of it to the SyncGames service when the document ends.
 * A user element supplies the totals, and a Game element opens currentGame. Each move element
 * inside it becomes a Move appended to that game's AllMoves, and each chat element starts a
 * Message whose text is gathered by characters and attached at its end tag. When a Game element
 * closes, the handler decides which side the user plays and adds the game to gamesFound. The
 * builder is shared text state: it is reset at document start and after every end tag, and move
 * and chat elements rely on an enclosing Game having set currentGame.
 */
package com.SolriLor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetGamesFeedHandler extends DefaultHandler 
{
	// names of the XML tags and attributes
	static final String USER = "user";
	static final String GAME = "Game";
	/**
	 * Every tag and attribute name is matched against the SAX local name with equalsIgnoreCase, so
	 * a feed writing GAME or game matches GAME the same way.
	 */
	static final String MOVE = "e";
	static final String CHAT = "c";
	static final String RANK = "r";
	static final String WINS = "w";
	static final String LOSSES = "l";
	static final String DRAWS = "d";
	static final String ADUNIT = "a";
	static final String MOVEINFO = "m";
	static final String CAPTURE = "capture";
	static final String CASTLEKINGSIDE = "castleKingside";
	static final String CASTLEQUEENSIDE = "castleQueenside";
	static final String CHECK = "check";
	static final String CHECKMATE = "checkmate";
	static final String STALEMATE = "stalemate";
	static final String PROMOTED = "promoted";
	static final String ENPASSANT = "enPassant";
	static final String DRAWACCEPTED = "drawAccepted";
	static final String DRAWDENIED = "drawDenied";
	static final String OFFERDRAW = "offerDraw";
	static final String RESIGN = "resign";
	static final String REJECTED = "rejected";
	static final String PLAYERWHITE = "playerwhite";
	static final String PLAYERBLACK = "playerblack";
	static final String OPPONENTRANK = "opponentrank";
	static final String GAMEOVER = "gameover";
	static final String PLAYERPOSTRANK = "playerpostrank";
	static final String NAME = "n";
	static final String PUSHCHANNEL = "p";
	static final String ISRANKED = "isranked";
	static final String STARTDATE = "startdate";
	static final String GAMEID = "id";
	static final String LASTMOVEDATE = "lastmovedate";

	/**
	 * No time zone is set on this formatter, so feed timestamps are read as wall-clock fields in
	 * the JVM's default zone; HeadToHeadListAdapter later rebuilds the same fields and treats them
	 * as GMT.
	 */
	static SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US); 
	
	
	String Username;                       // name of the player the games are fetched for
	/**
	 * Holds only the text seen since the last end tag, because endElement replaces it after every
	 * element.
	 */
	private StringBuilder builder;         // text content of the current element
	
	public GetGamesFeedHandler() {
		
	}
	
	// Parsed results are only reported if the handler is created with the sync service
	public GetGamesFeedHandler(SyncGames syncGamesService, String username) {
		this.syncGamesService = syncGamesService;
		Username = username;
	}
	
	
	private Game currentGame;
	private Message currentMessage;
	public SyncGames syncGamesService;
	/**
	 * Filled from the user element's attributes; each stays 0 if the feed has no user element or
	 * omits that attribute.
	 */
	private int rank, draws, losses, wins;
	/**
	 * A game is added only when its closing Game tag is reached, so its moves and chat messages
	 * are already attached; order follows the feed.
	 */
	public ArrayList<Game> gamesFound = new ArrayList<Game>();
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Skips a chunk made of a single line feed (code 10), so the newline between tags is not
		// added to chat text; longer whitespace runs are still appended.
		if (length == 1 && ch[start] == 10) return;
		builder.append(ch, start, length);
	}
	
	// started a new xml. initialise the string builder
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		builder = new StringBuilder();
	}
	
	// finished reading the xml, so report the user's stats and the games found
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Reports the totals and list even when no Game element was found, in which case
		// gamesFound is empty and the totals may all be 0.
		syncGamesService.OnCompletedGettingGames(rank, wins, draws, losses, gamesFound);
	}
	
	// encountered the start of an XML tag
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) 
			throws SAXException {
		super.startElement(namespaceURI, localName, qName, atts);
		if (localName.equalsIgnoreCase(USER)) {
			int maxAtts = atts.getLength(); 
			for (int index = 0; index < maxAtts; index++) 
			{ 
				String attLocalName = atts.getLocalName(index); 
				if (attLocalName.equalsIgnoreCase(RANK)) 
				{ 
					// Integer.parseInt throws NumberFormatException on a non-numeric value; it is
					// not a SAXException, so it leaves the parse as a runtime exception.
					rank = Integer.parseInt(atts.getValue(index));
				} 
				else if (attLocalName.equalsIgnoreCase(DRAWS)) 
				{ 
					draws = Integer.parseInt(atts.getValue(index));
				} 
				else if (attLocalName.equalsIgnoreCase(LOSSES)) 
				{ 
					losses = Integer.parseInt(atts.getValue(index));
				} 
				else if (attLocalName.equalsIgnoreCase(WINS)) 
				{ 
					wins = Integer.parseInt(atts.getValue(index));
				} 
			} 
		}
		else if (localName.equalsIgnoreCase(GAME)) {
			currentGame = new Game();	
			// Games read from this feed are always marked Online; every other field keeps its Game
			// default unless a matching attribute appears.
			currentGame.GameType = GameType.Online;
			int maxAtts = atts.getLength(); 
			for (int index = 0; index < maxAtts; index++) 
			{ 
				String attLocalName = atts.getLocalName(index); 
				if (attLocalName.equalsIgnoreCase(GAMEID)) 
				{ 
					currentGame.ID = Integer.parseInt(atts.getValue(index));
				}
				else if (attLocalName.equalsIgnoreCase(PLAYERWHITE))
				{
					currentGame.WhitePlayer = atts.getValue(index);
				}
				else if (attLocalName.equalsIgnoreCase(PLAYERBLACK))
				{
					currentGame.BlackPlayer = atts.getValue(index);
				}
				else if (attLocalName.equalsIgnoreCase(OPPONENTRANK))
				{
					currentGame.OpponentRank = Integer.parseInt(atts.getValue(index));
				}
				else if (attLocalName.equalsIgnoreCase(GAMEOVER))
				{
					// Flags are sent as integers: only 1 gives true, so "0" or "2" both give
					// false.
					currentGame.GameOver = Integer.parseInt(atts.getValue(index)) == 1;
				}
				else if (attLocalName.equalsIgnoreCase(PLAYERPOSTRANK))
				{
					currentGame.PlayerRank = Integer.parseInt(atts.getValue(index));
				}
				else if (attLocalName.equalsIgnoreCase(REJECTED))
				{
					currentGame.Rejected = Integer.parseInt(atts.getValue(index)) == 1;
				}
				else if (attLocalName.equalsIgnoreCase(ISRANKED))
				{
					currentGame.IsRanked = Integer.parseInt(atts.getValue(index)) == 1;
				}
				else if (attLocalName.equalsIgnoreCase(STARTDATE))
				{
					try {
						currentGame.FirstMoveDate = FORMATTER.parse(atts.getValue(index));
					} catch (ParseException e) {
						// An unparseable start date falls back to the moment of parsing rather
						// than failing the whole feed.
						currentGame.FirstMoveDate = new Date();
					}
				}
				else if (attLocalName.equalsIgnoreCase(LASTMOVEDATE))
				{
					try {
						currentGame.LastMoveDate = FORMATTER.parse(atts.getValue(index));
					} catch (ParseException e) {
						currentGame.LastMoveDate = new Date();
					}
				}
			} 
		}
		else if (localName.equalsIgnoreCase(MOVE)) {
			Move currentMove = new Move();
			int maxAtts = atts.getLength(); 
			for (int index = 0; index < maxAtts; index++) 
			{ 
				String attLocalName = atts.getLocalName(index); 
				if (attLocalName.equalsIgnoreCase(MOVEINFO)) 
				{ 
					String details = atts.getValue(index);
					// The m value holds five comma-separated fields: piece type, start row, start
					// column, end row, end column; for example "type,6,4,4,4" gives StartRow 6,
					// StartColumn 4, EndRow 4, EndColumn 4. Fewer than five fields throws
					// ArrayIndexOutOfBoundsException.
					String[] bits = details.split(",");
					currentMove.MovedPieceType = Piece.ConvertStringToPieceType(bits[0]);
					currentMove.StartRow = Integer.parseInt(bits[1]);
					currentMove.StartColumn = Integer.parseInt(bits[2]);
					currentMove.EndRow = Integer.parseInt(bits[3]);
					currentMove.EndColumn = Integer.parseInt(bits[4]);
				}
				else if (attLocalName.equalsIgnoreCase(CAPTURE)) 
				{ 
					String details = atts.getValue(index);
					currentMove.IsCapturing = true;
					// The capture value has three fields, the captured piece's type, row and
					// column, which are copied both into CapturedPiece and into the move's own
					// captured row and column fields.
					String[] bits = details.split(",");
					Piece fakePiece = new Piece();
					fakePiece.Type = Piece.ConvertStringToPieceType(bits[0]);
					fakePiece.Row = Integer.parseInt(bits[1]);
					fakePiece.Col = Integer.parseInt(bits[2]);
					fakePiece.IsBlack = currentGame.IsWhiteMove();
					currentMove.CapturedPiece = fakePiece;
					currentMove.CapturedPieceColumn = fakePiece.Col;
					currentMove.CapturedPieceRow = fakePiece.Row;
				}
				else if (attLocalName.equalsIgnoreCase(PROMOTED)) 
				{ 
					String details = atts.getValue(index);
					currentMove.PromotedType = Piece.ConvertStringToPieceType(details);
					currentMove.IsPromoting = true;
				}
				else if (attLocalName.equalsIgnoreCase(ENPASSANT)) 
				{ 
					// The remaining attributes are presence flags: any value, even an empty one,
					// sets the flag to true.
					currentMove.EnPassant = true;
				}
				else if (attLocalName.equalsIgnoreCase(CASTLEKINGSIDE)) 
				{ 
					currentMove.CastleKingside = true;
				}
				else if (attLocalName.equalsIgnoreCase(CASTLEQUEENSIDE)) 
				{ 
					currentMove.CastleQueenside = true;
				}
				else if (attLocalName.equalsIgnoreCase(CHECK)) 
				{ 
					currentMove.Check = true;
				}
				else if (attLocalName.equalsIgnoreCase(CHECKMATE)) 
				{ 
					currentMove.Checkmate = true;
				}
				else if (attLocalName.equalsIgnoreCase(STALEMATE)) 
				{ 
					currentMove.Stalemate = true;
				}
				else if (attLocalName.equalsIgnoreCase(OFFERDRAW)) 
				{ 
					currentMove.OfferDraw = true;
				}
				else if (attLocalName.equalsIgnoreCase(DRAWDENIED)) 
				{ 
					currentMove.DrawDenied = true;
				}
				else if (attLocalName.equalsIgnoreCase(DRAWACCEPTED)) 
				{ 
					currentMove.DrawAccepted = true;
				}
				else if (attLocalName.equalsIgnoreCase(RESIGN)) 
				{
					currentMove.Resign = true;
				}
			}
			// The mover's colour is taken from the game state before this move is appended to
			// AllMoves.
			currentMove.IsBlack = !currentGame.IsWhiteMove();
			currentGame.AllMoves.add(currentMove); 
		}
		else if (localName.equalsIgnoreCase(CHAT)) {
			this.currentMessage = new Message();
			int maxAtts = atts.getLength(); 
			for (int index = 0; index < maxAtts; index++) 
			{ 
				String attLocalName = atts.getLocalName(index); 
				if (attLocalName.equalsIgnoreCase(NAME)) 
				{ 
					// A message counts as the opponent's when its n attribute differs from
					// Username ignoring case; with no n attribute it keeps the Message default.
					this.currentMessage.IsSentByOpponent = !atts.getValue(index).equalsIgnoreCase(Username);
				}
			}
		}
	}
	
	// ended reading an xml tag, so set the current field
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		if (currentGame == null) return;
		if (localName.equalsIgnoreCase(GAME)) {
			// PlayerIsWhite is false only when the black player's name equals Username ignoring
			// case; any other name, including one matching neither side, leaves the user as white.
			if (currentGame.BlackPlayer.compareToIgnoreCase(Username) == 0) 
				currentGame.PlayerIsWhite = false;
			else
				currentGame.PlayerIsWhite = true;
			
			gamesFound.add(currentGame);
		}
		else if (localName.equalsIgnoreCase(CHAT)) {
			// The text is whatever characters arrived since the previous end tag, so child
			// elements inside a chat would cut its text short.
			currentMessage.Text = builder.toString();
			if (currentMessage == null) currentMessage = new Message();
			this.currentGame.Messages.add(currentMessage);
		}
		
		// Resetting here keeps text from one element from leaking into the next chat's Text.
		builder = new StringBuilder();
	}
}
