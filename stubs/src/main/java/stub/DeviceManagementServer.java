package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device management server that the applets' pages come from (a server that
 * commands other machines, not rebuilt here). It listens on loopback only, on the port given as
 * its first argument, and holds in memory the state it loads at start from a plain text data file
 * (default stubs/devices.txt):
 *
 * <pre>
 * # comment; every other line is a record: type|key=value|key=value...
 * group|gid=1|name=...|background=/img/..|ratio=100%          the main group (one)
 * subgroup|gid=2|name=...|status=0|iconl=/img/..|x=..|y=..     a group on the main group's map
 * device|did=10|name=..|model=..|ip=..|x=..|y=..|public=1|status=0|online=1|iconl=/img/..
 *       |image=/img/..|commands=5,6,12,101|lcd=1:READY&amp;2:A4|alerts=a&amp;b
 *       |errors=id,file,message;id,file,message|console=flag,cgi,width,height,uri
 *       |options=/img/..;/img/..|driver.OS=version&amp;url
 * column|type=2|kind=1|key=name|column=1|width=120              table columns (type 2 details,
 *                                                               3 arrange; kind 0 group, 1 device)
 * trap|timeout=300|size=1024        registration lifetime in seconds, notification buffer size
 * </pre>
 *
 * x and y -1 mean "not placed". status: 0 normal, 1 warning, 2 error, 3 communication error, 4
 * service error. Requests: POST or GET /webmanager/wm.cgi with pid and the leaders' parameters
 * (the pids of webmanagerenv.properties), /webmanager/emdms.exe with FC=getDriverPath, and any
 * other path a static file under the www folder (default stubs/www). What cannot be answered
 * gets a "wm-error" line and the reason. A saved layout changes what the next load returns; a
 * command changes the device and sends a "status" notification over UDP to the clients that
 * registered for it (pid ja/16), which answer with an ACK; "end" goes to them at shutdown.
 */
public class DeviceManagementServer {

	public static final String CGI = "/webmanager/wm.cgi";
	public static final String EMDMS = "/webmanager/emdms.exe";

	private final File www;
	private final Map<String, Map<String, String>> groups = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> devices = new LinkedHashMap<String, Map<String, String>>();
	private final List<String[]> columns = new ArrayList<String[]>();
	private String mainGid = null;
	private String ratio = "100%";

	private final List<Registration> registrations = new ArrayList<Registration>();
	private final List<String> acks = new ArrayList<String>();
	private int registrationTimeout = 300;
	private int messageSize = 1024;

	private HttpServer http;
	private DatagramSocket udp;

	private static class Registration {
		InetAddress address;
		int port;
		String did;
		long expiry;
	}

