/*
 * Stand-in for the monitoring middleware server that the client reaches through CstServer.rpc.
 * The real server cannot be had here. This one answers the ops of ../shared/PROTOCOL.md from the
 * sample data folder (stubs/data: site.txt and one HOST.txt per system) and keeps what clients
 * send in memory for as long as it runs. Reports asked for by print, email and email2sun are
 * appended to DATA_DIR/outbox/MEDIA-DESTINATION.txt.
 *
 * Run without a build: java stubs/StubServer.java PORT DATA_DIR
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

	static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
	static final DateTimeFormatter TYPED = DateTimeFormatter.ofPattern("MM/dd/yyyy");
	static final String SYSTEM = "system";

	/** One history record: its time, downtime in seconds (outages only), cause code, comment. */
	static class Event {
		String name, comment;
		LocalDateTime time;
		long down;
		int[] cc = new int[3];
		Map<String, List<String>> details = new TreeMap<>();
	}

	/** A tree node; the selectable ones are systems with their own data. */
	static class Host {
		String parent, name, statusText, agent;
		boolean expandable, selectable;
		int status;
		Map<String, List<String>> sections = new LinkedHashMap<>();
		Map<String, List<Event>> histories = new HashMap<>();
		Map<String, LinkedHashMap<String, String>> files = new HashMap<>();

		String path() {
			return parent + "/" + name;
		}

		String hierarchy() {
			return parent.equals(".") ? "." : parent.substring(2);
		}
	}

	/** What one connection has chosen: the anchored system and the application context. */
	static class Session {
		Host anchor;
		String context = SYSTEM;
	}

	final File dir;
	final LocalDateTime now = LocalDateTime.now().withNano(0);
	final List<Host> nodes = new ArrayList<>();
	final Map<String, String[]> users = new HashMap<>();
	final Map<String, String> admin = new LinkedHashMap<>();
	final Map<String, List<String>> recipients = new LinkedHashMap<>();
	final Map<String, List<String>> site;
	final String middleware;

	StubServer(File dir) throws IOException {
		this.dir = dir;
		site = read(new File(dir, "site.txt"));
		middleware = site.get("middleware").get(0);
		for (String line : site.get("users")) {
			String[] f = line.split("\\|");
			users.put(f[0], f);
		}
		put(admin, String.join("\t", site.get("admin")));
		for (String line : site.get("recipients")) {
			List<String> f = new ArrayList<>(Arrays.asList(line.split("\\|")));
			recipients.put(f.remove(0), f);
		}
		for (String line : site.get("tree")) {
			String[] f = line.split("\\|", -1);
			Host h = new Host();
			h.parent = f[0];
			h.name = f[1];
			h.expandable = f[2].equals("1");
			h.status = Integer.parseInt(f[3]);
			h.selectable = f[4].equals("1");
			h.statusText = f[5];
			h.agent = f[6];
			File data = new File(dir, h.name + ".txt");
			if (h.selectable && data.exists())
				load(h, read(data));
			nodes.add(h);
		}
	}

	/** Reads "[KEY]" or "[KEY1|KEY2]" headed sections of lines; '#' starts a comment line. */
	static Map<String, List<String>> read(File f) throws IOException {
		Map<String, List<String>> map = new LinkedHashMap<>();
		List<String> lines = null;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1)) {
			if (line.startsWith("[") && line.endsWith("]")) {
				lines = new ArrayList<>();
				for (String key : line.substring(1, line.length() - 1).split("\\|"))
					map.put(key, lines);
			} else if (lines != null && !line.isEmpty() && !line.startsWith("#"))
				lines.add(line);
		}
		return map;
	}

	/**
	 * History lines are "AGO|EVENT|DOWN SECONDS|C1 C2 C3|COMMENT", AGO being days:hours:minutes
	 * before the server started; a line "+CAT|FIELD|..." adds a detail record to the event above.
	 */
	void load(Host h, Map<String, List<String>> sections) {
		h.sections = sections;
		for (Map.Entry<String, List<String>> e : sections.entrySet()) {
			if (!e.getKey().startsWith("history"))
				continue;
			List<Event> list = new ArrayList<>();
			for (String line : e.getValue()) {
				String[] f = line.split("\\|", -1);
				if (line.startsWith("+")) {
					list.get(list.size() - 1).details.computeIfAbsent(f[0].substring(1),
						k -> new ArrayList<>()).add(line.substring(line.indexOf('|') + 1).replace('|', '\t'));
					continue;
				}
				Event ev = new Event();
				ev.time = ago(f[0]);
				ev.name = f[1];
				ev.down = Long.parseLong(f[2]);
				String[] cc = f[3].split(" ");
				for (int i = 0; i < 3; i++)
					ev.cc[i] = Integer.parseInt(cc[i]);
				ev.comment = f[4];
				list.add(ev);
			}
			h.histories.put(e.getKey().equals("history") ? SYSTEM : e.getKey().substring(8), list);
		}
	}

	LocalDateTime ago(String dhm) {
		String[] f = dhm.split(":");
		return now.minusDays(Long.parseLong(f[0])).minusHours(Long.parseLong(f[1]))
			.minusMinutes(Long.parseLong(f[2]));
	}

	Host host(String name) {
		for (Host h : nodes)
			if (h.selectable && h.name.equals(name))
				return h;
		return null;
	}

	List<Event> history(Session s) {
		return s.anchor.histories.get(s.context);
	}

	Event record(Session s, String n) {
		List<Event> list = history(s);
		int i = Integer.parseInt(n.trim()) - 1;
		return list == null || i < 0 || i >= list.size() ? null : list.get(i);
	}

	/** The request text after its first words. */
	static String text(String request, int words) {
		String[] p = request.split(" ", words + 1);
		return p.length > words ? p[words] : "";
	}

	static String rest(String[] w, int from) {
		return String.join(" ", Arrays.copyOfRange(w, from, w.length));
	}

	synchronized String handle(Session s, String request) {
		String[] w = request.split(" ");
		String arg = request.indexOf(' ') < 0 ? "" : request.substring(request.indexOf(' ') + 1);
		if (s.anchor == null)
			s.anchor = host(middleware);
		Host h = s.anchor;
		switch (w[0]) {
		case "login":
			String[] user = w.length < 3 ? null : users.get(w[1]);
			if (user == null || !user[1].equals(w[2]))
				return "ERROR: login incorrect";
			return "DONE:access privilege is 'cst " + user[2] + "'";
		case "get_admin_customer":
			if (!arg.isEmpty())
				return admin.getOrDefault(arg.replace("\"", ""), "");
			return pairs(admin);
		case "set_admin_customer":
			return put(admin, arg);
		case "get_chld":
			List<String> children = new ArrayList<>();
			for (Host c : nodes)
				if (c.parent.equals(arg.trim()))
					children.add(c.name + "|" + (c.expandable ? 1 : 0) + "|" + c.status + "|" + (c.selectable ? 1 : 0));
			return String.join("\t", children);
		case "get_middleware":
			return middleware;
		case "anchor":
			Host target = host(arg.substring(arg.lastIndexOf('/') + 1).trim());
			if (target == null)
				return "ERROR: no system " + arg;
			s.anchor = target;
			s.context = SYSTEM;
			return "DONE";
		case "get_status":
			return h.name + "\t" + h.statusText + "\t" + h.agent;
		case "reg_info":
			return "1|0\tEmail";
		case "get_app_list":
			return String.join("\t", apps(h).keySet());
		case "set_app_context":
			s.context = apps(h).containsKey(arg.trim()) ? arg.trim() : SYSTEM;
			return "DONE";
		case "get_app_context":
			return s.context.equals(SYSTEM) ? "." : s.context;
		case "get_app_status":
			String[] app = apps(h).get(s.context);
			return app == null ? "Data Error: no application selected" : app[1] + "\t" + ago(app[2]).format(SHOWN);
		case "get_n_rec":
			return history(s) == null ? "File not found" : "" + history(s).size();
		case "get_first_rec":
			return "1";
		case "get_rec":
			return rec(s, w);
		case "updt_comment":
			Event ev = record(s, w[1]);
			if (ev == null)
				return "ERROR: no record " + w[1];
			ev.comment = ev.comment.isEmpty() ? text(request, 2) : ev.comment + "\n" + text(request, 2);
			return "DONE";
		case "service_event":
			Event se = new Event();
			se.name = "User's service";
			se.time = LocalDateTime.now().withNano(0);
			se.comment = text(request, 2);
			h.histories.computeIfAbsent(SYSTEM, k -> new ArrayList<>()).add(se);
			return "DONE";
		case "get_causecode":
			ev = record(s, w[1]);
			return ev == null ? "ERROR: no record " + w[1] : ev.cc[0] + " " + ev.cc[1] + " " + ev.cc[2];
		case "set_causecode":
			ev = record(s, w[1]);
			if (ev == null)
				return "ERROR: no record " + w[1];
			for (int i = 0; i < 3; i++)
				ev.cc[i] = Integer.parseInt(w[2 + i]);
			return "DONE";
		case "get_outage":
			return outages(arg.trim());
		case "get_stat":
			return stat(h, arg.substring(0, arg.indexOf('|')).trim(),
				arg.substring(arg.indexOf('|') + 1, arg.lastIndexOf('|')));
		case "config_rec":
			String prefix = (w[1].startsWith("app_config") || w[1].startsWith("usage") ? s.context + " " : "")
				+ w[1] + " ";
			List<String> section = h.sections.get(prefix + text(request, 2));
			if (section == null)
				return hasFile(h, prefix) ? "" : "File not found";
			return String.join("\n", section).replace('|', '\t');
		case "file_edit":
			return fileEdit(h, arg);
		case "set_user_core_data":
			return put(h.files.computeIfAbsent("user_data", f -> new LinkedHashMap<>()), arg);
		case "group_manager":
			StringBuilder agents = new StringBuilder();
			for (Host a : nodes)
				if (a.selectable)
					agents.append(a.name).append('\t').append(a.hierarchy()).append('\n');
			return agents.toString();
		case "get_info":
			List<String> lines = site.get(arg.trim());
			return lines == null ? "ERROR: no information " + arg : String.join("\n", lines);
		case "reg_submit":
			return "ERROR: the registration service cannot be reached";
		case "reg_unlock":
			return "ERROR: invalid customer ID or registration key";
		case "get_all_emails":
			return String.join("\n", recipients.keySet());
		case "get_events_for_email":
			return String.join("\n", recipients.getOrDefault(arg.trim(), List.of()));
		case "set_emails_for_event":
			String events = arg.substring(1, arg.indexOf('|'));
			String old = arg.substring(arg.lastIndexOf('"') + 1).trim();
			recipients.remove(old);
			for (String addr : arg.substring(arg.indexOf('|') + 1, arg.lastIndexOf('"')).split(","))
				recipients.put(addr.trim(), new ArrayList<>(Arrays.asList(events.split("\t"))));
			return "DONE";
		case "delete_email":
			return recipients.remove(arg.trim()) == null ? "ERROR: no recipient " + arg.trim() : "DONE";
		case "print":
		case "email":
		case "email2sun":
			return send(s, w);
		default:
			return "ERROR: unrecognized command " + w[0];
		}
	}

	/** Stores "NAME|VALUE" pairs separated by tabs. */
	static String put(Map<String, String> map, String pairs) {
		for (String pair : pairs.split("\t"))
			if (pair.indexOf('|') > 0)
				map.put(pair.substring(0, pair.indexOf('|')), pair.substring(pair.indexOf('|') + 1));
		return "DONE";
	}

	static String pairs(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet())
			sb.append(e.getKey()).append('|').append(e.getValue()).append('\t');
		return sb.toString();
	}

	/** The host's applications, "product,category,version" to {context, status, updated ago}. */
	static Map<String, String[]> apps(Host h) {
		Map<String, String[]> apps = new LinkedHashMap<>();
		for (String line : h.sections.getOrDefault("apps", List.of()))
			apps.put(line.split("\\|")[0], line.split("\\|"));
		return apps;
	}

	static boolean hasFile(Host h, String prefix) {
		for (String key : h.sections.keySet())
			if (key.startsWith(prefix))
				return true;
		return false;
	}

	String line(String context, int n, Event ev) {
		String text = n + "\t" + ev.name + "\t" + ev.time.format(SHOWN) + "\t" + ev.comment.replace('\n', ' ');
		return context.equals(SYSTEM) ? text + "|" + ev.cc[0] : text;
	}

	String rec(Session s, String[] w) {
		Event ev = record(s, w[1]);
		if (ev == null)
			return "ERROR: no record " + w[1];
		if (w[2].equals("1"))
			return line(s.context, Integer.parseInt(w[1]), ev);
		if (w[2].equals("3"))
			return ev.comment;
		return String.join("\n", ev.details.getOrDefault(w[3], List.of()));
	}

	/** [from, to) of a period, or null when it cannot be read. */
	LocalDateTime[] period(String p, LocalDateTime first) {
		String[] w = p.split("\\s+");
		LocalDateTime time = LocalDateTime.now().withNano(0);
		LocalDate day = time.toLocalDate();
		LocalDateTime week = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay();
		LocalDateTime month = day.withDayOfMonth(1).atStartOfDay();
		LocalDateTime quarter = month.withMonth((day.getMonthValue() - 1) / 3 * 3 + 1);
		LocalDateTime year = day.withDayOfYear(1).atStartOfDay();
		switch (w[0]) {
		case "LAST24HRS": return new LocalDateTime[] {time.minusHours(24), time};
		case "THISWK": return new LocalDateTime[] {week, time};
		case "LASTWK": return new LocalDateTime[] {week.minusWeeks(1), week};
		case "THISMTH": return new LocalDateTime[] {month, time};
		case "LASTMTH": return new LocalDateTime[] {month.minusMonths(1), month};
		case "THISQT": return new LocalDateTime[] {quarter, time};
		case "LASTQT": return new LocalDateTime[] {quarter.minusMonths(3), quarter};
		case "THISYR": return new LocalDateTime[] {year, time};
		case "LASTYR": return new LocalDateTime[] {year.minusYears(1), year};
		case "INCEPTION": return new LocalDateTime[] {first, time};
		case "CUSTOM":
			try {
				LocalDateTime from = LocalDate.parse(w[1], TYPED).atStartOfDay();
				LocalDateTime to = LocalDate.parse(w[2], TYPED).plusDays(1).atStartOfDay();
				return to.isAfter(from) ? new LocalDateTime[] {from, to} : null;
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}

	static boolean within(LocalDateTime t, LocalDateTime[] p) {
		return !t.isBefore(p[0]) && t.isBefore(p[1]);
	}

	String outages(String p) {
		LocalDateTime[] span = period(p, LocalDateTime.MIN);
		if (span == null)
			return "ERROR: invalid period " + p;
		StringBuilder sb = new StringBuilder();
		for (Host h : nodes) {
			List<Event> list = h.histories.getOrDefault(SYSTEM, List.of());
			for (int i = 0; i < list.size(); i++) {
				Event ev = list.get(i);
				if (ev.down > 0 && within(ev.time, span))
					sb.append(h.name + "\t" + h.hierarchy() + "\t" + (i + 1) + "\t" + ev.name + "\t"
						+ ev.time.format(SHOWN) + "\t" + ev.cc[0] + "\t" + ev.cc[1] + "\t" + ev.cc[2] + "\n");
			}
		}
		return sb.toString();
	}

	/**
	 * Down intervals: each system outage lasts its downtime from its time; an application is
	 * down from a DOWN event to the next UP event, or until now.
	 */
	String stat(Host h, String p, String type) {
		List<Event> list = h.histories.get(type);
		if (list == null)
			return "ERROR: no history for " + type;
		LocalDateTime[] span = period(p, list.isEmpty() ? now : list.get(0).time);
		if (span == null)
			return "ERROR: invalid period " + p;
		long from = span[0].toEpochSecond(ZoneOffset.UTC), to = span[1].toEpochSecond(ZoneOffset.UTC);
		long down = 0, downSince = -1;
		for (Event ev : list) {
			long t = ev.time.toEpochSecond(ZoneOffset.UTC);
			if (type.equals(SYSTEM))
				down += overlap(t, t + ev.down, from, to);
			else if (ev.name.endsWith("DOWN") && downSince < 0)
				downSince = t;
			else if (ev.name.endsWith("UP") && downSince >= 0) {
				down += overlap(downSince, t, from, to);
				downSince = -1;
			}
		}
		if (downSince >= 0)
			down += overlap(downSince, LocalDateTime.now().toEpochSecond(ZoneOffset.UTC), from, to);
		long total = to - from;
		return dhms(total) + "\t" + dhms(total - down) + "\t" + dhms(down) + "\t"
			+ String.format(Locale.ROOT, "%.2f\t%.2f", 100.0 * (total - down) / total, 100.0 * down / total)
			+ "\t" + span[0].format(SHOWN) + "\t" + span[1].format(SHOWN);
	}

	static long overlap(long start, long end, long from, long to) {
		return Math.max(0, Math.min(end, to) - Math.max(start, from));
	}

	static String dhms(long s) {
		return s / 86400 + ":" + s % 86400 / 3600 + ":" + s % 3600 / 60 + ":" + s % 60;
	}

	/**
	 * file_edit |FILE|5 |cst_list, or file_edit "NAME|FILE|5" VALUE|OPERATION with OPERATION
	 * cst_add (a tab in NAME separates a default value), cst_modify or cst_name_replace.
	 */
	String fileEdit(Host h, String arg) {
		String op = arg.substring(arg.lastIndexOf('|') + 1).trim();
		String key = arg.startsWith("\"") ? arg.substring(1, arg.indexOf('"', 1)) : arg.substring(0, arg.indexOf(' '));
		String value = arg.substring(key.length() + (arg.startsWith("\"") ? 3 : 1), arg.lastIndexOf('|')).trim();
		String[] k = key.split("\\|");
		String name = k[0], file = k[1];
		LinkedHashMap<String, String> pairs = h.files.get(file);
		if (op.equals("cst_list")) {
			if (pairs == null)
				return "ERROR: " + file + " does not exist";
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : pairs.entrySet())
				sb.append(e.getKey()).append('\t').append(e.getValue()).append('\n');
			return sb.toString();
		}
		if (op.equals("cst_add")) {
			if (name.indexOf('\t') >= 0) {
				value = name.substring(name.indexOf('\t') + 1);
				name = name.substring(0, name.indexOf('\t'));
			}
			pairs = h.files.computeIfAbsent(file, f -> new LinkedHashMap<>());
			if (pairs.containsKey(name))
				return "This name already exists: " + name;
			pairs.put(name, value);
			return "DONE";
		}
		if (pairs == null || !pairs.containsKey(name))
			return "ERROR: " + name + " is not in " + file;
		if (op.equals("cst_modify")) {
			pairs.put(name, value);
			return "DONE";
		}
		if (pairs.containsKey(value))
			return "This name already exists: " + value;
		LinkedHashMap<String, String> renamed = new LinkedHashMap<>();
		for (Map.Entry<String, String> e : pairs.entrySet())
			renamed.put(e.getKey().equals(name) ? value : e.getKey(), e.getValue());
		h.files.put(file, renamed);
		return "DONE";
	}

	/** print DEST FILE [P], email DEST FILE [P] or email2sun FILE P. */
	String send(Session s, String[] w) {
		boolean numbered = w[w.length - 1].matches("-?\\d+");
		int fileAt = w.length - (numbered ? 2 : 1);
		String file = w[fileAt];
		int p = numbered ? Integer.parseInt(w[w.length - 1]) : -1;
		String dest = w[0].equals("email2sun") ? "vendor" : rest(Arrays.copyOf(w, fileAt), 1);
		String report = report(s, file, p);
		if (report == null)
			return "ERROR: " + file + " is not available for " + s.anchor.name;
		File outbox = new File(dir, "outbox");
		outbox.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(outbox,
				w[0] + "-" + dest.replaceAll("[^A-Za-z0-9@._-]", "_") + ".txt"), true)) {
			out.write(("== " + file + " of " + s.anchor.name + "\n" + report + "\n").getBytes(StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
			return "ERROR: " + e.getMessage();
		}
		return "DONE";
	}

	/**
	 * cst_history: record P of the system history whatever the context, or all records when P
	 * is -1 or absent; user_data: the pairs, empty when none were set; a
	 * configuration file: all its sections, for probe files those of the categories in bitmask P.
	 */
	String report(Session s, String file, int p) {
		Host h = s.anchor;
		StringBuilder sb = new StringBuilder();
		if (file.equals("cst_history")) {
			List<Event> list = h.histories.get(SYSTEM);
			for (int n = 1; list != null && n <= list.size(); n++)
				if (p < 0 || p == n) {
					Event ev = list.get(n - 1);
					sb.append(line(SYSTEM, n, ev)).append('\n');
					for (Map.Entry<String, List<String>> d : ev.details.entrySet())
						for (String detail : d.getValue())
							sb.append("  ").append(d.getKey()).append('\t').append(detail).append('\n');
				}
		} else if (file.equals("user_data"))
			return pairs(h.files.getOrDefault(file, new LinkedHashMap<>())).replace('\t', '\n');
		else
			for (Map.Entry<String, List<String>> e : h.sections.entrySet()) {
				String[] key = e.getKey().split(" ");
				if (key[0].equals(file) && (!file.startsWith("probe")
						|| (p >> (Integer.parseInt(key[1]) - 1) & 1) == 1))
					sb.append("[" + e.getKey() + "]\n" + String.join("\n", e.getValue()).replace('|', '\t') + "\n");
			}
		return sb.length() == 0 ? null : sb.toString();
	}

	/** Serves one connection: a request is what arrives until the stream pauses. */
	void serve(Socket socket) {
		Session session = new Session();
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			byte[] buf = new byte[65536];
			int n;
			while (true) {
				s.setSoTimeout(0);
				if ((n = in.read(buf)) < 0)
					return;
				ByteArrayOutputStream request = new ByteArrayOutputStream();
				request.write(buf, 0, n);
				s.setSoTimeout(5);
				try {
					while ((n = in.read(buf)) > 0)
						request.write(buf, 0, n);
				} catch (SocketTimeoutException pause) {
				}
				String text;
				try {
					text = handle(session, request.toString(StandardCharsets.ISO_8859_1));
				} catch (RuntimeException e) {
					text = "ERROR: " + e;
				}
				byte[] reply = text.getBytes(StandardCharsets.ISO_8859_1);
				out.write(String.format("%-8d", reply.length).getBytes(StandardCharsets.ISO_8859_1));
				out.write(reply);
				out.flush();
			}
		} catch (IOException e) {
			System.out.println("connection closed: " + e.getMessage());
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(new File(args[1]));
		ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("stand-in server listening on " + listener.getLocalSocketAddress());
		while (true) {
			Socket socket = listener.accept();
			new Thread(() -> server.serve(socket)).start();
		}
	}
}
