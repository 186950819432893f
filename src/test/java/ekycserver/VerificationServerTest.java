package ekycserver;

import static org.junit.Assert.assertEquals;

import asia.liquidinc.ekyc.repackage.PublicKeyProvider;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;
import org.junit.Test;

/** The stand-in server against a plain JDK client: its key as PublicKeyProvider completes it, and the gates the SDK's runs never hit. */
public class VerificationServerTest {
  private static final String KEY = "X-Ekyc-Api-Key", TOKEN = "X-Ekyc-Request-Token";
  private VerificationServer server;
  private final byte[] aesKey = new byte[32];
  private int status;

  @Test
  public void keyEndsInTheSuffixAndBadCallsAreRefused() throws Exception {
    try (VerificationServer s = (server = VerificationServer.start("key-1"))) {
      String publicKey = new PublicKeyProvider().getPublicKey("localhost");
      assertEquals(s.publicKeyBase64(), publicKey);
      assertEquals(401, code("POST", "/applications", KEY, "nope", "1.0.0", "{\"applicantId\":\"a1\"}"));
      String token = new JSONObject(call("POST", "/applications", KEY, "key-1", "1.0.0", "{\"applicantId\":\"a1\"}")).getString("token");
      assertEquals(404, code("PUT", "/applicants/zz/confirm", KEY, "key-1", "1.1.0", ""));
      s.setAgreed("a1", false);
      assertEquals("5021", new JSONObject(call("PUT", "/applicants/a1/confirm", KEY, "key-1", "1.1.0", "")).getString("error_code"));
      s.setAgreed("a1", true);
      assertEquals("200 true", code("PUT", "/applicants/a1/confirm", KEY, "key-1", "1.1.0", "") + " " + s.isConfirmed("a1"));
      Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
      String wrapped = Base64.getEncoder().encodeToString(rsa.doFinal(aesKey));
      String seedBody = "{\"oneTimeKey\":\"" + wrapped + "\"}";
      assertEquals(401, code("POST", "/ocr/seed", TOKEN, "wrong", "1.0.0", seedBody));
      String result = "/ocr/result?oneTimeKey=" + wrapped.replace('+', '-').replace('/', '_').replace("=", "") + "&seed=";
      String seed = VerificationServer.hex(decrypt(new JSONObject(call("POST", "/ocr/seed", TOKEN, token, "1.0.0", seedBody)).getString("seed")));
      assertEquals(404, code("POST", result + seed, TOKEN, token, "2.0.0", ""));
      assertEquals(400, code("POST", result + seed, TOKEN, token, "2.0.0", "")); // a seed is good once
    }
  }

  private byte[] decrypt(String blob) throws Exception {
    byte[] bytes = Base64.getDecoder().decode(blob);
    Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
    aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(Arrays.copyOf(bytes, 16)));
    return aes.doFinal(bytes, 16, bytes.length - 16);
  }

  private int code(String verb, String path, String authHeader, String auth, String version, String body) throws Exception {
    call(verb, path, authHeader, auth, version, body);
    return status;
  }

  /** One request as the SDK sends it; returns the body and sets {@link #status}. */
  private String call(String verb, String path, String authHeader, String auth, String version, String body) throws Exception {
    HttpsURLConnection c = (HttpsURLConnection) new URL(server.baseUrl() + path).openConnection();
    c.setSSLSocketFactory(server.clientContext().getSocketFactory());
    c.setRequestMethod(verb);
    c.setRequestProperty(authHeader, auth);
    c.setRequestProperty("X-Ekyc-Api-Version", version);
    if (!body.isEmpty()) {
      c.setDoOutput(true);
      c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    }
    status = c.getResponseCode();
    try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
      return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
