// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * A user's profile page (callers: ui/home/OtherUserInfoActivity and its popups): reporting a user,
 * and the uploads of pictures and videos, which are kept in the server's state and served back at
 * the URL each upload answers (FILE_SHOW; files bundled beside this class under files/, such as the
 * home banners, are served the same way).
 */
final class ProfileApi {
    private static final String FILE_SHOW = "/api/file/show";
    /** Most files one UPLOAD_IMAGES request takes. */
    private static final int MAX_FILES = 9;

    private final Store store;
    /** The server's own address, for the URLs of the uploaded files. */
    private String baseUrl;

    ProfileApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        baseUrl = server.baseUrl();
        server.route("POST", "/api/report/addReport", this::report);               // COMPLAINT_USER
        server.route("POST", "/api/file/upload/file", this::uploadOne);            // UPLOAD_IMAGE
        server.route("POST", "/api/file/upload/fileImages", this::uploadMany);     // UPLOAD_IMAGES
        server.route("GET", FILE_SHOW, this::show);                                // the files' URLs
    }

    /** The URL at which the file of this name is served. */
    static String fileUrl(String baseUrl, String name) {
        return baseUrl + FILE_SHOW + "?name=" + name;
    }

    /** COMPLAINT_USER (POST JSON beReportedId, reason): keeps the report; data null. */
    Reply report(Req req) {
        User me = req.user();
        User other = store.user(req.text("beReportedId"));
        if (other == null) {
            throw ApiException.refuse("用户不存在");
        }
        if (other == me) {
            throw ApiException.refuse("不能举报自己");
        }
        if (req.text("reason").isEmpty()) {
            throw ApiException.refuse("请选择举报原因");
        }
        JsonObject r = new JsonObject();
        r.addProperty("reporterId", me.id);
        r.addProperty("beReportedId", other.id);
        r.addProperty("reason", req.text("reason"));
        r.addProperty("time", System.currentTimeMillis());
        store.reports.add(r);
        return Reply.ok(null, "举报成功，我们会尽快处理");
    }

    /** UPLOAD_IMAGE (POST multipart "file", needs a user): data is the file's URL. */
    Reply uploadOne(Req req) {
        req.user();
        List<Req.Upload> files = req.files("file");
        if (files.isEmpty()) {
            throw ApiException.refuse("请选择文件");
        }
        return Reply.ok(keep(files.get(0)), "上传成功");
    }

    /** UPLOAD_IMAGES (POST multipart "files", 1 to MAX_FILES, needs a user): data is their URLs, in order. */
    Reply uploadMany(Req req) {
        req.user();
        List<Req.Upload> files = req.files("files");
        if (files.isEmpty()) {
            throw ApiException.refuse("请选择图片");
        }
        if (files.size() > MAX_FILES) {
            throw ApiException.refuse("一次最多上传" + MAX_FILES + "张图片");
        }
        JsonArray urls = new JsonArray();
        for (Req.Upload f : files) {
            urls.add(keep(f));
        }
        return Reply.ok(urls, "上传成功");
    }

    /** FILE_SHOW (GET name): an uploaded file, else a file bundled under files/, as it is. */
    Reply show(Req req) throws IOException {
        String name = req.text("name");
        Req.Upload upload = store.files.get(name);
        if (upload != null) {
            return Reply.raw(upload.bytes, contentType(name));
        }
        if (name.matches("[A-Za-z0-9_.-]+") && !name.startsWith(".")) {
            try (InputStream in = ProfileApi.class.getResourceAsStream("files/" + name)) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    return Reply.raw(out.toByteArray(), contentType(name));
                }
            }
        }
        throw ApiException.refuse("文件不存在");
    }

    /** Stores the upload under a new name (keeping its extension) and answers its URL. */
    private String keep(Req.Upload upload) {
        String original = upload.fileName == null ? "" : upload.fileName;
        int dot = original.lastIndexOf('.');
        String ext = dot >= 0 ? original.substring(dot).toLowerCase(Locale.ROOT) : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = "";
        }
        String name = "u" + store.newId() + ext;
        store.files.put(name, upload);
        return fileUrl(baseUrl, name);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
