// Stand-in for the medical association's web server, which cannot be had here: it answers the
// app's calls to dbAndroidWebKMA.php from stubs/seed.txt, keeping changes in memory for the run,
// stores photos sent to PhotoUplode.php, and serves the placeholder files under stubs/www/.
// Start it by itself from the checkout: java stubs/server/KmaServer.java
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class KmaServer {
    // isInsert's parameters, in the order of a doctor's fields (FetchData's order)
    static final String[] FIELDS = {"id", "sal", "lname", "fname", "mname", "dob", "anidate", "spouse", "quali", "area",
            "ima", "hospiadd", "hospicity", "resiadd", "resicity", "hospipin", "Email", "hospidis", "residis", "resipin",
            "mobregno", "rmtyp", "lati1", "long1"};
    // a doctor's fields, then the password; a public user is mobile, password, name, address, email, dob, gender
    static final int REGNO = 0, SAL = 1, LNAME = 2, FNAME = 3, QUALI = 8, AREA = 9, HOSPIADD = 11, HOSPICITY = 12,
            EMAIL = 16, MOBILE = 20, LAT = 22, LONG = 23, PASSWORD = 24;
    static HttpServer server;

    final Path www;
    String update;
    final List<String[]> doctors = new ArrayList<>(), publics = new ArrayList<>(), articles = new ArrayList<>();
    final List<String> subjects = new ArrayList<>(), photos = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs");
    }

    // Listens on 127.0.0.1:80, once per JVM; dir holds seed.txt and www/
    public static synchronized void start(String dir) throws IOException {
        if (server != null) return;
        KmaServer kma = new KmaServer(Path.of(dir));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/godaddy1/KMA/", kma::handle);
        server.start();
    }

    KmaServer(Path dir) throws IOException {
        www = dir.resolve("www");
        for (String line : Files.readAllLines(dir.resolve("seed.txt"))) {
            String[] f = line.split("\\|");
            String[] record = Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "update": update = f[1]; break;
                case "doctor": doctors.add(record); break;
                case "public": publics.add(record); break;
                case "article": articles.add(record); break;
                case "subject": subjects.add(f[1]); break;
                case "photo": photos.add(f[1]); break;
            }
        }
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/godaddy1/KMA/".length());
        Path file = www.resolve(path);
        byte[] body = null;
        if (path.equals("dbAndroidWebKMA.php")) {
            body = call(params(ex.getRequestURI().getRawQuery())).getBytes(UTF_8);
        } else if (path.equals("PhotoUplode.php")) {
            body = upload(new String(ex.getRequestBody().readAllBytes(), ISO_8859_1)).getBytes(UTF_8);
        } else if (path.startsWith("uploads/") && uploads.containsKey(path.substring(8))) {
            body = uploads.get(path.substring(8));
        } else if (Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) ex.getResponseBody().write(body);
        ex.close();
    }

    static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return p;
    }

    String call(Map<String, String> p) {
        String user = p.get("uname"), pass = p.get("upass"), search = p.get("Search"), area = p.get("area");
        String[] d = find(doctors, REGNO, p.getOrDefault("Mno", p.getOrDefault("LDrName", p.get("id"))));
        switch (p.getOrDefault("functionName", "")) {
            case "GetUpdateMsg": return "`" + update + "`";
            case "isDoc": return login(find(doctors, MOBILE, user), PASSWORD, pass);
            case "isPublic": return login(find(publics, 0, user), 1, pass);
            case "isCreateUser":
                if (find(publics, 0, p.get("CMobile")) != null) return "Account Exists";
                publics.add(new String[]{p.get("CMobile"), p.get("CDOB"), p.get("Cname"), p.get("CAdd"),
                        p.get("Cemail"), p.get("CDOB"), p.get("CGender")});
                return "Account Created";
            case "changePassword": {
                String[] u = find(doctors, MOBILE, p.get("usernm"));
                int at = PASSWORD;
                if (u == null) {
                    u = find(publics, 0, p.get("usernm"));
                    at = 1;
                }
                if (u == null) return "User Not Found";
                if (!u[at].equals(pass)) return "Old Passsword is Warong";
                u[at] = p.get("nPassword");
                return "Password Changed";
            }
            case "GetArticalSubject": return String.join("`", subjects);
            case "GetArticalsPDF": {
                StringJoiner pdfs = new StringJoiner("`", "`", "");
                for (String[] a : articles) {
                    if (squash(a[0]).equals(squash(p.get("Subj"))) && squash(a[1]).contains(squash(p.get("Author")))
                            && squash(a[2]).contains(squash(p.get("ArtName")))) pdfs.add(a[3]);
                }
                return pdfs.toString();
            }
            case "FunctionPhoto": return String.join("`", photos) + "`";
            case "showdataByNameDoc": return rows(x -> has(x[FNAME], search) || has(x[LNAME], search));
            case "showdataByAreaDoc": return rows(x -> has(x[AREA], area));
            case "showdatasearchDoc": return rows(x -> (has(x[FNAME], search) || has(x[LNAME], search)) && has(x[AREA], area));
            case "showdatasearchPub": return rows(x -> has(x[FNAME], search) || has(x[LNAME], search) || has(x[AREA], search));
            case "ShowLongClickDrData":
                return d == null ? "" : String.join("`", "Name : " + d[SAL] + " " + d[FNAME] + " " + d[LNAME],
                        "Qualification : " + d[QUALI], "Area : " + d[AREA], "Hospital : " + d[HOSPIADD] + ", " + d[HOSPICITY],
                        "Email : " + d[EMAIL], "Mobile : " + d[MOBILE]) + "``";
            case "GetDrMobForPhoto": return d == null ? "" : "`" + d[MOBILE];
            case "GetDirectionLati": return d == null ? "" : "`" + d[LAT] + "`" + d[HOSPIADD] + ", " + d[HOSPICITY] + "`";
            case "GetDirectionlongi": return d == null ? "" : "`" + d[LONG] + "`";
            case "FetchData": {
                String[] me = find(doctors, MOBILE, search);
                return me == null ? "" : "`" + String.join("`", Arrays.copyOf(me, FIELDS.length));
            }
            case "isInsert":
                if (d == null) return "Record Not Updated";
                for (int i = 0; i < FIELDS.length; i++) d[i] = p.getOrDefault(FIELDS[i], d[i]);
                return "Record Updated";
            default: return "";
        }
    }

    // A multipart form: keeps the file part under the name it is sent as
    String upload(String form) {
        int at = form.indexOf("filename=\"");
        String name = form.substring(at + 10, form.indexOf('"', at + 10));
        int start = form.indexOf("\r\n\r\n", at) + 4;
        uploads.put(name, form.substring(start, form.lastIndexOf("\r\n--")).getBytes(ISO_8859_1));
        return "Photo Uploaded";
    }

    String rows(Predicate<String[]> match) {
        StringJoiner rows = new StringJoiner("`");
        for (String[] d : doctors) {
            if (match.test(d)) rows.add(d[SAL] + " " + d[LNAME] + " " + d[FNAME] + " " + d[AREA] + " (" + d[REGNO] + ")");
        }
        return rows.toString();
    }

    static String[] find(List<String[]> users, int key, String value) {
        for (String[] u : users) if (u[key].equals(value)) return u;
        return null;
    }

    static String login(String[] user, int at, String pass) {
        return user != null && user[at].equals(pass) ? "Login Sucessful" : "Login Failed";
    }

    static boolean has(String field, String text) {
        return field.toLowerCase().contains(text.toLowerCase());
    }

    static String squash(String text) {
        return text.replace(" ", "").toLowerCase();
    }
}
