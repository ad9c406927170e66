// Part of the stand-in for the app's PHP backend (stubs/server): one request's parameters, session and file parts.
package jopserver;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class Req {
	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Map<String, String> fileNames = new HashMap<String, String>();
	private final Server server;

	Req(Server server) {
		this.server = server;
	}

	public String p(String key) {
		return params.get(key);
	}

	public String p(String key, String def) {
		String v = params.get(key);
		return v == null ? def : v;
	}

	public String sid() {
		return p("sid", "");
	}

	public JSONObject user() {
		String uid = Server.sessions.get(sid());
		return uid == null ? null : Db.get("users", uid);
	}

	/** The logged-in user when of that usertype ("1" seeker, "2" company), else null. */
	public JSONObject user(String usertype) {
		JSONObject u = user();
		return u != null && Db.s(u, "usertype").equals(usertype) ? u : null;
	}

	public String upload(String field) {
		byte[] bytes = files.get(field);
		if (bytes == null) {
			return null;
		}
		String ext = "";
		String fileName = fileNames.get(field);
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		if (dot >= 0 && fileName.length() - dot <= 5) {
			ext = fileName.substring(dot).toLowerCase();
		}
		if (ext.length() == 0) {
			ext = ".jpg";
		}
		String name = UUID.randomUUID().toString().replace("-", "") + ext;
		try {
			Files.write(Server.uploads().resolve(name), bytes);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return base() + "/uploads/" + name;
	}

	public String base() {
		return server.base();
	}
}
