/*
 * Stand-in for the app's news server, which can't be had here: a small HTTP and HTTPS server on
 * 127.0.0.1:8089 under /xhs. Both schemes share the port: each connection goes to the plain or
 * the TLS server by its first byte. The TLS key and its self-signed certificate, for the app's
 * host names, are in tls.p12 beside it; surefire makes the test JVM trust it. The log marks the
 * requests that came over TLS. It reads its columns, news, weather, questions and version from
 * seed.json beside it, keeps what the app sends (comments, check codes, people, answers) in
 * memory, and computes each reply from that data and the request. Any other path is a file from
 * this folder. stubs/hosts points the app's host names here.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer {
	public static final File FOLDER = new File("stubs/server");
	private static final int PAGE_SIZE = 10;
	private static NewsServer running;

	private final JSONObject seed;
	private final List<JSONObject> news = new ArrayList<>();
	private final Map<String, List<JSONObject>> comments = new HashMap<>();
	private final Map<String, String> checkCodes = new HashMap<>();
	private final Set<String> checkedMobiles = new HashSet<>();
	private final Map<String, String> people = new HashMap<>();
	private final Map<String, Set<String>> answered = new HashMap<>();
	private final StringBuffer log = new StringBuffer();
	private final Random random = new Random();
	private final Set<String> broken = new HashSet<>();

	/** Starts the server once for this process and gives it. */
	public static synchronized NewsServer start() throws IOException, JSONException, GeneralSecurityException {
		if (running == null) {
			running = new NewsServer();
			InetAddress loopback = InetAddress.getByName("127.0.0.1");
			HttpServer plain = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
			HttpsServer tls = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
			tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
			for (HttpServer server : new HttpServer[] { plain, tls }) {
				server.createContext("/xhs/", running::handle);
				server.start();
			}
			ServerSocket front = new ServerSocket(8089, 50, loopback);
			daemon(() -> {
				while (true) {
					Socket client = front.accept();
					daemon(() -> {
						InputStream in = client.getInputStream();
						int first = in.read();
						// a TLS connection opens with a handshake record, type 22
						int port = (first == 22 ? tls : plain).getAddress().getPort();
						try (Socket server = new Socket(loopback, port); client) {
							server.getOutputStream().write(first);
							daemon(() -> {
								in.transferTo(server.getOutputStream());
								server.shutdownOutput();
							});
							server.getInputStream().transferTo(client.getOutputStream());
						}
					});
				}
			});
		}
		return running;
	}

	private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(FOLDER, "tls.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		// Conscrypt, as the app's side has under Robolectric; the JDK's own TLS fails once Conscrypt leads
		SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private interface Job {
		void run() throws IOException;
	}

	/** Runs the job on a thread of its own that doesn't keep the JVM up; a broken connection just ends it. */
	private static void daemon(Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (IOException e) {
				// the peer went away
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private NewsServer() throws IOException, JSONException {
		seed = new JSONObject(Files.readString(new File(FOLDER, "seed.json").toPath()));
		JSONArray seedNews = seed.getJSONArray("news");
		for (int i = 0; i < seedNews.length(); i++) {
			news.add(seedNews.getJSONObject(i));
		}
		// newest first
		news.sort((a, b) -> b.optString("newsReleaseDate").compareTo(a.optString("newsReleaseDate")));
	}

	/** Until called again with false, the path answers with an error page and status 200, as a failing server might. */
	public synchronized void broken(String path, boolean broken) {
		if (broken) {
			this.broken.add(path);
		} else {
			this.broken.remove(path);
		}
	}

	/** What the server has logged, such as the check codes that an SMS gateway would send. */
	public String log() {
		return log.toString();
	}

	private void log(String line) {
		System.out.println("news server: " + line);
		log.append(line).append('\n');
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/xhs/".length());
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		log((exchange instanceof HttpsExchange ? "https " : "") + exchange.getRequestURI());
		byte[] body;
		try {
			Object reply = broken.contains(path) ? "<html><body>error</body></html>" : reply(path, query);
			body = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		File file = new File(FOLDER, path);
		if (body == null && file.isFile()) {
			body = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private Object reply(String path, Map<String, String> q) throws JSONException {
		String mobile = q.getOrDefault("mobile", "");
		switch (path) {
		case "news/getNewsHome.htm":
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject n : news) {
				if ((!q.containsKey("tag") || q.get("tag").equals(n.optString("newsIsRecommend")))
						&& (q.getOrDefault("columnId", "").isEmpty() || q.get("columnId").equals(n.optString("newsColumnId")))
						&& n.optString("newsTitle").contains(q.getOrDefault("key", ""))) {
					rows.add(new JSONObject(n, new String[] { "newsId", "newsTitle", "newsFilePath", "newsBigIcon",
							"newsReleaseDate", "newsIsRecommend" }));
				}
			}
			return page(rows, q);
		case "news/getNewsById.htm":
			return findNews(q.get("newsId"));
		case "column/getAllColumn.htm":
			return seed.getJSONArray("columns");
		case "comment/setNewsComment.htm":
			String content = q.getOrDefault("content", "");
			if (findNews(q.get("newsId")) == null || content.trim().isEmpty()) {
				return status(0);
			}
			List<JSONObject> list = comments.computeIfAbsent(q.get("newsId"), k -> new ArrayList<>());
			list.add(0, new JSONObject().put("commentId", "c" + (list.size() + 1)).put("commentContent", content)
					.put("commentCreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
					.put("commentCommentUser", q.getOrDefault("commentUser", "")));
			return status(1);
		case "comment/getNewsComment.htm":
			return page(comments.getOrDefault(q.get("newsId"), new ArrayList<>()), q);
		case "comment/getCommentCount.htm":
			return new JSONObject().put("count", comments.getOrDefault(q.get("newsId"), new ArrayList<>()).size());
		case "user/getCheckCode.htm":
			if (!mobile.matches("[0-9]+")) {
				return status(0);
			}
			String code = String.format("%04d", random.nextInt(10000));
			checkCodes.put(mobile, code);
			log("check code for " + mobile + ": " + code);
			return status(1);
		case "user/checkCode.htm":
			boolean passed = !q.getOrDefault("code", "").isEmpty() && q.get("code").equals(checkCodes.get(mobile));
			if (passed) {
				checkedMobiles.add(mobile);
			}
			return status(passed ? 1 : 0);
		case "user/savePeople.htm":
			if (!checkedMobiles.contains(mobile)) {
				return status(0);
			}
			people.put(mobile, q.getOrDefault("nickname", ""));
			return status(1);
		case "question/checkUpdateQuestion.htm":
			JSONArray questions = seed.getJSONArray("questions");
			for (int i = 0; i < questions.length(); i++) {
				String id = questions.getJSONObject(i).getString("vqtId");
				if (!answered.getOrDefault(id, new HashSet<>()).contains(mobile)) {
					return status(1).put("questionId", id);
				}
			}
			return status(0);
		case "question/getQuestionById.htm":
			return findQuestion(q.get("questionId"));
		case "people/setPeopleAnswer.htm":
			JSONObject question = findQuestion(q.get("questionId"));
			List<String> ids = Arrays.asList(q.getOrDefault("answerId", "").split(","));
			Set<String> done = answered.computeIfAbsent(q.get("questionId"), k -> new HashSet<>());
			if (question == null || done.contains(mobile) || (question.getInt("vqtIsSingle") == 1 && ids.size() > 1)) {
				return status(0);
			}
			Set<String> known = new HashSet<>();
			JSONArray answers = question.getJSONArray("answers");
			for (int i = 0; i < answers.length(); i++) {
				known.add(answers.getJSONObject(i).getString("vasId"));
			}
			if (!known.containsAll(ids)) {
				return status(0);
			}
			done.add(mobile);
			log(mobile + " answered " + q.get("questionId") + ": " + ids);
			return status(1);
		case "weather/getWeather.htm":
			return seed.getJSONArray("weather");
		case "apk/vertion.txt":
			return seed.getInt("version");
		default:
			return null;
		}
	}

	/** startIndex is the 0-based page. */
	private JSONObject page(List<JSONObject> rows, Map<String, String> q) throws JSONException {
		int index = Integer.parseInt(q.getOrDefault("startIndex", "0"));
		int from = Math.min(index * PAGE_SIZE, rows.size());
		return new JSONObject().put("rows", new JSONArray(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))))
				.put("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE).put("currentPage", index + 1);
	}

	private JSONObject findNews(String id) {
		for (JSONObject n : news) {
			if (n.optString("newsId").equals(id)) {
				return n;
			}
		}
		return null;
	}

	private JSONObject findQuestion(String id) throws JSONException {
		JSONArray questions = seed.getJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			if (questions.getJSONObject(i).getString("vqtId").equals(id)) {
				return questions.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject status(int status) throws JSONException {
		return new JSONObject().put("status", status);
	}

	private static Map<String, String> parse(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}
}
