// Stand-in for the face/OCR verification service the module calls (object storage, OCR identify,
// validate): a small HTTP server on 127.0.0.1 that reads what it is sent. The OCR "reads" the
// card by decoding the QR code printed on it (zxing); its JSON fields are the card's fields.
package stubs.face;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Routes: PUT /oss/{bucket}/{key} stores a file; POST /zim/ocr/identify reads a card side from the
 * photo in the request (base64 "dataContext", else the stored file named "ossFileName");
 * POST /zim/validate passes a zimId whose front was read, when a device token comes with it.
 * Answers are {"data": "<result JSON>"}; retCode "4000" is a read card.
 */
public class FaceServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> frontsRead = new ConcurrentHashMap<>();
    private volatile long delayMillis;

    private FaceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/oss/", this::upload);
        server.createContext("/zim/ocr/identify", this::identify);
        server.createContext("/zim/validate", this::validate);
        server.start();
    }

    public static FaceServer start() throws IOException {
        return new FaceServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Every answer waits this long first.
     */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * Stored files by "bucket/key".
     */
    public Map<String, byte[]> objects() {
        return Collections.unmodifiableMap(objects);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void upload(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/oss/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!"PUT".equals(exchange.getRequestMethod()) || path.indexOf('/') <= 0 || body.length == 0) {
            answer(exchange, 400, "InvalidArgument");
            return;
        }
        objects.put(path, body);
        answer(exchange, 200, "OK");
    }

    private void identify(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject data = JSON.parseObject(request.getString("data"));
        byte[] image = photo(data.getString("dataContext"), request.getString("ossFileName"));
        JSONObject result = new JSONObject();
        BufferedImage picture = image.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) {
            result.put("retCode", "4001");
            result.put("retCodeSub", "OCR_IMAGE_EMPTY");
            result.put("retMessageSub", "no picture in the request");
        } else {
            JSONObject card = read(picture);
            if (card == null) {
                result.put("retCode", "4001");
                result.put("retCodeSub", "OCR_NOT_RECOGNIZED");
                result.put("retMessageSub", "no identity card found in the picture");
            } else {
                if ("face".equals(data.getString("side"))) {
                    frontsRead.put(data.getString("zimId"), card);
                }
                result.put("retCode", "4000");
                result.put("ocrInfo", card.toJSONString());
            }
        }
        answerData(exchange, result);
    }

    private byte[] photo(String base64, String ossFileName) {
        if (base64 != null && !base64.isEmpty()) {
            return Base64.getDecoder().decode(base64);
        }
        if (ossFileName != null && !ossFileName.isEmpty()) {
            for (Map.Entry<String, byte[]> entry : objects.entrySet()) {
                if (entry.getKey().endsWith("/" + ossFileName)) {
                    return entry.getValue();
                }
            }
        }
        return new byte[0];
    }

    /**
     * The fields of the QR code on the card, and the code's box in pixels as the card box.
     */
    private static JSONObject read(BufferedImage picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            JSONObject card = JSON.parseObject(result.getText());
            float left = width, top = height, right = 0, bottom = 0;
            for (ResultPoint point : result.getResultPoints()) {
                left = Math.min(left, point.getX());
                top = Math.min(top, point.getY());
                right = Math.max(right, point.getX());
                bottom = Math.max(bottom, point.getY());
            }
            card.put("cardLeft", String.valueOf((int) left));
            card.put("cardTop", String.valueOf((int) top));
            card.put("cardWidth", String.valueOf((int) (right - left)));
            card.put("cardHeight", String.valueOf((int) (bottom - top)));
            return card;
        } catch (Exception e) {
            return null;
        }
    }

    private void validate(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String zimId = request.getString("zimId");
        JSONObject result = new JSONObject();
        result.put("retCode", "1000");
        if (zimId == null || !frontsRead.containsKey(zimId)) {
            result.put("retCodeSub", "Z5128");
            result.put("retMessageSub", "no identity card read for this verification");
        } else if (request.getString("deviceToken") == null || request.getString("deviceToken").isEmpty()) {
            result.put("retCodeSub", "Z5129");
            result.put("retMessageSub", "device token missing");
        } else {
            result.put("retCodeSub", "Z5120");
            result.put("retMessageSub", "passed");
        }
        answerData(exchange, result);
    }

    private void answerData(HttpExchange exchange, JSONObject result) throws IOException {
        JSONObject envelope = new JSONObject();
        envelope.put("data", result.toJSONString());
        answer(exchange, 200, envelope.toJSONString());
    }

    private void answer(HttpExchange exchange, int status, String text) throws IOException {
        try {
            if (delayMillis > 0) {
                Thread.sleep(delayMillis);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        try {
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        } catch (IOException e) {
            // the client gave up waiting
        }
    }
}
