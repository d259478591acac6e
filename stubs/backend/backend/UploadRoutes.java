// Backend stand-in: upload tokens, the upload itself (the Qiniu stand-in in stubs/sdk posts its form
// here) and the uploaded files, served back under files/{key}; and the picture of a user's QR code,
// made as the server makes it (qrcode/{userId}: a PNG of the link MyQrcodeActivity shares; a troupe's
// under qrcode/dance/{danceId}).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lannetix.api.ApiPaths;
import com.lannetix.config.ApiUrls;
import com.lannetix.config.ContentUrls;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class UploadRoutes implements Routes {
    /** Where the Qiniu stand-in (com.qiniu.android.storage.UploadManager) posts. */
    static final String UPLOAD_PATH = "qiniu/upload";
    /** Uploads made with a token of one of the B token endpoints are passed on to CALLBACK + that endpoint's name. */
    static final String CALLBACK = "qiniu/callback/";

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // the token alone, as text (qiniuTokenPath, UPLOAD_TOKEN_PATH and token share the path)
        r.get(ContentUrls.qiniuTokenPath, req -> Resp.raw(s.issueUploadToken(null)));

        // DriftBottleView: a token and the key to upload under
        r.get("qiniu/token-key", req -> {
            JSONObject out = new JSONObject(true);
            out.put("token", s.issueUploadToken(null));
            out.put("key", s.saveFileKey());
            return Resp.c(out);
        });

        // {status, msg, data{token, key, imgUrl}}: the file's future URL is known before the upload;
        // the upload's "x:" fields then go to the area's callback route (see Store.issueUploadToken)
        for (final String path : new String[]{ApiPaths.GAIN_QINIU_DANCE_TOKEN, ApiPaths.DANCE_QINIU_TOKEN, ApiUrls.GET_QINIU_TOKEN}) {
            final String name = path.substring(path.lastIndexOf('/') + 1);
            r.post(path, req -> {
                String key = s.saveFileKey();
                JSONObject data = new JSONObject(true);
                data.put("token", s.issueUploadToken(CALLBACK + name));
                data.put("key", key);
                data.put("imgUrl", s.fileUrl(key));
                return Resp.b(0, Resp.OK_MESSAGE, data);
            });
        }

        // multipart: token, key (optional), file, x:* fields. Answers like Qiniu: {key, hash, x:*...},
        // or the callback route's answer; a token never issued gets 401 {"error"}.
        r.post(UPLOAD_PATH, req -> {
            String callback = s.uploadCallback(req.p("token"));
            Req.Upload file = req.files.get("file");
            if (callback == null) {
                return Resp.status(401, json("error", "invalid token"));
            }
            if (file == null) {
                return Resp.status(400, json("error", "file is empty"));
            }
            // With no key, this makes a new counter-based key that keeps the file name's
            // extension, unlike Qiniu, which names a file uploaded without a key by its hash.
            String key = s.saveFile(req.p("key"), file.fileName, file.contentType, file.bytes);
            // The hash here is the lowercase hex SHA-1 of the bytes, unlike Qiniu, whose hash is
            // its own URL-safe Base64 etag of the file.
            String hash = sha1(file.bytes);
            if (!callback.isEmpty()) {
                Map<String, String> params = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    if (e.getKey().startsWith("x:")) {
                        params.put(e.getKey().substring(2), e.getValue());
                    }
                }
                params.put("key", key);
                params.put("hash", hash);
                params.put("fileUrl", s.fileUrl(key));
                return BackendServer.dispatch(new Req(req, "POST", callback, params));
            }
            JSONObject out = new JSONObject(true);
            out.put("key", key);
            out.put("hash", hash);
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (e.getKey().startsWith("x:")) {
                    out.put(e.getKey(), e.getValue());
                }
            }
            return Resp.c(out);
        });

        r.get("files/{key}", req -> {
            Store.StoredFile f = s.file(req.var("key"));
            return f == null ? Resp.notFound("no file " + req.var("key")) : Resp.file(f.bytes, f.contentType);
        });

        r.get("qrcode/{userId}", req -> {
            JSONObject user = s.users().get(Long.parseLong(req.var("userId")));
            if (user == null) {
                return Resp.notFound("no user " + req.var("userId"));
            }
            List<JSONObject> props = s.table("systemProperties").all();
            String domain = props.isEmpty() || props.get(0).getString("shareDomainName") == null ? "" : props.get(0).getString("shareDomainName");
            return png(domain + "newWeb/share/QR_code/page/personal.html?userId=" + user.getLongValue("userId"));
        });

        // a troupe's: the link DanceQrcodeActivity shares
        r.get("qrcode/dance/{danceId}", req -> s.table("dances").get(Long.parseLong(req.var("danceId"))) == null
                ? Resp.notFound("no troupe " + req.var("danceId"))
                : png("http://m.dancesite.example/sign/danceQR.html?danceId=" + req.var("danceId")));
    }

    /** A PNG picture of the QR code of the text. */
    private static Resp png(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < code.getWidth(); x++) {
            for (int y = 0; y < code.getHeight(); y++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Resp.file(png.toByteArray(), "image/png");
    }

    /** The address of the user's QR-code picture (the user info's qrCode). */
    static String qrCode(JSONObject user) {
        return BackendServer.url() + "qrcode/" + user.getLongValue("userId");
    }

    private static JSONObject json(String k, String v) {
        JSONObject o = new JSONObject();
        o.put(k, v);
        return o;
    }

    static String sha1(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
