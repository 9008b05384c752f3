package stub;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import static stub.Server.check;
import static stub.Server.ok;

/** The server stand-in's app endpoints (api.example/app/: codes) and the service pages (service.example/h5/). */
class AppApi {
    static void register(Server s) {
        s.route("/app/image_code", r -> {
            String question = s.sms.newQuestion(r.get("login_name"), r.get("type"));
            String png = Base64.getEncoder().encodeToString(picture(question));
            // the app's token goes into the picture's Base64, which the app takes out before decoding
            int at = Math.min(16, png.length());
            JsonObject code = new JsonObject();
            code.addProperty("code", png.substring(0, at) + r.get("token") + png.substring(at));
            return ok("data", code);
        });
        s.route("/app/sms_code", r -> {
            String mobile = r.get("login_name");
            check(mobile.matches("1[1-9]\\d{9}"), 1, "手机号格式不正确");
            check(s.sms.checkAnswer(mobile, r.get("type"), r.get("identity_code")), 1, "图片验证码错误");
            s.sms.send(mobile, r.get("type"));
            return ok();
        });
        s.route("/app/upload", r -> {
            UserApi.signedIn(s, r);
            check(!r.files.isEmpty(), 1, "没有上传文件");
            StringBuilder urls = new StringBuilder();
            for (String name : r.files.keySet()) {
                urls.append(urls.length() == 0 ? "" : ",").append(s.store(r.get("type") + "-" + r.fileNames.get(name), r.files.get(name)));
            }
            return ok("images", urls.toString());
        });
        s.route("/", r -> new Server.Page(H5));
        s.route("/h5/app/service.json", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("number", s.db.get("servicePhone").getAsString());
            return ok("data", data);
        });
    }

    /** The H5 pages: one page whose script shows the part the address's #route names. */
    static final String H5 = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>淘课</title></head><body>"
            + "<div id=\"page\"></div><script>"
            + "var pages={'/m/protocol/user':'<h1>用户服务协议</h1><p>欢迎使用淘课。使用本服务即表示您同意本协议的全部条款。</p>',"
            + "'/m/protocol/privacy':'<h1>隐私政策</h1><p>我们仅为提供学习服务收集必要的个人信息，并依法保护。</p>'};"
            + "function show(){var r=location.hash.substring(1);var k=Object.keys(pages).filter(function(p){return r.indexOf(p)==0;})[0];"
            + "document.getElementById('page').innerHTML=k?pages[k]:'<h1>淘课</h1><p>'+r+'</p>';}"
            + "window.onhashchange=show;show();</script></body></html>";

    /** The question drawn as a PNG picture. */
    static byte[] picture(String text) throws java.io.IOException {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(text, 10, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