	public DeviceManagementServer(File data, File www) throws IOException {
		this.www = www;
		load(data);
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		File data = new File(args.length > 1 ? args[1] : "stubs/devices.txt");
		File www = new File(args.length > 2 ? args[2] : "stubs/www");
		final DeviceManagementServer server = new DeviceManagementServer(data, www);
		port = server.start(port);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				server.stop();
			}
		});
		System.out.println("device management stand-in on http://127.0.0.1:" + port + "/webmanager/");
	}

	private void load(File data) throws IOException {
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\\|");
			Map<String, String> record = new LinkedHashMap<String, String>();
			for (int i = 1; i < fields.length; i++) {
				int eq = fields[i].indexOf('=');
				record.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
			}
			if (fields[0].equals("group")) {
				mainGid = record.get("gid");
				groups.put(mainGid, record);
				if (record.containsKey("ratio")) {
					ratio = record.get("ratio");
				}
			} else if (fields[0].equals("subgroup")) {
				groups.put(record.get("gid"), record);
			} else if (fields[0].equals("device")) {
				devices.put(record.get("did"), record);
			} else if (fields[0].equals("column")) {
				columns.add(new String[] { record.get("type"), record.get("kind"), record.get("key"),
					record.get("column"), record.get("width") });
			} else if (fields[0].equals("trap")) {
				registrationTimeout = Integer.parseInt(record.get("timeout"));
				messageSize = Integer.parseInt(record.get("size"));
			}
		}
	}

	/**
	 * Starts HTTP on 127.0.0.1:port (0 takes a free one) and the UDP socket for notifications.
	 * Returns the HTTP port.
	 */
	public int start(int port) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		udp = new DatagramSocket(new InetSocketAddress(loopback, 0));
		http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		http.start();
		Thread ackReader = new Thread("ack reader") {
			public void run() {
				readAcks();
			}
		};
		ackReader.setDaemon(true);
		ackReader.start();
		return http.getAddress().getPort();
	}

	/**
	 * Sends "end" to every live registration, then closes both sockets.
	 */
	public void stop() {
		synchronized (this) {
			for (Registration registration : live(null)) {
				send(registration, "end");
			}
			registrations.clear();
		}
		if (http != null) {
			http.stop(0);
		}
		if (udp != null) {
			udp.close();
		}
	}

	/**
	 * How many registrations are live for the did.
	 */
	public synchronized int countRegistrations(String did) {
		return live(did).size();
	}

	/**
	 * The ACKs received so far, each "command did".
	 */
	public synchronized List<String> getAcks() {
		return new ArrayList<String>(acks);
	}

	// HTTP

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals(CGI) || path.equals(EMDMS)) {
			Map<String, List<String>> params = params(exchange);
			String body;
			try {
				body = path.equals(CGI) ? cgi(params, exchange) : driverPath(params);
			} catch (WmError e) {
				body = "wm-error\n" + e.getMessage() + "\n";
			}
			reply(exchange, 200, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
			return;
		}
		File file = new File(www, path).getCanonicalFile();
		if (!file.getPath().startsWith(www.getCanonicalPath()) || !file.isFile()) {
			reply(exchange, 404, "text/plain", ("not found " + path + "\n").getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = path.endsWith(".png") ? "image/png" : "text/plain; charset=UTF-8";
		reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Map<String, List<String>> params(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		String all = (query == null ? "" : query) + "&" + new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
		Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		for (String pair : all.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
			String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (!params.containsKey(key)) {
				params.put(key, new ArrayList<String>());
			}
			params.get(key).add(value);
		}
		return params;
	}

	private static class WmError extends Exception {
		WmError(String message) {
			super(message);
		}
	}

	private static String one(Map<String, List<String>> params, String key) {
		List<String> values = params.get(key);
		return values == null ? null : values.get(0);
	}

	private static List<String> all(Map<String, List<String>> params, String key) {
		List<String> values = params.get(key);
		return values == null ? new ArrayList<String>() : values;
	}

	private Map<String, String> group(Map<String, List<String>> params) throws WmError {
		Map<String, String> group = groups.get(one(params, "gid"));
		if (group == null) {
			throw new WmError("unknown gid " + one(params, "gid"));
		}
		return group;
	}

	private Map<String, String> device(Map<String, List<String>> params, String didKey) throws WmError {
		Map<String, String> device = devices.get(one(params, didKey));
		if (device == null) {
			throw new WmError("unknown did " + one(params, didKey));
		}
		return device;
	}

	private synchronized String cgi(Map<String, List<String>> params, HttpExchange exchange) throws WmError {
		String pid = one(params, "pid");
		StringBuilder out = new StringBuilder();
		if ("ja/16".equals(pid)) {				// EICRegister
			regist(params, device(params, "did").get("did"), exchange, out);
			return out.toString();
		}
		Map<String, String> group = group(params);
		if ("ja/13".equals(pid)) {				// GroupAndDeviceAllListLeader
			arrangements(out, false);
			columns(out, "23", "01");
			out.append("4,").append(ratio).append('\n');
			groupsAndDevices(out);
		} else if ("ja/02".equals(pid)) {		// GroupAndDeviceListLeader
			arrangements(out, false);
			columns(out, "23", "01");
			out.append("4,").append(ratio).append('\n');
		} else if ("ja/14".equals(pid)) {		// DeviceDriverAllListLeader
			arrangements(out, true);
			columns(out, "2", "1");
			out.append("4,").append(ratio).append('\n');
			out.append("5,").append(keyValues(groups.get(mainGid), "gid", "name", "background")).append('\n');
			for (Map<String, String> device : devices.values()) {
				out.append("7,").append(keyValues(device, "did", "name", "model", "ip", "status", "iconl")).append('\n');
			}
		} else if ("ja/11".equals(pid)) {		// DeviceDriverListLeader
			arrangements(out, true);
			columns(out, "2", "01");
			out.append("4,").append(ratio).append('\n');
		} else if ("ja/03".equals(pid)) {		// GroupAndDeviceListWriter
			save(all(params, "param"));
			out.append("0\n");
		} else if ("ja/01".equals(pid)) {		// GroupInfoLeader
			for (String key : all(params, "param")) {
				out.append(key).append('=').append(value(group, key)).append('\n');
			}
		} else {
			Map<String, String> device = device(params, "did");
			if ("ja/15".equals(pid)) {			// DeviceStatusFirstLeader
				out.append(keyValues(device, "did", "name", "model", "ip")).append("\n&&\n");
				out.append(device.get("status")).append("\n&&\n");
				out.append(value(device, "image")).append("\n&&\n");
				errors(out, device);
				out.append("&&\n").append(value(device, "alerts")).append("\n&&\n");
				out.append(lcd(device)).append("\n&&\n");
				out.append(commands(device)).append("\n&&\n");
				out.append(value(device, "console")).append('\n');
			} else if ("ja/12".equals(pid)) {	// DeviceStatusDispLeader
				out.append(device.get("status")).append("\n&&\n");
				errors(out, device);
				out.append("&&\n").append(value(device, "alerts")).append("\n&&\n");
				out.append(lcd(device)).append("\n&&\n");
				out.append(commands(device)).append('\n');
			} else if ("ja/04".equals(pid)) {	// DeviceInfoLeader
				for (String key : all(params, "param")) {
					out.append(key).append('=').append(value(device, key)).append('\n');
				}
			} else if ("ja/05".equals(pid)) {	// DeviceLcdInfoLeader
				out.append(lcd(device)).append('\n');
			} else if ("ja/06".equals(pid)) {	// DeviceOptionImageLeader
				for (String option : split(value(device, "options"), ";")) {
					out.append(option).append('\n');
				}
			} else if ("ja/07".equals(pid)) {	// DeviceErrorIconAlertLeader
				errors(out, device);
				out.append("&&\n").append(value(device, "alerts")).append('\n');
			} else if ("ja/08".equals(pid)) {	// DeviceStatusLeader
				out.append(device.get("status")).append('\n');
			} else if ("ja/09".equals(pid)) {	// DeviceCommandLeader
				out.append(commands(device)).append('\n');
			} else if ("ja/10".equals(pid)) {	// DeviceCommandWriter
				out.append(command(device, one(params, "commanno"))).append('\n');
			} else {
				throw new WmError("unknown pid " + pid);
			}
		}
		return out.toString();
	}

	private static String value(Map<String, String> record, String key) {
		String value = record.get(key);
		return value == null ? "" : value;
	}

	private static List<String> split(String value, String separator) {
		List<String> list = new ArrayList<String>();
		for (String part : value.split(java.util.regex.Pattern.quote(separator))) {
			if (!part.isEmpty()) {
				list.add(part);
			}
		}
		return list;
	}

	private static String keyValues(Map<String, String> record, String... keys) {
		StringBuilder line = new StringBuilder();
		for (String key : keys) {
			if (record.containsKey(key)) {
				line.append(line.length() > 0 ? "," : "").append(key).append('=').append(record.get(key));
			}
		}
		return line.toString();
	}

	/**
	 * Group and device records kind,id,x,y; for the driver map publicFlag,did,x,y and no groups.
	 */
	private void arrangements(StringBuilder out, boolean driver) {
		if (!driver) {
			for (Map<String, String> group : groups.values()) {
				if (!group.get("gid").equals(mainGid)) {
					out.append("0,").append(group.get("gid")).append(',').append(group.get("x")).append(',').append(group.get("y")).append('\n');
				}
			}
		}
		for (Map<String, String> device : devices.values()) {
			out.append(driver ? device.get("public") : "1").append(',').append(device.get("did")).append(',')
				.append(device.get("x")).append(',').append(device.get("y")).append('\n');
		}
	}

	private void columns(StringBuilder out, String types, String kinds) {
		for (String[] column : columns) {
			if (types.contains(column[0]) && kinds.contains(column[1])) {
				out.append(String.join(",", column)).append('\n');
			}
		}
	}

	private void groupsAndDevices(StringBuilder out) {
		out.append("5,").append(keyValues(groups.get(mainGid), "gid", "name", "background", "status")).append('\n');
		for (Map<String, String> group : groups.values()) {
			if (!group.get("gid").equals(mainGid)) {
				out.append("6,").append(keyValues(group, "gid", "name", "status", "iconl")).append('\n');
			}
		}
		for (Map<String, String> device : devices.values()) {
			out.append("7,").append(keyValues(device, "did", "name", "model", "ip", "status", "iconl")).append('\n');
		}
	}

	private static void errors(StringBuilder out, Map<String, String> device) {
		for (String error : split(value(device, "errors"), ";")) {
			out.append(error).append('\n');
		}
	}

	/**
	 * An offline device shows OFFLINE on its first LCD line.
	 */
	private static String lcd(Map<String, String> device) {
		if (!"0".equals(device.get("online"))) {
			return value(device, "lcd");
		}
		StringBuilder lcd = new StringBuilder("1:OFFLINE");
		for (String line : split(value(device, "lcd"), "&")) {
			if (!line.startsWith("1:")) {
				lcd.append('&').append(line);
			}
		}
		return lcd.toString();
	}

	/**
	 * The device's line state first (3 online, 4 offline; the applet offers the other one), then
	 * the commands it takes.
	 */
	private static String commands(Map<String, String> device) {
		String line = "0".equals(device.get("online")) ? "4" : "3";
		String others = value(device, "commands");
		return others.isEmpty() ? line : line + "," + others;
	}

	/**
	 * Runs a command: "0" when the device offers it, "1" otherwise. A change of state is sent to
	 * the device's registrations.
	 */
	private String command(Map<String, String> device, String commanno) {
		boolean online = !"0".equals(device.get("online"));
		List<String> offered = new ArrayList<String>(split(value(device, "commands"), ","));
		offered.add(online ? "4" : "3");
		if (commanno == null || !offered.contains(commanno)) {
			return "1";
		}
		String before = device.toString();
		if (commanno.equals("3") || commanno.equals("4")) {			// online, offline
			device.put("online", commanno.equals("3") ? "1" : "0");
		} else if (commanno.equals("6") || commanno.equals("12")) {	// error release, reset
			device.put("errors", "");
			device.put("alerts", "");
			device.put("status", "0");
			if (commanno.equals("12")) {
				device.put("online", "1");
			}
		}
		if (!before.equals(device.toString())) {
			notifyDevice(device.get("did"));
		}
		return "0";
	}

	/**
	 * Layout save: kind,id,x,y records move icons, column records replace the columns of their
	 * type and kind, and "4,ratio" the ratio.
	 */
	private void save(List<String> lines) throws WmError {
		List<String[]> newColumns = new ArrayList<String[]>();
		for (String line : lines) {
			String[] data = line.split(",", -1);
			if ((data[0].equals("0") || data[0].equals("1")) && data.length >= 4) {
				Map<String, String> record = data[0].equals("0") ? groups.get(data[1]) : devices.get(data[1]);
				if (record == null) {
					throw new WmError("unknown id " + data[1]);
				}
				record.put("x", data[2]);
				record.put("y", data[3]);
			} else if ((data[0].equals("2") || data[0].equals("3")) && data.length >= 5) {
				newColumns.add(data);
			} else if (data[0].equals("4") && data.length >= 2) {
				ratio = data[1];
			}
		}
		for (String[] newColumn : newColumns) {
			for (Iterator<String[]> i = columns.iterator(); i.hasNext();) {
				String[] column = i.next();
				if (column[0].equals(newColumn[0]) && column[1].equals(newColumn[1])) {
					i.remove();
				}
			}
		}
		columns.addAll(newColumns);
	}

	/**
	 * FC=getDriverPath: "version&url&" for a device with a driver for the OS, nothing otherwise.
	 */
	private synchronized String driverPath(Map<String, List<String>> params) throws WmError {
		if (!"getDriverPath".equals(one(params, "FC"))) {
			throw new WmError("unknown FC " + one(params, "FC"));
		}
		Map<String, String> device = device(params, "DID");
		String driver = device.get("driver." + one(params, "Os"));
		return driver == null ? "" : driver + "&\n";
	}

	// notifications

	/**
	 * mode=regist (re)registers the client's port for the did for the server's timeout plus the
	 * client's addition; mode=clear ends it.
	 */
	private void regist(Map<String, List<String>> params, String did, HttpExchange exchange, StringBuilder out) throws WmError {
		int port = Integer.parseInt(one(params, "port"));
		InetAddress address = exchange.getRemoteAddress().getAddress();
		for (Iterator<Registration> i = registrations.iterator(); i.hasNext();) {
			Registration registration = i.next();
			if (registration.address.equals(address) && registration.port == port && registration.did.equals(did)) {
				i.remove();
			}
		}
		if ("clear".equals(one(params, "mode"))) {
			out.append("0\n");
			return;
		}
		Registration registration = new Registration();
		registration.address = address;
		registration.port = port;
		registration.did = did;
		int addition = one(params, "addition") == null ? 0 : Integer.parseInt(one(params, "addition"));
		registration.expiry = System.currentTimeMillis() + (registrationTimeout + addition) * 1000L;
		registrations.add(registration);
		out.append("serverip=").append(exchange.getLocalAddress().getAddress().getHostAddress()).append('\n');
		out.append("size=").append(messageSize).append('\n');
		out.append("timeout=").append(registrationTimeout).append('\n');
	}

	/**
	 * The registrations still live for the did (all of them for null); expired ones are dropped.
	 */
	private List<Registration> live(String did) {
		List<Registration> live = new ArrayList<Registration>();
		for (Iterator<Registration> i = registrations.iterator(); i.hasNext();) {
			Registration registration = i.next();
			if (registration.expiry < System.currentTimeMillis()) {
				i.remove();
			} else if (did == null || registration.did.equals(did)) {
				live.add(registration);
			}
		}
		return live;
	}

	private void notifyDevice(String did) {
		for (Registration registration : live(did)) {
			send(registration, "status");
		}
	}

	/**
	 * SEQUENCE { OCTET STRING command, INTEGER this server's UDP port, OCTET STRING did }.
	 */
	private void send(Registration registration, String command) {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] name = tlv(0x04, command.getBytes(StandardCharsets.US_ASCII));
		content.write(name, 0, name.length);
		byte[] port = tlv(0x02, BigInteger.valueOf(udp.getLocalPort()).toByteArray());
		content.write(port, 0, port.length);
		byte[] did = tlv(0x04, registration.did.getBytes(StandardCharsets.US_ASCII));
		content.write(did, 0, did.length);
		byte[] packet = tlv(0x30, content.toByteArray());
		try {
			udp.send(new DatagramPacket(packet, packet.length, registration.address, registration.port));
		} catch (IOException e) {
			System.out.println("notification to " + registration.port + " failed: " + e);
		}
	}

	static byte[] tlv(int tag, byte[] content) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		int length = content.length;
		if (length < 0x80) {
			out.write(length);
		} else {
			byte[] digits = BigInteger.valueOf(length).toByteArray();
			int skip = digits[0] == 0 ? 1 : 0;
			out.write(0x80 | (digits.length - skip));
			out.write(digits, skip, digits.length - skip);
		}
		out.write(content, 0, content.length);
		return out.toByteArray();
	}

	/**
	 * Reads the ACKs: SEQUENCE { OCTET STRING "ack", OCTET STRING command, OCTET STRING did }.
	 */
	private void readAcks() {
		byte[] buffer = new byte[messageSize];
		while (!udp.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				udp.receive(packet);
				List<String> fields = new ArrayList<String>();
				byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
				int[] outer = header(data, 0);
				for (int pos = outer[0]; pos < outer[0] + outer[1];) {
					int[] field = header(data, pos);
					fields.add(new String(data, field[0], field[1], StandardCharsets.US_ASCII));
					pos = field[0] + field[1];
				}
				if (fields.size() == 3 && fields.get(0).equals("ack")) {
					synchronized (this) {
						acks.add(fields.get(1) + " " + fields.get(2));
					}
				}
			} catch (IOException e) {
				return;
			} catch (RuntimeException e) {
				System.out.println("bad ACK: " + e);
			}
		}
	}

	/**
	 * Start of the content and its length for the TLV at pos.
	 */
	private static int[] header(byte[] data, int pos) {
		int length = data[pos + 1] & 0xff;
		int start = pos + 2;
		if (length >= 0x80) {
			int count = length & 0x7f;
			length = new BigInteger(1, Arrays.copyOfRange(data, start, start + count)).intValue();
			start += count;
		}
		if (start + length > data.length) {
			throw new IndexOutOfBoundsException("length " + length);
		}
		return new int[] { start, length };
	}
}
