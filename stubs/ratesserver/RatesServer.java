// Stand-in for the exchange-rates web service behind featurewallet's CurrencyApi (not reachable
// here). Plain JDK HTTP server: GET /latest?base=XXX answers
// {"base":"XXX","timestamp":<epoch seconds>,"rates":{"USD":1.08,...}} for every currency of its
// table, cross rates computed from the EUR rates below; 400 without a base, 404 for an unknown one.
// Run: java stubs/ratesserver/RatesServer.java [port] (default 8089); the app finds it through the
// system property rates.endpoint (default http://localhost:8089/).
package ratesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class RatesServer {

    /** Units of each currency for one euro (reference rates of the order of late 2023). */
    static final Map<String, Double> EUR_RATES = new LinkedHashMap<>();

    static {
        Object[] table = {
            "EUR", 1.0, "USD", 1.08, "GBP", 0.86, "JPY", 160.0, "CNY", 7.8, "CHF", 0.95,
            "RUB", 98.0, "UAH", 39.5, "BYN", 3.55, "KZT", 500.0, "PLN", 4.35, "CZK", 24.5,
            "SEK", 11.5, "NOK", 11.6, "DKK", 7.46, "TRY", 31.0, "CAD", 1.47, "AUD", 1.65,
            "INR", 90.0, "BRL", 5.35, "KRW", 1420.0, "HUF", 385.0, "ILS", 4.0, "GEL", 2.9,
            "AMD", 435.0, "AZN", 1.84, "UZS", 13300.0, "MXN", 18.7, "HKD", 8.45, "SGD", 1.46
        };
        for (int i = 0; i < table.length; i += 2) EUR_RATES.put((String) table[i], (Double) table[i + 1]);
    }

    private RatesServer() {
    }

    /** Rates of every known currency for one unit of base, or null when base is unknown. */
    static Map<String, Double> ratesFor(String base) {
        Double baseRate = EUR_RATES.get(base);
        if (baseRate == null) return null;
        Map<String, Double> rates = new LinkedHashMap<>();
        for (Map.Entry<String, Double> entry : EUR_RATES.entrySet()) {
            rates.put(entry.getKey(), entry.getValue() / baseRate);
        }
        return rates;
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/latest", RatesServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        String base = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals("base")) {
                    base = URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim().toUpperCase(Locale.ROOT);
                }
            }
        }
        if (base == null || base.isEmpty()) {
            send(exchange, 400, "{\"error\":\"missing base\"}");
            return;
        }
        Map<String, Double> rates = ratesFor(base);
        if (rates == null) {
            send(exchange, 404, "{\"error\":\"unknown base " + base.replaceAll("[^A-Z0-9]", "") + "\"}");
            return;
        }
        StringBuilder json = new StringBuilder("{\"base\":\"").append(base)
            .append("\",\"timestamp\":").append(System.currentTimeMillis() / 1000).append(",\"rates\":{");
        String separator = "";
        for (Map.Entry<String, Double> entry : rates.entrySet()) {
            json.append(separator).append('"').append(entry.getKey()).append("\":")
                .append(entry.getValue());
            separator = ",";
        }
        send(exchange, 200, json.append("}}").toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("RatesServer listening on http://127.0.0.1:" + port + "/latest?base=EUR");
    }
}
