/*
 * Stand-in for the online game server (lounge, table and club requests), for running the app and
 * its tests on this machine. Not the real server: state lives in memory, every answer is computed
 * from the requests received, and the mus rules are simplified (see Mesa). JDK HttpServer and
 * json-simple only. Paths: /mus (form field "service"), /club/avatar_set, /club/score_increment.
 * main() listens on 127.0.0.1:8080, or on the port given as first argument.
 */
package servidor;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import org.json.simple.*;

@SuppressWarnings("unchecked")
public class ServidorMus implements HttpHandler {
    static final Random RND = new Random();
    static final java.nio.charset.Charset UTF8 = java.nio.charset.StandardCharsets.UTF_8;
    private final HttpServer http;
    private final Map<String, Jug> jugs = new HashMap<>();
    private final Map<String, Salon> salones = new HashMap<>();
    private final Map<String, long[]> puntos = new HashMap<>();

    private ServidorMus(int puerto) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        http.createContext("/", this);
        http.start();
    }

    public static ServidorMus inicia(int puerto) {
        try {
            return new ServidorMus(puerto);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void para() { http.stop(0); }

    public static void main(String[] args) { inicia(args.length > 0 ? Integer.parseInt(args[0]) : 8080); }

    public void handle(HttpExchange x) throws IOException {
        JSONObject r;
        int code = 200;
        try {
            Map<String, String> p = form(x.getRequestURI().getRawQuery());
            p.putAll(form(new String(x.getRequestBody().readAllBytes(), UTF8)));
            String ruta = x.getRequestURI().getPath();
            synchronized (this) {
                r = ruta.equals("/mus") ? mus(p) : ruta.equals("/club/avatar_set") ? avatar(p)
                        : ruta.equals("/club/score_increment") ? score(p) : null;
            }
            if (r == null) { code = 404; r = o("exito", false, "error", 1); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            r = o("exito", false, "error", 1);
        }
        byte[] b = r.toJSONString().getBytes(UTF8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        x.sendResponseHeaders(code, b.length);
        try (OutputStream os = x.getResponseBody()) { os.write(b); }
    }

    private JSONObject mus(Map<String, String> p) {
        String srv = p.getOrDefault("service", ""), uuid = p.getOrDefault("uuid", ""),
                idSalon = p.getOrDefault("id_salon", "0");
        Salon sa = salones.computeIfAbsent(idSalon, k -> new Salon());
        Jug j = jugs.computeIfAbsent(uuid, k -> new Jug());
        Mesa m = j.mesa;
        switch (srv) {
            case "status_salon":
                j.nombre = p.getOrDefault("nombre", "jug");
                j.ima = num(p, "ima", 0);
                j.puntos = num(p, "puntos", 0);
                j.salon = idSalon;
                if (m != null && m.admin >= 0 && m.silla[m.admin] == j) { // the admin's settings
                    m.bots = Math.max(0, Math.min(3, num(p, "bots", 0)));
                    m.vel = Math.max(0, num(p, "velocidad", 0));
                    m.vaca = num(p, "punt_vaca", 0) > 0 ? num(p, "punt_vaca", 0) : 30;
                    m.compruebaInicio();
                }
                JSONArray con = new JSONArray();
                for (Jug c : jugs.values())
                    if (idSalon.equals(c.salon)) con.add(o("nombre", c.nombre, "ima", Math.max(0, c.ima)));
                return sa.respuesta(j, "mensajes", lista(sa.mens), "conectados", con);
            case "mens_salon":
                apunta(sa.mens, j, p.getOrDefault("mensaje", ""));
                return o("exito", true, "error", 0, "mensajes", lista(sa.mens));
            case "con_mesa": { // first free seat of the team; none: estado -1 (exito false would close the lounge)
                int k = num(p, "id_mesa", -1), eq = num(p, "id_equipo", 0) == 1 ? 1 : 0;
                Mesa n = k >= 0 && k < sa.mesas.length ? sa.mesas[k] : null;
                int s = n == null || n == m ? -1 : n.libre(eq) ? eq : n.libre(eq + 2) ? eq + 2 : -1;
                if (s >= 0) {
                    sale(j);
                    n.silla[s] = j;
                    j.mesa = n;
                    if (n.admin < 0) n.admin = s;
                    n.compruebaInicio();
                }
                return sa.respuesta(j);
            }
            case "desc_mesa": // from the lounge and the table; mesas is what the lounge reads
                sale(j);
                return o("exito", true, "error", 0, "mesas", sa.json());
            case "desc_salon":
                sale(j);
                jugs.remove(uuid);
                return o("exito", true, "error", 0);
            case "quien_habla": case "decision_jug": case "mens_mesa": case "termina_partida": {
                // the uuid's own table and seat; a late or invalid move is ignored (exito false closes the screen)
                int s = m == null ? -1 : m.asiento(j);
                if (s < 0) return o("exito", false, "error", 1);
                m.paso();
                if (srv.equals("decision_jug")) {
                    if (s == m.habla && m.gana == -1 && !m.pregunta())
                        m.decide(s, num(p, "num", 0), p.getOrDefault("decision", ""));
                } else if (srv.equals("mens_mesa")) apunta(m.mens, j, p.getOrDefault("mensaje", ""));
                else if (srv.equals("termina_partida")) m.listo(j);
                return m.estado(s);
            }
            default:
                return o("exito", false, "error", 1);
        }
    }

    private void sale(Jug j) {
        if (j.mesa != null) j.mesa.sale(j);
        j.mesa = null;
    }

    private JSONObject avatar(Map<String, String> p) {
        String nick = p.getOrDefault("nick", "jug");
        int n = Math.max(0, num(p, "num_avatar", 0));
        for (Jug j : jugs.values()) if (j.nombre.equals(nick)) j.ima = n;
        return o("exito", true, "error", 0, "num_avatar", n);
    }

    /** Each call adds 1 to the nick's month and total points. */
    private JSONObject score(Map<String, String> p) {
        long[] v = puntos.computeIfAbsent(p.getOrDefault("nick", "jug"), k -> new long[2]);
        v[0]++; v[1]++;
        return o("exito", true, "error", 0, "points_month", v[0], "points_total", v[1]);
    }

    // ---- helpers

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF8), URLDecoder.decode(kv.substring(i + 1), UTF8));
        }
        return m;
    }

    static int num(Map<String, String> p, String k, int d) {
        try { return Integer.parseInt(p.get(k).trim()); } catch (RuntimeException e) { return d; }
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) j.put(kv[i], kv[i + 1]);
        return j;
    }

    static JSONArray lista(Collection<?> c) {
        JSONArray a = new JSONArray();
        a.addAll(c);
        return a;
    }

    /** Chats are kept newest first, at most 30 lines. */
    static void apunta(LinkedList<JSONObject> l, Jug j, String m) {
        l.addFirst(o("nombre", j.nombre, "ima", j.ima, "mensaje", m));
        if (l.size() > 30) l.removeLast();
    }

    static long ahora() { return System.currentTimeMillis() / 1000; }

    static JSONObject fila(int tipo, Object a, Object b) { return o("tipo", tipo, "res0", "" + a, "res1", "" + b); }

    static class Jug {
        String nombre = "jug", salon;
        int ima, puntos, listo;
        Mesa mesa;
    }

    static class Salon {
        final LinkedList<JSONObject> mens = new LinkedList<>();
        final Mesa[] mesas = new Mesa[6];

        Salon() { for (int i = 0; i < mesas.length; i++) mesas[i] = new Mesa(); }

        JSONArray json() {
            JSONArray a = new JSONArray();
            for (Mesa m : mesas) a.add(m.json());
            return a;
        }

        /** mesas, estado (index of the player's table in this lounge or -1), id_jug (seat or -1), and more. */
        JSONObject respuesta(Jug j, Object... mas) {
            int e = Arrays.asList(mesas).indexOf(j.mesa);
            JSONObject r = o("exito", true, "error", 0, "mesas", json(), "estado", e, "id_jug", e < 0 ? -1 : j.mesa.asiento(j));
            r.putAll(o(mas));
            return r;
        }
    }

    /**
     * A table and its game. A game is one deal: mus talk (fase 0) and discards (fase -1), then the
     * lances grande, chica, pares, juego or punto (fase 1), then the count. Simplified rules: a
     * lance goes to the best seat by a plain score (grande: highest cards; chica: lowest; pares:
     * pair < medias < duples; juego: 31, 32, 40, 37..33; punto: highest sum), ties to the seat
     * nearest the mano. Passed by all: 1 point to its winner. A bet not seen: the bettor gets 1 (or
     * the rivals' earlier bet). A seen bet goes to the winner; a seen órdago gives the winner a
     * vaca's points and ends the game. Pares or juego held by one team only: 1 point to it.
     * Bots (and players whose turn timed out) say mus only in the first mus round, throw their 4-7
     * cards, pass when nothing or an órdago is bet against them and see any other bet.
     */
    static class Mesa {
        final Jug[] silla = new Jug[4];
        final boolean[] bot = new boolean[4];
        final LinkedList<JSONObject> mens = new LinkedList<>();
        final List<String> mazo = new ArrayList<>(), tiradas = new ArrayList<>();
        int admin, bots, vel, vaca;
        String[][] cartas; // null until the first game starts
        int banca, habla, fase, toca, gana, dec, decFase, decQuien, decToca, cuenta, resp, ronda;
        int[][] ap;
        int[] pts, quien, pe, ve;
        long tiempo;
        JSONArray recuento;

        Mesa() { reset(); }

        void reset() {
            Arrays.fill(silla, null);
            Arrays.fill(bot, false);
            mens.clear();
            admin = banca = habla = gana = decQuien = -1;
            bots = vel = fase = toca = 0;
            vaca = 30;
            cartas = null;
            ap = new int[5][2]; pe = new int[2]; ve = new int[2];
            tiempo = ahora();
            recuento = lista(List.of(fila(0, "", "")));
        }

        int asiento(Jug j) { return Arrays.asList(silla).indexOf(j); }

        boolean libre(int s) { return silla[s] == null && !bot[s]; }

        /** Seats taken by players and bots; before a game, the admin's bots count for the free seats. */
        int num() {
            int n = 0;
            for (int s = 0; s < 4; s++) if (!libre(s)) n++;
            return n + Math.min(bots, 4 - n);
        }

        String nombre(int s) { return silla[s] != null ? silla[s].nombre : bot[s] ? "bot" : "-"; }

        int ima(int s) { return silla[s] != null ? Math.max(0, silla[s].ima) : 0; }

        JSONObject json() {
            JSONArray js = new JSONArray();
            for (int s = 0; s < 4; s++)
                js.add(libre(s) ? o("nombre", "-", "ima", -1, "puntos", -1)
                        : o("nombre", nombre(s), "ima", ima(s), "puntos", silla[s] == null ? 0 : silla[s].puntos));
            return o("num", num(), "num_bots", bots, "num_velocidad", vel, "admin", admin, "punt_vaca", vaca, "jugadores", js);
        }

        /** A bot takes the seat of a player leaving a running game; the last player out resets the table. */
        void sale(Jug j) {
            int s = asiento(j);
            silla[s] = null;
            bot[s] = cartas != null;
            admin = -1;
            for (int i = 3; i >= 0; i--) if (silla[i] != null) admin = i;
            if (admin < 0) reset();
        }

        void compruebaInicio() {
            if (cartas != null || num() < 4) return;
            for (int s = 0; s < 4; s++) bot[s] = silla[s] == null;
            nuevaPartida();
        }

        void nuevaPartida() {
            mazo.clear();
            tiradas.clear();
            for (char c : "eobc".toCharArray())
                for (int n = 1; n <= 12; n++) if (n < 8 || n > 9) mazo.add(n + "" + c);
            Collections.shuffle(mazo, RND);
            cartas = new String[4][4];
            for (int s = 0; s < 4; s++) for (int i = 0; i < 4; i++) cartas[s][i] = roba();
            for (Jug j : silla) if (j != null) j.listo = 1;
            ap = new int[5][2];
            pts = new int[5];
            quien = new int[] {-1, -1, -1, -1, -1};
            gana = decQuien = -1;
            fase = ronda = dec = decFase = decToca = 0;
            recuento = lista(List.of(fila(0, "", "")));
            banca = (banca + 1) % 4;
            lance(0);
        }

        String roba() {
            if (mazo.isEmpty()) { mazo.addAll(tiradas); tiradas.clear(); Collections.shuffle(mazo, RND); }
            return mazo.remove(mazo.size() - 1);
        }

        void turno(int s) { habla = s % 4; tiempo = ahora(); }

        /**
         * Starts lance t at the mano. The client redraws its turn panel only when habla or fase
         * changes, so when the mano itself closed grande, chica starts one request later, after a
         * state with habla -1.
         */
        void lance(int t) {
            toca = t;
            cuenta = resp = 0;
            turno(t == 1 && decQuien == banca ? -1 : banca);
        }

        /** The apuestas column of the current toca: 0,1,3,5,6 give 0,1,2,3,4. */
        int col() { return toca < 2 ? toca : toca / 2 + 1; }

        boolean pregunta() { return fase == 1 && (toca == 2 || toca == 4); }

        /** One automatic step per request: next game after the wait, pause, yes/no answers, bots, timeouts. */
        void paso() {
            if (cartas == null) return;
            long t = ahora() - tiempo;
            if (gana != -1) {
                if (t >= 45 / (vel + 1)) nuevaPartida();
            } else if (habla < 0) turno(banca);
            else if (pregunta()) responde();
            else if (bot[habla] || t >= 30 / (vel + 1)) {
                String tiro = "";
                for (String c : cartas[habla]) if (c.matches("[4-7].")) tiro += c + ",";
                int r = ap[col()][1 - habla % 2];
                decide(habla, fase == 0 ? Math.min(ronda, 1) : fase < 0 || r == 0 || r == 1000 ? 0 : -2, tiro);
            }
        }

        void decide(int s, int n, String txt) {
            dec = n; decFase = fase; decQuien = s; decToca = toca;
            if (fase == 1) apuesta(s, n);
            else if (fase == 0) {
                if (n == 0 && ++cuenta < 4) turno(s + 1);
                else { fase = n == 0 ? -1 : 1; lance(0); } // all said mus: discards; a cut: bets
            } else {
                dec = 0;
                for (String c : txt.replaceAll("[\\[\\] ]|carta_", "").split(","))
                    for (int i = 0; i < 4; i++)
                        if (cartas[s][i].equals(c)) { tiradas.add(c); cartas[s][i] = roba(); dec++; break; }
                if (++cuenta < 4) turno(s + 1);
                else { fase = 0; ronda++; lance(0); }
            }
        }

        /** Bets: 0 pass, n>0 envido/subo n, 1000 órdago, -2 veo. Both rivals answer a bet in turn. */
        void apuesta(int s, int n) {
            int c = col(), t = s % 2, r = 1 - t;
            int[] a = ap[c];
            if (a[r] == 0) { // nothing bet against us
                if (n > 0) { a[t] = Math.min(n, 1000); resp = 0; turno(s + 1); }
                else if (++cuenta == 4) cierra(1, -1);
                else turno(s + 1);
            } else if (n == -2 || n > 0 && a[r] == 1000) { // seen
                if (a[r] < 1000) cierra(a[r], -1);
                else { pts = new int[5]; pts[c] = vaca; quien[c] = ganador(c) % 2; fin(); }
            } else if (n > 0) { a[t] = n >= 1000 ? 1000 : a[r] + n; resp = 0; turno(s + 1); } // raise
            else if (resp++ == 0) turno(s + 2); // the first rival passes: the partner answers
            else cierra(Math.max(1, a[t]), r);
        }

        /** Closes the lance: p points for team w (-1: the lance winner); moves on. */
        void cierra(int p, int w) {
            pts[col()] = p;
            quien[col()] = w;
            if (toca == 3) lance(4);
            else if (toca < 2) lance(toca + 1);
            else fin();
        }

        /** "pares?" (toca 2) and "juego?" (toca 4): the server answers for each seat in turn. */
        void responde() {
            int s = habla, c = toca == 2 ? 2 : 3;
            dec = tiene(s, c) ? 1 : 0; decFase = -3; decQuien = s; decToca = toca;
            if (++cuenta < 4) { turno(s + 1); return; }
            boolean t0 = tiene(0, c) || tiene(2, c), t1 = tiene(1, c) || tiene(3, c);
            if (t0 && t1) lance(toca + 1);
            else {
                if (t0 || t1) { pts[c] = 1; quien[c] = t0 ? 0 : 1; }
                if (toca == 2) lance(4);
                else if (t0 || t1) fin();
                else lance(6);
            }
        }

        boolean tiene(int s, int c) { return c == 2 ? val(s, 2) > 0 : val(s, 4) >= 31; }

        /** Score of seat s in apuestas column c, higher is better. */
        int val(int s, int c) {
            int[] n = new int[4];
            int v = 0, p = 0, m = 0;
            for (int i = 0; i < 4; i++) {
                n[i] = Integer.parseInt(cartas[s][i].replaceAll("\\D", ""));
                v += Math.min(n[i], 10);
            }
            Arrays.sort(n);
            for (int i = 0; i < 4; i++)
                for (int k = i + 1; k < 4; k++)
                    if (n[i] == n[k]) { p++; m = n[i]; }
            switch (c) {
                case 0: return ((n[3] * 13 + n[2]) * 13 + n[1]) * 13 + n[0];
                case 1: return -(((n[0] * 13 + n[1]) * 13 + n[2]) * 13 + n[3]);
                case 2: return p == 0 ? 0 : (p == 1 ? 1 : p == 3 ? 2 : 3) * 13 + m;
                case 3: return v == 31 ? 50 : v == 32 ? 49 : v == 40 ? 48 : v;
                default: return v;
            }
        }

        int ganador(int c) {
            int g = banca;
            for (int i = 1; i < 4; i++) if (val((banca + i) % 4, c) > val(g, c)) g = (banca + i) % 4;
            return g;
        }

        /** End of game: count the lances, add the points, a vaca at punt_vaca, wait for the players. */
        void fin() {
            int[] tot = new int[2];
            for (int c = 0; c < 5; c++) {
                int[] f = new int[2];
                if (pts[c] > 0) f[quien[c] >= 0 ? quien[c] : ganador(c) % 2] = pts[c];
                tot[0] += f[0]; tot[1] += f[1];
                recuento.add(fila(c + 1, f[0], f[1]));
            }
            gana = tot[0] > tot[1] ? 0 : tot[1] > tot[0] ? 1 : banca % 2;
            pe[0] += tot[0]; pe[1] += tot[1];
            if (pe[0] >= vaca || pe[1] >= vaca) { ve[pe[0] > pe[1] ? 0 : pe[1] > pe[0] ? 1 : gana]++; pe = new int[2]; }
            recuento.add(fila(6, tot[0], tot[1]));
            recuento.add(fila(7, ve[0], ve[1]));
            turno(-1);
            for (Jug j : silla) if (j != null) j.listo = 0;
        }

        void listo(Jug j) {
            j.listo = 1;
            if (gana == -1) return;
            for (Jug x : silla) if (x != null && x.listo == 0) return;
            nuevaPartida();
        }

        /** The table state (protocol T6) as seen from seat s. */
        JSONObject estado(int s) {
            JSONArray mano = new JSONArray(), manos = new JSONArray(), apu = new JSONArray(),
                    fin = new JSONArray(), jug = new JSONArray(), eq = new JSONArray();
            for (int i = 0; i < 4; i++) {
                mano.add(o("carta", cartas == null ? "-" : cartas[s][i]));
                manos.add(o("num", cartas == null ? 0 : 4));
                JSONObject f = new JSONObject();
                for (int k = 0; k < 4; k++) f.put("carta" + k, gana == -1 ? "-" : cartas[i][k]);
                fin.add(f);
                jug.add(o("nombre", nombre(i), "ima", ima(i), "puntos", silla[i] == null ? 0 : silla[i].puntos,
                        "listo", silla[i] == null ? 1 : silla[i].listo));
            }
            for (int[] a : ap) apu.add(o("pequipo0", a[0], "pequipo1", a[1]));
            for (int t = 0; t < 2; t++)
                eq.add(o("nombre0", nombre(t), "ima0", ima(t), "nombre1", nombre(t + 2), "ima1", ima(t + 2),
                        "pequipo", pe[t], "vequipo", ve[t]));
            return o("exito", true, "error", 0, "mensajes", lista(mens), "equipos", eq, "mano", mano, "manos", manos,
                    "apuestas", apu, "recuento", recuento, "finales", fin, "jugadores", jug, "tiempo", tiempo,
                    "tserver", ahora(), "id_jugador", s, "num_velocidad", vel + 1, "fase", fase, "toca", toca,
                    "habla", habla, "gana", gana, "banca", Math.max(banca, 0), "decision", dec,
                    "decision_fase", decFase, "decision_quien", decQuien, "decision_toca", decToca);
        }
    }
}
