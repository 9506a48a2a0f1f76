/*
 * Stand-in for the attendance API server of Rich Absensi, which cannot be had here.
 *
 * It keeps all state (device bindings, tokens, one-time codes, face data, attendance,
 * leaves, photos) in memory, starting from a seed file, and listens on the loopback
 * address only. It does not send one-time codes anywhere: it prints each code it
 * "sends" to stdout, and lastCode() returns the latest one.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiStubServer {

    /** Source of "now" for all date and time decisions; tests may replace it. */
    public Clock clock = Clock.systemDefaultZone();

    private static final String[] MONTHS = {"Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"};
    private static final String[] MONTHS_SHORT = {"Jan", "Feb", "Mar", "Apr", "Mei", "Jun",
            "Jul", "Agu", "Sep", "Okt", "Nov", "Des"};
    private static final String[] DAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};

    private static final String GREEN = "#2E7D32";
    private static final String ORANGE = "#EF6C00";
    private static final String BLUE = "#1565C0";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final Set<String> SESSION_PATHS = Set.of(
            "option-helper/getListPegawai",
            "absensi/accessRegisterFaceRecognition",
            "absensi/submitAbsenMasuk",
            "absensi/submitAbsenPulang",
            "absensi/submitAlasanTerlambat",
            "absensi/submitAlasanPulangCepat",
            "absensi/submitIzin",
            "absensi/uploadFotoAbsen",
            "absensi/uploadBuktiIzin",
            "laporan-absensi/laporanAbsensi",
            "laporan-absensi/detailLaporanAbsensi");

    static class Office {
        String id;
        String name;
        String lat;
        String lon;
        LocalTime jamMasuk;
        LocalTime jamPulang;
        List<Employee> employees = new ArrayList<>();
    }

    static class Employee {
        String id;
        String nama;
        String jenis;
        Office office;
        String frDistance = "";
        String frLocation = "";
        String frColor = "";
        String frExtra = "";
        TreeMap<LocalDate, DayRecord> days = new TreeMap<>();
    }

    /** What happened for one employee on one day. */
    static class DayRecord {
        LocalTime masuk;
        String fotoMasuk = "";
        LocalTime pulang;
        String fotoPulang = "";
        String alasanTerlambat = "";
        String alasanPulangCepat = "";
        String izinAlasan;
        String izinFoto = "";
        String izinWaktu = "";
    }

    private final JsonObject version;
    private final JsonArray changeLog;
    private final Map<String, List<Office>> cities = new LinkedHashMap<>();
    private final Map<String, Office> offices = new HashMap<>();
    private final Map<String, Employee> employees = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();   // imei|office -> one-time code
    private final Map<String, String> tokens = new HashMap<>();  // token -> imei|office
    private final Map<String, byte[]> photos = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] apk;
    private volatile String lastCode;

    private HttpServer server;
    private ExecutorService executor;

    public ApiStubServer(Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        version = seed.getAsJsonObject("version");
        changeLog = seed.has("changeLog") ? seed.getAsJsonArray("changeLog") : new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("cities")) {
            JsonObject city = c.getAsJsonObject();
            List<Office> list = new ArrayList<>();
            for (JsonElement o : city.getAsJsonArray("offices")) {
                JsonObject jo = o.getAsJsonObject();
                Office office = new Office();
                office.id = jo.get("IDOFFICEABSEN").getAsString();
                office.name = jo.get("NAMAOFFICEABSEN").getAsString();
                office.lat = jo.get("lat").getAsBigDecimal().toPlainString();
                office.lon = jo.get("lon").getAsBigDecimal().toPlainString();
                office.jamMasuk = LocalTime.parse(jo.get("jamMasuk").getAsString());
                office.jamPulang = LocalTime.parse(jo.get("jamPulang").getAsString());
                for (JsonElement e : jo.getAsJsonArray("employees")) {
                    JsonObject je = e.getAsJsonObject();
                    Employee emp = new Employee();
                    emp.id = je.get("idPegawai").getAsString();
                    emp.nama = je.get("nama").getAsString();
                    emp.jenis = je.get("jenisPegawai").getAsString();
                    emp.office = office;
                    office.employees.add(emp);
                    employees.put(emp.id, emp);
                }
                list.add(office);
                offices.put(office.id, office);
            }
            cities.put(city.get("name").getAsString(), list);
        }
        apk = makeApk();
    }

    public ApiStubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    public String lastCode() {
        return lastCode;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            if (ex.getRequestMethod().equals("GET") && path.startsWith("download/")) {
                String name = path.substring("download/".length());
                if (name.equals(str(version, "FILENAME"))) {
                    sendBytes(ex, 200, "application/vnd.android.package-archive", apk);
                } else {
                    sendBytes(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.startsWith("foto/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = photos.get(path.substring("foto/".length()));
                }
                if (bytes != null) {
                    sendBytes(ex, 200, "image/jpeg", bytes);
                } else {
                    sendBytes(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JsonObject answer;
            JsonObject req = null;
            try (InputStream in = ex.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                if (parsed.isJsonObject()) {
                    req = parsed.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                req = null;
            }
            if (req == null) {
                answer = fail("400", "Body harus berupa objek JSON");
            } else {
                synchronized (this) {
                    answer = route(path, req);
                }
            }
            sendJson(ex, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, fail("500", "Kesalahan server: " + e));
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, JsonObject answer) throws IOException {
        // Always HTTP 200: the client reads "status" and "msg" from the body only.
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        sendBytes(ex, 200, null, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String path, JsonObject req) {
        switch (path) {
            case "option-helper/getListKotaKantor":
                return listCities();
            case "submitIDOffice":
                return submitIdOffice(req);
            case "submitOTP":
                return submitOtp(req);
            case "accessCheck":
                return accessCheck(req);
            default:
                break;
        }
        if (!SESSION_PATHS.contains(path)) {
            return fail("404", "Alamat tidak dikenal: " + path);
        }
        Office office = sessionOffice(req);
        if (office == null) {
            return fail("401", "Sesi berakhir, silakan login ulang");
        }
        if (path.equals("option-helper/getListPegawai")) {
            return listEmployees(office);
        }
        if (path.equals("absensi/uploadFotoAbsen") || path.equals("absensi/uploadBuktiIzin")) {
            return uploadPhoto(req);
        }
        Employee emp = employees.get(str(req, "idPegawai"));
        if (emp == null || emp.office != office) {
            return fail("404", "Pegawai tidak ditemukan di kantor ini");
        }
        switch (path) {
            case "absensi/accessRegisterFaceRecognition":
                return registerFace(emp, req);
            case "absensi/submitAbsenMasuk":
                return clockIn(emp, req);
            case "absensi/submitAbsenPulang":
                return clockOut(emp, req);
            case "absensi/submitAlasanTerlambat":
                return explain(emp, str(req, "alasanTerlambat"), true);
            case "absensi/submitAlasanPulangCepat":
                return explain(emp, str(req, "alasanPulangCepat"), false);
            case "absensi/submitIzin":
                return submitLeave(emp, req);
            case "laporan-absensi/laporanAbsensi":
                return report(emp, req);
            default:
                return detail(emp, req);
        }
    }

    // ---------------------------------------------------------------- public calls

    private JsonObject listCities() {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, List<Office>> city : cities.entrySet()) {
            JsonArray list = new JsonArray();
            for (Office o : city.getValue()) {
                JsonObject jo = new JsonObject();
                jo.addProperty("IDOFFICEABSEN", o.id);
                jo.addProperty("NAMAOFFICEABSEN", o.name);
                list.add(jo);
            }
            data.add(city.getKey(), list);
        }
        JsonObject res = ok("Daftar kantor");
        res.add("data", data);
        return res;
    }

    private JsonObject submitIdOffice(JsonObject req) {
        Office office = offices.get(str(req, "idkantor"));
        if (office == null) {
            return fail("404", "Kantor tidak ditemukan");
        }
        String imei = str(req, "imei");
        String code;
        do { // a new code always differs from the one it replaces
            code = String.format("%04d", random.nextInt(10000));
        } while (code.equals(codes.get(imei + "|" + office.id)));
        codes.put(imei + "|" + office.id, code);
        lastCode = code;
        System.out.println("[stub] OTP for device " + imei + " office " + office.id + ": " + code);
        return ok("Kode OTP telah dikirim ke admin kantor " + office.name);
    }

    private JsonObject submitOtp(JsonObject req) {
        String imei = str(req, "imei");
        Office office = offices.get(str(req, "idkantor"));
        String key = imei + "|" + str(req, "idkantor");
        String code = codes.get(key);
        if (office == null || code == null || !code.equals(str(req, "otp"))) {
            return fail("401", "Kode OTP salah");
        }
        codes.remove(key);
        // The device is bound to one office at a time: drop its earlier tokens.
        tokens.values().removeIf(v -> v.startsWith(imei + "|"));
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), key);
        JsonObject data = new JsonObject();
        data.addProperty("IDKANTOR", office.id);
        data.addProperty("NAMAOFFICEABSEN", office.name);
        data.addProperty("GPSLOFFICE", office.lat);
        data.addProperty("GPSBOFFICE", office.lon);
        JsonObject res = ok("Perangkat terdaftar di " + office.name);
        res.addProperty("token", token.toString());
        res.add("data", data);
        return res;
    }

    private JsonObject accessCheck(JsonObject req) {
        int latest = version.get("VERSIONNUMBER").getAsInt();
        int current;
        try {
            current = Integer.parseInt(str(req, "appversion").trim());
        } catch (NumberFormatException e) {
            current = 0;
        }
        if (latest > current) {
            JsonObject res = ok("Versi baru tersedia");
            res.addProperty("update", "1");
            res.addProperty("urlDownload", baseUrl() + "download/" + str(version, "FILENAME"));
            res.addProperty("message", "Versi " + str(version, "VERSIONNAME")
                    + " tersedia. Silakan unduh dan pasang pembaruan aplikasi.");
            return res;
        }
        Office office = offices.get(str(req, "idkantor"));
        if (office == null) {
            return fail("404", "Kantor tidak ditemukan");
        }
        JsonObject dataVersion = new JsonObject();
        for (String k : new String[] {"APPNAME", "VERSIONNAME", "VERSIONNUMBER", "FILENAME", "DESCRIPTION"}) {
            dataVersion.addProperty(k, str(version, k));
        }
        JsonArray funcs = new JsonArray();
        for (Employee e : office.employees) {
            funcs.add(funcEntry(e));
        }
        JsonArray periods = new JsonArray();
        YearMonth month = YearMonth.now(clock);
        for (YearMonth m : new YearMonth[] {month, month.minusMonths(1)}) {
            JsonObject p = new JsonObject();
            p.addProperty("namaPeriode", MONTHS[m.getMonthValue() - 1] + " " + m.getYear());
            p.addProperty("awalPeriode", m.atDay(1).toString());
            p.addProperty("akhirPeriode", m.atEndOfMonth().toString());
            periods.add(p);
        }
        JsonObject res = ok("Akses diperiksa");
        res.addProperty("update", "0");
        res.add("dataVersion", dataVersion);
        res.add("changeLog", changeLog.deepCopy());
        res.add("dataFuncNoteAbsensi", funcs);
        res.addProperty("gpslOffice", office.lat);
        res.addProperty("gpsbOffice", office.lon);
        res.add("periodeAbsensi", periods);
        res.addProperty("stepCode", sessionOffice(req) == office ? 0 : 1);
        return res;
    }

    /** The office the request's token was issued for, if it was issued to this imei and office. */
    private Office sessionOffice(JsonObject req) {
        String key = tokens.get(str(req, "token"));
        if (key == null || !key.equals(str(req, "imei") + "|" + str(req, "idkantor"))) {
            return null;
        }
        return offices.get(str(req, "idkantor"));
    }

    // ---------------------------------------------------------------- session calls

    private JsonObject listEmployees(Office office) {
        JsonArray data = new JsonArray();
        for (Employee e : office.employees) {
            JsonObject jo = new JsonObject();
            jo.addProperty("IDPEGAWAI", e.id);
            jo.addProperty("FRDISTANCE", e.frDistance);
            jo.addProperty("FRLOCATION", e.frLocation);
            jo.addProperty("FRCOLOR", e.frColor);
            jo.addProperty("FREXTRA", e.frExtra);
            data.add(jo);
        }
        JsonObject res = ok("Daftar pegawai");
        res.add("data", data);
        return res;
    }

    private JsonObject registerFace(Employee emp, JsonObject req) {
        emp.frDistance = str(req, "distance");
        emp.frLocation = str(req, "location");
        emp.frExtra = str(req, "extra");
        emp.frColor = str(req, "color");
        return ok("Data wajah berhasil didaftarkan");
    }

    private JsonObject clockIn(Employee emp, JsonObject req) {
        String[] state = state(emp);
        if (!state[0].equals("1")) {
            String why = state[0].equals("2")
                    ? "Sudah absen masuk hari ini pukul " + HH_MM.format(today(emp).masuk)
                    : state[1];
            return fail("409", why);
        }
        DayRecord r = emp.days.computeIfAbsent(LocalDate.now(clock), d -> new DayRecord());
        r.masuk = LocalTime.now(clock).truncatedTo(ChronoUnit.MINUTES);
        r.fotoMasuk = str(req, "fotoAbsen");
        long late = lateMinutes(emp, r);
        String msg = "Absensi masuk berhasil pukul " + HH_MM.format(r.masuk)
                + (late > 0 ? " (terlambat " + late + " menit)" : "");
        return attendanceAnswer(emp, msg, late > 0);
    }

    private JsonObject clockOut(Employee emp, JsonObject req) {
        String[] state = state(emp);
        if (!state[0].equals("2")) {
            String why = state[0].equals("1") ? "Belum absen masuk hari ini" : state[1];
            return fail("409", why);
        }
        DayRecord r = today(emp);
        r.pulang = LocalTime.now(clock).truncatedTo(ChronoUnit.MINUTES);
        r.fotoPulang = str(req, "fotoAbsen");
        long early = earlyMinutes(emp, r);
        String msg = "Absensi pulang berhasil pukul " + HH_MM.format(r.pulang)
                + (early > 0 ? " (pulang cepat " + early + " menit)" : "");
        return attendanceAnswer(emp, msg, early > 0);
    }

    private JsonObject attendanceAnswer(Employee emp, String msg, boolean needReason) {
        JsonObject res = ok(msg);
        res.addProperty("inputAlasan", needReason ? "1" : "0");
        JsonArray funcs = new JsonArray();
        funcs.add(funcEntry(emp));
        res.add("dataFuncNoteAbsensi", funcs);
        return res;
    }

    private JsonObject explain(Employee emp, String reason, boolean late) {
        if (reason.isBlank()) {
            return fail("400", late ? "Alasan terlambat harus diisi" : "Alasan pulang cepat harus diisi");
        }
        DayRecord r = today(emp);
        if (r == null || r.masuk == null) {
            return fail("409", "Belum ada absensi hari ini");
        }
        if (late) {
            r.alasanTerlambat = reason;
            return ok("Alasan terlambat berhasil disimpan");
        }
        r.alasanPulangCepat = reason;
        return ok("Alasan pulang cepat berhasil disimpan");
    }

    private JsonObject submitLeave(Employee emp, JsonObject req) {
        LocalDate date = parseDate(str(req, "tanggalIzin"));
        LocalDate today = LocalDate.now(clock);
        if (date == null) {
            return fail("400", "Tanggal izin tidak valid");
        }
        if (date.isBefore(today.minusDays(7))) {
            return fail("400", "Tanggal izin lebih dari 7 hari yang lalu");
        }
        DayRecord r = emp.days.computeIfAbsent(date, d -> new DayRecord());
        r.izinAlasan = str(req, "alasanIzin");
        r.izinFoto = str(req, "fotoBuktiIzin");
        r.izinWaktu = DATE_TIME.format(LocalDateTime.now(clock));
        JsonObject res = ok("Pengajuan izin tanggal " + date + " berhasil dikirim");
        JsonArray funcs = new JsonArray();
        funcs.add(funcEntry(emp));
        res.add("dataFuncNoteAbsensi", funcs);
        return res;
    }

    private JsonObject uploadPhoto(JsonObject req) {
        String name = str(req, "namaFoto");
        String base64 = str(req, "foto").replaceAll("\\s", "");
        if (name.isEmpty() || base64.isEmpty()) {
            return fail("400", "namaFoto dan foto harus diisi");
        }
        try {
            photos.put(name, Base64.getDecoder().decode(base64));
        } catch (IllegalArgumentException e) {
            return fail("400", "Foto bukan base64 yang valid");
        }
        return ok("Foto " + name + " berhasil diunggah");
    }

    private JsonObject report(Employee emp, JsonObject req) {
        LocalDate from = parseDate(str(req, "tglAwal"));
        LocalDate to = parseDate(str(req, "tglAkhir"));
        if (from == null || to == null) {
            return fail("400", "Tanggal laporan tidak valid");
        }
        JsonArray rows = new JsonArray();
        if (!from.isAfter(to)) {
            for (Map.Entry<LocalDate, DayRecord> e : emp.days.subMap(from, true, to, true).entrySet()) {
                LocalDate d = e.getKey();
                DayRecord r = e.getValue();
                String[] status = status(emp, r);
                JsonArray row = new JsonArray();
                row.add(dayKind(d));
                row.add(r.masuk == null ? "-" : HH_MM.format(r.masuk));
                row.add(r.pulang == null ? "-" : HH_MM.format(r.pulang));
                row.add(noteIn(emp, r, "-"));
                row.add(noteOut(emp, r, "-"));
                row.add(status[0]);
                row.add(status[1]);
                row.add(d.toString());
                row.add(DAYS[d.getDayOfWeek().getValue() - 1]);
                row.add(d.getDayOfMonth() + " " + MONTHS_SHORT[d.getMonthValue() - 1] + " " + d.getYear());
                rows.add(row);
            }
        }
        JsonObject res = ok("Laporan absensi");
        res.add("resultAbsensi", rows);
        return res;
    }

    private JsonObject detail(Employee emp, JsonObject req) {
        LocalDate d = parseDate(str(req, "tglAbsen"));
        if (d == null) {
            return fail("400", "Tanggal tidak valid");
        }
        DayRecord r = emp.days.get(d);
        if (r == null) {
            return fail("404", "Tidak ada data absensi");
        }
        String[] status = status(emp, r);
        List<String> notes = new ArrayList<>();
        if (!r.alasanTerlambat.isEmpty()) {
            notes.add("Alasan terlambat: " + r.alasanTerlambat);
        }
        if (!r.alasanPulangCepat.isEmpty()) {
            notes.add("Alasan pulang cepat: " + r.alasanPulangCepat);
        }
        JsonObject data = new JsonObject();
        data.addProperty("statusAbsensi", status[0]);
        data.addProperty("warnaStatus", status[1]);
        data.addProperty("tanggal", DAYS[d.getDayOfWeek().getValue() - 1] + ", " + d.getDayOfMonth() + " "
                + MONTHS[d.getMonthValue() - 1] + " " + d.getYear());
        data.addProperty("keteranganHari", dayKind(d));
        data.addProperty("waktuMasuk", r.masuk == null ? "" : HH_MM.format(r.masuk));
        data.addProperty("keteranganMasuk", noteIn(emp, r, ""));
        data.addProperty("fotoMasuk", r.fotoMasuk);
        data.addProperty("waktuPulang", r.pulang == null ? "" : HH_MM.format(r.pulang));
        data.addProperty("keteranganPulang", noteOut(emp, r, ""));
        data.addProperty("fotoPulang", r.fotoPulang);
        data.addProperty("keteranganIzin", r.izinAlasan == null ? "" : r.izinAlasan);
        data.addProperty("izinTanggalWaktu", r.izinWaktu);
        data.addProperty("fotoIzin", r.izinFoto);
        data.addProperty("userValidasi", "");
        data.addProperty("tanggalWaktuValidasi", "");
        data.addProperty("catatan", String.join("; ", notes));
        JsonObject res = ok("Detail absensi");
        res.add("data", data);
        return res;
    }

    // ---------------------------------------------------------------- attendance rules

    private DayRecord today(Employee emp) {
        return emp.days.get(LocalDate.now(clock));
    }

    /** {funcAbsensi, noteAbsensi} for today. */
    private String[] state(Employee emp) {
        DayRecord r = today(emp);
        if (r != null && r.pulang != null) {
            return new String[] {"0", "Sudah absen pulang hari ini"};
        }
        if (r != null && r.izinAlasan != null) {
            return new String[] {"0", "Sedang izin: " + r.izinAlasan};
        }
        if (r != null && r.masuk != null) {
            return new String[] {"2", ""};
        }
        return new String[] {"1", ""};
    }

    private JsonObject funcEntry(Employee emp) {
        String[] state = state(emp);
        JsonObject jo = new JsonObject();
        jo.addProperty("idPegawai", emp.id);
        jo.addProperty("nama", emp.nama);
        jo.addProperty("jenisPegawai", emp.jenis);
        jo.addProperty("funcAbsensi", state[0]);
        jo.addProperty("noteAbsensi", state[1]);
        return jo;
    }

    private long lateMinutes(Employee emp, DayRecord r) {
        return r.masuk == null ? 0 : Math.max(0, Duration.between(emp.office.jamMasuk, r.masuk).toMinutes());
    }

    private long earlyMinutes(Employee emp, DayRecord r) {
        return r.pulang == null ? 0 : Math.max(0, Duration.between(r.pulang, emp.office.jamPulang).toMinutes());
    }

    /** {keteranganUtama, colour}: by the clock-in when there is one, else the leave. */
    private String[] status(Employee emp, DayRecord r) {
        if (r.masuk == null) {
            return new String[] {"Izin", BLUE};
        }
        return lateMinutes(emp, r) > 0 ? new String[] {"Terlambat", ORANGE} : new String[] {"Hadir", GREEN};
    }

    private String noteIn(Employee emp, DayRecord r, String none) {
        if (r.masuk == null) {
            return none;
        }
        long late = lateMinutes(emp, r);
        return late > 0 ? "Terlambat " + late + " menit" : "Tepat waktu";
    }

    private String noteOut(Employee emp, DayRecord r, String none) {
        if (r.pulang == null) {
            return none;
        }
        long early = earlyMinutes(emp, r);
        return early > 0 ? "Pulang cepat " + early + " menit" : "Sesuai jadwal";
    }

    private static String dayKind(LocalDate d) {
        return d.getDayOfWeek().getValue() >= 6 ? "Akhir pekan" : "Hari kerja";
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(String msg) {
        return fail("200", msg);
    }

    private static JsonObject fail(String status, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("status", status);
        res.addProperty("msg", msg);
        return res;
    }

    /** A body field as text: "" when absent or null, the JSON text when not a primitive. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static LocalDate parseDate(String s) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A few KB of fixed bytes standing in for the APK file. */
    private byte[] makeApk() {
        byte[] bytes = new byte[4096];
        new Random(7).nextBytes(bytes);
        byte[] head = ("PK\u0003\u0004 stub apk " + str(version, "APPNAME") + " "
                + str(version, "VERSIONNAME") + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, bytes, 0, Math.min(head.length, bytes.length));
        return bytes;
    }
}
