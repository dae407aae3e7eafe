// Stand-in for the Chess By Post game server, which can't be had here: keeps accounts, games and ratings in memory and answers the app's /chessbymail/methods/*.php requests.
package chessbymail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GameServer {
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
	static final String[] FLAGS = { "enPassant", "castleKingside", "castleQueenside", "check", "checkmate", "stalemate", "offerDraw", "drawDenied", "drawAccepted", "resign" };

	static class Account {
		String name, pass, channel;
		int rating = 1200, wins, draws, losses;
	}

	static class Message {
		String sender, text;
	}

	static class Game {
		int id;
		String white, black, creator;
		boolean ranked, over, rejected;
		Instant created, lastMove, lastActivity;
		List<String> plies = new ArrayList<>(); // attributes of each <e> element
		List<Message> messages = new ArrayList<>();
		Map<String, Integer> postRating = new HashMap<>();
	}

	private final Map<String, Account> accounts = new HashMap<>();
	private final TreeMap<Integer, Game> games = new TreeMap<>();
	private int nextGameId = 1;
	private HttpServer server;

	public static GameServer start(int port) throws IOException {
		GameServer gameServer = new GameServer();
		gameServer.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		gameServer.server.createContext("/", gameServer::Handle);
		gameServer.server.start();
		return gameServer;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		GameServer gameServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(gameServer.getPort());
		Thread.currentThread().join();
	}

	public synchronized String GetPushChannel(String user) {
		Account account = accounts.get(user);
		return account == null ? null : account.channel;
	}

	private void Handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = path.startsWith("/chessbymail/methods/") && path.endsWith(".php")
				? path.substring("/chessbymail/methods/".length(), path.length() - 4) : "";
		Map<String, String> q = ParseQuery(exchange.getRequestURI().getRawQuery());
		int status = 200;
		String body;
		synchronized (this) {
			switch (method) {
				case "createaccount": body = CreateAccount(q); break;
				case "verify": body = Verify(q); break;
				case "getusergames": body = GetUserGames(q); if (body == null) { status = 403; body = ""; } break;
				case "submitmessage": body = SubmitMessage(q); break;
				case "searchforuser": body = accounts.containsKey(q.get("user")) ? "<UserExists />" : "<UserNotFound />"; break;
				case "creategame": body = CreateGame(q); break;
				case "createrandomopponentgame": body = CreateRandomOpponentGame(q); break;
				case "leaderboard": body = Leaderboard(); break;
				case "headtohead": body = HeadToHead(q); break;
				case "registerandroidpushchannel": body = RegisterPushChannel(q); break;
				case "submitmove": body = SubmitMove(q); break;
				case "rejectgame": body = RejectGame(q); break;
				case "deletegame": body = DeleteGame(q); break;
				case "changepassword": body = ChangePassword(q); break;
				case "deleteaccount": body = DeleteAccount(q); break;
				default: status = 404; body = "";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// Percent-decoding in UTF-8; '+' stays a '+'. A value that does not decode is kept raw.
	static Map<String, String> ParseQuery(String rawQuery) {
		Map<String, String> q = new HashMap<>();
		if (rawQuery == null) return q;
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
			}
			q.putIfAbsent(name, value);
		}
		return q;
	}

	static String Xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
	}

	static int Int(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// The account named by user/pass, or null when they don't match one.
	private Account Auth(Map<String, String> q) {
		Account account = accounts.get(q.get("user"));
		return account != null && account.pass.equals(q.get("pass")) ? account : null;
	}

	private String CreateAccount(Map<String, String> q) {
		String user = q.getOrDefault("user", "");
		String pass = q.getOrDefault("pass", "");
		if (!user.matches("[a-z0-9]+") || pass.isEmpty()) return "<InvalidUsername />";
		if (accounts.containsKey(user)) return "<UsernameAlreadyTaken />";
		Account account = new Account();
		account.name = user;
		account.pass = pass;
		accounts.put(user, account);
		return "<Success />";
	}

	private String Verify(Map<String, String> q) {
		Account account = accounts.get(q.get("user"));
		if (account == null) return "<UnknownUsername />";
		if (!account.pass.equals(q.get("pass"))) return "<PasswordError />";
		return "<Success />";
	}

	private String GetUserGames(Map<String, String> q) {
		Account account = Auth(q);
		if (account == null) return null;
		Instant since = Instant.MIN;
		if (!"1".equals(q.get("all")) && q.containsKey("year")) {
			since = LocalDate.of(Int(q.get("year")), Int(q.get("month")), Int(q.get("day"))).minusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant();
		}
		StringBuilder xml = new StringBuilder("<Games>");
		xml.append("<user r='").append(account.rating).append("' w='").append(account.wins)
				.append("' l='").append(account.losses).append("' d='").append(account.draws).append("'/>");
		for (Game game : games.values()) {
			if (!account.name.equals(game.white) && !account.name.equals(game.black)) continue;
			if (game.lastActivity.isBefore(since)) continue;
			String opponent = account.name.equals(game.white) ? game.black : game.white;
			xml.append("<Game id='").append(game.id)
					.append("' playerwhite='").append(Xml(game.white))
					.append("' playerblack='").append(Xml(game.black))
					.append("' opponentrank='").append(Rating(game, opponent))
					.append("' playerpostrank='").append(game.postRating.getOrDefault(account.name, account.rating))
					.append("' gameover='").append(game.over ? 1 : 0)
					.append("' rejected='").append(game.rejected ? 1 : 0)
					.append("' isranked='").append(game.ranked ? 1 : 0)
					.append("' startdate='").append(DATE.format(game.created))
					.append("' lastmovedate='").append(DATE.format(game.lastMove))
					.append("'>");
			AppendMovesAndChat(xml, game);
			xml.append("</Game>");
		}
		return xml.append("</Games>").toString();
	}

	// The player's current rating, else the one kept with the game (deleted account), else 0 (no opponent yet).
	private int Rating(Game game, String name) {
		Account account = accounts.get(name);
		return account != null ? account.rating : game.postRating.getOrDefault(name, 0);
	}

	private void AppendMovesAndChat(StringBuilder xml, Game game) {
		xml.append("<Moves>");
		for (String ply : game.plies) xml.append("<e").append(ply).append("/>");
		xml.append("</Moves><Chat>");
		for (Message message : game.messages) xml.append("<c n='").append(Xml(message.sender)).append("'>").append(Xml(message.text)).append("</c>");
		xml.append("</Chat>");
	}

	// The game if the user plays in it, else null.
	private Game PlayersGame(Account account, Map<String, String> q) {
		Game game = games.get(Int(q.get("gameID")));
		return game != null && (account.name.equals(game.white) || account.name.equals(game.black)) ? game : null;
	}

	private String SubmitMessage(Map<String, String> q) {
		Account account = Auth(q);
		if (account == null) return "<PasswordError />";
		Game game = PlayersGame(account, q);
		if (game == null) return "<UnknownGame />";
		String text = q.getOrDefault("message", "").replaceAll("[<>'&\"#]", "").replaceAll("[\r\n]", " ");
		if (text.isEmpty()) return "<EmptyMessage />";
		Message message = new Message();
		message.sender = account.name;
		message.text = text;
		game.messages.add(message);
		game.lastActivity = Instant.now();
		return "<Success />";
	}

	private Game NewGame(String white, String black, String creator, boolean ranked) {
		Game game = new Game();
		game.id = nextGameId++;
		game.white = white;
		game.black = black;
		game.creator = creator;
		game.ranked = ranked;
		game.created = game.lastMove = game.lastActivity = Instant.now();
		games.put(game.id, game);
		return game;
	}

	private String CreateGame(Map<String, String> q) {
		String player = q.get("player");
		String opponent = q.get("opponent");
		if (!accounts.containsKey(player) || !accounts.containsKey(opponent) || player.equals(opponent)) return "<UserNotFound />";
		boolean playerIsWhite = "true".equals(q.get("playerIsWhite"));
		Game game = NewGame(playerIsWhite ? player : opponent, playerIsWhite ? opponent : player, player, "true".equals(q.get("isRanked")));
		return "<Success>" + game.id + "</Success>";
	}

	private String CreateRandomOpponentGame(Map<String, String> q) {
		String user = q.get("user");
		Account account = accounts.get(user);
		if (account == null) return "<UserNotFound />";
		for (Game game : games.values()) {
			if (game.ranked && !game.over && game.black.isEmpty() && !game.white.equals(user) && game.plies.size() == 1) {
				game.black = user;
				game.lastActivity = Instant.now();
				StringBuilder xml = new StringBuilder("<ExistingGame id='").append(game.id)
						.append("' opponentrank='").append(Rating(game, game.white))
						.append("' playerwhite='").append(Xml(game.white))
						.append("' playerblack='").append(Xml(game.black))
						.append("' startdate='").append(DATE.format(game.created))
						.append("' lastmovedate='").append(DATE.format(game.lastMove))
						.append("'>");
				AppendMovesAndChat(xml, game);
				return xml.append("</ExistingGame>").toString();
			}
		}
		int open = 0;
		for (Game game : games.values()) {
			if (game.white.equals(user) && game.black.isEmpty() && !game.over) open++;
		}
		if (open >= 3) return "<TooManyOpenGames />";
		Game game = NewGame(user, "", user, true);
		return "<CreatedGame>" + game.id + "</CreatedGame>";
	}

	private String Leaderboard() {
		List<Account> list = new ArrayList<>(accounts.values());
		list.sort((a, b) -> a.rating != b.rating ? b.rating - a.rating : a.name.compareTo(b.name));
		StringBuilder xml = new StringBuilder("<Leaderboard>");
		for (Account account : list.subList(0, Math.min(100, list.size()))) {
			xml.append("<user n='").append(account.name).append("' r='").append(account.rating)
					.append("' w='").append(account.wins).append("' l='").append(account.losses)
					.append("' d='").append(account.draws).append("'/>");
		}
		return xml.append("</Leaderboard>").toString();
	}

	private String HeadToHead(Map<String, String> q) {
		Account opponent = accounts.get(q.get("opponent"));
		if (opponent == null) return "<UserNotFound />";
		return "<HeadToHead opprank='" + opponent.rating + "' wins='" + opponent.wins + "' draws='" + opponent.draws
				+ "' losses='" + opponent.losses + "' />";
	}

	private String RegisterPushChannel(Map<String, String> q) {
		Account account = Auth(q);
		if (account == null) return "<PasswordError />";
		account.channel = q.get("channel");
		return "<Success />";
	}

	private String SubmitMove(Map<String, String> q) {
		Account account = Auth(q);
		if (account == null) return "<PasswordError />";
		Game game = PlayersGame(account, q);
		if (game == null) return "<UnknownGame />";
		if (game.over) return "<GameOver />";
		int ply = Int(q.get("ply"));
		if (ply != game.plies.size() || !account.name.equals(ply % 2 == 0 ? game.white : game.black)) return "<NotYourTurn />";
		StringBuilder e = new StringBuilder(" m='").append(Xml(q.getOrDefault("m", ""))).append("'");
		if (q.containsKey("capture")) e.append(" capture='").append(Xml(q.get("capture"))).append("'");
		if (q.containsKey("promoted")) e.append(" promoted='").append(Xml(q.get("promoted"))).append("'");
		for (String flag : FLAGS) {
			if (q.containsKey(flag)) e.append(" ").append(flag).append("='1'");
		}
		game.plies.add(e.toString());
		game.lastMove = game.lastActivity = Instant.now();
		double moverScore = q.containsKey("checkmate") ? 1 : q.containsKey("resign") ? 0 : 0.5;
		if (q.containsKey("checkmate") || q.containsKey("stalemate") || q.containsKey("resign") || q.containsKey("drawAccepted")) {
			EndGame(game, ply % 2 == 0 ? moverScore : 1 - moverScore);
		}
		return "<Success />";
	}

	// Ends the game; a ranked game between two accounts changes ratings (Elo, K=32) and W/D/L.
	private void EndGame(Game game, double whiteScore) {
		game.over = true;
		game.lastActivity = Instant.now();
		Account white = accounts.get(game.white);
		Account black = accounts.get(game.black);
		if (game.ranked && !game.rejected && white != null && black != null) {
			double expected = 1 / (1 + Math.pow(10, (black.rating - white.rating) / 400.0));
			int change = (int) Math.round(32 * (whiteScore - expected));
			white.rating += change;
			black.rating -= change;
			if (whiteScore == 1) { white.wins++; black.losses++; }
			else if (whiteScore == 0) { white.losses++; black.wins++; }
			else { white.draws++; black.draws++; }
		}
		if (white != null) game.postRating.put(white.name, white.rating);
		if (black != null) game.postRating.put(black.name, black.rating);
	}

	private String RejectGame(Map<String, String> q) {
		Account account = Auth(q);
		if (account == null) return "<PasswordError />";
		Game game = PlayersGame(account, q);
		if (game == null) return "<UnknownGame />";
		if (game.over) return "<GameOver />";
		boolean hasMoved = game.plies.size() > (account.name.equals(game.white) ? 0 : 1);
		if (account.name.equals(game.creator) || hasMoved) return "<NotYourTurn />";
		game.rejected = true;
		EndGame(game, 0.5);
		return "<Success />";
	}

	private String DeleteGame(Map<String, String> q) {
		Account account = Auth(q);
		if (account == null) return "<PasswordError />";
		Game game = PlayersGame(account, q);
		if (game == null) return "<UnknownGame />";
		if (!game.black.isEmpty() && !game.plies.isEmpty()) return "<GameStarted />";
		games.remove(game.id);
		return "<Success />";
	}

	private String ChangePassword(Map<String, String> q) {
		Account account = Auth(q);
		if (account == null) return "<PasswordError />";
		account.pass = q.getOrDefault("newpass", "");
		return "<Success />";
	}

	// Removes the account. Its unmatched random games go; a running game with no ply is marked rejected;
	// any other running game is lost by the leaver (a resign ply when it is their turn, else the opponent's last ply wins).
	private String DeleteAccount(Map<String, String> q) {
		Account account = Auth(q);
		if (account == null) return "<PasswordError />";
		for (Iterator<Game> it = games.values().iterator(); it.hasNext(); ) {
			Game game = it.next();
			boolean isWhite = account.name.equals(game.white);
			if (game.over || (!isWhite && !account.name.equals(game.black))) continue;
			if (game.black.isEmpty()) {
				it.remove();
			} else if (game.plies.isEmpty()) {
				game.rejected = true;
				EndGame(game, 0.5);
			} else {
				if ((game.plies.size() % 2 == 0) == isWhite) {
					game.plies.add(" m='p,0,0,0,0' resign='1'");
					game.lastMove = Instant.now();
				}
				EndGame(game, isWhite ? 0 : 1);
			}
		}
		accounts.remove(account.name);
		return "<Success />";
	}
}
